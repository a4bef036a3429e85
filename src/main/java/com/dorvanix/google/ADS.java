package com.dorvanix.google;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.unity3d.player.UnityPlayer;

/**
 * Singleton that holds at most one loaded rewarded ad and starts a new load after every show
 * attempt. Unity gets "0:OK" when the reward is earned, or "0:FAIL" when no ad was ready.
 */
public class ADS {

	private String TAG = "OOXX_Google_ADS";
	private Activity mActivity;
	private String unityGameObjectName;
	private String unityCallbackMethodName; 
	private RewardedAd rewardedAd;
	final private String MetaKey="GOOGLE_ADUNITID";
	private String strAdUnitId = "null"; 
	
	private static ADS instance;
	public static ADS getInstance()
	{
		if(instance==null)
			instance = new ADS();
		
		return instance;
	}
	
	public void setUnityCallback(String pGameObjectName,String pCallbackMethodName)
	{
		unityGameObjectName = pGameObjectName;
		unityCallbackMethodName = pCallbackMethodName;
	}
	

	/**
	 * Returns the GOOGLE_ADUNITID meta-data value, or the literal "null" if the lookup throws.
	 */
	public String getMeta(Activity pActivity)
	{
		try{
			ApplicationInfo ai = pActivity.getPackageManager()
					.getApplicationInfo(pActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			return ai.metaData.getString(MetaKey);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return "null";
	}
	
	public ADS()
	{
		mActivity = null;
	}
	
	public void Init(final Activity pActivity)
	{
		strAdUnitId = getMeta(pActivity);
		
		// mActivity is set only after this check, so ShowADVideo needs a successful Init.
		if(strAdUnitId==null || strAdUnitId.equals("null"))
		{
			Log.d(TAG,MetaKey + " == null, Init fail");
			return;
		}
		Log.d(TAG,"strAdUnitId = " + strAdUnitId);
		
		mActivity = pActivity;
        // SDK initialization and the first load both run on the UI thread.
        pActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Initialize the Mobile Ads SDK.
                MobileAds.initialize(mActivity, initializationStatus -> {});
                
                LoadNewAd();
            }
        });
	}
	
	public void ShowADVideo()
	{
		Log.d(TAG,"ShowADVideo");
		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

            	// rewardedAd is cleared on reward, dismissal and show failure of that same ad, so a
            	// shown ad is never shown a second time and an ad loaded meanwhile stays.
            	if (rewardedAd != null) {
            		final RewardedAd shownAd = rewardedAd;
            		rewardedAd.show(mActivity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                        	Log.d(TAG,"The user earned the reward.");
                        	if (rewardedAd == shownAd) {
                        		rewardedAd = null;
                        	}
                        	UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:OK");
                        }
                    });
        		} else {
        			UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:FAIL");
        			Log.d("ADS", "FAIL");
        		}
        		
            	// Starts the next load as soon as show is requested, without waiting for the ad to
            	// close.
            	LoadNewAd();
            }
        });
	}
	
	/**
	 * Asynchronous. rewardedAd is set when a load succeeds and cleared when it fails, so
	 * ShowADVideo reports FAIL until a load completes.
	 */
	private void LoadNewAd()
	{
		if(strAdUnitId.equals("null"))
		{
			Log.d(TAG,MetaKey + " == null, LoadNewAd fail");
			return;
		}
		
		AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(mActivity, strAdUnitId,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                    	rewardedAd = ad;
                    	// These callbacks are attached to each loaded ad. They clear rewardedAd
                    	// when it is still this ad and it closes or cannot be shown.
                    	rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    		@Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("ADS", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Set the ad reference to null so you don't show the ad a second time.
                            	if (rewardedAd == ad) rewardedAd = null;
                                Log.d("ADS", "Ad dismissed fullscreen content.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("ADS", "Ad failed to show fullscreen content.");
                                // Set the ad reference to null so you don't show the ad a second time.
                                if (rewardedAd == ad) rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("ADS", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("ADS", "Ad showed fullscreen content.");
                            }
                    	});
                        Log.d("ADS", "New ad was loaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("ADS", adError.toString());
                        rewardedAd = null;
                    }
                });
	}
	
}
