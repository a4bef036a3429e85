// Stand-in for a store product (com.android.billingclient.api.ProductDetails); a subscription has one offer.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public class ProductDetails {
    private final String productType;
    private final String offerToken;

    ProductDetails(String productType, String offerToken) {
        this.productType = productType;
        this.offerToken = offerToken;
    }

    public String getProductType() {
        return productType;
    }

    /** The subscription's offers, null for an in-app product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offerToken == null ? null : Collections.singletonList(new SubscriptionOfferDetails(offerToken));
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
