// Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib). It works from the launch intent
// alone, with no server: a data URI there is the link that brought the user, and its query
// parameters are the attribution; without one the install is organic.
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static AppsFlyerLib instance;

    /** The logged events by name. */
    public static final Map<String, Map<String, Object>> events = new LinkedHashMap<>();

    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;

    public static AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public void setDebugLog(boolean debug) {
        Log.d(TAG, "debug log " + debug);
    }

    public void subscribeForDeepLink(DeepLinkListener listener) {
        deepLinkListener = listener;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init " + devKey);
        conversionListener = listener;
        return this;
    }

    public void start(Activity activity) {
        Uri link = activity.getIntent().getData();
        if (link == null) {
            Map<String, Object> organic = new HashMap<>();
            organic.put("af_status", "Organic");
            conversionListener.onConversionDataSuccess(organic);
            deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.NOT_FOUND, null));
            return;
        }
        Map<String, String> attribution = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            attribution.put(name, link.getQueryParameter(name));
        }
        conversionListener.onConversionDataSuccess(new HashMap<String, Object>(attribution));
        conversionListener.onAppOpenAttribution(attribution);
        deepLinkListener.onDeepLinking(new DeepLinkResult(DeepLinkResult.Status.FOUND, new DeepLink(link)));
    }

    /** The id made for this install on first use, or null without a context. */
    public String getAppsFlyerUID(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            preferences.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    public void setCustomerUserId(String id) {
        AppsFlyerProperties.getInstance().set(AppsFlyerProperties.APP_USER_ID, id);
    }

    public void setAdditionalData(Map<String, Object> data) {
        Log.d(TAG, "additional data " + data);
    }

    public void logEvent(Context context, String name, Map<String, Object> values, AppsFlyerRequestListener listener) {
        Log.d(TAG, "logEvent " + name + " " + values);
        events.put(name, values);
        listener.onSuccess();
    }
}
