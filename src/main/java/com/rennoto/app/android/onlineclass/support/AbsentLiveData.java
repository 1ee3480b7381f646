package com.rennoto.app.android.onlineclass.support;

import android.arch.lifecycle.LiveData;

/**
 * @Description 只持有 null 的 LiveData
 */
public class AbsentLiveData extends LiveData {
    private AbsentLiveData() {
        // postValue rather than setValue, so construction also works off the main thread.
        postValue(null);
    }

    public static <T> LiveData<T> create() {
        //noinspection unchecked
        return new AbsentLiveData();
    }
}
