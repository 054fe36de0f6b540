/*
 * Stand-in of the channel SDK (a sign-in and billing SDK from outside), only what the adapter
 * calls: each code is 0 for success.
 */
package com.obmebex.sdkall.listener;

public interface SDKListener {

    void onInit(int code);

    void onLogin(Object userInfo, int code);

    void onLogout(int code);

    void onPay(int code);

    void onExit(int code);
}
