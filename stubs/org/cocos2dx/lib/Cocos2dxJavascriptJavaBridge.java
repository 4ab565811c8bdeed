// Stand-in for the Cocos engine's Java-to-script bridge: the engine is not rebuilt here, so the
// script it would run is only logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        // Only logs and returns 0, unlike the engine, which runs the script.
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
