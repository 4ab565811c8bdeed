package org.cocos2dx.javascript.utils;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class ByteCodeAdUtils {
    private final static String APP_ID = "YOUR_AD_APP_ID";
    /**
     * A single shared instance, created when the class loads.
     */
    private static final ByteCodeAdUtils instance = new ByteCodeAdUtils();

    public static ByteCodeAdUtils getInstance() {
        return instance;
    }

    // Starts the ad SDK for the app; MyAppliction calls it once, from onCreate.
    public void init(Context context) {
        // The application context is passed whatever context the caller gives.
        TTAdSdk.init(context.getApplicationContext(), APP_ID);
    }
}
