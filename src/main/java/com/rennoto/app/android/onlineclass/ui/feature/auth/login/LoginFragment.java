/*
 * Login screen that checks phone and password, sends them through AuthViewModel, and reacts to
 * both the login result and events on LiveEventBus channel 0. onActivityCreated reads the
 * auto-login flag, may log in from the cached user, creates inputs, dialog and toast, wires
 * buttons and calls observeLoginState last. A successful result only saves the token. Moving to
 * home waits for a UserEvent on channel 0, which pops the auth screens after 500 ms. The
 * soft-input listener scrolls toward the login button when the keyboard opens and is cleared in
 * onPause and onDestroy.
 */
package com.rennoto.app.android.onlineclass.ui.feature.auth.login;

import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.OnlineClassApp;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.LoginFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.event.SignalEvent;
import com.rennoto.app.android.onlineclass.support.event.UserEvent;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.BarUtils;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.ui.widget.softinputlayout.SoftInputListener;
import com.rennoto.uikit.vo.JxEditText;
import timber.log.Timber;

/**
 *  Login fragment
 */
public class LoginFragment extends Fragment implements AppScope {

    /**
     * Injected by LoginFragmentInjector and used in onActivityCreated, so it must be set before
     * then.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator navigator;
    AutoClearedValue<LoginFragmentBinding> bindingHolder;

    DataBindingComponent bindingComponent = new BindingComponent(this);

    private AuthViewModel viewModel;

    private JxEditText phoneInput;
    private JxEditText passwordInput;

    private LoadingDialog loadingDialog;
    private MessageToast messageToast;
    private int retryCount = 0;

    /**
     * Copied from the "args_is_auto_login" argument; stays false when no arguments were set.
     */
    private boolean autoLogin = false;

