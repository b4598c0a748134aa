/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.RechargeCallBack).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Told how a recharge (purchase) ended.
 */
public interface RechargeCallBack {
    void rechargeSuccess(UserModel user);

    void rechargeFaile(int code, String msg);
}
