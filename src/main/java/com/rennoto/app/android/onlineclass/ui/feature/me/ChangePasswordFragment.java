/*
 * Lets a user set a new password for a phone number passed in the arguments, then logs out and
 * sends them to login on success. onActivityCreated reads the phone, then builds the view model,
 * the dialogs and two input models bound into the layout. It also attaches the button listeners
 * and observes the verify result. The send button validates locally, calls requestVerify and shows
 * a loading dialog, which the observer hides on any result other than loading. onDestroy closes
 * the dialogs.
 */
package com.rennoto.app.android.onlineclass.ui.feature.me;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ChangePasswordFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.AuthViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.vo.JxEditText;

import timber.log.Timber;

public class ChangePasswordFragment extends Fragment implements AppScope {

    //region Fields

    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    /**
     * Injected before onActivityCreated, where setupViews passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Used here only to log out after a successful change.
     */
    UserRepository authRepository;
    Navigator navigator;

    /**
     * Input models whose getHint() values are what validation and the request read.
     */
    JxEditText newPasswordInput;
    JxEditText confirmPasswordInput;

    AutoClearedValue<ChangePasswordFragmentBinding> bindingHolder;

    private AuthViewModel viewModel;
    private LoadingDialog loadingDialog;
    private MessageToast messageDialog;

    /**
     * Stays empty unless the arguments carry a phone.
     */
    private String phone = "";

    //endregion

    //region Construct

    private static final String ARGS_PHONE = "args_phone";


    /**
     * 开放接口给页面调用！！
     */
    public static ChangePasswordFragment newInstance(String phone) {
        // The phone travels in the arguments bundle, so it is restored with the fragment and read
        // back in onActivityCreated.
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_PHONE, phone);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region Container

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ChangePasswordFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.me_change_password_fragment, container, false, dataBindingComponent);
        bindingHolder = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A fragment created without newInstance has no arguments and keeps phone as the empty
        // string.
        if (getArguments() != null) {
            phone = getArguments().getString(ARGS_PHONE);
        }

        // Order matters: setupViews creates viewModel, the dialogs and the input models that
        // setupListeners and observeViewModel use.
        setupViews();
        setupListeners();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover an onDestroy that runs before onActivityCreated.
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        if (messageDialog != null) {
            messageDialog.cancel();
        }
    }

    //endregion

    //region Internal

    private void setupViews() {
        // The AuthViewModel is scoped to this fragment and built through the injected factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        messageDialog = new MessageToast(getContext());
        MenuItem2 titleItem = new MenuItem2(getResources().getString(R.string.me_change_password), true);
        bindingHolder.get().setAccountInfo(titleItem);
        newPasswordInput = new JxEditText(getResources().getString(R.string.me_new_password_hint));
        // Together with the minimum of 6 checked on send, this cap allows passwords of 6 to 10
        // characters.
        newPasswordInput.setMaxLength(10);
        // The new-password model fills the layout's oldPasswordEdit variable, and the confirm
        // model below fills newPasswordEdit.
        bindingHolder.get().setOldPasswordEdit(newPasswordInput);
        confirmPasswordInput = new JxEditText(getResources().getString(R.string.me_confirm_new_password_hint));
        confirmPasswordInput.setMaxLength(10);
        bindingHolder.get().setNewPasswordEdit(confirmPasswordInput);

    }

    private void setupListeners() {
        bindingHolder.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this screen synchronously.
                getFragmentManager().popBackStackImmediate();
            }
        });
        bindingHolder.get().sendButton.setOnClickListener(v -> {
            // 校验输入
            if (ObjectsUtil.isEmpty(newPasswordInput.getHint())) {
                messageDialog.setMessage(getString(R.string.me_change_password_new_password_is_empty)).showToast();
                return;
            }
            if (ObjectsUtil.isEmpty(confirmPasswordInput.getHint())) {
                messageDialog.setMessage(getString(R.string.me_change_password_confirm_password_is_empty)).showToast();
                return;
            }
            if (newPasswordInput.getHint().length() < 6) {
                messageDialog.setMessage(getString(R.string.me_change_password_password_length_is_small)).showToast();
                return;
            }
            // 验证密码是否一致
            if (!ObjectsUtil.equals(confirmPasswordInput.getHint(), newPasswordInput.getHint())) {
                messageDialog.setMessage(getString(R.string.me_change_password_password_is_not_matching)).showToast();
                return;
            }
            // 发起请求
            viewModel.requestVerify(phone, newPasswordInput.getHint());
            loadingDialog.showLoading();
        });

        // 监听第一个新密码输入框
        bindingHolder.get().setConfirmWatcher(new JxEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                if (ObjectsUtil.isNotEmpty(newPasswordInput.getHint())) {
                    Timber.d("----- > click newPassword count:%s", count);
                    if (charSequence.length() > 5) {
                        // no action
                    }
                }
            }
        });

        // 监听确认密码输入框
        bindingHolder.get().setOldPasswordWatcher(new JxEditText.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int count) {
                if (ObjectsUtil.isNotEmpty(confirmPasswordInput.getHint())) {
                    Timber.d("----- > click confirmPassword count:%s", count);
                    if (charSequence.length() > 5) {
                        // no action
                    }
                }
            }
        });
    }

    private void observeViewModel() {
        // LOADING keeps the dialog up; success and errors both hide it first.
        viewModel.getVerifyResult().observe(this, data -> {
            if (data.status == Status.LOADING) {
            } else {
                loadingDialog.hideLoading();
                if (data.status == Status.SUCCESS) {
                    Toast.makeText(getContext(), getString(R.string.me_confirm_new_password_ok), Toast.LENGTH_SHORT).show();
                    // Pops this screen first, then logs out, clears the back stack and routes to login.
                    getFragmentManager().popBackStackImmediate();
                    // Runs after this screen is popped, so the logout and the navigation act on
                    // the remaining stack.
                    authRepository.logout();
                    navigator.popAllBackStack();
                    navigator.showLogin();
                } else {
                    // An error without a message hides the dialog and shows nothing.
                    if (ObjectsUtil.isNotEmpty(data.message)) {
                        Toast.makeText(getContext(), data.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //endregion

}
