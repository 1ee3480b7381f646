// Stand-in for the Alibaba Cloud push SDK's AliyunMessageIntentService (SDK not served by any registry).
package com.alibaba.sdk.android.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * Service form of {@link MessageReceiver}: the same intent, started as a service, is handed to
 * {@link #onMessage} on the worker thread.
 */
public abstract class AliyunMessageIntentService extends IntentService {

    public AliyunMessageIntentService() {
        super("AliyunMessageIntentService");
    }

    /**
     * Only onMessage is ever called here. The SDK also reports notifications through the other
     * callbacks.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        CPushMessage message = intent == null ? null : (CPushMessage) intent.getParcelableExtra(MessageReceiver.EXTRA_MESSAGE);
        if (message != null && MessageReceiver.ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(this, message);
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
