/*
 * Stand-in for Google Play billing (com.android.billingclient.api.BillingFlowParams).
 * It is not the real library: it is written from this project's callers only.
 */
package com.android.billingclient.api;

/**
 * What to buy: product id (sku), product type and developer payload.
 */
public class BillingFlowParams {
    private String sku;
    private String type;
    private String developerPayload;

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    /**
     * Fills a BillingFlowParams.
     */
    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSku(String sku) {
            params.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            params.type = type;
            return this;
        }

        public Builder setDeveloperPayload(String developerPayload) {
            params.developerPayload = developerPayload;
            return this;
        }

        public BillingFlowParams build() {
            return params;
        }
    }
}
