/*
 * Drives the phone registration screen: three JxEditText models for phone, SMS code and password
 * are bound into the layout, and user actions become RegViewModel submissions whose LiveData
 * results are observed here. The flow runs in stages: the code field's done action checks the
 * phone; a free phone triggers the code send and a 60 second countdown; the register button
 * verifies the SMS code; and a verified code triggers registration and token saving. Going to the
 * home screen waits for a UserEvent on LiveEventBus key 0. Observers for later stages are attached
 * only when an earlier stage succeeds, and loadingDialog is shown and hidden around each request.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.register;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.RegInputFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.event.SignalEvent;
import com.rennoto.app.android.onlineclass.support.event.UserEvent;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.BarUtils;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.softinputlayout.SoftInputListener;
import com.rennoto.uikit.vo.JxEditText;
import timber.log.Timber;

public class RegInputFragment extends Fragment implements AppScope {

    /**
     * Set from outside by RegInputFragmentInjector, and it must be assigned before
     * onActivityCreated passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected the same way, and used for the back, login and home navigation.
     */
    Navigator navigator;

    /**
     * Holds the binding created in onCreateView, and all later access goes through get(), so
     * onActivityCreated relies on onCreateView having run first.
     */
    AutoClearedValue<RegInputFragmentBinding> autoClearedBinding;
    private RegViewModel viewModel;

    /**
     * Passed to DataBindingUtil.inflate so the layout's binding adapters receive this component.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);
    //输入框
    private JxEditText phoneInput;
    private JxEditText codeInput;
    private JxEditText passwordInput;

    private LoadingDialog loadingDialog;
    private MessageToast messageToast;
    /**
     * True while the SMS countdown runs: each onTick sets it and onFinish clears it, and the done
     * listener ignores taps while it is set.
     */
    private boolean isCountingDown = false;
    /**
     * Guards observeRegisterResult so the register observer and the LiveEventBus subscription are
     * added once, even when registration is submitted again.
     */
    private boolean registerObserved = false;

    /**
     * Kept so onDestroy can cancel a running countdown, and each startCountDown call replaces it.
     */
    CountDownTimer countDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        RegInputFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.reg_input_fragment, container, false, bindingComponent);

        autoClearedBinding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegViewModel.class);

        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile), InputType.TYPE_CLASS_PHONE);
        codeInput = new JxEditText(R.drawable.ic_auth_code, getResources().getString(R.string.hint_input_code), InputType.TYPE_CLASS_PHONE, true, 6);
        // The code field starts with the get-code label, which the countdown overwrites each tick
        // and restores in onFinish.
        codeInput.setText(getString(R.string.jx_input_txt_get_code));
        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password),
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        autoClearedBinding.get().setAccountInput(phoneInput);
        autoClearedBinding.get().setCodeInput(codeInput);
        autoClearedBinding.get().setPasswordInput(passwordInput);

        loadingDialog = new LoadingDialog(getContext());
        messageToast = new MessageToast(getContext());
        // The done action checks the phone before any code is sent, and this screen passes
        // getHint() to the view model as each field's entered value.
        autoClearedBinding.get().setInputListener(new JxEditText.DoneListener() {
            @Override
            public void onDone() {

                // While the countdown runs, taps are only logged, so no second code can be
                // requested until onFinish clears the flag.
                if (!isCountingDown) {
                    Timber.d("----- RightTxtClickListener get code! " + phoneInput.toString());
                    if (phoneInput != null && ObjectsUtil.isNotEmpty(phoneInput.getHint())) {
                        viewModel.submitPhone(phoneInput.getHint());
                    } else {
                        messageToast.setMessage(getString(R.string.register_phone_is_not_empty)).showToast();
                    }
                } else {
                    Timber.d("------ 倒计时中点击无效！");
                }
            }
        });


        // Validates phone, code and password in that order and shows the message for the first
        // empty one. Only the code is submitted here, and the password is sent later, once the
        // code is verified.
        autoClearedBinding.get().registerButton.setOnClickListener(v -> {

            if (ObjectsUtil.isEmpty(phoneInput.getHint())) {
                messageToast.setMessage(getString(R.string.register_phone_is_not_empty)).showToast();

            } else if (ObjectsUtil.isEmpty(codeInput.getHint())) {
                messageToast.setMessage(getString(R.string.register_sms_code_is_empty)).showToast();

            } else if (ObjectsUtil.isEmpty(passwordInput.getHint())) {
                messageToast.setMessage(getString(R.string.password_is_not_empty)).showToast();
            } else {
                //提交前的隐藏键盘
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());

                viewModel.submitSmsCode(codeInput.getHint());

            }

        });
        // These two observers attach before any submission, while the send-code and register
        // observers are attached later from their callbacks.
        observePhoneExists();
        observeSmsCodeCheck();

        autoClearedBinding.get().backButton.setOnClickListener(v -> {

            //隐藏键盘
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());

            // The pop runs synchronously, so this screen is gone before the welcome screen is
            // shown, and the login link below follows the same order before showLogin.
            getFragmentManager().popBackStackImmediate();
            navigator.showWelcome();


        });

        autoClearedBinding.get().loginText.setOnClickListener(v -> {
            //隐藏键盘
            KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());

            getFragmentManager().popBackStackImmediate();
            navigator.showLogin();
        });

        setupSoftInputListener();

    }

    /**
     * LOADING shows the dialog and any other status hides it. On SUCCESS a false isTrue() means
     * the phone is not registered, so the register action is submitted, the countdown starts and
     * the send-code result gets an observer, while true shows the phone-exists message. Any
     * non-success status shows the server message.
     */
    private void observePhoneExists() {

        viewModel.getExistPhoneResult().observe(this, listResource -> {
            if (listResource.status == Status.LOADING) {
                loadingDialog.showLoading();

            } else {
                loadingDialog.hideLoading();
                if (listResource.status == Status.SUCCESS) {

                    if (!listResource.data.isTrue()) {
                        // action register
                        viewModel.submitAction("register");
                        //倒计时按钮
                        startCountDown(60, 1);
                        // actionResult is a switchMap, which only runs its source while observed,
                        // so attaching this observer right after submitAction still sends the code
                        // request with the bean just set.
                        observeSendPhoneCode();
                    } else {
                        messageToast.setMessage(getString(R.string.register_phone_is_exist)).showToast();

                    }

                } else {
                    messageToast.setMessage(listResource.message).showToast();
                }

            }

        });

    }

    /**
     * The observer only logs, but having it keeps actionResult active so the send-code request
     * runs.
     */
    private void observeSendPhoneCode() {
        viewModel.getActionResult().observe(this, listResource -> {
            Timber.d("-----> gotoSendPhoneCode");
        });
    }

    /**
     * On SUCCESS a true isTrue() means the code is accepted: the keyboard is dismissed with any
     * exception swallowed, the password is submitted, and the register result is observed. False
     * shows the wrong-code message, and other statuses show the server message.
     */
    private void observeSmsCodeCheck() {

        viewModel.getSmsCodeResult().observe(this, listResource -> {
            if (listResource.status == Status.LOADING) {
                loadingDialog.showLoading();

            } else {
                loadingDialog.hideLoading();
                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data.isTrue()) {
                        try {
                            KeyboardUtil.dismissKeyboard(getActivity(), autoClearedBinding.get().registerButton.getWindowToken());
                        } catch (Exception e) {
                        }

                        // register
                        viewModel.submitRegister(passwordInput.getHint());
                        observeRegisterResult();
                    } else {
                        messageToast.setMessage(getString(R.string.register_sms_code_is_err)).showToast();

                    }

                } else {
                    messageToast.setMessage(listResource.message).showToast();
                }

            }

        });
    }

    /**
     * Shows loading at once for each attempt but subscribes only the first time, and later
     * attempts reuse the existing observers, which receive the new result because the switchMap
     * swaps in a new source.
     */
    private void observeRegisterResult() {

        loadingDialog.showLoading();
        if (registerObserved) {
            return;
        }
        registerObserved = true;
        viewModel.getRegisterResult().observe(this, listResource -> {
            if (listResource.status == Status.LOADING) {
                loadingDialog.showLoading();

            } else {
                loadingDialog.hideLoading();
                // An ERROR shows the server message as a plain Toast and stops here.
                if (listResource.status == Status.ERROR) {
                    Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (listResource == null || listResource.data == null) {
                    return;
                }

                // A result carrying data is saved as the user session, and the screen does not
                // navigate here but waits for the UserEvent below.
                Timber.d("token received");
                if (listResource.data instanceof Token) {
                    Token token = listResource.data;
                    viewModel.saveUserSession(token);
                } else {
                    Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                }
            }

        });

        // Subscribes under key 0, the same key onDestroy removes. Any event hides the loading
        // dialog, and a UserEvent clears the soft input listener, pops this fragment, unwinds the
        // navigator to the register and then the welcome entries, and opens home.
        LiveEventBus.observe(0, this, e -> {
            loadingDialog.hideLoading();
            Timber.d("---  ui token EzLiveDataBus : %s", e.getClass());
            if (e instanceof SignalEvent) {

            }
            if (e instanceof UserEvent) {
                Timber.d("--- user event received");
                autoClearedBinding.get().softInputLayout.clearListener();
                getFragmentManager().popBackStackImmediate();
                navigator.popBackStackTo("register/");
                navigator.popBackStackTo("welcome/");
                navigator.showHome();
            }

        });


    }

    /**
     * Removes the key-0 subscription, hides the keyboard with any exception swallowed, releases
     * the dialog and toast, and cancels any running countdown.
     */
    @Override
    public void onDestroy() {
        LiveEventBus.remove(0);

        try {
            //隐藏键盘
            KeyboardUtil.dismissKeyboard(getActivity(), autoClearedBinding.get().registerButton.getWindowToken());
        } catch (Exception e) {
        }

        if (loadingDialog != null) {
            loadingDialog.release();
        }
        if (messageToast != null) {
            messageToast.cancel();
        }

        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    /**
     * Counts svTime seconds with a tick every interval seconds minus 10 ms, so startCountDown(60,
     * 1) gives 60000 ms in total and a 990 ms tick. Each tick shows (time + 15) / 1000 seconds
     * left, so 58990 ms remaining displays (58990 + 15) / 1000 = 59 rather than 58. Each tick
     * re-sets codeInput on the binding so the label refreshes.
     */
    private void startCountDown(int svTime, int interval) {
        countDownTimer = new CountDownTimer(svTime * 1000, interval * 1000 - 10) {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onTick(long time) {
                try {
                    Timber.d("--- CountDownButtonHelper time = %s text = %s", time, ((time + 15) / 1000));
                    //按钮倒计时中的显示文案
                    codeInput.setText(getString(R.string.reg_input_get_code, (time + 15) / 1000));
                    autoClearedBinding.get().setCodeInput(codeInput);
                    isCountingDown = true;
                } catch (Exception e) {
                }

            }

            // Restores the get-code label and clears the flag so the done action can request a new
            // code.
            @Override
            public void onFinish() {
                //按钮默认状态文案
                codeInput.setText(getString(R.string.jx_input_txt_get_code));
                autoClearedBinding.get().setCodeInput(codeInput);

                //倒计时结束，设置isCountingDown=false
                isCountingDown = false;

            }
        }.start();
    }

    /**
     * Scrolls only when the keyboard opens, and a closing keyboard leaves the scroll position as
     * it is. The UserEvent handler clears this listener before leaving the screen.
     */
    public void setupSoftInputListener() {
        autoClearedBinding.get().softInputLayout.setInputLinearLayoutListener(new SoftInputListener() {
            @Override
            public void onSoftInputChanged(boolean isActive, int keyboardHeight) {
                Timber.i("isActive:" + isActive + " keyboardHeight:" + keyboardHeight);

                // 软键盘弹开才滚动调整位置的操作
                if (isActive) {
                    scrollToBottomOfInput();
                }
            }
        });
    }


    // 输入框滚动到键盘上方
    private void scrollToBottomOfInput() {
        // Animates scrollY over 300 ms to the form's bottom plus the status bar height, so a form
        // bottom of 900 px and a 60 px bar give a target of 960. Any exception is printed rather
        // than thrown.
        try {
            ObjectAnimator.ofInt(autoClearedBinding.get().scrollView, "scrollY",
                    new int[]{(autoClearedBinding.get().formLayout.getBottom() + BarUtils.getStatusBarHeight())})
                    .setDuration(300)
                    .start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
