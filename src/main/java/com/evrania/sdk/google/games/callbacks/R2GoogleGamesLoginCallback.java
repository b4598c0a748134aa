package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

/**
 * The result of a Google Games or Google+ login.
 */
public interface R2GoogleGamesLoginCallback
{

    void onSuccess(R2GoogleGamesLoginResult result);

    void onError(R2GoogleGamesLoginError error);

    void onCancel();
}
