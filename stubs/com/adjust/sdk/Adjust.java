// Stand-in for the Adjust SDK's entry point (com.adjust.sdk.Adjust): it keeps the config that
// started it and logs and keeps each tracked event; nothing is sent anywhere.
package com.adjust.sdk;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Adjust {
    private static final String TAG = "Adjust";

    /** The config the SDK was started with, null until initSdk. */
    public static AdjustConfig config;

    /** The tracked events by event token. */
    public static final Map<String, AdjustEvent> events = new LinkedHashMap<>();

    public static void initSdk(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "initSdk " + adjustConfig);
    }

    public static void trackEvent(AdjustEvent event) {
        if (config == null) {
            Log.e(TAG, "SDK not started, event dropped: " + event);
            return;
        }
        Log.d(TAG, "trackEvent " + event);
        events.put(event.eventToken, event);
    }
}
