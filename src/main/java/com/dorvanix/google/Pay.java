/*
 * Connects a Unity game to Google Play Billing and reports every outcome back to Unity as a
 * "code:text" string, where 0 means success and 1 means failure. Init must run before Purchase: it
 * builds the BillingClient, registers the purchase listener and starts the connection, and
 * CheckCommodityByID uses that client without a null check. Purchase queries details for one
 * in-app product, then PurchaseConsume launches the billing flow on the UI thread. Results come
 * back asynchronously through purchasesUpdatedListener to handlePurchase, which consumes each
 * purchase and sends its Base64 JSON to Unity. All of this state lives on one shared singleton.
 */
package com.dorvanix.google;

import android.app.Activity;
import android.util.Base64;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class Pay 
{
	private static Pay instance;

	private String TAG = "OOXX_Google_Pay";
	private Activity mActivity = null;
	private PurchasesUpdatedListener purchasesUpdatedListener;
    private BillingClient billingClient;
    
    //unity callback
    private String unityGameObjectName;
    private String unityCallbackMethodName;

	/**
	 * The instance is created on the first call, and every later caller gets that same object, so
	 * the callback target and billing client set on it are shared.
	 */
	public static Pay getInstance(){
		if (instance == null) {
			instance = new Pay();
		}
		return instance;
	}

	/**
	 * UnitySendMessage reads these two fields at send time, so they must be set before any billing
	 * result arrives.
	 */
	public void setUnityCallback(String unityGameObjectName,String unityCallbackMethodName)
	{
		this.unityGameObjectName = unityGameObjectName;
		this.unityCallbackMethodName = unityCallbackMethodName;

	}

	public void Init(Activity activity){

		mActivity = activity;

		// Receives the outcome of each launchBillingFlow call: an OK result with a list handles
		// each purchase, a user cancel sends "1:PurchaseCancel", and anything else sends
		// "1:PurchaseError".
		purchasesUpdatedListener = new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
						&& purchases != null) {
					for (Purchase purchase : purchases) {
						handlePurchase(purchase);
					}
				} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
					// Handle an error caused by a user cancelling the purchase flow.
					UnitySendMessage(1, "PurchaseCancel");
				} else {
					// Handle any other error codes.
					Log.d(TAG, "GooglePlayHelper " + billingResult.getDebugMessage() + ";" + billingResult.getResponseCode());
					UnitySendMessage(1, "PurchaseError");
				}
			}
		};
		// Attaching the listener here is what routes billing-flow results to
		// purchasesUpdatedListener.
		billingClient = BillingClient.newBuilder(mActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
		//连接到GooglePlay服务
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// A failed setup is only logged, so later consumes depend on the isReady check in
				// handlePurchase.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					Log.d(TAG, "建立链接 ok");
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Nothing here reconnects after a disconnect.
				Log.d(TAG, "建立链接 fail");
			}
		});
	}

	private void handlePurchase(final Purchase purchase) 
	{
		// Only completed purchases go on; pending ones are logged and left unconsumed.
		if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
			Log.d(TAG, "purchase not completed, state: " + purchase.getPurchaseState());
			return;
		}
		final String purchaseToken = purchase.getPurchaseToken();
		Log.d(TAG, "consumePurchase ： " + purchaseToken);
		// The JSON is captured as final so the asynchronous consume callback can still send it
		// after this method returns.
		final  String json = purchase.getOriginalJson();

		final ConsumeResponseListener consumResponseListener=new ConsumeResponseListener() {
			@Override
			public void onConsumeResponse(BillingResult billingResult, String s) {
				Log.d(TAG, "onConsumeResponse ================" + billingResult.getResponseCode());
				if(billingResult.getResponseCode() ==BillingClient.BillingResponseCode.OK){
					// NO_WRAP keeps the Base64 on one line inside the "0:..." message; for
					// example, JSON "{}" becomes "0:e30=".
					UnitySendMessage(0,Base64.encodeToString(json.getBytes(),Base64.NO_WRAP));
				}else{
					Log.d(TAG, "onConsumeResponse err");
					UnitySendMessage(1,"onConsumeResponse err");
				}
			}
		};

		// 如果要消耗，则将产品标记为“消费成功”
		Log.d(TAG, "consumePurchase isReady()" + billingClient.isReady());
		// If the client is not ready, the consume is skipped and Unity receives no message for
		// this purchase.
		if(billingClient != null && billingClient.isReady()){
			ConsumeParams consumeParams=ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
			billingClient.consumeAsync(consumeParams,consumResponseListener);
		}
	}

	/**
	 * Passes the type "inapp", so every purchase started here is queried as a one-time product.
	 */
	public void Purchase(String mProductId){
		CheckCommodityByID(mProductId,"inapp");
	}

 	/**
 	 * Builds a one-product details query. The callback checks for an empty or null list before it
 	 * checks the response code, so any empty answer reports a plain "1:QueryFailed". A non-OK code
 	 * with details reports the code, for example "1:QueryFailed,Code: 3".
 	 */
 	private void CheckCommodityByID(String commodityID, String skuType) 
 	{
		Log.d(TAG, "checkCommodityByID id:"+commodityID);
	    List<QueryProductDetailsParams.Product> productList = new ArrayList<>();
	    productList.add(
	            QueryProductDetailsParams.Product.newBuilder()
	                    .setProductId(commodityID)
	                    .setProductType(skuType)
	                    .build());

	    QueryProductDetailsParams queryProductDetailsParams =
	            QueryProductDetailsParams.newBuilder()
	                    .setProductList(productList)
	                    .build();
		billingClient.queryProductDetailsAsync(
	            queryProductDetailsParams,
	            new ProductDetailsResponseListener() {
		            public void onProductDetailsResponse(BillingResult billingResult, 
		                                                 List<ProductDetails> productDetailsList) 
		            {
		            	if (productDetailsList == null || productDetailsList.size() == 0) 
		            	{
        					Log.d(TAG, "BillingResult: " + billingResult.getResponseCode() + ", message: " + billingResult.getDebugMessage());
        					Log.d(TAG, "productDetailsList NULL");
		            		UnitySendMessage(1,"QueryFailed");
		            		return;
		            	}
		                // check billingResult
		                // process returned productDetailsList
		            	
		    	        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
		    	        {
		    	            // Successfully
	                		Log.d(TAG, "billingResult NULL");
		    	            // Only one product was queried, so the first entry is the one to buy.
		    	            PurchaseConsume(productDetailsList.get(0));
		    	        } 
		    	        else 
		    	        {
			            		int code = billingResult.getResponseCode();
	                			Log.d(TAG, "GooglePlayHelper QueryFailed;"+code);
			            		UnitySendMessage(1,"QueryFailed,Code: "+code);
			            }
		            }
	            }
	    );
 	}
	//PurchaseTypeSubs 订阅 : BillingClient.SkuType.SUBS
	//PurchaseTypeInApp 消耗 : 当其他类型传入时均处理为此类
	private void PurchaseConsume(final ProductDetails productDetailInfo) {
		Log.d(TAG, "purchase: ===============skuType:");
		// The billing flow opens the Play purchase screen over mActivity, so it is posted to that
		// activity's UI thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
				// A subscription needs an offer token, and the first offer is used; any other type
				// is sent without one.
				if ("subs".equals(productDetailInfo.getProductType()) && productDetailInfo.getSubscriptionOfferDetails() != null) {
					//设置订阅项目
					Log.i(TAG, "purchase: ===============skuType:SUBS");
					productDetailsParamsList.add(
							BillingFlowParams.ProductDetailsParams.newBuilder()
									.setProductDetails(productDetailInfo)
									.setOfferToken(
											productDetailInfo.getSubscriptionOfferDetails().get(0).getOfferToken()
									)
									.build()
					);
				} else {
					Log.d(TAG, "purchase: ===============skuType:INAPP");
					productDetailsParamsList.add(
							BillingFlowParams.ProductDetailsParams.newBuilder()
									.setProductDetails(productDetailInfo)
									.build()
					);
				}

				BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
						.setProductDetailsParamsList(productDetailsParamsList)
						.build();

				// The returned result is only logged; the purchase outcome itself arrives later at
				// purchasesUpdatedListener.
				BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
				Log.d(TAG, "GooglePlayHelper launchBillingFlow=" + billingResult);
			}
		});
	}

    /**
     * Joins the code and text with a colon, for example code 1 and "PurchaseCancel" become
     * "1:PurchaseCancel".
     */
    void UnitySendMessage(int code,String tips) 
    {
    	UnityPlayer. UnitySendMessage(unityGameObjectName, unityCallbackMethodName,
    			String.format("%d:%s", code, tips));
    }
}
