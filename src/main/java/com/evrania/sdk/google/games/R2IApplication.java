package com.evrania.sdk.google.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Implemented by the game's Application: it keeps the GoogleApiClient of a Google Games login for
 * the later Games calls of R2GoogleGamesApi.
 */
public interface R2IApplication
{

    GoogleApiClient getGoogleApiClient();

    void setGoogleApiClient(GoogleApiClient googleApiClient);
}
