// Stand-in for the Alibaba Cloud push SDK's Xiaomi channel registration (no vendor channel here).
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class MiPushRegister {
    private MiPushRegister() {
    }

    /**
     * This only logs and ignores the app id and key, which the SDK uses to register Xiaomi push.
     */
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "Xiaomi channel not available, messages use the default channel");
    }
}
