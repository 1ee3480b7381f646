/*
 * Activates a course card from a card number and a password. onCreateView inflates the data-bound
 * form into bindingHolder, then onActivityCreated runs initViews, which builds the dialogs, the
 * CourseViewModel and the two JxEditText inputs, and then bindListeners, which needs all of them.
 * On confirm, both getHint() values are checked, passed to login, and getLoginResult is observed
 * to drive the loading dialog and a toast. Success pops this fragment off the back stack. An error
 * toast takes its text from the result data, a JSON error body, the raw message or a generic retry
 * string, in that order.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.active;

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

import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ActiveCardFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.ErrorResponse;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.CourseViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.vo.JxEditText;

import javax.inject.Inject;

public class CardFragment extends Fragment implements AppScope {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    Navigator commonHandler;

    /**
     * Set in onCreateView. initViews, bindListeners and the click handlers read it through get(),
     * so they depend on onCreateView having run first.
     */
    AutoClearedValue<ActiveCardFragmentBinding> bindingHolder;

    private LoadingDialog progressDialog;
    private MessageToast messageDialog;

    private JxEditText cardNoInput;
    private JxEditText passwordInput;

    private CourseViewModel courseViewModel;

    /**
     * Passed to DataBindingUtil.inflate, so the generated binding uses this component, built
     * around this fragment, for its binding adapters.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);

    public CardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ActiveCardFragmentBinding dataBinding = DataBindingUtil.inflate(
                inflater, R.layout.my_course_active_card_fragment, container, false, bindingComponent
        );
        bindingHolder = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialogs are created only in initViews, so they are still null if the fragment is
        // destroyed before onActivityCreated, and the checks skip release in that case.
        if (progressDialog != null) progressDialog.release();
        if (messageDialog != null) messageDialog.release();
    }

    private void initViews() {
        progressDialog = new LoadingDialog(getContext());
        messageDialog = new MessageToast(getContext());

        // Scoped to this fragment and built with the injected factory, which must be set, for
        // example through CardFragmentSetters, before onActivityCreated runs.
        courseViewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseViewModel.class);

        cardNoInput = new JxEditText(R.drawable.ic_active_card_no,
                getResources().getString(R.string.hint_input_active_card_no), 1);
        passwordInput = new JxEditText(R.drawable.ic_active_card_password,
                getResources().getString(R.string.hint_input_active_card_password), 1);
        // The binding gets the same JxEditText objects whose getHint() values the confirm handler
        // reads, so what the layout writes into them is what gets submitted.
        bindingHolder.get().setCardNoInput(cardNoInput);
        bindingHolder.get().setPasswordInput(passwordInput);
    }

    private void bindListeners() {
        bindingHolder.get().backButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            // Pops synchronously, so this fragment is gone from the back stack before the handler
            // returns.
            getFragmentManager().popBackStackImmediate();
        });

        bindingHolder.get().confirmButton.setOnClickListener(view -> {
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            // The card number is checked before the password, so when both are empty only the
            // card-number toast appears and no login starts.
            if (ObjectsUtil.isEmpty(cardNoInput.getHint())) {
                messageDialog.setMessage(getString(R.string.my_course_active_card_is_not_empty)).showToast();
            } else if (ObjectsUtil.isEmpty(passwordInput.getHint())) {
                messageDialog.setMessage(getString(R.string.my_course_active_card_password_is_not_empty)).showToast();
            } else {
                // The login is started first and its result observed afterwards. The loading
                // dialog is shown at once rather than waiting for a LOADING status.
                courseViewModel.login(cardNoInput.getHint(), passwordInput.getHint());
                messageDialog.cancel();
                progressDialog.showLoading();
                observeResult();
            }
        });
    }

    private void observeResult() {
        courseViewModel.getLoginResult().observe(this, activeCardResult -> {
            // LOADING keeps the spinner up and hides any toast. Every other status hides the
            // spinner before a toast is chosen.
            if (activeCardResult.status == Status.LOADING) {
                messageDialog.cancel();
                progressDialog.showLoading();
            } else {
                progressDialog.hideLoading();
                if (activeCardResult.status == Status.ERROR) {
                    String msg = getString(R.string.err_retry);
                    // When data is non-empty, its getMessage() is used. Otherwise a non-empty
                    // message is parsed by Gson as an ErrorResponse body, and if parsing or
                    // reading it throws, the message text is shown as is. With neither, err_retry
                    // stays. For example, a plain-text message that is not JSON fails in Gson and
                    // is shown unchanged.
                    if (ObjectsUtil.isNotEmpty(activeCardResult.data)) {
                        msg = activeCardResult.data.getMessage();
                    } else if (ObjectsUtil.isNotEmpty(activeCardResult.message)) {
                        try {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(activeCardResult.message, ErrorResponse.class);
                            msg = errorResponse.getMessage();
                        } catch (Exception e) {
                            msg = activeCardResult.message;
                        }
                    }
                    messageDialog.setMessage(msg).showToast();
                } else {
                    // Any status other than LOADING and ERROR counts as success: the toast is
                    // shown and the fragment leaves the back stack immediately.
                    messageDialog.setMessage(getString(R.string.my_course_active_card_successful)).showToast();
                    getFragmentManager().popBackStackImmediate();
                }
            }
        });
    }
}
