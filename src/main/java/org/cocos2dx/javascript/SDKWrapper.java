package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SDKWrapper {
    private static final SDKWrapper instance = new SDKWrapper();

    public static SDKWrapper getInstance() {
        return instance;
    }

    // Runs the script side's function funcName with arg through the engine's bridge.
    public void JSBridgeWrap(String funcName, String arg) {
        // The script has the form window.funcName("arg"); onWXLogin with abc123 gives
        // window.onWXLogin("abc123");.
        Cocos2dxJavascriptJavaBridge.evalString(String.format("window.%s(\"%s\");", funcName, arg));
    }

    public void onWXLogin(String code) {
        JSBridgeWrap("onWXLogin", code);
    }
}
