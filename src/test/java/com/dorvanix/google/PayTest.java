/*
 * Tests the Google Play purchase bridge against a billing client that has no store, so here
 * Purchase ends in a cancel or a failed query. Paid, pending and failed outcomes are instead fed
 * straight to the listener that Pay built its client with, read by reflection.
 */
package com.dorvanix.google;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.dorvanix.GameTest;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Base64;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class PayTest extends GameTest {
    /**
     * The purchase JSON whose Base64 form is the payload expected for a paid purchase.
     */
    private static final String JSON = "{\"productId\":\"gems_100\",\"purchaseToken\":\"token-1\"}";

    @Before
    public void initPay() throws Exception {
        reset(Pay.class);
        start(null);
        Pay.getInstance().setUnityCallback("SDKManager", "OnPay");
        Pay.getInstance().Init(activity);
    }

    /** The store's answer to a purchase, handed to the listener that Pay built the client with: only a test pays. */
    private void answer(int responseCode, Purchase purchase) throws Exception {
        // The field is looked up by its name, so renaming purchasesUpdatedListener in Pay breaks
        // these tests.
        Field field = Pay.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        ((PurchasesUpdatedListener) field.get(Pay.getInstance()))
                .onPurchasesUpdated(new BillingResult(responseCode, ""), Collections.singletonList(purchase));
    }

    @Test
    public void purchaseWithoutAStoreEndsCancelled() {
        Pay.getInstance().Purchase("gems_100");
        assertEquals("1:PurchaseCancel", lastMessage());
    }

    @Test
    public void purchaseOfAnUnknownProductFailsTheQuery() {
        // An empty product id finds no product details, so the query fails.
        Pay.getInstance().Purchase("");
        assertEquals("1:QueryFailed", lastMessage());
    }

    @Test
    public void aPaidPurchaseIsConsumedAndSentAsBase64() throws Exception {
        // A purchased item with a token is consumed, then its JSON is sent Base64-encoded with
        // status 0.
        answer(0, new Purchase(JSON, Purchase.PurchaseState.PURCHASED, "token-1"));
        assertEquals("0:" + Base64.getEncoder().encodeToString(JSON.getBytes()), lastMessage());

        // The same purchase with an empty token fails to consume, so no Base64 payload is sent.
        answer(0, new Purchase(JSON, Purchase.PurchaseState.PURCHASED, ""));
        assertEquals("1:onConsumeResponse err", lastMessage());
    }

    @Test
    public void aPendingPurchaseSendsNothingAndAnErrorSendsPurchaseError() throws Exception {
        // A pending purchase is neither consumed nor reported, and response code 6 with no
        // purchase sends PurchaseError.
        answer(0, new Purchase(JSON, Purchase.PurchaseState.PENDING, "token-1"));
        assertNull(lastMessage());
        answer(6, null);
        assertEquals("1:PurchaseError", lastMessage());
    }
}
