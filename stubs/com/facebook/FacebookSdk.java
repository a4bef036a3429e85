// Stand-in for the Facebook SDK's settings (com.facebook.FacebookSdk), kept in memory.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {
    private static final String TAG = "FacebookSdk";
    private static String applicationId;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static void setClientToken(String token) {
        Log.d(TAG, "client token set");
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        Log.d(TAG, "advertiser id collection " + enabled);
    }

    public static void sdkInitialize(Context context) {
        Log.d(TAG, "sdkInitialize " + applicationId);
    }
}
