// Stand-in for the ByteDance ad SDK: the ad service is not rebuilt here, so its start-up is only
// logged.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    public static void init(Context context, String appId) {
        // Only logs, unlike the real SDK, which starts the ad service.
        Log.d("TTAdSdk", "init " + appId + " for " + context.getPackageName());
    }
}
