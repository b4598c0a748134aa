/*
 * Stand-in for Google Play billing (com.android.billingclient.api.PurchasesUpdatedListener).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Told the result of a billing flow; purchases is null unless the response code is OK.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
