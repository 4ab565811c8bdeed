/*
 * Robolectric tests that hand WXEntryActivity intents built the way the WeChat OpenSDK builds
 * them, then check which script the bridge was asked to run and that the activity finishes.
 * fromWeChat packs a response or request bundle, sends it through MMessageActV2 as if from WeChat
 * and captures the intent that starts. A login response must pass its code to onWXLogin, a share
 * response must call onShareCallback with "1", and a request must run no script.
 */
package com.jk.popstar1.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Sends what WeChat sends to the app's entry activity and returns the intent it starts.
    private Intent fromWeChat(String command, Bundle bundle) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://" + command + "?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // The wrapped context reports the WeChat package name, so the message is sent as from
        // WeChat; the assertion fails the test if send refuses it.
        assertTrue(MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args));
        // The activity is not really started; this takes the intent that send queued on the
        // application.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return intent;
    }

    private static List<ShadowLog.LogItem> scripts() {
        // The bridge logs each script it is asked to run under this tag, so the list holds them in
        // call order.
        return ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
    }

    @Test
    public void loginResponseHandsCodeToScript() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "abc123";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The intent is given at build time, so the response is handled during onCreate.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat("sendresp", bundle)).create().get();
        assertEquals("window.onWXLogin(\"abc123\");", scripts().get(0).msg);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareResponseReachingRunningActivityCallsBack() {
        Bundle bundle = new Bundle();
        new SendMessageToWX.Resp().toBundle(bundle);
        // Built with no intent, so once created the activity must still be open; the response then
        // arrives through newIntent, the path for an activity already running.
        ActivityController<WXEntryActivity> controller =
                Robolectric.buildActivity(WXEntryActivity.class).create();
        assertFalse(controller.get().isFinishing());
        controller.newIntent(fromWeChat("sendresp", bundle));
        assertEquals("window.onShareCallback(\"1\");", scripts().get(0).msg);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void requestFromWeChatOnlyFinishes() {
        Bundle bundle = new Bundle();
        new GetMessageFromWX.Req().toBundle(bundle);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class,
                fromWeChat("sendreq", bundle)).create().get();
        // A request from WeChat must reach no script, yet the activity still finishes.
        assertTrue(scripts().isEmpty());
        assertTrue(activity.isFinishing());
    }
}
