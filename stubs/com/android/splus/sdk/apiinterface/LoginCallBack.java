/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.LoginCallBack).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Told the user of a successful login.
 */
public interface LoginCallBack {
    void loginSuccess(UserModel user);
}
