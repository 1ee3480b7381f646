/*
 * Turns a push message into something the user sees, and only when MainActivity is not the top
 * activity. It parses the message content into a business bean. For title 101105 with the screen
 * locked or off, it opens MessageActivity. Otherwise it posts a system notification whose click
 * and delete PendingIntents carry the original message to a service in the app's own package.
 * AliPushNotificationService reads the same two actions and extra key. postPushEvent separately
 * forwards raw messages on the event bus under key 2001.
 */
package com.rennoto.app.android.onlineclass.support.receiver;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.widget.lock.MessageActivity;
import com.rennoto.app.android.onlineclass.util.Utils;
import com.rennoto.app.android.onlineclass.util.comm.AppUtils;

public final class NotificationHelper {
	
	private static String TAG = "JxNotification";

	public void showNotification(Context context, CPushMessage message) {

		Log.d("isAppForeground", "------> buildNotification: " + AppUtils.isTopActivity("com.rennoto.app.android.onlineclass.ui.MainActivity"));

		// While MainActivity is on top nothing is shown; callers that also post the event leave
		// handling to that activity.
		if (!AppUtils.isTopActivity("com.rennoto.app.android.onlineclass.ui.MainActivity")) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			try {
				Gson gson = new Gson();
				AliPushMessageBusinessBean businessMessage = gson.fromJson(message.getContent(), AliPushMessageBusinessBean.class);
				// The push title is compared as the string "101105". A null title throws and is
				// caught below, so nothing is shown. The lock check runs only when the title
				// matches, because of the &&.
				if (message.getTitle().equals(String.valueOf(101105)) && isScreenLocked()) {
					// Returning here means a locked or dark screen gets only the activity, never a
					// notification as well.
					openMessageActivity(businessMessage);
					return;
				}
				
				// The visible title and text come from the parsed bean; the push message's own
				// title is used only as a type code.
				Notification notification = new NotificationCompat.Builder(context)
						.setContentTitle(businessMessage.getTitle())
					    .setContentText(businessMessage.getContent())
					    .setSmallIcon(R.drawable.jx_feed_notice)
					    .setDefaults(Notification.DEFAULT_VIBRATE)
					    .setPriority(Notification.PRIORITY_DEFAULT)
					    .setAutoCancel(true)
					    .build();
			 
				// 设置 PendingIntent，点击通知后的相应操作逻辑
				notification.contentIntent = createClickIntent(context, message);
				// Tapping and dismissing both go through the same service, which then reports the
				// click or the dismissal back to the push SDK.
				notification.deleteIntent = createDeleteIntent(context, message);
				
				// message.hashCode() is used as the notification id, so a later message with the
				// same hash replaces the earlier notification instead of adding one.
				manager.notify(message.hashCode(), notification);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * 点击通知的 PendingIntent
     */
    public PendingIntent createClickIntent(Context context, CPushMessage mPushMessage) {
    	// The package makes the intent explicit (required for services since API 21); the service
    	// declared for this action in the app receives it.
    	Intent intent = new Intent(); 
    	intent.setAction("ali.push.action.click");
    	intent.setPackage(context.getPackageName());
    	// The whole message is attached as a parcelable extra; the service reads it back with
    	// getParcelableExtra under this same key.
    	intent.putExtra("ali_push_extra_message_key", mPushMessage);
        // The message hash as request code keeps each message's PendingIntent distinct, and the
        // actions keep click and delete apart; with a shared code and the same component,
        // FLAG_UPDATE_CURRENT would let a later message overwrite the earlier extras.
        return PendingIntent.getService(context, mPushMessage.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 删除通知的 PendingIntent
     */
    public  PendingIntent createDeleteIntent(Context context, CPushMessage mPushMessage) {
    	Intent intent = new Intent(); 
    	intent.setAction("ali.push.action.delete");
    	intent.setPackage(context.getPackageName());
    	intent.putExtra("ali_push_extra_message_key", mPushMessage);
        // Same request code as the click intent; only the action differs, which keeps the two
        // PendingIntents separate.
        return PendingIntent.getService(context, mPushMessage.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
    
    /**
     * Event Bus 消息推送 
     */
    public void postPushEvent(CPushMessage message) {
    	// Key 2001 is the one MainActivity subscribes to, where the message is parsed and
    	// re-posted by type.
    	LiveEventBus.post(2001, message);
    }


	/**
	 * 打开消息界面
	 */
	private void openMessageActivity(AliPushMessageBusinessBean businessBean) {
		// The application context is used, so FLAG_ACTIVITY_NEW_TASK is required to start an
		// activity from outside an activity.
		Intent intent = new Intent(Utils.getApp(), MessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Title and content are joined by a newline, for example "Class" and "Starts now" becomes
		// "Class\nStarts now".
		intent.putExtra("message", businessBean.getTitle() + "\n" + businessBean.getContent());
		Utils.getApp().startActivity(intent);
	}


	/**
	 * 判断锁屏或熄屏状态
	 */
    private boolean isScreenLocked() {
		KeyguardManager mKeyguardManager = (KeyguardManager)  Utils.getApp().getSystemService(Context.KEYGUARD_SERVICE);
		// The text is built only for the log line below; the decision is made on the return line.
		String text = mKeyguardManager.inKeyguardRestrictedInputMode() ? "锁屏了" : "屏幕亮着的";

		PowerManager powerManager = (PowerManager) Utils.getApp().getSystemService(Context.POWER_SERVICE);
		Log.i(TAG, "text: "+text+" power : "+powerManager.isScreenOn());
		// True when either condition holds, e.g. screen on but keyguard shown gives true, and
		// unlocked but screen off gives true.
		return mKeyguardManager.inKeyguardRestrictedInputMode() || !powerManager.isScreenOn();
	}
}
