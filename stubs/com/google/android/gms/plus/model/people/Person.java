// Stand-in for Google Play services' Plus Person: the signed-in user's id, name and picture.
package com.google.android.gms.plus.model.people;

/**
 * A class built from plain values, where Play services' Person is an interface.
 */
public class Person {
    private final String id;
    private final String displayName;
    private final Image image;

    public Person(String id, String displayName, String imageUrl) {
        this.id = id;
        this.displayName = displayName;
        this.image = imageUrl == null ? null : new Image(imageUrl);
    }

    public String getId() {
        return id;
    }

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean hasImage() {
        return image != null;
    }

    public Image getImage() {
        return image;
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
