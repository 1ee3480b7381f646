// Stand-in for the Alibaba Cloud push SDK's MessageReceiver (SDK not served by any registry).
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Receives the push channel's broadcast: an intent with {@link #ACTION_RECEIVE} carrying a
 * {@link CPushMessage} under {@link #EXTRA_MESSAGE} is handed to {@link #onMessage}.
 */
public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";

    /**
     * Only onMessage is ever called here. The SDK also reports notifications through the other
     * callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        CPushMessage message = intent.getParcelableExtra(EXTRA_MESSAGE);
        if (ACTION_RECEIVE.equals(intent.getAction()) && message != null) {
            onMessage(context, message);
        }
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
                                               Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
