/*
 * Shows a pushed message on a page that can appear over the lock screen. It wakes the screen and
 * keeps it on, puts the intent's "message" extra above the text the layout already holds, and on a
 * tap opens the app and closes itself.
 */
package com.rennoto.app.android.onlineclass.ui.widget.lock;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.util.comm.AppUtils;

/**
 * 锁屏或熄屏时收到推送消息，点亮屏幕并显示在锁屏之上；点击打开应用
 */
public class MessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three flags let the window show over the keyguard, turn the screen on when it
        // opens, and keep it on while this page is up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.message_activity);
        TextView text = (TextView) findViewById(R.id.message_text);
        if (getIntent().hasExtra("message")) {
            // The pushed message shows above the hint.
            text.setText(getIntent().getStringExtra("message") + "\n\n" + text.getText());
        }
        // A tap anywhere on the message text launches the app's own package, then finish() takes
        // this page off the lock screen.
        findViewById(R.id.message_text).setOnClickListener(v -> {
            AppUtils.launchApp(AppUtils.getAppPackageName());
            finish();
        });
    }
}
