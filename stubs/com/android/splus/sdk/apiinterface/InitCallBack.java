/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.InitCallBack).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Told how the SDK's initialisation ended.
 */
public interface InitCallBack {
    void initSuccess(int code, String msg);
}
