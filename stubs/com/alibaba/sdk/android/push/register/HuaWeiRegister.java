// Stand-in for the Alibaba Cloud push SDK's Huawei channel registration (no vendor channel here).
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public final class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    /**
     * This only logs. The SDK registers the Huawei channel.
     */
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "Huawei channel not available, messages use the default channel");
    }
}
