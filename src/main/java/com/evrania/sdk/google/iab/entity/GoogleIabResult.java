/*
 * Parses a purchase's JSON once, in the constructor, into immutable fields, and keeps the raw JSON
 * and its signature alongside them.
 */
package com.evrania.sdk.google.iab.entity;

import com.android.billingclient.api.BillingClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A verified Google Play purchase: the fields of its purchase JSON, the JSON itself and its
 * signature.
 */
public class GoogleIabResult
{

    private final String originalJson;

    private final String signature;

    private final String orderId;

    private final String packageName;

    private final String sku;

    private final long purchaseTime;

    private final int purchaseState;

    private final String developerPayload;

    private final String token;

    /**
     * Throws JSONException only when originalJson is not a JSON object; a missing field becomes ""
     * for strings and 0 for numbers through the opt getters.
     */
    public GoogleIabResult(String originalJson, String signature) throws JSONException
    {
        this.originalJson = originalJson;
        this.signature = signature;
        JSONObject json = new JSONObject(originalJson);
        orderId = json.optString("orderId");
        packageName = json.optString("packageName");
        // The JSON's productId key is stored as sku.
        sku = json.optString("productId");
        purchaseTime = json.optLong("purchaseTime");
        purchaseState = json.optInt("purchaseState");
        // Read from the purchase JSON's developerPayload key, the field doIabPay fills with the
        // order's JSON.
        developerPayload = json.optString("developerPayload");
        token = json.optString("purchaseToken");
    }

    /**
     * Fixed to INAPP, the type doIabPay buys with, rather than read from the JSON.
     */
    public String getItemType()
    {
        return BillingClient.SkuType.INAPP;
    }

    public String getOrderId()
    {
        return orderId;
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getSku()
    {
        return sku;
    }

    public long getPurchaseTime()
    {
        return purchaseTime;
    }

    public int getPurchaseState()
    {
        return purchaseState;
    }

    public String getDeveloperPayload()
    {
        return developerPayload;
    }

    public String getToken()
    {
        return token;
    }

    public String getOriginalJson()
    {
        return originalJson;
    }

    public String getSignature()
    {
        return signature;
    }
}
