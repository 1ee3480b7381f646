/*
 * Broadcast-receiver form of push handling. A data message is handed to NotificationHelper to
 * become a notification, then posted on the event bus under key 2001, which MainActivity observes
 * and re-routes by type. The notification callbacks only log.
 */
package com.rennoto.app.android.onlineclass.support.receiver;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;

import java.util.Map;

/**
 * 阿里推送消息接收器
 */
public class AliMessageReceiver extends MessageReceiver {

    final MutableLiveData<BaseTeamPageEntity> messages = new MutableLiveData<>();
	
	final NotificationHelper helper = new NotificationHelper();
	
	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {

        Log.i("ali_push_receiver", "收到一条推送消息 ： " + cPushMessage.getTitle()
                + ", content:" + cPushMessage.getContent());
        
		// When MainActivity is on top, showNotification returns without effect, so the post below
		// is the only way the message then reaches the UI; otherwise both happen.
		helper.showNotification(context, cPushMessage);

		// post 消息
		helper.postPushEvent(cPushMessage);
	}
	
	/**
	 * 接收到通知时回调
	 */
	@Override
	public void onNotification(Context context, String s, String s1, Map<String, String> map) {
        // A null map (no custom parameters) gets one fixed log line instead of the loop, so no
        // null dereference happens here.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Each custom key/value pair is logged on its own line, in the map's iteration
                // order.
                Log.i("ali_push_receiver", "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
            }
        } else {
            Log.i("ali_push_receiver", "@收到通知 && 自定义消息为空");
        }
        Log.i("ali_push_receiver", "收到一条推送通知 ： " + s + ", summary:" + s1);

	}

	/**
	 * 应用在前台收到通知时回调
	 */
	@Override
	protected void onNotificationReceivedInApp(Context context, String s,
			String s1, Map<String, String> map, int i, String s2, String s3) {
		// Only logs; nothing from a foreground notification is shown or posted by this receiver.
		Log.i("ali_push_receiver", "onNotificationReceivedInApp ：  : "
				+ s + " : " + s1 + "  " + map + " : " + i + " : " + s2
				+ " : " + s3);
	}
	
	/**
	 * 推送消息点击回调
	 */
	@Override
	public void onNotificationOpened(Context context, String s, String s1,String s2) {
		Log.i("ali_push_receiver", "onNotificationOpened ：  : " + s + " : " + s1 + " : " + s2);
	}

	/**
	 * 通知删除回调
	 */
	@Override
	public void onNotificationRemoved(Context context, String s) {
		Log.i("ali_push_receiver", "onNotificationRemoved ： " + s);
	}

	/**
	 * 通知点击回调
	 */
	@Override
	protected void onNotificationClickedWithNoAction(Context context,
			String s, String s1, String s2) {
		Log.i("ali_push_receiver", "onNotificationClickedWithNoAction ：  : "
				+ s + " : " + s1 + " : " + s2);
	}

}
