// Stand-in for Google Play services' Plus API (sign-in service, not rebuilt). Signed out at start:
// only a test's own call to AccountApi.setDefaultAccount signs a user in.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    public static final Api API = new Api();
    public static final Account AccountApi = new Account();
    public static final People PeopleApi = new People();

    private static Person signedIn;

    private Plus() {
    }

    public static final class Account {
        /** Test hook: the account the device is signed in with. */
        public void setDefaultAccount(Person person) {
            signedIn = person;
        }

        public String getAccountName(GoogleApiClient client) {
            // Ignores the client, so it works unconnected; Play services requires a connected
            // client.
            return signedIn == null ? null : signedIn.getDisplayName();
        }

        public void clearDefaultAccount(GoogleApiClient client) {
            signedIn = null;
        }
    }

    public static final class People {
        public Person getCurrentPerson(GoogleApiClient client) {
            return client.isConnected() ? signedIn : null;
        }
    }
}
