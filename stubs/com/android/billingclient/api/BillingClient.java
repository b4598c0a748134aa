/*
 * Stand-in for Google Play billing (com.android.billingclient.api.BillingClient).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import org.json.JSONObject;

import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The billing client. Every answer is posted to the main Looper. A purchase is answered as
 * cancelled by the user (unpaid) unless a test gave a signing key with setSigningKeyForTest; then
 * it answers a purchase JSON made from the request, signed with that key (SHA1withRSA).
 */
public class BillingClient {
    private static final String TAG = "BillingClient";
    private static volatile PrivateKey signingKey = null;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * With a key, later purchases are paid and signed with it; null makes them unpaid again.
     */
    public static void setSigningKeyForTest(PrivateKey key) {
        signingKey = key;
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(BillingResponse.OK);
            }
        });
    }

    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final PrivateKey key = signingKey;
        Log.i(TAG, "launchBillingFlow sku=" + params.getSku() + " type=" + params.getType()
                + " developerPayload=" + params.getDeveloperPayload() + " paid=" + (key != null));
        if (key == null) {
            postPurchasesUpdated(BillingResponse.USER_CANCELED, null);
            return BillingResponse.OK;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + String.format(Locale.US, "%04d-%04d-%04d-%05d", random.nextInt(10000),
                    random.nextInt(10000), random.nextInt(10000), random.nextInt(100000)));
            json.put("packageName", activity.getPackageName());
            json.put("productId", params.getSku());
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", params.getDeveloperPayload());
            json.put("purchaseToken", UUID.randomUUID().toString());
            String originalJson = json.toString();

            Signature signer = Signature.getInstance("SHA1withRSA");
            signer.initSign(key);
            signer.update(originalJson.getBytes("UTF-8"));
            String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

            List<Purchase> purchases = new ArrayList<Purchase>();
            purchases.add(new Purchase(originalJson, signature));
            Log.i(TAG, "purchase " + originalJson);
            postPurchasesUpdated(BillingResponse.OK, purchases);
        } catch (Exception e) {
            Log.e(TAG, "cannot make the purchase", e);
            postPurchasesUpdated(BillingResponse.ERROR, null);
        }
        return BillingResponse.OK;
    }

    private void postPurchasesUpdated(final int responseCode, final List<Purchase> purchases) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(responseCode, purchases);
            }
        });
    }

    /**
     * Makes a BillingClient that reports purchases to the listener.
     */
    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /**
     * Response codes.
     */
    public interface BillingResponse {
        int OK = 0;
        int USER_CANCELED = 1;
        int ERROR = 6;
    }

    /**
     * Product types.
     */
    public interface SkuType {
        String INAPP = "inapp";
    }
}
