/*
 * Callbacks that report results to the game; ZsPlatform sends login results with token and userId,
 * and pay failures with an empty bundle.
 */
package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * What the platform reports to the game; each code is 1 for success and 2 for failure.
 */
public interface TgPlatFormListener {

    void InitCallback(int code, Bundle bundle);

    void LoginCallback(int code, Bundle bundle);

    void ChangeAccountCallback(int code, Bundle bundle);

    void payCallback(int code, Bundle bundle);

    void ExitCallback(int code, Bundle bundle);

    void LoginOutCallback(int code, Bundle bundle);
}
