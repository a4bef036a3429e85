/*
 * Google Sign-In that hands an ID token to Unity. Init reads the OAuth client ID from manifest
 * meta-data and builds a sign-in client that asks for an ID token and email. Login launches the
 * sign-in activity with request code 1001. The host activity passes results to the static
 * onActivityResult, which reads the account from the returned intent and sends "0:idToken" or
 * "1:message" to the object and method set by setUnityCallback. Init must succeed before Login,
 * because Login uses the client that Init creates.
 */
package com.dorvanix.google;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.unity3d.player.UnityPlayer;

public class Login 
{
	private Activity mActivity; 
	private GoogleSignInClient mGoogleSignInClient;
	/**
	 * Links the launched sign-in screen to its result. Results with other codes are ignored.
	 */
	private final int RC_SIGN_IN = 1001; 
	private String unityGameObjectName;
	private String unityCallbackMethodName; 
	private String TAG = "OOXX_Google_Login";
	final private String MetaKey="GOOGLE_OAuth_ID";
	
    private static Login instance;
	public static Login getInstance()
	{
		if(instance==null)
			instance = new Login();
		
		return instance;
	}
	
	public void setUnityCallback(String pGameObjectName,String pCallbackMethodName)
	{
		unityGameObjectName = pGameObjectName;
		unityCallbackMethodName = pCallbackMethodName;
	}
	
	public Login()
	{
		mActivity = null;
	}

	/**
	 * Returns null when the key is absent, or the literal "null" when the lookup throws.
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
	
    public void Init(final Activity pActivity) {
    	
    	// Stored before the meta-data check, so a failed Init still keeps the activity while
    	// mGoogleSignInClient stays unset.
    	mActivity = pActivity;
    	
    	String strClientId = getMeta(pActivity);
        if(strClientId==null || strClientId.equals("null"))
        {
        	Log.d(TAG,MetaKey + " == null, GoogleLoginSign fail");
        	return;
        }

        Log.d(TAG,"clientId="+strClientId);
        
        // Passing the client ID to requestIdToken makes the signed-in account carry an ID token
        // issued for that client.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        		.requestIdToken(strClientId)
        		.requestEmail()
        		.build();
      
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);
        
	}
    
    public void Login()
    {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }
    
    public void _onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Unmatched request codes pass through untouched, so the host can forward every result
    	// here.
    	if (requestCode == RC_SIGN_IN) {
	        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
	        handleSignInResult(task);
	    }
    }
    
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult rethrows a failed sign-in as ApiException. For example, a cancelled
            // sign-in reaches the catch and sends "1:" plus its message.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "0:"+account.getIdToken());
        } catch (Exception e) {
            e.printStackTrace();
            UnityPlayer.UnitySendMessage(unityGameObjectName, unityCallbackMethodName, "1:"+e.getMessage());
        }
    }
    
    /**
     * Static so the host activity can forward results without holding the instance.
     */
    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	getInstance()._onActivityResult( requestCode,  resultCode, data);
    }
    
    
}
