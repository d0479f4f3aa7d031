// Stand-in for the PartyTrack SDK's Track (tracking service, not rebuilt): the events that would go
// to its server are kept in `sent`, in order.
package it.partytrack.sdk;

import java.util.ArrayList;
import java.util.List;

public final class Track {
    public static final List<String> sent = new ArrayList<String>();

    private Track() {
    }

    public static void event(int eventId) {
        sent.add(String.valueOf(eventId));
    }

    public static void event(String eventName) {
        sent.add(eventName);
    }
}
