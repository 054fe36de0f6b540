/*
 * Stand-in of the channel SDK's init settings.
 */
package com.obmebex.sdkall.entity;

import android.content.Context;

public class SdkInitInfo {
    public Context mCtx;

    public void setmCtx(Context mCtx) {
        this.mCtx = mCtx;
    }
}
