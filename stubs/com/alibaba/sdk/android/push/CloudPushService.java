// Stand-in for the Alibaba Cloud push SDK's CloudPushService (SDK not served by any registry).
package com.alibaba.sdk.android.push;

import android.content.Context;

import com.alibaba.sdk.android.push.notification.CPushMessage;

public interface CloudPushService {
    void setLogLevel(int level);

    void register(Context context, CommonCallback callback);

    String getDeviceId();

    void clickMessage(CPushMessage message);

    void dismissMessage(CPushMessage message);
}
