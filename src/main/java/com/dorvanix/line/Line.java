/*
 * Runs LINE Login for a Unity game and sends the result to a Unity object. Login reads the channel
 * id from the manifest meta-data key "Line_Channel_ID", removes "line_", and starts the login
 * activity with REQUEST_CODE on the UI thread. The host activity must pass its activity results to
 * the static onActivityResult. That method sends Unity "0:" plus the access token, "1:onCancel",
 * or "2:onError" plus the error data, using the target set by setUnityCallback.
 */
package com.dorvanix.line;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

public class Line 
{
	private static Line instance;
	
    private String TAG = "OOXX_Line";
    /**
     * Results are matched on this code, so it must differ from the host activity's other request
     * codes.
     */
    public static int REQUEST_CODE = 9414;  // Set by developer
    
    private final String MetaKey = "Line_Channel_ID";
    
    private String unityGameObjectName;
    private String unityCallbackMethodName;
	
	public static Line getInstance(){
		if (instance == null) {
			instance = new Line();
		}
		return instance;
	}
	
	public void setUnityCallback(String unityGameObjectName,String unityCallbackMethodName)
	{
		this.unityGameObjectName = unityGameObjectName;
		this.unityCallbackMethodName = unityCallbackMethodName;
		
		Log.d(TAG, "setUnityCallback : "+unityGameObjectName +" _ " +unityCallbackMethodName);

	}
	
	/**
	 * Any exception, such as a null metaData bundle, is caught and returns the string "null"; a
	 * missing key returns real null, and Login rejects both.
	 */
	public String getMeta(Activity activity)
	{
		try 
		{
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(
					    activity.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString(MetaKey);

		} 
		catch (Exception e) 
		{
			e.printStackTrace(); 
		} 
		return "null";
	}
	
   	//登入
	public void Login(final Activity activity)
	{
		Log.d(TAG, "Login : "+unityGameObjectName +" _ " +unityCallbackMethodName);
		
		String channelId = getMeta(activity); 
		if (channelId == null || channelId.equals("null"))
		{
			Log.d(TAG, MetaKey + " == null, Login fail");
			return;
		}
		// For example, "line_12345" becomes "12345"; replace removes every occurrence of "line_",
		// not only a leading one.
		final String channelData = channelId.replace("line_", "");
		
		Log.d(TAG, "channelData = "+channelData);
		
		activity.runOnUiThread(new Runnable() 
		{
			
			@Override
			public void run() 
			{
				Intent loginIntent = LineLoginApi.getLoginIntent(
				        activity,
				        channelData,
				        new LineAuthenticationParams.Builder()
				            .scopes(Arrays.asList(Scope.PROFILE, Scope.OPENID_CONNECT))
				            .build());
				activity.startActivityForResult(loginIntent, REQUEST_CODE);
			}

		});
	}
	
	public void _onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		Log.d(TAG, "onActivityResult 1 "+requestCode);
		// Check the request code
		if (requestCode != REQUEST_CODE) {
		  return;
		}
		
		Log.d(TAG, "onActivityResult 2 ");

		// resultCode is not used; the outcome is read only from the returned intent.
		LineLoginResult loginResult = LineLoginApi.getLoginResultFromIntent(data);
		switch (loginResult.getResponseCode()) {
		    case SUCCESS:
		      // Login successful

		        final String accessToken = loginResult.getLineCredential().getAccessToken().getTokenString();

		        Log.d(TAG, "Login success");
				// On success the message carries the LINE access token after "0:".
				UnityPlayer. UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:"+accessToken);

		        break;

		    case CANCEL:
		      // Login canceled by user
		      Log.e("ERROR", "LINE Login Canceled by user.");
				UnityPlayer. UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "1:onCancel");
		      break;

		    default:
		      // Login canceled due to other error
		      Log.e("ERROR", "Login FAILED!");
		      Log.e("ERROR", loginResult.getErrorData().toString());
				UnityPlayer. UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "2:onError "+loginResult.getErrorData().toString());
		  }
	}
	
	
	/**
	 * Static entry point the host activity calls; it forwards to the shared instance, so the
	 * callback target set earlier is used.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		getInstance()._onActivityResult(requestCode, resultCode, data);
	}
}
