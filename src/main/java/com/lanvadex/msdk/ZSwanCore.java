/*
 * Holds one process-wide facade that builds a QianYou platform on init and hands every game call
 * and Activity lifecycle event to it unchanged. init reads the domain_host and com_game_exit
 * strings from the app's resources, so both must exist. Every other method dereferences the
 * platform field, which stays null until init has run, so init must come first or these calls
 * throw NullPointerException.
 */
package com.lanvadex.msdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.lanvadex.means.OutilTool;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.sdk.QianYou;
import com.lanvadex.msdk.api.sdk.ZsPlatform;

import java.util.HashMap;

/**
 * The game's entry to the SDK: init creates the channel platform, and every later call is handed
 * to it.
 */
public class ZSwanCore {

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final ZSwanCore instance = new ZSwanCore();
    /**
     * Replaced on each init call; a second init drops the earlier platform object.
     */
    private ZsPlatform platform;

    public static ZSwanCore getInstance() {
        return instance;
    }

    public void init(Activity activity, String key, TgPlatFormListener listener) {
        InitBeanmayi bean = new InitBeanmayi();
        bean.key = key;
        // A missing resource name gives id 0 from getIdentifier, and getString(0) then throws
        // Resources.NotFoundException, so init fails.
        bean.domainHost = setting(activity, "domain_host");
        // parseBoolean is true only for "true" in any letter case; any other text, such as "yes"
        // or "1", gives false.
        bean.exitType = Boolean.parseBoolean(setting(activity, "com_game_exit"));
        // QianYou is assigned to a ZsPlatform field and ZsPlatform has a single constructor, so
        // this runs that constructor, which creates the RequestManager and calls initPaltform
        // before returning.
        platform = new QianYou(activity, bean, listener);
    }

    /**
     * Looks the name up among the host package's string resources and reads its text.
     */
    private static String setting(Context context, String name) {
        return context.getString(OutilTool.getIdByName(name, "string", context.getPackageName(), context));
    }

    public void login(Context context) {
        platform.login(context);
    }

    public void changeAccount(Context context) {
        platform.changeAccount(context);
    }

    public void pay(Context context, HashMap<String, String> info) {
        platform.pay(context, info);
    }

    public void zhuxiao(Context context) {
        platform.zhuxiao(context);
    }

    public void exitGame(Context context) {
        platform.exitGame(context);
    }

    /**
     * ZsPlatform posts the report without a callback, so the game gets no word on whether it
     * reached the server.
     */
    public void sendInfoAboutGame(String name, HashMap<String, String> mInfos) {
        platform.sendInfoAboutGame(name, mInfos);
    }

    /**
     * Only the first call adds a view; later calls find the stored view and do nothing.
     */
    public void showFolatcent() {
        platform.showFolatcent();
    }

    /**
     * The ZsPlatform hooks are empty, so these forwards do something only where the channel
     * subclass overrides them.
     */
    public void onStart() {
        platform.onStart();
    }

    public void onRestart() {
        platform.onRestart();
    }

    public void onResume() {
        platform.onResume();
    }

    public void onPause() {
        platform.onPause();
    }

    public void onStop() {
        platform.onStop();
    }

    public void onDestroy() {
        platform.onDestroy();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(requestCode, resultCode, data);
    }

    public void onNewIntent(Intent intent) {
        platform.onNewIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        platform.onWindowFocusChanged(hasFocus);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        platform.onConfigurationChanged(newConfig);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
