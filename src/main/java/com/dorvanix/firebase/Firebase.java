/*
 * Starts Firebase for the host activity, then fetches the FCM registration token and any pending
 * dynamic link in the background, and gets the analytics instance. The async listeners store their
 * results in fields that callers poll through GetToken and GetDynamicLinks. A field holds "null"
 * until its task finishes, "fail" on failure, and the real value otherwise. TrackEvent turns a
 * JSON event description into an analytics Bundle. It relies on Init having run; before that, it
 * only logs a failure.
 */
package com.dorvanix.firebase;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONArray;
import org.json.JSONObject;

public class Firebase 
{
	private String TAG = "OOXX_Firebase";
	private Activity mActivity;
	private FirebaseAnalytics mFirebaseAnalytics;
	private String unityGameObjectName;
	private String unityCallbackMethodName; 
	/**
	 * Holds "null" until the async fetch finishes.
	 */
	private String strFirebase_token; 
	private String links;
	
    private static Firebase instance;
	public static Firebase getInstance()
	{
		if(instance==null)
			instance = new Firebase();
		
		return instance;
	}
	
	public void setUnityCallback(String pGameObjectName,String pCallbackMethodName)
	{
		unityGameObjectName = pGameObjectName;
		unityCallbackMethodName = pCallbackMethodName;
	}
	
	/**
	 * Starting the results at "null" lets pollers tell "not arrived yet" apart from "fail".
	 */
	public Firebase()
	{
		mActivity = null;
		strFirebase_token = "null";
		links = "null";
	}
	
	public void Init(final Activity pActivity) {
		
		mActivity = pActivity;
		Log.d(TAG,"Init");
	    
	    // Runs first because the messaging, dynamic link and analytics calls below use the default
	    // FirebaseApp.
	    FirebaseApp.initializeApp(mActivity);
	    
	    Messaging_Init();
	    
	    DynamicLinks_Init();
	    
	    // Obtain the FirebaseAnalytics instance.
	    mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
	}
	
	/**
	 * Returns right away with whatever value is stored, so callers must poll until it is no longer
	 * "null".
	 */
	public String GetToken()
	{
		Log.d(TAG,"GetToken \uff1a " + strFirebase_token);
		return strFirebase_token;
	}
	
	private void Messaging_Init()
	{
	    FirebaseMessaging.getInstance().getToken()
		        .addOnCompleteListener(new OnCompleteListener<String>() {
		            @Override
		            public void onComplete(Task<String> task) {
		                // An unsuccessful task stores "fail" rather than leaving "null", so
		                // pollers stop waiting.
		                if (!task.isSuccessful()) {
		                    Log.d(TAG, "Fetching FCM registration token failed  : " + task.getException());
		                    strFirebase_token = "fail";
		                    return;
		                }

		                try {
		                    // Get new FCM registration token
		                    strFirebase_token = task.getResult();
		                    Log.d(TAG, strFirebase_token);
		                } catch (Exception e) {
		                	strFirebase_token = "fail";
		                    e.printStackTrace();
		                    Log.d(TAG, "gettoken failed : " + e.getMessage());
		                }
		            }
		        });
	}
	
	public String GetDynamicLinks()
	{
		Log.d(TAG,"GetDynamicLinks \uff1a " + links);
		return links;
	}
	
	private void DynamicLinks_Init()
	{
		Log.w(TAG, "DynamicLinks--init");
		// Reads the link from the intent that launched the activity. The listeners are tied to the
		// activity, so they are dropped when it stops.
		FirebaseDynamicLinks.getInstance()
				.getDynamicLink(mActivity.getIntent())
				.addOnSuccessListener(mActivity,
						new OnSuccessListener<PendingDynamicLinkData>() {
							@Override
							public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
								Uri deepLink = null;
								// Null data means the app was opened without a dynamic link, which
								// is also reported as "fail".
								if (pendingDynamicLinkData != null) {
									Log.d(TAG,"onSuccess:pendingDynamicLinkData-----:"+pendingDynamicLinkData.getLink());
									deepLink = pendingDynamicLinkData.getLink();
								} 
								Log.d(TAG, "getDynamicLink:onSuccess-----:" + deepLink);

								if(deepLink!=null)
								{
									links = deepLink.toString();
								}
								else
								{
									links = "fail";
								}
									
							}
						}).addOnFailureListener(mActivity,
						new OnFailureListener() {
							@Override
							public void onFailure(Exception e) {
								links = "fail";
								Log.d(TAG,"getDynamicLink:onFailure", e);
							}
						});
	}
	
	/**
	 * Expects input like {"type":"level_up","data":[{"type1":"level","type2":"int","value":"5"}]},
	 * which logs "level_up" with an int param level=5. A missing key or an unparsable number
	 * aborts the whole event, so nothing is logged.
	 */
	public void TrackEvent(String strEvent)
	{
		Log.d(TAG,"TrackEvent " + strEvent);
		
		try{

			JSONObject jsonObject = new JSONObject(strEvent);
			
			String type = jsonObject.getString("type");

		    JSONArray jsonArray = jsonObject.getJSONArray("data");
		    
		    Bundle bundle = new Bundle();
		    
		    /*
		     * type1 string
		     * type2 string,float,int
		     */
		    for (int i = 0; i < jsonArray.length(); i++) {  
		    	
		        JSONObject eData = jsonArray.getJSONObject(i);  
		        String type1 = eData.getString("type1");
		        String type2 = eData.getString("type2");
		        String value = eData.getString("value");
		        if(type2.equals("float"))
		        {
		        	// The value is parsed as a float and then widened, so "1.1" is stored as
		        	// 1.100000023841858.
		        	bundle.putDouble(type1,Float.parseFloat(value));
		        }
		        else if(type2.equals("int"))
		        {
		        	bundle.putInt(type1,Integer.parseInt(value));
		        }
		        else
		        {
		        	// Any type2 other than "float" or "int", such as "string", keeps the value as
		        	// text.
		        	bundle.putString(type1,value);
		        }
		    }
		    
			mFirebaseAnalytics.logEvent(type, bundle);
			
		}catch(Exception e)
		{
			e.printStackTrace();
			Log.d(TAG,"TrackEvent fail");
		}
	}
}
