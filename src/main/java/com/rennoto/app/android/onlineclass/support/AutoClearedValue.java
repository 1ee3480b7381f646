/*
 * Keeps a value only while a fragment's view exists: a lifecycle callback on the fragment's
 * manager nulls it when that fragment's view is destroyed, after which get returns null.
 */
package com.rennoto.app.android.onlineclass.support;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * @Description 持有一个值，Fragment 的 View 销毁时清空
 */
public class AutoClearedValue<T> {
    private T value;

    public AutoClearedValue(Fragment fragment, T value) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        fragmentManager.registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                        if (f == fragment) {
                            AutoClearedValue.this.value = null;
                            // Unregisters after the first clear, so each instance covers one view
                            // and a new view needs a new instance.
                            fragmentManager.unregisterFragmentLifecycleCallbacks(this);
                        }
                    }
                }, false);
        this.value = value;
    }

    public T get() {
        return value;
    }
}
