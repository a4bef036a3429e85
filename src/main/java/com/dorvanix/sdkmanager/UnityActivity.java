/*
 * Serves as the app's Unity host activity. It logs launch extras, pauses and quits the Unity
 * player with the activity lifecycle, and passes each activity result to SDK classes looked up by
 * name. It also offers static helpers for sharing and reading assets. The share helpers need an
 * instance to have been created, because they act through the activity that onCreate stored last.
 */
package com.dorvanix.sdkmanager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.OOXX_UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Set;

public class UnityActivity extends OOXX_UnityPlayerActivity {
	private static final String PREF_NAME = "UnityActivity";
	/**
	 * Set in onCreate and used by the static helpers, so both share methods return 0 until an
	 * instance exists.
	 */
	private static UnityActivity mActivity;
	
	/**
	 * Each listed class is tried in this order on every activity result, and a class missing from
	 * the build only produces a logged exception.
	 */
	private String[] strClass = 
		{
			"com.dorvanix.facebook.Facebook", 
			"com.dorvanix.line.Line",
			"com.dorvanix.google.Login"
    	};
	 @Override
	 protected void onPause() 
	 {
		super. onPause();
		 mUnityPlayer.pause();
		 // Tells the Unity object "Main Camera" that the app is pausing by sending "true" to
		 // OnApplicationPause.
		 UnityPlayer. UnitySendMessage("Main Camera", "OnApplicationPause", "true");
	 }
	 
	 @Override
	 protected void onDestroy() {
		 // The player is quit before super.onDestroy runs.
		 mUnityPlayer.quit();
		super.onDestroy();
	 }
	 

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {

        Bundle data = getIntent().getExtras();
        if (data != null) 
        {
            // get all the keys into a collection
            Set<String> keys = data.keySet();
            for (String key : keys)
            {
                // get the stored data using the key
                final String value = String.valueOf(data.get(key));
                Log.d(PREF_NAME, key + " = " + value);
    		}
        } 
        else 
        {
            Log.d(PREF_NAME, "No extras found");
        }

        Log.d(PREF_NAME, " onCreate");
    	// The instance is stored before super.onCreate, so static helpers can find it during the
    	// rest of startup.
    	mActivity = this;
        super.onCreate(savedInstanceState);
    }
   
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Every result goes to every listed class, and each class filters by its own request code,
		// as Line does with 9414.
		super.onActivityResult(requestCode, resultCode, data);

		// Forward the result to each SDK class that may be present
		for (int i=0; i<strClass.length; i++ )
		{
			Class<?> clazz = null;
			Method method;
			try {
				Log.d(PREF_NAME, "onActivityResult "+requestCode);
				clazz = Class.forName(strClass[i]);
				method = clazz.getMethod("onActivityResult", int.class,int.class,Intent.class);
				// The null receiver only works for static methods, so a class without a static
				// onActivityResult fails here and is logged.
				method.invoke(null, requestCode,resultCode,data);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(PREF_NAME, strClass[i]+" 调用 onActivityResult 失败: "+e.getMessage());
			} 
		}
	}
	
	/**
	 * Returns 1 once the chooser has started and 0 when no activity exists. The URI string is
	 * parsed as given.
	 */
	public static int ShareImage(final String uriLogo)
	{
		Log.d("ShareImage", " a1 " + uriLogo);
		if(mActivity == null){
			return 0;
		}
		Log.d("ShareImage", " a2");
		Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriLogo));
        shareIntent.setType("image/*");
        Log.d("ShareImage", " a3");
        Intent intent = Intent.createChooser(shareIntent, "Share via");
        mActivity.startActivity(intent);
        return 1;
	}

    public static int ShareText(final String txtMsg)
	{
		if(mActivity == null){
			return 0;
		}
		Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
		//分享文字
        shareIntent.putExtra(Intent.EXTRA_TEXT, txtMsg);
        shareIntent.setType("text/plain");

        Intent intent = Intent.createChooser(shareIntent, "Share");
        mActivity.startActivity(intent);
        return 1;
	}

	/**
	 * A null mActivity or a missing file ends in the catch and gives "". Every line, including the
	 * last, ends with '\n', and the platform default charset is used.
	 */
	public static String readFileFromAssets(String filePath)
	{
		try {
			InputStream is = mActivity.getAssets().open(filePath); // 打开文件
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder stringBuilder = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				stringBuilder.append(line).append('\n');
			}
			reader.close();
			return stringBuilder.toString(); // 返回文件内容字符串
		} catch (Exception e) {
			e.printStackTrace();
			return ""; // 读取失败时返回空字符串
		}
	}

}
