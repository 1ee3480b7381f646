/*
 * Receives push-SDK callbacks in an intent service. For a data message it parses the content with
 * Gson and, if that succeeds, passes the raw message to NotificationHelper, which shows a
 * notification or the lock-screen activity. Every other callback only logs its arguments, and
 * nothing is posted on the event bus from here.
 */
package com.rennoto.app.android.onlineclass.support.receiver;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;

import java.util.Map;

/**
 * 阿里推送消息的 IntentService 接收方式
 */
public class AliMessageIntentService extends AliyunMessageIntentService {

	/**
	 * NotificationHelper has no instance fields, only a static log tag, so this one instance
	 * serves every callback of the service.
	 */
	final NotificationHelper helper = new NotificationHelper();
	
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        Log.i("ali_push_IntentService", "收到一条推送消息 ： " + cPushMessage.getTitle()
                + ", content:" + cPushMessage.getContent());

        // If Gson cannot parse the content it throws here, so showNotification is skipped for that
        // message and the stack trace is only printed.
        try {
        	 Gson gson = new Gson();
        	 AliPushMessageBusinessBean message = gson.fromJson(cPushMessage.getContent(), AliPushMessageBusinessBean.class);
        	 
        	 // showNotification does nothing while MainActivity is the top activity, and no
        	 // event-bus post follows here, unlike AliMessageReceiver.onMessage.
        	 helper.showNotification(context, cPushMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNotificationOpened(Context context, String s, String s1,String s2) {
        // The three string arguments are logged as they arrive, without being read for any
        // decision.
        Log.i("ali_push_IntentService", "onNotificationOpened ：  : " + s + " : " + s1 + " : " + s2);
    }

    /**
     * 接收到通知时回调
     */
    @Override
    protected void onNotification(Context context, String s, String s1,
                                  Map<String, String> map) {
        Log.i("ali_push_IntentService", "收到一条推送通知 ： " + s + ", summary:" + s1);
    }

    /**
     * 通知删除回调
     */
    @Override
    protected void onNotificationRemoved(Context context, String s) {
        Log.i("ali_push_IntentService", "onNotificationRemoved ： " + s);
    }

    /**
     * 应用在前台收到通知时回调
     */
    @Override
    protected void onNotificationReceivedInApp(Context context, String s,
                                               String s1, Map<String, String> map, int i, String s2, String s3) {
        // The map, the int and the two trailing strings are concatenated into one log line; a null
        // map is printed as "null".
        Log.i("ali_push_IntentService", "onNotificationReceivedInApp ：  : "
                + s + " : " + s1 + "  " + map + " : " + i + " : " + s2
                + " : " + s3);
    }
    /**
     * 通知点击回调
     */
    @Override
    protected void onNotificationClickedWithNoAction(Context context,
                                                     String s, String s1, String s2) {
        Log.i("ali_push_IntentService", "onNotificationClickedWithNoAction ：  : "
                + s + " : " + s1 + " : " + s2);
    }


}
