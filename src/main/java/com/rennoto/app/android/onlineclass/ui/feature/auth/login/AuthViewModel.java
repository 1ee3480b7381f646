/*
 * Login and account requests: each public request method sets a MutableLiveData trigger, and each
 * result LiveData is a switchMap from that trigger into a UserRepository call. A null trigger
 * value maps to AbsentLiveData, and each new value replaces the previous repository source. The
 * currentUser object is shared: login fills it, and saveToken later adds the token and stores it,
 * so saveToken expects login to have run first. Triggers use setValue, so requests must be made on
 * the main thread.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.login;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.MutableLiveData;

import com.rennoto.app.android.onlineclass.OnlineClassApp;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import timber.log.Timber;

public class AuthViewModel extends ViewModel {

    /**
     * Injected after construction by AuthViewModelInjector; the switchMap lambdas read it only
     * when a trigger fires, so the late injection arrives in time.
     */
    UserRepository userRepository;
    Application application;

    final MutableLiveData<Boolean> userInfoTrigger = new MutableLiveData<>();
    final MutableLiveData<User> loginTrigger = new MutableLiveData<>();
    final MutableLiveData<String> smsTrigger = new MutableLiveData<>();
    final MutableLiveData<AuthBean> verifyTrigger = new MutableLiveData<>();
    MutableLiveData<AuthBean> trueNameTrigger = new MutableLiveData<>();

    private User currentUser = new User();

    /**
     * Fills the shared user with the credentials, the source "jx_online", platform "ANDROID" and
     * the push device id, then emits it to start loginResult.
     */
    public void login(String userName, String password) {
        currentUser.setUserName(userName);
        currentUser.setPassword(password);
        currentUser.setStemFrom("jx_online");

        currentUser.setPlatform("ANDROID");
        currentUser.setDeviceId(OnlineClassApp.aliPushDeviceId);

        Timber.d("------------ set login :" + currentUser.toString());

        loginTrigger.setValue(currentUser);
    }

    private final LiveData<Resource<Token>> loginResult = Transformations.switchMap(loginTrigger, user -> {
        if (user == null) {
            return AbsentLiveData.create();
        } else {
            return userRepository.login(user);
        }
    });

    public LiveData<Resource<Token>> getLoginResult() {
        return loginResult;
    }

    /**
     * Puts the access token on the user from the last login call, then saves the user and the
     * token through the repository.
     */
    public void saveToken(Token token) {
        currentUser.setToken(token.getAccessToken());
        userRepository.saveUser(currentUser);
        userRepository.saveToken(token);
    }

    public void requestSmsCode(String phone) {
        smsTrigger.setValue(phone);
    }

    /**
     * The phone given to requestSmsCode is passed to userRepository.verifyToken.
     */
    private final LiveData<Resource<ErrorResponse>> smsResult = Transformations.switchMap(smsTrigger, input -> {
        if (null == input) {
            return AbsentLiveData.create();
        } else {
            return userRepository.verifyToken(input);
        }
    });

    public LiveData<Resource<ErrorResponse>> getSmsResult() {
        return smsResult;
    }

    /* -----------start  user profile ------------------------------------------ */

    public void requestUserInfo(Boolean authToken) {
        Timber.d("----set setUserInfoRequest::");
        userInfoTrigger.setValue(authToken);
    }

    /**
     * Only null versus non-null matters: true and false both call getUserInfo, which takes no
     * argument.
     */
    private final LiveData<Resource<User>> userInfoResult = Transformations.switchMap(userInfoTrigger, input -> {
        if (null == input) {
            return AbsentLiveData.create();
        } else {
            return userRepository.getUserInfo();
        }
    });

    public LiveData<Resource<User>> getUserInfoResult() {
        return userInfoResult;
    }
    /* ---------------end  user profile ------------------------------------------ */


    public void requestVerify(String phone, String password) {
        AuthBean authBean = new AuthBean();
        authBean.setPhone(phone);
        authBean.setPassword(password);
        authBean.setStemFrom("jx_online");

        verifyTrigger.setValue(authBean);
    }

    /**
     * The bean from requestVerify, holding phone, password and "jx_online", goes to
     * userRepository.changePassword.
     */
    private final LiveData<Resource<ErrorResponse>> verifyResult = Transformations.switchMap(verifyTrigger, bean -> {
        if (bean == null) {
            return AbsentLiveData.create();
        } else {
            return userRepository.changePassword(bean);
        }
    });

    public LiveData<Resource<ErrorResponse>> getVerifyResult() {
        return verifyResult;
    }

    /**
     * The bean carries only the name and "jx_online"; trueNameResult passes it to updateTrueName.
     */
    public void requestTrueName(String name) {
        AuthBean authBean = new AuthBean();
        authBean.setTrueName(name);
        authBean.setStemFrom("jx_online");

        trueNameTrigger.setValue(authBean);
    }

    private final LiveData<Resource<ErrorResponse>> trueNameResult = Transformations.switchMap(trueNameTrigger, bean -> {
        if (bean == null) {
            return AbsentLiveData.create();
        } else {
            return userRepository.updateTrueName(bean);
        }
    });

    public LiveData<Resource<ErrorResponse>> getTrueNameResult() {
        return trueNameResult;
    }

}
