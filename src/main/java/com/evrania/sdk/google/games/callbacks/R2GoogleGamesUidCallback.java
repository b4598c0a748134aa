package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

/**
 * The Google player of a Google Games login, or a failure when the login erred or was cancelled.
 */
public interface R2GoogleGamesUidCallback
{

    void onSuccess(R2GoogleGamesLoginResult result);

    void onFailure();
}
