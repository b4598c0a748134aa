/*
 * Runs Google Play in-app purchases from static state. init builds and connects one billing
 * client. doIabPay stores the purchase's callback, key, Adjust token and amount in static fields
 * and launches the billing flow. The client's listener later routes the answer through
 * handlePurchasesUpdated and handlePurchase, which reports success only after the signature
 * verifies and a revenue event has gone to Adjust. Because the pay fields are shared, a second
 * doIabPay before the first answer comes replaces the first purchase's callback and data.
 */
package com.evrania.sdk.google.iab;

import android.app.Activity;
import android.util.Base64;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.evrania.sdk.common.utils.Logger;
import com.evrania.sdk.google.iab.callbacks.GoogleIabCallback;
import com.evrania.sdk.google.iab.entity.GoogleIabError;
import com.evrania.sdk.google.iab.entity.GoogleIabResult;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * In-app purchases through Google Play billing: one billing client for the app and one purchase
 * at a time, whose signature is checked against the game's public key before it is reported.
 */
public class R2GoogleIabApi
{

    /** The error code of a purchase whose signature does not match the public key. */
    private static final int VERIFICATION_FAILED_CODE = -1003;

    /**
     * Null until the first init; once set it is not rebuilt, so every later purchase reuses its
     * listener.
     */
    private static BillingClient billingClient = null;

    // What the purchase in progress needs when its answer comes.
    private static GoogleIabCallback<GoogleIabResult> payCallback = null;

    private static String payPublicKey = null;

    private static String payAdjustToken = null;

    /**
     * Sent as revenue in USD with the Adjust event; 0 until the first purchase.
     */
    private static double payMoney = 0;

    /**
     * Builds the app's billing client, once, and connects it.
     */
    public static void init(Activity activity)
    {
        // A second call returns here, so the activity passed later is not used for the client.
        if (billingClient != null)
        {
            return;
        }
        // The client is built on the application context rather than the activity.
        billingClient = BillingClient.newBuilder(activity.getApplicationContext()).setListener(new PurchasesUpdatedListener()
        {
            @Override
            public void onPurchasesUpdated(int responseCode, List<Purchase> purchases)
            {
                handlePurchasesUpdated(responseCode, purchases);
            }
        }).build();
        billingClient.startConnection(new BillingClientStateListener()
        {
            @Override
            public void onBillingSetupFinished(int responseCode)
            {
                Logger.log("billing setup finished with response " + responseCode);
            }

            @Override
            public void onBillingServiceDisconnected()
            {
                Logger.log("billing service disconnected");
            }
        });
    }

    /**
     * Buys productId; the order's data goes with it as the developer payload. The answer reaches
     * callback on the main thread.
     */
    public static void doIabPay(Activity activity, String publicKey, String productId, String orderId, String serverId,
            String gameId, String uid, String roleId, String extra, String gameOrderId, String adjustToken, double money,
            GoogleIabCallback<GoogleIabResult> callback)
    {
        init(activity);
        // These overwrite any earlier purchase's values, because handlePurchase reads them only
        // when the answer comes.
        payCallback = callback;
        payPublicKey = publicKey;
        payAdjustToken = adjustToken;
        payMoney = money;

        // The order's identifiers travel as one JSON string in the developer payload, which
        // GoogleIabResult later exposes through getDeveloperPayload.
        Map<String, String> payload = new LinkedHashMap<String, String>();
        payload.put("orderId", orderId);
        payload.put("serverId", serverId);
        payload.put("gameId", gameId);
        payload.put("uid", uid);
        payload.put("roleId", roleId);
        payload.put("extra", extra);
        payload.put("gameOrderId", gameOrderId);
        // The product is bought as a one-time in-app item, matching the INAPP type GoogleIabResult
        // reports.
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(productId).setType(BillingClient.SkuType.INAPP)
                .setDeveloperPayload(new JSONObject(payload).toString()).build();
        Logger.log("launching the billing flow for " + productId + ", order " + orderId);
        billingClient.launchBillingFlow(activity, params);
    }

    private static void handlePurchasesUpdated(int responseCode, List<Purchase> purchases)
    {
        Logger.log("purchases updated with response " + responseCode);
        // Only the first purchase in the list is handled; an OK answer with a null or empty list
        // falls to the error branch below.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty())
        {
            handlePurchase(purchases.get(0));
        }
        else if (responseCode == BillingClient.BillingResponse.USER_CANCELED)
        {
            payCallback.onCancel();
        }
        else
        {
            // The error's code is the billing response code itself, for example a response of 7
            // gives code 7 and a message ending in 7.
            payCallback.onError(new GoogleIabError(responseCode, "billing failed with response " + responseCode));
        }
    }

    private static void handlePurchase(Purchase purchase)
    {
        // Stays null unless the signature verifies and the JSON parses, so both failures end in
        // the same verification error.
        GoogleIabResult result = null;
        try
        {
            if (isSignatureValid(payPublicKey, purchase.getOriginalJson(), purchase.getSignature()))
            {
                result = new GoogleIabResult(purchase.getOriginalJson(), purchase.getSignature());
            }
        }
        catch (Exception e)
        {
            Logger.log("purchase not verified: " + e);
        }
        if (result == null)
        {
            payCallback.onError(new GoogleIabError(VERIFICATION_FAILED_CODE, "purchase signature is not valid"));
            return;
        }
        // Revenue goes to Adjust only for verified purchases, and before the game's callback runs.
        AdjustEvent event = new AdjustEvent(payAdjustToken);
        event.setRevenue(payMoney, "USD");
        Adjust.trackEvent(event);
        payCallback.onSuccess(result);
    }

    /**
     * Checks a SHA1withRSA signature (Base64) of data against an X.509 RSA public key (Base64).
     */
    private static boolean isSignatureValid(String publicKey, String data, String signature) throws GeneralSecurityException
    {
        // A key or signature that fails to decode throws, and handlePurchase counts that as an
        // unverified purchase.
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        // The signed bytes are the UTF-8 bytes of the purchase JSON exactly as received, so the
        // JSON must not be reformatted before the check.
        verifier.update(data.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
