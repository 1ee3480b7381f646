/*
 * Combines a local LiveData source with a network call into one LiveData of Resource, with every
 * decision made in main-thread observers. Construction emits loading, waits for the first local
 * value, and lets shouldFetch choose between serving local data and fetching. While a fetch runs,
 * local updates are re-emitted as loading. On success the response is saved on the disk executor
 * and a fresh local query is observed as success; on failure the local data is re-emitted as an
 * error.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import timber.log.Timber;

public abstract class NetworkBoundResource<LocalType, RemoteType> {

    private final AppExecutors appExecutors;

    /**
     * The single output that callers observe through asLiveData; every state change goes through
     * it.
     */
    private final MediatorLiveData<Resource<LocalType>> result = new MediatorLiveData<>();

    @MainThread
    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
        result.setValue((Resource.loading(null)));
        final LiveData<LocalType> dbSource = loadFromDb();
        result.addSource(dbSource, localType -> {
            // The first local value is used only to decide; removing the source stops this branch
            // from running again on later updates.
            result.removeSource(dbSource);
            if (shouldFetch(localType)) {
                fetchFromNetwork(dbSource);
            } else {
                Timber.d("--->  local db ----");
                result.addSource(dbSource, newData -> setResultValue(Resource.success(newData)));
            }
        });
    }

    @MainThread
    private void setResultValue(Resource<LocalType> newValue) {
        // An emission equal to the current value is skipped, so identical repeated database values
        // do not notify observers twice.
        if (!ObjectsUtil.equals(result.getValue(), newValue)) {
            result.setValue(newValue);
        }
    }

    private void fetchFromNetwork(final LiveData<LocalType> dbSource) {
        final LiveData<ApiResponse<RemoteType>> apiResponse = createCall();
        result.addSource(dbSource, newData -> setResultValue(Resource.loading(newData)));
        result.addSource(apiResponse, response -> {
            // Both sources are removed before the outcome is handled, so loading emissions stop
            // and this handler runs only once.
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                appExecutors.diskIO().execute(() -> {
                    // saveCallResult receives processResponse's output, by default the raw body,
                    // which its annotation requires to be non-null.
                    saveCallResult(processResponse(response));
                    appExecutors.mainThread().execute(() ->
                            result.addSource(loadFromDb(), newData -> setResultValue(Resource.success(newData)))
                    );
                });
            } else {
                onFetchFailed();
                result.addSource(dbSource, newData -> setResultValue(Resource.error(response.message, newData, response.code)));
            }
        });
    }

    protected void onFetchFailed() {
    }

    public LiveData<Resource<LocalType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected RemoteType processResponse(ApiResponse<RemoteType> response) {
        return response.body;
    }

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RemoteType item);

    @MainThread
    protected abstract boolean shouldFetch(@Nullable LocalType data);

    @NonNull
    @MainThread
    protected abstract LiveData<LocalType> loadFromDb();

    @NonNull
    @MainThread
    protected abstract LiveData<ApiResponse<RemoteType>> createCall();
}
