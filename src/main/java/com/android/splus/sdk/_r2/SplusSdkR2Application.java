/*
 * Application subclass that holds a single GoogleApiClient for the process behind the
 * R2IApplication getter and setter; it stays null until setGoogleApiClient is called.
 */
package com.android.splus.sdk._r2;

import android.app.Application;

import com.google.android.gms.common.api.GoogleApiClient;
import com.evrania.sdk.google.games.R2IApplication;

public class SplusSdkR2Application extends Application implements R2IApplication {
    private GoogleApiClient mGoogleApiClient = null;
    @Override
    public GoogleApiClient getGoogleApiClient() {
        return mGoogleApiClient;
    }

    @Override
    public void setGoogleApiClient(GoogleApiClient mGoogleApiClient) {
        this.mGoogleApiClient = mGoogleApiClient;
    }
}
