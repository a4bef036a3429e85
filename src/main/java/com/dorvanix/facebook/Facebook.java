/*
 * Connects Facebook login to a Unity game through a lazily created shared instance. Init reads the
 * app ID and client token from the manifest meta-data, starts the Facebook SDK and registers a
 * login callback. Login either reuses a valid current token or starts the login flow. The host
 * activity must pass its results to the static onActivityResult so the registered callback fires.
 * Outcomes are sent to the Unity object and method given to setUnityCallback, as "0:<token>" on
 * success or "1:<reason>" on cancel or error.
 */
package com.dorvanix.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class Facebook 
{
	
    public CallbackManager callbackManager;
	private String TAG = "OOXX_Facebook";
	/**
	 * Target of UnitySendMessage; while either name is null, login outcomes are only logged.
	 */
	private String unityGameObjectName;
	private String unityCallbackMethodName;
	
    private static Facebook instance;
	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static Facebook getInstance()
	{
		if(instance==null)
			instance = new Facebook();
		
		return instance;
	}
	
	public void setUnityCallback(String pGameObjectName,String pCallbackMethodName)
	{
		unityGameObjectName = pGameObjectName;
		unityCallbackMethodName = pCallbackMethodName;
	}

	/**
	 * Any exception, including a null metaData bundle when the manifest has no meta-data, yields
	 * the literal string "null". A key that is absent yields real null, so callers must test for
	 * both.
	 */
	public String getMeta(Activity pActivity, String strMetaName)
	{
		try{
			ApplicationInfo ai = pActivity.getPackageManager()
					.getApplicationInfo(pActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			return ai.metaData.getString(strMetaName);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return "null";
	}
	
    public void Init(final Activity pActivity) {
    	
    	String strAppID = getMeta(pActivity,"com.facebook.sdk.ApplicationId");
        // Stops before touching the SDK, leaving callbackManager null.
        if(strAppID==null || strAppID.equals("null"))
        {
        	Log.d(TAG,"com.facebook.sdk.ApplicationId == null, Init fail");
        	return;
        }
    	// Removes every "fb" occurrence, not just a leading one, so a manifest value of "fb12345"
    	// becomes "12345".
    	strAppID = strAppID.replace("fb","");

    	String strClientToken = getMeta(pActivity,"com.facebook.sdk.ClientToken");
    	
        if(strClientToken==null || strClientToken.equals("null"))
        {
        	Log.d(TAG,"com.facebook.sdk.ClientToken == null, Init fail");
        	return;
        }
        
        Log.d(TAG,"ApplicationId = "+strAppID);
        Log.d(TAG,"ClientToken = "+strClientToken);
        
        // ID and token are set before sdkInitialize so initialization uses them rather than its
        // own lookup.
        FacebookSdk.setApplicationId(strAppID);
        FacebookSdk.setClientToken(strClientToken);
        FacebookSdk.setAdvertiserIDCollectionEnabled(false);
        FacebookSdk.sdkInitialize(pActivity.getApplicationContext());
        
        // callbackManager stays null until Init passes both meta-data checks, and onActivityResult
        // ignores results until then.
        callbackManager = CallbackManager.Factory.create();
  
        // Each outcome is mapped to a prefixed message: "0" marks success and "1" marks cancel or
        // error.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                    	AccessToken accessToken = loginResult.getAccessToken();
                    	String token = accessToken.getToken();
                    	Log.d(TAG, "accessToken received");
                        if(unityGameObjectName!=null && unityCallbackMethodName!=null)
                        {
                        	// For example, a token "EAAB" is sent as "0:EAAB".
                        	UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:"+token);
                        }
                    }

                    @Override
                    public void onCancel() {
                    	Log.d(TAG, "onCancel");
                        if(unityGameObjectName!=null && unityCallbackMethodName!=null)
                        {
                        	UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "1:Cancel");
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    	Log.d(TAG, exception.toString());
                        if(unityGameObjectName!=null && unityCallbackMethodName!=null)
                        {
                        	// The exception text follows the "1:" prefix, so it is told apart from
                        	// a cancel only by not being exactly "Cancel".
                        	UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "1:"+exception.toString());
                        }
                    }
                });     
    }
    
    /**
     * Static so the host activity can forward results without holding the instance. Before a
     * successful Init they are ignored.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	Log.d(getInstance().TAG,"----------------- get the faceBook info" + "requestCode=" + requestCode + "resultCode=" + resultCode);
    	if(getInstance().callbackManager!=null)
    		getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
    }
   
    /**
     * Login reaches the registered callback only after the activity result is forwarded and Init
     * has set up callbackManager.
     */
    public void Login(Activity mActivity)
    {
    	Log.d(TAG,"this is FacebookActivity login");
        
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A present but expired token counts as logged out and triggers a fresh login.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (!isLoggedIn) {
            // Asks only for public_profile, trying the native app first and falling back to
            // another login method.
            LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK).logInWithReadPermissions(mActivity, Arrays.asList("public_profile"));
        } else {
        	Log.d(TAG,"isLoggedIn");
            // Already logged in
            if(unityGameObjectName!=null && unityCallbackMethodName!=null)
            {
            	// Reuses the cached token without showing any login screen, in the same "0:"
            	// format as a fresh login.
            	UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:"+accessToken.getToken());
            }
        }
    }
    
}
