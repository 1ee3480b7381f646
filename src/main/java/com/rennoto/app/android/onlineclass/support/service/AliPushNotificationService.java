/*
 * Started by the click and delete PendingIntents that NotificationHelper attaches to
 * notifications. If MainActivity is on top, the carried message goes to the event bus. If not, the
 * app is launched first and then the message is posted, except on delete. Last, the click or
 * dismissal is reported to the push SDK.
 */
package com.rennoto.app.android.onlineclass.support.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rennoto.app.android.onlineclass.support.receiver.NotificationHelper;
import com.rennoto.app.android.onlineclass.util.comm.AppUtils;

/**
 * 阿里推送服务
 */
public class AliPushNotificationService extends Service {

    private NotificationHelper helper = new NotificationHelper();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 系统重启服务时 intent 可能为空
        if (intent == null) {
            return START_STICKY;
        }
        String action = intent.getAction();
        CPushMessage message = intent.getParcelableExtra("ali_push_extra_message_key");

        // Trace for the delete action with MainActivity not on top: nothing is posted and the app
        // is not launched; only dismissMessage runs below.
        if (AppUtils.isTopActivity("com.rennoto.app.android.onlineclass.ui.MainActivity")) {
            helper.postPushEvent(message);
        } else if (!"ali.push.action.delete".equals(action)) {
            // app 不在前台时先启动 app
            Log.i("NotificationReceiver", "the app process is dead");
            // launchApp is called before postPushEvent, so the app is brought forward first and
            // the message is then posted on the bus.
            AppUtils.launchApp(AppUtils.getAppPackageName());
            helper.postPushEvent(message);
        }

        // Actions other than the two set in NotificationHelper fall through here and report
        // nothing to the push SDK.
        if (action.equals("ali.push.action.click")) {
        	PushServiceFactory.getCloudPushService().clickMessage(message);
        } else if (action.equals("ali.push.action.delete")) {
        	PushServiceFactory.getCloudPushService().dismissMessage(message);
        }
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound, so binding yields no interface.
        return null;
    }
}
