/*
 * Base class for a channel adapter. The constructor stores the settings, creates a RequestManager
 * and immediately calls the subclass's initPaltform. login and changeAccount leave the talking to
 * the subclass's loginPaltform. loginGetCallBack turns a server login answer into the game's
 * callback and stores the token in LoginInfomayi, and pay sends that token when it places an
 * order. Every server answer goes through answerData, so only status 1 with a data object counts
 * as success.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestManager;
import com.lanvadex.msdk.http.RequestParams;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The platform a channel adapter extends: it talks to the SDK's server and leaves the channel's
 * own SDK to the hooks below. The server answers {"status":1,"data":{...}} on success.
 */
public abstract class ZsPlatform {

    protected Context context;
    protected InitBeanmayi init;
    protected RequestManager requestManager;
    /**
     * Receives the login, account-switch and pay results; it is final, so a platform reports to
     * one listener for its whole life.
     */
    private final TgPlatFormListener platformListener;
    /**
     * Created by the first showFolatcent and kept, so that later calls add no second view.
     */
    private TextView floatView;

    public ZsPlatform(Context cxt, InitBeanmayi bean, TgPlatFormListener initListener) {
        context = cxt;
        init = bean;
        platformListener = initListener;
        requestManager = new RequestManager(bean);
        // Runs inside the base constructor, so it runs before the subclass's field initializers
        // and constructor body; an override must not rely on them being set.
        initPaltform(initListener, bean.exitType);
    }

    protected abstract void initPaltform(TgPlatFormListener listener, boolean initType);

    protected abstract void loginPaltform(RequestParams params, LoginInfomayi loginInfo, int loginType);

    protected abstract void payPaltform(RequestParams params, Context context, HashMap<String, String> mPayInfo, JSONObject data);

    protected abstract void overTimePlatfromDeal();

    protected abstract void polling_judge();

    public abstract void tgpla_qq_members(HashMap<String, String> mInfos, TgQQvipListener mitf);

    protected abstract void game_more_realname();

    protected abstract void game_more_realname_login(Bundle mBundle, int mLoginType);

    public abstract void zhuxiao(Context context);

    public abstract void exitGame(Context context);

    public abstract void changeAccount1(Context context);

    public void login(Context context) {
        // Fresh params and login info on each call; loginType 1 makes loginGetCallBack report
        // through LoginCallback.
        loginPaltform(new RequestParams(), new LoginInfomayi(), 1);
    }

    //切换账号：渠道切换用户后重新登录
    public void changeAccount(Context context) {
        // The channel's own switch is called first, then a login with type 2, which
        // loginGetCallBack routes to ChangeAccountCallback.
        changeAccount1(context);
        loginPaltform(new RequestParams(), new LoginInfomayi(), 2);
    }

    //服务器登录的应答：保存Token，登录类型1为登录，其他为切换账号
    protected void loginGetCallBack(String result, int loginType) {
        Bundle bundle = new Bundle();
        // Starts as failure; it becomes 1 only when answerData returns data, so a bad status or a
        // non-JSON body reports 2 with an empty bundle.
        int code = 2;
        JSONObject data = answerData(result);
        if (data != null) {
            // optString gives an empty string rather than null for a missing key, so an answer
            // that has data but no token still reports code 1.
            LoginInfomayi.zhognshangToken = data.optString("token");
            bundle.putString("token", LoginInfomayi.zhognshangToken);
            bundle.putString("userId", data.optString("userId"));
            code = 1;
        }
        // Any loginType other than 1, not only 2, goes to ChangeAccountCallback.
        if (loginType == 1) {
            platformListener.LoginCallback(code, bundle);
        } else {
            platformListener.ChangeAccountCallback(code, bundle);
        }
    }

    //向服务器下单，再由渠道支付
    public void pay(final Context context, final HashMap<String, String> info) {
        // Declared final so that the callback below can pass this same map to payPaltform.
        final RequestParams params = new RequestParams();
        // The game's fields go in first, so a "token" key in info is overwritten by the stored
        // login token on the next line.
        params.putAll(info);
        // Null until a login succeeds; RequestManager.encode then sends token as an empty value.
        params.put("token", LoginInfomayi.zhognshangToken);
        // The answer arrives on the main thread, so payPaltform and payCallback both run there.
        requestManager.post("order", params, new RequestCallBack() {

            @Override
            public void onRequestSuccess(String result) {
                JSONObject data = answerData(result);
                if (data != null) {
                    // The channel billing gets the sent params, the game's original info and the
                    // server's order data.
                    payPaltform(params, context, info, data);
                } else {
                    // A refused order or an unparsable body reports code 2 and never reaches the
                    // channel.
                    platformListener.payCallback(2, new Bundle());
                }
            }

            @Override
            public void onRequestError(String msg) {
                // HTTP errors, I/O failures and timeouts all give the same code 2 with an empty
                // bundle, so the game cannot tell them apart.
                platformListener.payCallback(2, new Bundle());
            }

            @Override
            public void onRequestTimeout(String msg) {
                platformListener.payCallback(2, new Bundle());
            }
        });
    }

    /**
     * The data of a successful answer, or null when the answer reports a failure or is no JSON.
     */
    private static JSONObject answerData(String result) {
        try {
            JSONObject answer = new JSONObject(result);
            // getInt and getJSONObject throw JSONException when status or data is missing or of
            // the wrong kind, so such answers also end in null. Example:
            // {"status":1,"data":{"token":"a"}} gives {"token":"a"}, and {"status":0,"msg":"x"}
            // gives null.
            return answer.getInt("status") == 1 ? answer.getJSONObject("data") : null;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    //上报游戏事件
    public void sendInfoAboutGame(String name, HashMap<String, String> mInfos) {
        RequestParams params = new RequestParams();
        // Fields from mInfos go first, so a "name" key in mInfos is replaced by the name argument.
        params.putAll(mInfos);
        params.put("name", name);
        // A null callback makes RequestManager drop the outcome, success or failure.
        requestManager.post("report", params, null);
    }

    //悬浮窗：登录后显示在游戏界面上，只显示一个
    public void showFolatcent() {
        // The check has no lock and views must be built on the main thread, so call this only from
        // the main thread.
        if (floatView == null) {
            // Built from the stored context, which must be an Activity or the cast to Activity
            // below throws ClassCastException.
            floatView = new TextView(context);
            floatView.setText("SDK");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.rgb(0x1E, 0x6F, 0xD9));
            // setPadding takes pixels, so the padding is 24 px on each side whatever the screen
            // density.
            floatView.setPadding(24, 24, 24, 24);
            ((Activity) context).addContentView(floatView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Default hooks do nothing; a subclass overrides the ones its channel needs.
     */
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
