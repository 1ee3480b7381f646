package com.rennoto.app.android.onlineclass.data.transfer.loading;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

/**
 * Holds the next-page load state for a list backed by the given repository; null while no load
 * runs.
 */
public class PageLoader<R> {

    protected final R repository;

    private final MutableLiveData<LoadState> loadState = new MutableLiveData<>();

    protected PageLoader(R repository) {
        this.repository = repository;
    }

    /**
     * Observers must handle a null state; setValue must be called on the main thread.
     */
    public void reset() {
        loadState.setValue(null);
    }

    public LiveData<LoadState> getLoadState() {
        return loadState;
    }
}
