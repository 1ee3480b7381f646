// Stand-in for the Alibaba Cloud push SDK's PushServiceFactory (SDK not served by any registry).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.UUID;

/**
 * Holds the one push service. Registering gives this install a device id (made once and kept in
 * preferences) and answers on the main thread, as the real channel does.
 */
public final class PushServiceFactory {
    private static LocalPushService service;

    private PushServiceFactory() {
    }

    public static void init(Context context) {
        if (service == null) {
            service = new LocalPushService(context.getApplicationContext());
        }
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static final class LocalPushService implements CloudPushService {
        private final SharedPreferences preferences;
        private int logLevel;

        LocalPushService(Context context) {
            preferences = context.getSharedPreferences("push_service", Context.MODE_PRIVATE);
        }

        @Override
        public void setLogLevel(int level) {
            logLevel = level;
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            // The device id is made locally and kept in preferences, and onSuccess is posted on
            // every call; the SDK registers over the network and can answer onFailed.
            String deviceId = preferences.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString("device_id", deviceId).apply();
            }
            final String id = deviceId;
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess("registered " + id));
        }

        @Override
        public String getDeviceId() {
            return preferences.getString("device_id", null);
        }

        @Override
        public void clickMessage(CPushMessage message) {
            log("message clicked");
        }

        @Override
        public void dismissMessage(CPushMessage message) {
            log("message dismissed");
        }

        private void log(String text) {
            if (logLevel > 0) {
                Log.i("CloudPushService", text);
            }
        }
    }
}
