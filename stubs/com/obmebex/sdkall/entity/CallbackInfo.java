/*
 * Stand-in of the user the channel SDK reports at login.
 */
package com.obmebex.sdkall.entity;

public class CallbackInfo {
    public String platfromId;
    public String userId;
    public String timestamp;
    public String sign;
}
