package com.evrania.sdk.google.games.callbacks;

import com.evrania.sdk.entity.response.ResponseBindThirdPartyUidData;
import com.evrania.sdk.google.games.entity.R2GoogleGamesBindError;
import com.evrania.sdk.google.games.entity.R2GoogleGamesLoginResult;

/**
 * The result of binding the Google Games account to an R2 account.
 */
public interface GoogleGamesBindCallback
{

    void onSuccess(R2GoogleGamesLoginResult loginResult, ResponseBindThirdPartyUidData bindResult);

    void onError(R2GoogleGamesBindError error);

    void onCancel();
}
