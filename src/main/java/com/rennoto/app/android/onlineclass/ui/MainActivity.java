/*
 * Host activity for the fragment screens. On creation it subscribes to push events (bus key 2001),
 * asks for storage permission and then checks for updates, and shows home or login depending on
 * whether a user is cached. Push messages are parsed and re-posted under 2005 or 2006 by type, and
 * activity results are re-posted under 2007 or 2003. Back presses go first to registered fragment
 * listeners, then through the back stack with a two-press exit. Touch events go to registered
 * listeners before normal dispatch. The injected fields are set by MainActivityInjector and must
 * be in place before onCreate runs.
 */
package com.rennoto.app.android.onlineclass.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.widget.Toast;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.ClickAction;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.util.https.NetworkUtils;
import com.evmeto.android.jdi.autoupdate.builder.UpdateBuilder;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements HasSupportFragmentInjector {

    /**
     * Package-private so MainActivityInjector can assign it; null until that setter runs.
     */
    DispatchingAndroidInjector<Fragment> androidInjector;
    Navigator navigationHelper;
    UserRepository accountManager;

    /**
     * Recomputed from the back-stack depth on every back press, so its old value is never read.
     */
    private boolean finishOnBack = false;
    /**
     * Set after the exit toast is shown at depth 1 and cleared when a deeper entry is popped. It
     * has no timeout, so a later press at depth 1 finishes the activity.
     */
    private boolean exitPrimed = false;

    /**
     * The 10 is only an initial capacity; more listeners can be added.
     */
    private ArrayList<TouchListener> touchListeners = new ArrayList<>(10);
    private ArrayList<ClickAction> backPressedListeners = new ArrayList<>(10);


    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return getAndroidInjector();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        subscribePushEvents();

        requestStoragePermission();

        // navigationHelper and accountManager are dereferenced here, so the injector setters must
        // already have run.
        if (accountManager.hasCachedUser()) {
            navigationHelper.showHome();
        } else {
            navigationHelper.showLogin();
        }
    }

    /**
     * 处理页面返回结果并通过事件总线分发
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped entirely, including the resultCode 100 file-path branch
        // below.
        if (resultCode != RESULT_CANCELED) {
            // For 711, the returned URI is posted under 2007 only when it is non-null.
            if (requestCode == 711) {
                final Uri localUri;
                if (data == null || data.getData() == null) {
                    localUri = null;
                } else {
                    localUri = data.getData();
                }

                if (localUri != null) {
                    LiveEventBus.post(2007,localUri);
                }
            } else if (requestCode == 710) {

                Uri localUri;
                if (data == null || data.getData() == null) {
                    localUri = null;
                } else {
                    localUri = data.getData();
                }
                if (localUri == null) {
                    localUri = null;
                }
                // For 710, true is posted under 2007 whether or not any data came back.
                LiveEventBus.post(2007,true);

            } else if (requestCode == 712) {
                // For 712, the request code itself is posted under 2007 as the payload.
                LiveEventBus.post(2007,712);
            }



            // resultCode 100 with data posts the path list from the "EXTRA_FILE_PATHs" extra under
            // 2003; this check runs independently of the request-code branches above.
            if (null != data && resultCode == 100) {
                ArrayList<String> path = data.getStringArrayListExtra("EXTRA_FILE_PATHs");
                StringBuilder file = new StringBuilder();
                for (int i = 0; i < path.size(); i++) {
                    file.append(path.get(i)).append("\n");
                }

                LiveEventBus.post(2003, path);
            }
        }
    }

    /**
     * 监听推送消息事件
     */
    private void subscribePushEvents() {
        // The instanceof check ignores any other payload type posted under 2001.
        LiveEventBus.observe(2001, this, object -> {
            if (object instanceof CPushMessage) {
                CPushMessage pushMessage = (CPushMessage) object;
                handlePushMessage(pushMessage);
            }
        });
    }

    /**
     * 消息路由按照类型分发消息
     */
    private void handlePushMessage(CPushMessage pushMessage) {
        try {
            Gson gson = new Gson();
            // If the content cannot be parsed, the outer catch runs and nothing is posted.
            AliPushMessageBusinessBean businessBean = gson.fromJson(pushMessage.getContent(), AliPushMessageBusinessBean.class);
            int type = 0;
            // 标题无法解析时仍按默认类型分发，异常随后由外层捕获
            try {
                type = Integer.valueOf(pushMessage.getTitle());
            } finally {
                // Example: a title of "101105" posts the bean under 2005, and "3" posts under
                // 2006. A non-numeric title posts under 2006 from type 0, then the exception
                // reaches the outer catch.
                switch (type) {
                    case 101105:
                        LiveEventBus.post(2005, businessBean);
                        break;
                    default:
                        LiveEventBus.post(2006, businessBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the bus entries for every key this activity observes or posts, before
        // super.onDestroy.
        LiveEventBus.remove(2001);
        LiveEventBus.remove(2006);
        LiveEventBus.remove(2005);
        LiveEventBus.remove(2007);
        LiveEventBus.remove(2003);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The first non-null listener consumes the press and the method returns, so later
        // listeners are not called and the back stack is not touched. Registration order decides
        // which one handles it.
        if (backPressedListeners != null && backPressedListeners.size() > 0 ) {
            for (ClickAction action : backPressedListeners) {
                if (action != null) {
                    action.invoke();
                    return;
                }
            }
        }

        // Trace: depth 0 finishes at once; at depth 1 the first press shows the toast and the
        // second finishes; at depth 3 the press pops one entry and clears exitPrimed.
        int mFragmentCount = navigationHelper.getFragmentManager().getBackStackEntryCount();

        if (mFragmentCount < 1) {
            finishOnBack = true;
        } else {
            finishOnBack = false;
        }

        // If there are no more fragments, act on the flag
        if (finishOnBack) {
            finish();
        } else if (exitPrimed && mFragmentCount == 1) {
            finish();
        } else {
            if (mFragmentCount == 1) {
                Toast.makeText(this, getString(R.string.app_back_msg),
                        Toast.LENGTH_SHORT).show();
                exitPrimed = true;
            } else {
                navigationHelper.getFragmentManager().popBackStackImmediate();
                exitPrimed = false;
            }
        }
    }

    public DispatchingAndroidInjector<Fragment> getAndroidInjector() {
        return androidInjector;
    }

    public void addTouchListener(TouchListener listener) {
        // contains uses equals, so adding an equal listener twice keeps a single entry.
        if (touchListeners.contains(listener) == false) {
            touchListeners.add(listener);
        }
    }

    public void removeTouchListener(TouchListener listener) {
        if (touchListeners.contains(listener)) {
            touchListeners.remove(listener);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every non-null listener sees the event first, and the event then always continues to
        // super.dispatchTouchEvent.
        for (TouchListener listener : touchListeners) {
            if (listener != null) {
                listener.handleTouch(event);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public void registerToOnFragmentBackPressedListener(ClickAction listener) {
        // Duplicates are ignored, so registering again does not move a listener earlier in the
        // back-press order.
        if (backPressedListeners.contains(listener) == false) {
            backPressedListeners.add(listener);
        }
    }

    public void unregisterOnFragmentBackPressedListener(ClickAction listener) {
        if (backPressedListeners.contains(listener)) {
            backPressedListeners.remove(listener);
        }
    }

    private void requestStoragePermission() {
        // The update check runs only once write permission is held or granted; on denial a toast
        // is shown and no check is made.
        if (PermissionsUtil.hasPermission(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            checkForUpdate();
        } else {
            PermissionsUtil.requestPermission(MainActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissionName) {
                    checkForUpdate();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissionName) {
                    Toast.makeText(MainActivity.this, "用户拒绝了写权限", Toast.LENGTH_LONG).show();

                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    private void checkForUpdate() {
        // On 4G the check runs without Wi-Fi mode; on any other network Wi-Fi mode is set. In both
        // cases the URL can be overridden through the onlineclass.updateUrl system property.
        if (NetworkUtils.is4G()) {
            new UpdateBuilder()
                    .with(this)
                    .setUrl(System.getProperty("onlineclass.updateUrl", "https://updates.example/download/app/android/update.json"))
                    .build()
                    .check();
        } else {
            new UpdateBuilder()
                    .with(this)
                    .setWifiMode(true)
                    .setUrl(System.getProperty("onlineclass.updateUrl", "https://updates.example/download/app/android/update.json"))
                    .build()
                    .check();
        }
    }
}
