/*
 * Stand-in for Google Play services (com.google.android.gms.common.api.Scope).
 * It is not the real library: it is written from this project's callers only.
 */
package com.google.android.gms.common.api;

/**
 * An OAuth scope asked for by a GoogleApiClient.
 */
public class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    public String getScopeUri() {
        return scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
