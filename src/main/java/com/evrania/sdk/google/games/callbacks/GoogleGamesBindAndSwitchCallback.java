package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.entity.response.ResponseLoginData;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

/**
 * The result of binding the Google Games account to the current R2 account, or of switching to
 * the (new or existing) R2 account of that Google account.
 */
public interface GoogleGamesBindAndSwitchCallback
{

    void onBindCurrentAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseBindThirdPartyUidData bindResult);

    void onSwitchNewAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseLoginData loginData);

    void onSwitchOldAccountSuccess(R2GoogleGamesLoginResult loginResult, ResponseLoginData loginData);

    void onError(R2GoogleGamesBindError error);
}
