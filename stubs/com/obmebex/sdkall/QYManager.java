/*
 * Stand-in of the channel SDK's manager (a sign-in and billing SDK from outside), with only what
 * the adapter calls. It signs in users of its own numbering and moves to the next one on a user
 * switch; it bills nothing: pay answers unpaid unless a test sets paid. It keeps what it is given.
 */
package com.obmebex.sdkall;

import android.app.Activity;
import android.content.Intent;

import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;
import com.obmebex.sdkall.sdk.helper.MiHelper;

import java.util.ArrayList;
import java.util.List;

public class QYManager {

    private static final QYManager instance = new QYManager();
    private SDKListener listener;
    private int user = 1;
    /** Whether pay answers paid; only a test sets it. */
    public boolean paid;
    public QYPayInfo payInfo;
    public final List<RoleInfos> roleInfos = new ArrayList<RoleInfos>();
    /** The lifecycle hooks and teardowns it was given, in order. */
    public final List<String> events = new ArrayList<String>();

    public static QYManager getInstace() {
        return instance;
    }

    public void init(SdkInitInfo info, SDKListener listener) {
        this.listener = listener;
        listener.onInit(0);
    }

    public void login() {
        CallbackInfo info = new CallbackInfo();
        info.platfromId = MiHelper.PLATFORM_ID;
        info.userId = "qy" + user;
        info.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        info.sign = Integer.toHexString((info.platfromId + info.userId + info.timestamp + MiHelper.appkey).hashCode());
        listener.onLogin(info, 0);
    }

    public void sdkSwitchUser() {
        user++;
    }

    public void logout() {
        listener.onLogout(0);
    }

    public void sdkExit() {
        listener.onExit(0);
    }

    public void pay(QYPayInfo payInfo) {
        this.payInfo = payInfo;
        listener.onPay(paid ? 0 : 1);
    }

    public void sdkRoleInfo(RoleInfos roleInfos) {
        this.roleInfos.add(roleInfos);
    }

    public void sdkDestroy() {
        events.add("sdkDestroy");
    }

    public void onStart(Activity activity) {
        events.add("onStart");
    }

    public void onResume(Activity activity) {
        events.add("onResume");
    }

    public void onPause(Activity activity) {
        events.add("onPause");
    }

    public void onStop(Activity activity) {
        events.add("onStop");
    }

    public void onNewIntent(Activity activity, Intent intent) {
        events.add("onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        events.add("onActivityResult");
    }
}
