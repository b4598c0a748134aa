/*
 * Stand-in for Google Play billing (com.android.billingclient.api.Purchase).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.billingclient.api;

/**
 * A purchase: its JSON as sent and the Base64 signature over it.
 */
public class Purchase {
    private final String originalJson;
    private final String signature;

    public Purchase(String originalJson, String signature) {
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