    /**
     * Stores the flag under "args_is_auto_login", the key onActivityCreated reads back.
     */
    public static LoginFragment newInstance(boolean isAutoLogin) {
        Bundle args = new Bundle();
        args.putBoolean("args_is_auto_login", isAutoLogin);
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LoginFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.login_fragment, container, false, bindingComponent);
        this.bindingHolder = new AutoClearedValue<>(this, binding);

        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            autoLogin = getArguments().getBoolean("args_is_auto_login");
        }

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);

        // Auto-login reuses the user saved under "PREF_USER" in the auth cache; any failure
        // reading it is printed and ignored, leaving the normal form. The login is triggered
        // before observeLoginState runs. The switchMap starts only once that observer is active,
        // and by then loadingDialog exists.
        if (autoLogin) {
            try {
                CacheUtils cacheUtils = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
                final User localUser = cacheUtils.getParcelable("PREF_USER", User.CREATOR);
                if (ObjectsUtil.isNotEmpty(localUser)) {
                    viewModel.login(localUser.getUserName(), localUser.getPassword());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setupSoftInputListener();

        loadingDialog = new LoadingDialog(getContext());
        messageToast  = new MessageToast(getContext());

        Timber.d("------====00-------> ali yun push deviceId: \n %s", OnlineClassApp.aliPushDeviceId);

        // Passes this fragment to the layout as its handler variable.
        bindingHolder.get().setHandler(this);

        phoneInput = new JxEditText(R.drawable.ic_auth_phone, getResources().getString(R.string.hint_input_mobile), InputType.TYPE_CLASS_TEXT);
        passwordInput = new JxEditText(R.drawable.ic_auth_password, getResources().getString(R.string.hint_input_password), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        bindingHolder.get().setUsername(phoneInput);
        bindingHolder.get().setPassword(passwordInput);

        bindingHolder.get().registerButton.setOnClickListener(view -> navigator.showRegister());
        bindingHolder.get().forgotButton.setOnClickListener(view -> navigator.showForgot());
        // Pops this screen immediately, then opens the welcome screen.
        bindingHolder.get().backButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            getFragmentManager().popBackStackImmediate();
            navigator.showWelcome();
        });

        // Called last, so the observers find the dialog, toast and inputs already created.
        observeLoginState();
    }

    /**
     * Stops with a toast if the phone or password is empty. Otherwise it shows loading, hides the
     * keyboard and starts login, whose result reaches observeLoginState.
     */
    public void onLoginClick(View view) {
        if (ObjectsUtil.isEmpty(phoneInput.getHint())) {
            messageToast.setMessage(getString(R.string.register_phone_is_not_empty)).showToast();
            return;
        }

        if (ObjectsUtil.isEmpty(passwordInput.getHint())) {
            messageToast.setMessage(getString(R.string.password_is_not_empty)).showToast();
            return;
        }

        loadingDialog.showLoading();
        KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
        viewModel.login(phoneInput.getHint(), passwordInput.getHint());
    }

    /**
     * Clears the soft-input listener, ignoring any exception, and hides the loading dialog.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            bindingHolder.get().root.clearListener();
        } catch (Exception e) {}

        if (null!= loadingDialog) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * Dismisses the keyboard and clears the listener before super.onDestroy, ignoring exceptions.
     * It then removes channel 0 of LiveEventBus and releases the dialog and toast.
     */
    @Override
    public void onDestroy() {
        try {
            KeyboardUtil.dismissKeyboard(getActivity(), bindingHolder.get().loginButton.getWindowToken());
            bindingHolder.get().root.clearListener();
        } catch (Exception e) {}

        LiveEventBus.remove(0);
        if (null != loadingDialog) {
            loadingDialog.release();
        }

        if (null != messageToast) {
            messageToast.release();
        }

        super.onDestroy();
    }

    private void observeLoginState() {
        // LOADING shows the dialog and returns; other statuses hide it. For ERROR the server
        // message is used unless the code is 503, 80704 or 80705, each replaced by its own string
        // resource. An empty message shows no toast, and any non-error result saves the token.
        viewModel.getLoginResult().observe(this, (Resource<Token> sResource) -> {
            if (sResource.status == Status.LOADING) {
                loadingDialog.showLoading();
            } else {
                loadingDialog.hideLoading();
            }
            Timber.d("---  ui status : %s, msg: %s ,code:%s", sResource.status, sResource.message, sResource.code);
            if (sResource.status == Status.LOADING) {
                return;
            } else {
                loadingDialog.hideLoading();
            }
            if (sResource.status == Status.ERROR) {
                String errMsg = sResource.message;
                if (sResource.code == 503) {
                    errMsg = getString(R.string.server_network_err);
                }
                if (sResource.code == 80704) {
                    errMsg = getString(R.string.register_phone_is_not_exist);
                }
                if (sResource.code == 80705) {
                    errMsg = getString(R.string.register_phone_password_is_not_matched);
                }

                if (ObjectsUtil.isNotEmpty(errMsg)) {
                    messageToast.setMessage(errMsg).showToast();
                }
            } else {
                Timber.d("---startSession  ui token received");
                viewModel.saveToken(sResource.data);
            }
        });

        // Channel 0 finishes the login flow; a SignalEvent only hides the dialog.
        LiveEventBus.observe(0, this, object -> {
            Timber.d("---  ui token EzLiveDataBus : %s", object.getClass());
                if (object instanceof SignalEvent) {
                  loadingDialog.hideLoading();
                }
                if (object instanceof UserEvent) {
                    final Object event = object;
                    // After 500 ms it hides the dialog and keyboard, pops this fragment, pops back
                    // to "welcome/" and "login/", opens home and removes channel 0. A failure
                    // inside the navigation block is printed and skips its remaining steps.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            loadingDialog.hideLoading();
                            try {
                                KeyboardUtil.dismissKeyboard(getActivity(), bindingHolder.get().loginButton.getWindowToken());
                            } catch (Exception e) {}

                            try {
                                Timber.d("--- user:%s ", ((UserEvent)event).user.toString());

                                getFragmentManager().popBackStackImmediate();
                                navigator.popBackStackTo("welcome/");
                                navigator.popBackStackTo("login/");
                                navigator.showHome();

                                LiveEventBus.remove(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 500);
                }
        });
    }

    /**
     * Scrolls only when the keyboard becomes active; the height is just logged.
     */
    public void setupSoftInputListener() {
        bindingHolder.get().root.setInputLinearLayoutListener(new SoftInputListener() {
            @Override
            public void onSoftInputChanged(boolean isActive, int keyboardHeight) {
                Timber.i("isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
                if (isActive) {
                    scrollToInput();
                }
            }
        });
    }

    /**
     * Animates scrollY over 300 ms to the login button's bottom plus the status bar height, e.g.
     * 900 + 60 = 960 px; errors are printed and ignored.
     */
    private void scrollToInput() {
        try {
            ObjectAnimator.ofInt(bindingHolder.get().scrollView, "scrollY",
                    new int[]{ (bindingHolder.get().loginButton.getBottom() + BarUtils.getStatusBarHeight()) }).setDuration(300).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
