/*
 * Connects the QYManager SDK to the ZsPlatform contract. initPaltform registers one SDKListener,
 * and its callbacks turn SDK result codes into TgPlatFormListener calls: code 0 becomes status 1
 * and any other code becomes status 2. Login happens in two stages. loginPaltform stores the
 * request params, login info and login type in fields and starts the SDK login; the onLogin
 * callback reads those fields back, adds the SDK's signature data and passes them to loginToMy for
 * the server request. Payment, role reporting and lifecycle methods forward to the SDK singleton,
 * casting the held context to Activity.
 */
package com.lanvadex.msdk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lanvadex.core.RequestCallBack;
import com.lanvadex.msdk.api.InitBeanmayi;
import com.lanvadex.msdk.api.LoginInfomayi;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.lanvadex.msdk.http.RequestParams;
import com.obmebex.sdkall.QYManager;
import com.obmebex.sdkall.entity.CallbackInfo;
import com.obmebex.sdkall.entity.QYPayInfo;
import com.obmebex.sdkall.entity.RoleInfos;
import com.obmebex.sdkall.entity.SdkInitInfo;
import com.obmebex.sdkall.listener.SDKListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QianYou extends ZsPlatform {

    /**
     * Set by initPaltform; every SDK callback and server response reports through this listener,
     * so initPaltform must run before any of them can fire.
     */
    private TgPlatFormListener tgPlatFormListener;
    private String ProductKey;
    private boolean initType;
    /**
     * These three fields carry state from loginPaltform to the asynchronous onLogin callback; each
     * login call overwrites them, so the most recent call's values are the ones used.
     */
    private RequestParams loginParams;
    private LoginInfomayi loginInfo;
    private int loginType;
    private String ProductCode;
    private int island;

    public QianYou(Context cxt, InitBeanmayi bean,
                   TgPlatFormListener initListener) {
        super(cxt, bean, initListener);
    }

    @Override
    protected void initPaltform(final TgPlatFormListener listener, final boolean initType) {
        tgPlatFormListener = listener;
        this.initType = initType;
        // The init info carries only the context here.
        SdkInitInfo sdkinit = new SdkInitInfo();
        sdkinit.setmCtx(context);
        // The SDK reports pay, logout, login, init and exit results through this single listener;
        // no other call in this class registers one.
        QYManager.getInstace().init(sdkinit , new SDKListener() {

            @Override
            public void onPay(int code) {
                // For example, code 0 gives payCallback(1) and code 3 gives payCallback(2); both
                // pass an empty bundle, so the SDK code itself is not forwarded.
                if (code == 0) {
                    //支付成功
                    tgPlatFormListener.payCallback(1, new Bundle());
                } else {
                    //支付失败
                    tgPlatFormListener.payCallback(2, new Bundle());
                }
            }

            @Override
            public void onLogout(int code) {
                //注销
                if (code == 0) {
                    tgPlatFormListener.LoginOutCallback(1, new Bundle());
                } else {
                    //失败
                    tgPlatFormListener.LoginOutCallback(2, new Bundle());
                }

            }

            //code是0表示成功，其他值是失败
            @Override
            public void onLogin(Object userInfo, int code) {
                if (code == 0) {
                    // The cast expects a successful login to supply a CallbackInfo. loginParams is
                    // the object stored by loginPaltform, so the SDK's platform id, timestamp and
                    // sign are added to the caller's own params before the server request.
                    CallbackInfo callbackInfo = (CallbackInfo) userInfo;
                    loginParams.put("platformId", callbackInfo.platfromId);
                    loginParams.put("timestamp", callbackInfo.timestamp);
                    loginParams.put("sign", callbackInfo.sign);
                    // The token and user name are passed as empty strings; the SDK user id is what
                    // identifies the account to the server.
                    loginToMy(loginParams, loginInfo, callbackInfo.userId, "",
                                "", loginType);
                } else {
                    //失败
                    tgPlatFormListener.LoginCallback(2, new Bundle());
                }
            }

            //初始化
            @Override
            public void onInit(int code) {
                if(code == 0) {
                    Bundle bundle = new Bundle();
                    // Only on success is the initType flag from initPaltform echoed back, under
                    // the "isexit" key.
                    bundle.putBoolean("isexit",initType);
                    tgPlatFormListener.InitCallback(1, bundle);
                }else{
                    tgPlatFormListener.InitCallback(2,new Bundle());
                }
            }

            @Override
            public void onExit(int code) {
                //直接退出，code等于0表示退出成功
                if (code == 0) {
                    // The SDK is torn down and the listener told before the process is killed,
                    // since killProcess ends this process.
                    QYManager.getInstace().sdkDestroy();
                    tgPlatFormListener.ExitCallback(1,new Bundle());
                    android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    tgPlatFormListener.ExitCallback(2,new Bundle());
                }
            }
        });
    }

    @Override
    protected void loginPaltform(final RequestParams params, final LoginInfomayi loginInfo, final int loginType) {
        // These must be stored before the SDK login starts, because onLogin reads them when the
        // SDK reports back.
        loginParams = params;
        this.loginInfo = loginInfo;
        this.loginType = loginType;
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The SDK login runs on the UI thread through runOnUiThread, which needs context
                // to be an Activity.
                QYManager.getInstace().login();
            }
        });

    }

    //登陆服务器，进行数据交互
    protected void loginToMy(RequestParams loginParams,LoginInfomayi loginInfo,String userId, String token, String userName, final int loginType) {
        // On success the raw server result and the login type go to loginGetCallBack. On error or
        // timeout, loginType 1 reports a failed login and any other value reports a failed account
        // change, both with status 2.
        requestManager.loginPlatformRequst(loginParams,userId,token,userName,
                loginInfo, new RequestCallBack() {

                    @Override
                    public void onRequestSuccess(String result) {
                        loginGetCallBack(result, loginType);
                    }

                    @Override
                    public void onRequestError(String msg) {
                        // loginType is the value captured from loginPaltform at the time of the
                        // request, not the field, so a later login call does not change it.
                        if (loginType == 1) {
                            tgPlatFormListener.LoginCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                        }
                    }

                    @Override
                    public void onRequestTimeout(String msg) {
                        if (loginType == 1) {
                            tgPlatFormListener.LoginCallback(2, new Bundle());
                        } else {
                            tgPlatFormListener.ChangeAccountCallback(2, new Bundle());
                        }
                    }
                }, init, false);
    }

    @Override
    protected void payPaltform(RequestParams params, Context context, final HashMap<String, String> mPayInfo, final JSONObject data) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values come from the server's order response in data; a missing key leaves
                // its variable null, and the pay request is still built and sent.
                String order = null;
                String receive_url =null;
                try {
                    order = data.getString("order");
                    receive_url = data.getString("receive_url");
                } catch (JSONException e) {
                    System.out.println("获取订单号失败");
                    e.printStackTrace();
                }
                QYPayInfo payInfo = new QYPayInfo();
                payInfo.setCpOrderId(order);
                payInfo.setRoleId(mPayInfo.get("roleid"));
                payInfo.setRoleName(mPayInfo.get("rolename"));
                // The same order id is used as both the CP order id and the callback string.
                payInfo.setCallBackStr(order);
                // money must be a decimal integer string: "6" becomes 6, while "6.00" or a missing
                // key makes Integer.parseInt throw, and the pay call is then never reached.
                payInfo.setMoney(Integer.parseInt(mPayInfo.get("money")));
                payInfo.setNoticeUrl(receive_url);
                //设置商品名称
                payInfo.setProductName(mPayInfo.get("goodName"));
                // The rate is fixed at 1, and the game-gold field reuses the goods name.
                payInfo.setRate(1);
                payInfo.setGameGold(mPayInfo.get("goodName"));
                payInfo.setExStr("");
                QYManager.getInstace().pay(payInfo);
            }
        });
    }
    @Override
    protected void overTimePlatfromDeal() {

    }

    @Override
    protected void polling_judge() {

    }

    @Override
    public void tgpla_qq_members(HashMap<String, String> mInfos, TgQQvipListener mitf) {

    }

    @Override
    protected void game_more_realname() {

    }

    @Override
    protected void game_more_realname_login(Bundle mBundle, int mLoginType) {

    }

    //----------------------------------------------------------------
    //退出登录：注销Token，上报下线统计
    private void Loginout(final TgPlatFormListener listener) {
        // The token revocation and the offline statistic are sent without waiting for them, and
        // their callbacks ignore the outcome.
        requestManager.logout(
                LoginInfomayi.zhognshangToken,  new RequestCallBack() {

                    @Override
                    public void onRequestTimeout(String msg) {
                    }

                    @Override
                    public void onRequestSuccess(String result) {
                        System.out.println("注销Token成功");
                    }

                    @Override
                    public void onRequestError(String msg) {
                    }
                }, false);
        requestManager.statisticsOnline(false,context,init, new RequestCallBack() {

            @Override
            public void onRequestSuccess(String result) {

            }

            @Override
            public void onRequestError(String msg) {

            }

            @Override
            public void onRequestTimeout(String msg) {

            }
        });

        // The shared static token is cleared after the logout request has already read it, and the
        // exit is reported whatever the two requests return.
        LoginInfomayi.zhognshangToken = "";
        tgPlatFormListener.ExitCallback(1, new Bundle());
    }

    @Override
    public void zhuxiao(Context context) {
        // The result arrives later through onLogout in the listener registered by initPaltform.
        QYManager.getInstace().logout();
    }

    //平台定义的退出界面
    @Override
    public void exitGame(Context context) {
        // When the exit succeeds, onExit destroys the SDK, reports status 1 and kills the process.
        QYManager.getInstace().sdkExit();
    }
    //切换账号
    @Override
    public void changeAccount1(Context context) {
        QYManager.getInstace().sdkSwitchUser();
    }

    @Override
    public void onDestroy() {
        // The superclass runs first and the SDK is destroyed after it.
        super.onDestroy();
        QYManager.getInstace().sdkDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each lifecycle forward calls super first and then passes the held context, as an
        // Activity, to the matching SDK method; onRestart has no SDK counterpart.
        QYManager.getInstace().onNewIntent((Activity)context, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        QYManager.getInstace().onPause(((Activity)context));
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        QYManager.getInstace().onResume(((Activity)context));
    }

    @Override
    public void onStart() {
        super.onStart();
        QYManager.getInstace().onStart(((Activity)context));
    }

    @Override
    public void onStop() {
        super.onStop();
        QYManager.getInstace().onStop(((Activity)context));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QYManager.getInstace().onActivityResult(((Activity)context), requestCode,
                resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        System.out.println("request" + requestCode);
    }
    //---------------------------------------------------

    //角色消息//动作：0角色创建、1角色进入、2角色升级
    @Override
    public void sendInfoAboutGame(String name, HashMap<String, String> mInfos) {
        // The superclass handles every event first. The event name then picks the SDK info type:
        // createRoleInfo 0, enterGameView 1, postRoleLevel 2. loginServer and any other name send
        // nothing.
        super.sendInfoAboutGame(name, mInfos);
        //登录服务器，不上报
        if("loginServer".equals(name)) {

        }else if ("createRoleInfo".equals(name)) {
            // The fields are copied from mInfos keys, and a missing key gives null. The party name
            // is always the fixed string and the balance is always "0"; the other two branches
            // differ only in their info type.
            RoleInfos roleInfos = new RoleInfos();
            roleInfos.setInfoType(0);
            roleInfos.setRoleName(mInfos.get("rolename"));
            roleInfos.setRoleId(mInfos.get("roleid"));
            roleInfos.setRoleLevel(mInfos.get("roleLevel"));
            roleInfos.setServerName(mInfos.get("serverName"));
            roleInfos.setServerId(mInfos.get("serverId"));
            roleInfos.setCreateRoleTime(mInfos.get("roleCTime"));
            roleInfos.setRoleUpLevelTime(mInfos.get("roleLevelMTime"));
            roleInfos.setPartyName("无帮派");
            roleInfos.setVip(mInfos.get("vip"));
            roleInfos.setBalance("0");
            QYManager.getInstace().sdkRoleInfo(roleInfos);
        } else if ("postRoleLevel".equals(name)) {
            //升级
            RoleInfos roleInfos = new RoleInfos();
            roleInfos.setInfoType(2);
            roleInfos.setRoleName(mInfos.get("rolename"));
            roleInfos.setRoleId(mInfos.get("roleid"));
            roleInfos.setRoleLevel(mInfos.get("roleLevel"));
            roleInfos.setServerName(mInfos.get("serverName"));
            roleInfos.setServerId(mInfos.get("serverId"));
            roleInfos.setCreateRoleTime(mInfos.get("roleCTime"));
            roleInfos.setRoleUpLevelTime(mInfos.get("roleLevelMTime"));
            roleInfos.setPartyName("无帮派");
            roleInfos.setVip(mInfos.get("vip"));
            roleInfos.setBalance("0");
            QYManager.getInstace().sdkRoleInfo(roleInfos);
        } else if("enterGameView".equals(name)) {
            //进入游戏界面
            RoleInfos roleInfos = new RoleInfos();
            roleInfos.setInfoType(1);
            roleInfos.setRoleName(mInfos.get("rolename"));
            roleInfos.setRoleId(mInfos.get("roleid"));
            roleInfos.setRoleLevel(mInfos.get("roleLevel"));
            roleInfos.setServerName(mInfos.get("serverName"));
            roleInfos.setServerId(mInfos.get("serverId"));
            roleInfos.setCreateRoleTime(mInfos.get("roleCTime"));
            roleInfos.setRoleUpLevelTime(mInfos.get("roleLevelMTime"));
            roleInfos.setPartyName("无帮派");
            roleInfos.setVip(mInfos.get("vip"));
            roleInfos.setBalance("0");
            QYManager.getInstace().sdkRoleInfo(roleInfos);
        }
    }

}
