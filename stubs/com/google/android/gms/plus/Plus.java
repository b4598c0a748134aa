/*
 * Stand-in for Google Play services (com.google.android.gms.plus.Plus).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

/**
 * The Google+ API, used for the signed-in person.
 */
public class Plus {
    public static final Api API = new Api("Plus.API");
    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    /**
     * People of Google+.
     */
    public static class PeopleApi {

        /**
         * The client's signed-in account as a Person, or null when the client is not connected.
         */
        public static Person getCurrentPerson(GoogleApiClient client) {
            if (!client.isConnected()) {
                return null;
            }
            return new Person(client.getAccountId(), client.getAccountName());
        }
    }
}
