/*
 * Manages the signed-in user and account operations, with a key-value auth cache as the durable
 * login state and the DAO as a second copy. saveUser, updateUser and logout keep three places in
 * step: the cache entries "PREF_USER" and "PREF_USER_TOKEN", the in-memory userLiveData, and the
 * user table. Most network calls follow one pattern: return a MutableLiveData already posted with
 * loading, run the Retrofit call synchronously on the network executor, and post success or error.
 * getSubjects and getUserInfo instead go through NetworkBoundResource, which combines a DAO
 * LiveData with a fetch whose result is saved back.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.RetBooleanBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamRetBean;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.api.auth.UserInfo;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.event.UserEvent;
import com.rennoto.app.android.onlineclass.util.RateLimiter;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import retrofit2.Response;
import timber.log.Timber;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UserRepository {

    /**
     * Neither limiter is consulted by any method shown.
     */
    private RateLimiter<String> dailyLimiter = new RateLimiter<>(1, TimeUnit.DAYS);
    private RateLimiter<String> twoHourLimiter = new RateLimiter<>(2, TimeUnit.HOURS);

    private final UserApi apiService;
    private final AppDao localDao;
    private final AppExecutors executors;

    /**
     * Holds the in-memory current user and is the LiveData that saveUser returns. It is read first
     * by getCurrentUser and hasCachedUser before they fall back to the cache.
     */
    @NonNull
    private final MutableLiveData<User> userLiveData;

    @NonNull
    private final Gson gson;

    /**
     * Backed by the auth cache file and holds both the logged-in user and the token across
     * restarts.
     */
    CacheUtils cache;

    public UserRepository (AppExecutors executors, AppDao userDao, UserApi apiService) {
        this.executors = executors;
        this.localDao = userDao;
        this.apiService = apiService;
        gson = new Gson();
        userLiveData = new MutableLiveData<>();

        cache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());

    }


    /**
     * Loading is posted before the worker starts. Because postValue only dispatches the latest
     * pending value, an observer may skip loading and see only the final result when the call
     * returns fast.
     */
    public LiveData<Resource<Token>> login(User user) {
        MutableLiveData<Resource<Token>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<Token> result = apiService.authorize(user.getUserName(), user.getPassword(),
                        user.getPlatform(), user.getStemFrom(), user.getDeviceId()).execute();

                ApiResponse<Token> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (Exception e) {
                // Any exception, including network failure, becomes an error with no body and the
                // fixed code 500501, so callers cannot tell these apart from server errors by code
                // alone.
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * The cache is written first so the login survives even if the queued database insert fails.
     * The user is also published to userLiveData and broadcast on LiveEventBus channel 0, in that
     * order.
     */
    public LiveData<User> saveUser(@NonNull User user) {
        //登陆状态持久化
        cache.put("PREF_USER", user);

        publishUser(user);

        executors.diskIO().execute(() -> localDao.insertUser(user));

        LiveEventBus.post(0, new UserEvent(user));

        return userLiveData;
    }

    @Nullable
    public User getCurrentUser() {

        // The in-memory value wins over the cache, so after saveUser the two agree; after logout
        // both are cleared and this returns null.
        if (userLiveData.getValue() != null) {
            return userLiveData.getValue();
        }

        User user = cache.getParcelable("PREF_USER", User.CREATOR);
        if (user == null) {
            return null;
        }

        return user;
    }

    /**
     * Uses the same two-step lookup as getCurrentUser but only reports presence, logging the cache
     * size when nothing is found.
     */
    public boolean hasCachedUser() {
        if (userLiveData.getValue() != null) {
            return true;
        }

        User user = cache.getParcelable("PREF_USER", User.CREATOR);
        if (user == null) {
            Timber.d("----------------- cache user is null!!!!! cache size: %s", cache.getCacheSize());
            return false;
        }

        return true;
    }

    /**
     * Saves only when the user name matches the current user's, so a profile for a different
     * account is rejected with false and nothing is written. getCurrentUser is dereferenced
     * directly here, so a current user must exist.
     */
    public boolean updateUser(@NonNull User user) {
        if (user.getUserName().equals(getCurrentUser().getUserName())) {

            saveUser(user);

            return true;
        }
        return false;
    }

    public void saveToken(Token token) {
        //登陆状态持久化
        cache.put("PREF_USER_TOKEN", token);
    }

    /**
     * Returns null when no token has been saved or after logout has removed it.
     */
    public String getAccessToken() {
        Token token = cache.getParcelable("PREF_USER_TOKEN", Token.CREATOR);
        if (token != null) {
            return token.getAccessToken();
        }

        return null;
    }

    /**
     * The user name is captured before the cache is cleared, because the database delete runs
     * later on the disk executor. setValue is called directly at the end, so logout must run on
     * the main thread.
     */
    public void logout() {
        User u = getCurrentUser();
        String token = getAccessToken();

        if (u != null) {
            String userName = u.getUserName();
            executors.diskIO().execute(() -> {
                try {
                    localDao.deleteUser(userName);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            });

        }

        cache.remove("PREF_USER_TOKEN");
        cache.remove("PREF_USER");

        userLiveData.setValue((User) null);
    }

    /**
     * LiveData.setValue throws when called off the main thread. Callers on worker threads, such as
     * updateTrueName on the network executor, therefore end up with an asynchronous post instead
     * of an immediate update.
     */
    private void publishUser(User user) {
        try {
            userLiveData.setValue(user);
        } catch (Exception e) {
            // fall back to posting when the value cannot be set directly
            userLiveData.postValue(user);
        }
    }



    /**
     * Despite the method's name, the request sent is the phone-existence check. Its boolean result
     * comes back in RetBooleanBean, with the same loading, success and error flow as login.
     */
    public LiveData<Resource<RetBooleanBean>> sendRegisterCode(AuthBean user) {
        MutableLiveData<Resource<RetBooleanBean>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<RetBooleanBean> result = apiService.isPhoneExist(user.getPhone(), user.getStemFrom()).execute();

                ApiResponse<RetBooleanBean> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (IOException e) {
                // I/O failures also print a stack trace; both branches post the same error shape.
                ThrowableExtension.printStackTrace(e);
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * Returns the API's own LiveData unwrapped, so callers get an ApiResponse with no loading
     * state and no Resource wrapper.
     */
    public LiveData<ApiResponse<RetBooleanBean>> sendVerifyCode(AuthBean user) {
        return apiService.sendRegisterSms(user.getPhone(), user.getStemFrom(), user.getAction());
    }

    public LiveData<Resource<RetBooleanBean>> verifySmsCode(AuthBean user) {
        MutableLiveData<Resource<RetBooleanBean>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<RetBooleanBean> result = apiService.verifySmsCode(user.getPhone(), user.getSmsCode(), user.getStemFrom()).execute();

                ApiResponse<RetBooleanBean> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * Goes to the register endpoint with phone, password and device details, and the Token it
     * returns is handed back like login's. The token is not saved here; saveToken must be called
     * separately.
     */
    public LiveData<Resource<Token>> loginByPhone(AuthBean user) {
        MutableLiveData<Resource<Token>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<Token> result = apiService.register(user.getPhone(), user.getPassword(), user.getStemFrom(), user.getPlatform(),
                        user.getDeviceId()).execute();

                ApiResponse<Token> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    public LiveData<Resource<List<Subject>>> getSubjects() {

        return new NetworkBoundResource<List<Subject>, List<Subject>>(executors) {
            // The server is asked only when the stored subject list is null or empty. Once any
            // subjects are stored, they are served from the database without refreshing.
            protected boolean shouldFetch(@Nullable List<Subject> userguides) {
                boolean updating = isEmptyList(userguides);

                return updating;
            }

            @Override
            protected void saveCallResult(@NonNull List<Subject> item) {
                // The fetched list is written through the DAO, and loadFromDb's LiveData is then
                // expected to reflect it.
                insertSubjects(item);
            }

            protected void insertSubjects(@NonNull List<Subject> item) {
                localDao.insertSubjects(item);
            }

            protected boolean isEmptyList(@Nullable List<Subject> data) {
                if (data == null
                        || (data != null && data.size() == 0)
                ) {
                    return true;
                }

                return false;
            }

            @NonNull
            @Override
            protected LiveData<List<Subject>> loadFromDb() {
                return localDao.getSubjects();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<List<Subject>>> createCall() {
                return apiService.getSubjects();
            }

            @Override
            protected void onFetchFailed() {
                super.onFetchFailed();
            }
        }.asLiveData();
    }

    public LiveData<Resource<TeamRetBean>> getTeamInfo(String teamId) {
        MutableLiveData<Resource<TeamRetBean>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<TeamRetBean> result = apiService.verifyTeamCode(teamId).execute();

                ApiResponse<TeamRetBean> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * The token is sent through the updatePersonalInfo endpoint, and the ErrorResponse body is
     * passed through unchanged on success and on failure.
     */
    public LiveData<Resource<ErrorResponse>> verifyToken(String token) {
        MutableLiveData<Resource<ErrorResponse>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<ErrorResponse> result = apiService.updatePersonalInfo(token).execute();
                ApiResponse<ErrorResponse> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body,
                            response.code));
                }
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    public LiveData<Resource<User>> getUserInfo() {

        return new NetworkBoundResource<User, UserInfo>(executors) {

            // Because shouldFetchUser returns true, every call hits the profile endpoint even when
            // a local row exists.
            protected boolean shouldFetch(@Nullable User user) {
                boolean updating = shouldFetchUser(user);

                return updating;
            }

            @Override
            protected void saveCallResult(@NonNull UserInfo item) {
                saveUserInfo(item);
            }

            // Only the nickname and avatar are copied onto the current user. The nickname is
            // skipped when the server sends null, but the avatar is overwritten even with null.
            // The result goes through updateUser, which in turn runs saveUser's cache, LiveData,
            // database and event-bus steps.
            protected void saveUserInfo(@NonNull UserInfo item) {
                Timber.d("---------- saveCallResult:::: %s", item.toString());
                if (item != null) {

                    User user = getCurrentUser();
                    if (user != null) {
                        if (item.getNikeName() != null) {
                            user.setNickName(item.getNikeName());
                        }
                        user.setAvatarUrl(item.getAvatar());

                        updateUser(user);
                    }
                }
            }

            // the profile is always refreshed from the server
            protected boolean shouldFetchUser(@Nullable User data) {
                return true;
            }

            @NonNull
            @Override
            protected LiveData<User> loadFromDb() {
                Timber.d("----- get local db");
                // With no current user there is no name to query by, so an AbsentLiveData is
                // returned in place of a DAO query.
                return getCurrentUser() != null ? localDao.getUser(getCurrentUser().getUserName()) : AbsentLiveData.create();
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<UserInfo>> createCall() {
                Timber.d("---------- createCall:::: ");
                return apiService.getPersonalInfo();
            }
        }.asLiveData();
    }

    /**
     * The new password is set on the object getCurrentUser returns but is not passed to saveUser
     * or the cache here. It also changes before the server answers, whether or not the request
     * succeeds.
     */
    public LiveData<Resource<ErrorResponse>> changePassword(AuthBean bean) {
        MutableLiveData<Resource<ErrorResponse>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                // 1. change password on the current user
                User currentUser = getCurrentUser();
                if (currentUser != null) {
                    currentUser.setPassword(bean.getPassword());
                }

                // 2. change password for server
                Response<ErrorResponse> result = apiService.changePasswordV2(bean.getPhone(), bean.getStemFrom(), bean.getPassword()).execute();
                ApiResponse<ErrorResponse> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body, response.code));
                }
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * The nickname is changed and saved locally before the server call, so a failed request still
     * leaves the new name in the cache, the database and userLiveData.
     */
    public LiveData<Resource<ErrorResponse>> updateTrueName(AuthBean bean) {
        MutableLiveData<Resource<ErrorResponse>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                // 1. change nickname on the current user
                User currentUser = getCurrentUser();
                if (currentUser != null) {
                    currentUser.setNickName(bean.getTrueName());

                    // 2. update cache
                    updateUser(currentUser);
                }

                // 3. update server
                Response<ErrorResponse> result = apiService.confirmRegister(bean.getTrueName(), bean.getStemFrom()).execute();
                ApiResponse<ErrorResponse> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body, response.code));
                }
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }

    /**
     * Unlike changePassword, this uses the older changePassword endpoint with a different argument
     * order and leaves the local user untouched.
     */
    public LiveData<Resource<ErrorResponse>> resetPassword(AuthBean bean) {
        MutableLiveData<Resource<ErrorResponse>> data = new MutableLiveData<>();
        data.postValue(Resource.loading(null));

        executors.networkIO().execute(() -> {
            try {
                Response<ErrorResponse> result = apiService.changePassword(bean.getPhone(), bean.getPassword(), bean.getStemFrom()).execute();

                ApiResponse<ErrorResponse> response = new ApiResponse<>(result);
                if (response.isSuccessful()) {
                    data.postValue(Resource.success(response.body));
                } else {
                    data.postValue(Resource.error(response.message, response.body, response.code));
                }
            } catch (Exception e) {
                data.postValue(Resource.error(e.getLocalizedMessage(), null, 500501));
            }

        });

        return data;
    }
}
