package com.lanvadex.msdk.api.listener;

import android.os.Bundle;

/**
 * What the platform reports to the game; each code is 1 for success and 2 for failure.
 */
public interface TgPlatFormListener {

    void InitCallback(int paramInt, Bundle paramBundle);

    void LoginCallback(int paramInt, Bundle paramBundle);

    void ChangeAccountCallback(int paramInt, Bundle paramBundle);

    void payCallback(int paramInt, Bundle paramBundle);

    void ExitCallback(int paramInt, Bundle paramBundle);

    void LoginOutCallback(int paramInt, Bundle paramBundle);
}
