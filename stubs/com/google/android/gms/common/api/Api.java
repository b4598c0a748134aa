/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Api).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.common.api;

/**
 * A named API that can be added to a GoogleApiClient.
 */
public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
