/*
 * Keeps the registration state as one shared AuthBean that each submit method fills in further and
 * pushes into its own trigger. Each result LiveData is a switchMap over a trigger that calls the
 * matching repository method. The expected order is submitPhone, submitAction, submitSmsCode,
 * submitRegister, so later requests carry the phone, action and code set earlier, and
 * saveUserSession reads phone and password back from the same bean. The repository field must be
 * set before any trigger fires.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;

import com.rennoto.app.android.onlineclass.OnlineClassApp;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.model.api.RetBooleanBean;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.support.AbsentLiveData;
import timber.log.Timber;

public class RegViewModel extends ViewModel {

    /**
     * Injected by RegViewModelInjector and read only inside the switchMap functions and
     * saveUserSession.
     */
    UserRepository repository;

    /**
     * There is one trigger per request, and each setValue makes its switchMap drop the previous
     * source and subscribe to a new repository call.
     */
    final MutableLiveData<AuthBean> phoneTrigger = new MutableLiveData<>();
    final MutableLiveData<AuthBean> actionTrigger = new MutableLiveData<>();
    final MutableLiveData<AuthBean> smsCodeTrigger = new MutableLiveData<>();
    final MutableLiveData<AuthBean> registerTrigger = new MutableLiveData<>();
    final MutableLiveData<AuthBean> loginTrigger = new MutableLiveData<>();

    /**
     * Shared and mutated by every submit method except submitLogin, and the same instance goes
     * through each of those triggers.
     */
    private AuthBean authBean = new AuthBean();
    /**
     * Reused by every saveUserSession call.
     */
    private User user = new User();


    //判断PHONE 是否是注册用户
    private final LiveData<Resource<RetBooleanBean>> existPhoneResult = Transformations.switchMap(phoneTrigger, authBean -> {

        LiveData<Resource<RetBooleanBean>> data;
        // A null bean yields AbsentLiveData instead of a request. The fragment reads a true
        // isTrue() from sendRegisterCode as "phone already registered".
        if (authBean == null) {
            data = AbsentLiveData.create();
        } else {
            Timber.d("------ apiIsExistPhone " + authBean.toString());
            data = repository.sendRegisterCode(authBean);
        }

        return data;

    });

    //注册模式下，获取手机验证码
    private final LiveData<ApiResponse<RetBooleanBean>> actionResult = Transformations.switchMap(actionTrigger,
            authBean -> repository.sendVerifyCode(authBean));

    //校验短信验证码
    private final LiveData<Resource<RetBooleanBean>> smsCodeResult = Transformations.switchMap(smsCodeTrigger,
            authBean -> {
                // Has the same null guard, and a non-null bean carries the code from submitSmsCode
                // plus the phone and action set earlier.
                if (authBean == null) {
                    return AbsentLiveData.create();
                } else {
                    return repository.verifySmsCode(authBean);
                }
            });

    //注册
    private final LiveData<Resource<Token>> registerResult = Transformations.switchMap(registerTrigger,
            authBean -> {
                // Registration goes through repository.loginByPhone with the bean after
                // submitRegister added password, platform and device id, and its Token is what the
                // fragment saves.
                if (authBean == null) {
                    return AbsentLiveData.create();
                } else {
                    return repository.loginByPhone(authBean);
                }
            });

    /**
     * Fed only by submitLogin with a fresh bean, so it carries none of the registration state.
     */
    private final LiveData<Resource<ErrorResponse>> loginResult = Transformations.switchMap(loginTrigger,
            authBean -> {
                if (authBean == null) {
                    return AbsentLiveData.create();
                } else {
                    return repository.resetPassword(authBean);
                }
            });


    /**
     * Starts the flow, and because stemFrom is set here each later request in the flow carries it
     * too.
     */
    public void submitPhone(String phone) {
        authBean.setPhone(phone);
        authBean.setStemFrom("jx_online");
        phoneTrigger.setValue(authBean);
    }

    /**
     * actionResult maps every value straight to sendVerifyCode with no null check, so it relies on
     * this passing the shared, non-null bean.
     */
    public void submitAction(String action) {
        authBean.setAction(action);
        actionTrigger.setValue(authBean);

    }

    /**
     * Adds the code to the bean that already holds the phone and action.
     */
    public void submitSmsCode(String smsCode) {
        authBean.setSmsCode(smsCode);
        smsCodeTrigger.setValue(authBean);

    }

    /**
     * Completes the bean with password, platform and device id before triggering registration, so
     * call it only after the code is verified.
     */
    public void submitRegister(String password) {
        authBean.setPassword(password);
        authBean.setPlatform("ANDROID");
        authBean.setDeviceId(OnlineClassApp.aliPushDeviceId);
        registerTrigger.setValue(authBean);

    }

    /**
     * Builds the stored user from the bean's phone and password plus the token's access token,
     * then saves both user and token, which is meaningful only after submitRegister has set the
     * password.
     */
    public void saveUserSession(Token token) {
        user.setUserName(authBean.getPhone());
        user.setPassword(authBean.getPassword());
        user.setToken(token.getAccessToken());
        repository.saveUser(user);
        repository.saveToken(token);

    }

    public LiveData<Resource<RetBooleanBean>> getExistPhoneResult() {
        return existPhoneResult;
    }

    public LiveData<ApiResponse<RetBooleanBean>> getActionResult() {
        return actionResult;
    }

    public LiveData<Resource<RetBooleanBean>> getSmsCodeResult() {
        return smsCodeResult;
    }

    public LiveData<Resource<Token>> getRegisterResult() {
        return registerResult;
    }


    /**
     * Builds its own bean, so calling it leaves the registration bean untouched.
     */
    public void submitLogin(String userName, String password) {
        AuthBean authBean = new AuthBean();
        authBean.setPhone(userName);
        authBean.setPassword(password);
        authBean.setStemFrom("jx_online");
        loginTrigger.setValue(authBean);
    }

    public LiveData<Resource<ErrorResponse>> getLoginResult() {
        return loginResult;
    }
}
