package com.evrania.sdk.google.iab.callbacks;

import com.evrania.sdk.google.iab.entity.GoogleIabError;

/**
 * The result of a Google Play purchase.
 */
public interface GoogleIabCallback<T>
{

    void onSuccess(T result);

    void onError(GoogleIabError error);

    void onCancel();
}
