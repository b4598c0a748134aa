/*
 * Stand-in for the host SDK that loads the _R2 channel plug-in (com.android.splus.sdk.apiinterface.RechargeOriderCallBack).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.splus.sdk.apiinterface;

/**
 * Told the host's order answer, a JSON text such as {"code":1,"orderid":"..."}.
 */
public interface RechargeOriderCallBack {
    void callBack(String orider);
}
