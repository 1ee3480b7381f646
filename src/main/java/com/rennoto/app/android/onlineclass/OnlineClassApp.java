/*
 * Sets up the application process when it is created: it initialises Utils and AppBootstrap,
 * configures the HTTP client, then registers for push through the Alibaba cloud push service and
 * the MiPushRegister and HuaWeiRegister channels. When push registration succeeds, the device id
 * is kept in a static field and posted on LiveEventBus inside an AuthBean marked ANDROID. Activity
 * injection is answered from a field that AppInjector assigns.
 */
package com.rennoto.app.android.onlineclass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.rennoto.app.android.onlineclass.contract.AppBootstrap;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.support.http.TokenRefreshHandler;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.util.Utils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import timber.log.Timber;

public class OnlineClassApp extends Application implements HasActivityInjector {

    /**
     * Package-private and not set in this class, so activityInjector() returns null until
     * AppInjector.setActivityInjector has run.
     */
    DispatchingAndroidInjector<Activity> activityInjector;

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return getActivityInjector();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.init(this);

        AppBootstrap.init(this);
        // The base URL comes from the onlineclass.baseUrl system property and falls back to the
        // given default when that property is unset. Requests carry the versioned vendor Accept
        // type, and tokens are handled by TokenRefreshHandler.
        new ApiClient.Builder()
                .enableLogging(false)
                .accept("application/vnd.jxapi.v1.0+json")
                .tokenHandler(new TokenRefreshHandler())
                .baseUrl(System.getProperty("onlineclass.baseUrl", "https://service.edu-platform.example/"))
                .build();
        registerPush(this);
    }

    public DispatchingAndroidInjector<Activity> getActivityInjector() {
        return activityInjector;
    }

    private void registerPush(Context context) {
        PushServiceFactory.init(context);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        // Registration completes asynchronously and only the success callback fills
        // aliPushDeviceId. The field therefore stays empty until then, and it also stays empty
        // after a failure, which is only logged.
        pushService.register(context, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Timber.d("init cloudchannel success");
                aliPushDeviceId = fetchDeviceId();
                Timber.d("-----------------------> aliPushDeviceId: %s", aliPushDeviceId);
                AuthBean authBean = new AuthBean();
                authBean.setPlatform("ANDROID");
                authBean.setDeviceId(aliPushDeviceId);
                // Event 0 hands the platform and device id to subscribers of LiveEventBus.
                LiveEventBus.post(0, authBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Timber.d("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        MiPushRegister.register(context, "YOUR_MI_PUSH_APP_ID", "YOUR_MI_PUSH_APP_KEY");
        HuaWeiRegister.register(context);
    }

    private String fetchDeviceId() {
        return PushServiceFactory.getCloudPushService().getDeviceId();
    }

    public static String aliPushDeviceId = "";
}
