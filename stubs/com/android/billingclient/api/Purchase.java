// Stand-in for a store purchase (com.android.billingclient.api.Purchase).
package com.android.billingclient.api;

public class Purchase {
    public static final class PurchaseState {
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final String originalJson;
    private final int purchaseState;
    private final String purchaseToken;

    public Purchase(String originalJson, int purchaseState, String purchaseToken) {
        this.originalJson = originalJson;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
