/*
 * Stand-in for Google Play billing (com.android.billingclient.api.BillingClientStateListener).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.billingclient.api;

/**
 * Told when the billing connection is ready or lost.
 */
public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
