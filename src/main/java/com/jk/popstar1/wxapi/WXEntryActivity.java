/*
 * Receives the results WeChat sends back after a login or share request and passes them on to the
 * game. onCreate builds the IWXAPI client and gives it the launch intent; onNewIntent does the
 * same when the running instance is reused. handleIntent then calls back onReq or onResp on this
 * object. onResp sends the login code to SDKWrapper.onWXLogin and a share result to the JavaScript
 * side. Both callbacks finish the activity, so it stays open only while a result is being handled.
 * MyHandler parses a JSON login result out of a message bundle.
 */
package com.jk.popstar1.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    static private String TAG = "com.jk.popstar1.wxapi.WXEntryActivity";
    private MyHandler handler;

    private IWXAPI api;

    private final static String APP_ID = "YOUR_WX_APP_ID";

    private static final int RETURN_MSG_TYPE_LOGIN = 1;

    @Override
    public void onReq(BaseReq req) {

        Log.d(TAG, "onreq " + req.getType());
        switch (req.getType()){
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                break;
        }

        // Closes this screen so that control goes back to the game.
        finish();
        
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onresp " + resp.getType());

        switch (resp.getType()){
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                break;
            default:
                break;
        }


        switch (resp.getType()){
            // A login response is a SendAuth.Resp.
            case ConstantsAPI.COMMAND_SENDAUTH:
                //拿到微信返回的code，交给SDKWrapper处理登录
                String code = ((SendAuth.Resp) resp).code;
                // The code is only a temporary credential, and SDKWrapper turns it into a login.
                SDKWrapper.getInstance().onWXLogin(code);
                break;
        }

        switch (resp.getType()){
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                break;
            default:
                break;
        }
        switch (resp.getType()){
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                

                // Calls the JavaScript callback onShareCallback with the argument "1" for every
                // share response.
                SDKWrapper.getInstance().JSBridgeWrap("onShareCallback", "1");

                break;
            default:
                break;
        }
        finish();
        
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "on create");

        

        super.onCreate(savedInstanceState);

        // The third argument turns off checking the app signature when the client is created.
        api = WXAPIFactory.createWXAPI(this,APP_ID,false);
        handler = new MyHandler(this);
        try {
            Intent intent = getIntent();
            // Passes the intent to the SDK, which calls onReq or onResp on this activity. An
            // exception here is only printed.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that a later getIntent returns it and not the first launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * The class is static and keeps the activity only through a weak reference. Pending messages
     * therefore do not stop a finished activity from being collected.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<WXEntryActivity> wxEntryActivityWeakReference;

        public MyHandler(WXEntryActivity activity) {
            wxEntryActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RETURN_MSG_TYPE_LOGIN) {
                //解析结果Json串，里面包含openid、access_token、refresh_token和scope
                Bundle data=msg.getData();
                try {
                    // A JSONException is thrown here or when openid or scope is missing. It is
                    // caught below and only logged.
                    JSONObject jo = new JSONObject(data.getString("result"));

                    String openId = jo.getString("openid");
                    String scope = jo.getString("scope");

                    Log.d(TAG, "handle info ------------>"+openId+" "+scope);
                } catch (JSONException e) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }
}
