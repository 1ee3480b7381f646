/*
 * Resets a password with a phone number and SMS code, driven by a RegViewModel built from the
 * injected factory. onActivityCreated creates and binds three JxEditText inputs, wires the done
 * callback and buttons, then registers observers. The done callback submits the phone. The
 * phone-check observer submits "retrieve" and starts a 60-second countdown. The button submits the
 * code, and the code observer submits phone and password, then waits on the login result before
 * returning to login. The codeCounting flag, set by the countdown, blocks new phone submissions
 * while it runs.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.forgot;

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
import com.rennoto.app.android.onlineclass.binding.ForgotFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.auth.register.RegViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.Strings;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.vo.JxEditText;
import timber.log.Timber;

public class ForgotFragment extends Fragment implements AppScope {

    /**
     * Set through ForgotFragmentInjector and read in onActivityCreated to create the view model,
     * so it must be injected before then.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator navigator;
    /**
     * Holds the binding made in onCreateView; every later step reaches the views through get().
     */
    AutoClearedValue<ForgotFragmentBinding> bindingHolder;

    DataBindingComponent bindingComponent = new BindingComponent(this);

    private RegViewModel viewModel;

    private JxEditText phoneInput;
    private JxEditText codeInput;
    private JxEditText passwordInput;

    /**
     * Created by startCountDown and cancelled in onDestroy, so no onTick or onFinish runs against
     * the binding after destroy.
     */
    private CountDownTimer countDownTimer;

    private LoadingDialog loadingDialog;
    private MessageToast messageToast;

    /**
     * True from the first countdown tick until onFinish; while true the done callback ignores taps
     * instead of submitting the phone again.
     */
    private boolean codeCounting = false;

    /**
     * Inflates forgot_fragment with this fragment's BindingComponent; inputs and listeners are
     * attached later, in onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ForgotFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.forgot_fragment, container, false, bindingComponent);
        this.bindingHolder = new AutoClearedValue<>(this, binding);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RegViewModel.class);

        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile), InputType.TYPE_CLASS_PHONE);
        // The code field starts with the get-code label as its text; the countdown overwrites that
        // text and onFinish restores it.
        codeInput = new JxEditText(R.drawable.ic_auth_code, getResources().getString(R.string.hint_input_code), InputType.TYPE_CLASS_PHONE, true, 6);
        codeInput.setText(getString(R.string.jx_input_txt_get_code));
        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        bindingHolder.get().setPhone(phoneInput);
        bindingHolder.get().setCode(codeInput);
        bindingHolder.get().setPassword(passwordInput);

        loadingDialog = new LoadingDialog(getContext());
        messageToast  = new MessageToast(getContext());

        // The only path that submits the phone. Empty values or values failing Strings.isMobileNO
        // stop with a toast before anything is sent.
        bindingHolder.get().setCallback(new JxEditText.DoneListener() {
            @Override
            public void onDone() {
                if (!codeCounting) {
                        Timber.d("----- RightTxtClickListener get code! " + phoneInput.toString());
                        if (null == phoneInput || (null != phoneInput && ObjectsUtil.isEmpty(phoneInput.getHint()))) {
                            messageToast.setMessage(getString(R.string.register_phone_is_not_empty)).showToast();
                            return;
                        }

                        if (!Strings.isMobileNO(phoneInput.getHint())) {
                            messageToast.setMessage(getString(R.string.register_phone_is_err)).showToast();
                            return;
                        }

                        viewModel.submitPhone(phoneInput.getHint());
                    } else {
                        Timber.d("------ 倒计时中点击无效！");
                    }
            }
        });

        // Checks phone, code and password in that order and toasts the first empty one. Only when
        // all three are present does it hide the keyboard and submit the code. Phone and password
        // are read again when the code check succeeds.
        bindingHolder.get().forgotPasswordButton.setOnClickListener(view -> {
            if (ObjectsUtil.isEmpty(phoneInput.getHint())) {
                messageToast.setMessage(getString(R.string.register_phone_is_not_empty)).showToast();
                return;
            }

            if (ObjectsUtil.isEmpty(codeInput.getHint())) {
                messageToast.setMessage(getString(R.string.register_sms_code_is_empty)).showToast();
                return;
            }

            if (ObjectsUtil.isEmpty(passwordInput.getHint())) {
                messageToast.setMessage(getString(R.string.password_is_not_empty)).showToast();
                return;
            }
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            viewModel.submitSmsCode(codeInput.getHint());
        });
        // Observers are registered once here, with this fragment as lifecycle owner.
        requestSmsCode();
        verifyCode();

        bindingHolder.get().backButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            getFragmentManager().popBackStackImmediate();
            navigator.showLogin();
        });
    }
    
    /**
     * Hides any loading dialog and cancels a shown toast whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(null != loadingDialog) { loadingDialog.hideLoading(); }
        if(null != messageToast) { messageToast.cancel(); }
    }

    /**
     * Each object is null-checked because the timer exists only after a countdown started, and the
     * dialog and toast only after onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != countDownTimer) {
            countDownTimer.cancel();
        }

        if (null != loadingDialog) {
            loadingDialog.release();
        }

        if (null != messageToast) { messageToast.release(); }
    }

    /**
     * Counts seconds * 1000 ms with ticks every step * 1000 - 10 ms. For startCountDown(60, 1)
     * that is 60000 ms at 990 ms intervals. Each tick shows (millisUntilFinished + 15) / 1000, so
     * 60000 shows 60 and 58990 shows 59, not 58.
     */
    private void startCountDown(int seconds, int step) {
        countDownTimer = new CountDownTimer(seconds * 1000, step * 1000 - 10) {
            @SuppressLint("StringFormatMatches")
            @Override
            public void onTick(long millisUntilFinished) {
                codeInput.setText(getString(R.string.reg_input_get_code, ((millisUntilFinished+15) / 1000 )));
                bindingHolder.get().setCode(codeInput);
                codeCounting = true;
            }

            @Override
            public void onFinish() {
                // Restores the get-code label and clears codeCounting, so the done callback
                // accepts a new request.
                codeInput.setText(getString(R.string.jx_input_txt_get_code));
                bindingHolder.get().setCode(codeInput);
                codeCounting = false;
            }
        }.start();
    }

    /**
     * Observer for the phone-existence check. LOADING shows the dialog and stops; any other status
     * hides it first.
     */
    private void requestSmsCode() {
        viewModel.getExistPhoneResult().observe(this, bResource -> {
            if (bResource.status == Status.LOADING) {
                loadingDialog.showLoading();
                return;
            } else {
                loadingDialog.hideLoading();
            }

            if (bResource.status == Status.SUCCESS) {
                // A true result submits "retrieve", starts the countdown and registers
                // observeRetrieve. False shows the phone-does-not-exist toast, and any non-success
                // status shows the server message.
                if (bResource.data.isTrue()) { // 已经注册
                    viewModel.submitAction("retrieve");
                    startCountDown(60, 1);
                    observeRetrieve();
                } else { // 未注册
                    messageToast.setMessage(getString(R.string.register_phone_is_not_exist)).showToast();
                }
            } else {
                messageToast.setMessage(bResource.message).showToast();
            }
        });
    }

    private void observeRetrieve() {
        viewModel.getActionResult().observe(this, bResource -> {
            Timber.d("-----> 找回密码验证码");
        });
    }

    /**
     * Observer for the SMS code check, with the same loading handling as requestSmsCode.
     */
    private void verifyCode() {
        viewModel.getSmsCodeResult().observe(this, bResource -> {
            if (bResource.status == Status.LOADING) {
                loadingDialog.showLoading();
                return;
            } else {
                loadingDialog.hideLoading();
            }

            if (bResource.status == Status.SUCCESS ) {
                // A true result submits login with the current phone and password, and
                // resetPassword waits for its result; false shows the wrong-code toast.
                if (bResource.data.isTrue()) {
                    viewModel.submitLogin(phoneInput.getHint(), passwordInput.getHint());

                    resetPassword();
                } else {
                    messageToast.setMessage(getString(R.string.register_sms_code_is_err)).showToast();
                }
            } else {
                messageToast.setMessage(bResource.message).showToast();
            }
        });

    }

    /**
     * Shows the dialog, then attaches the login-result observer only if none exists, so repeated
     * successes do not add duplicates. A non-loading result hides the dialog. ERROR shows the
     * message as a Toast; anything else pops back to "forgot/" and opens login.
     */
    private void resetPassword() {
        loadingDialog.showLoading();
        if (viewModel.getLoginResult().hasObservers()) {
            return;
        }
        viewModel.getLoginResult().observe(this, sResource -> {
            if (sResource.status == Status.LOADING) {
                return;
            } else {
                loadingDialog.hideLoading();
            }
            if (sResource.status == Status.ERROR) {
                Toast.makeText(getContext(), sResource.message, Toast.LENGTH_SHORT).show();
            } else if (sResource != null) {
                navigator.popBackStackTo("forgot/");
                navigator.showLogin();
            }
        });
    }
}
