/*
 * Lets the user change their nickname within a team. The screen starts with the member name from
 * the parcelled team arguments, and OK sends the new name through TeamViewModel. onCreateView
 * inflates the data-bound layout. onActivityCreated then reads the arguments, wires the toolbar
 * handlers and creates the loading dialog and view model. One LiveData observer turns each
 * request's status into a loading dialog and a toast. On success it returns to team settings with
 * the new name; cancel returns there with the arguments unchanged.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.settings.nickname;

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
import com.rennoto.app.android.onlineclass.binding.TeamSettingsEditFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.LoadingDialog;

public class EditFragment extends Fragment implements AppScope {
    /**
     * Set from outside through EditFragmentInjector and read in initViews, so it must be assigned
     * before onActivityCreated runs.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Holds the inflated layout, and every handler reaches the views through get().
     */
    AutoClearedValue<TeamSettingsEditFragmentBinding> binding;
    Navigator navigator;
    DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * Parcelled team context whose member name is rewritten after a successful change before being
     * handed back to team settings.
     */
    private BundleArguments arguments;

    private TeamViewModel viewModel;
    /**
     * Becomes true on the first submit so the result observer is registered only once for this
     * fragment.
     */
    private boolean issueResultObserved;
    /**
     * Latest name sent, read by the single observer on success because the observer lambda
     * captures no per-submit value.
     */
    private String submittedNickname;

    private LoadingDialog loadingDialog;

    /**
     * The "team_context" key must match the one onActivityCreated reads back.
     */
    public static EditFragment newInstance(BundleArguments params) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", params);
        EditFragment fragment = new EditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        TeamSettingsEditFragmentBinding dataBinding =
                DataBindingUtil.inflate(inflater,
                        R.layout.team_settings_edit_fragment,
                        container,
                        false,
                        bindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read here, before setupClickListeners and initViews, because both touch the arguments.
        if (getArguments() != null) {
            arguments = getArguments().getParcelable("team_context");
            timber.log.Timber.d("---- args:%s", arguments.toString());
        }

        // Listeners are wired before initViews creates the view model; this works because they
        // only read viewModel when tapped.
        setupClickListeners();
        initViews();
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(getContext());

        // Scoped to this fragment through the injected factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(TeamViewModel.class);

        // Prefills the edit box only when a non-empty current name exists; otherwise it stays as
        // inflated.
        if (arguments != null && ObjectsUtil.isNotEmpty(arguments.getMemberName())) {
            binding.get().nicknameEdit.setText(arguments.getMemberName());
        }
    }

    private void setupClickListeners() {
        // Title plus cancel and OK labels bound to the toolbar; the subtitleText handler below
        // acts as cancel and actionText as OK.
        MenuItem2 topNav = new MenuItem2(
                getString(R.string.team_setting_edit_head_title),
                getString(R.string.app_btn_cancel), getString(R.string.app_btn_ok));

        binding.get().setTeamViewModel(topNav);
        binding.get().toolbar.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
                // Removes this screen first and then opens team settings with the arguments as
                // they came in.
                getFragmentManager().popBackStack();
                navigator.showTeamSettings(arguments);
            }
        });

        binding.get().toolbar.actionText.setOnClickListener(v -> {
            String nickname = binding.get().nicknameEdit.getText().toString();
            // Exact string comparison, so "Amy " against a stored "Amy" counts as a change and is
            // sent.
            if (nickname.equals(arguments.getMemberName())) {
                Toast.makeText(getContext(), getString(R.string.team_setting_edit_nick_of_team_is_same), Toast.LENGTH_SHORT).show();
            } else {
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
                submitNickname(nickname);
            }
        });
    }

    private void submitNickname(String nickname) {
        submittedNickname = nickname;
        viewModel.sendMessage(arguments.getTeamId(), nickname);
        // One observer follows the result from the first submit on, so pressing OK again adds
        // none and no earlier result is replayed.
        if (issueResultObserved) {
            return;
        }
        issueResultObserved = true;
        // Bound to the fragment's lifecycle. LOADING shows the dialog, and any other status hides
        // it before the outcome is shown.
        viewModel.getIssueResult().observe(this, resource -> {
            if (resource.status == Status.LOADING) {
                loadingDialog.showLoading();
            } else {
                loadingDialog.hideLoading();

                if (resource.status == Status.SUCCESS) {
                    Toast.makeText(getContext(), getString(R.string.team_setting_edit_nickname_of_team_ok), Toast.LENGTH_SHORT).show();
                    getFragmentManager().popBackStack();

                    // Stores the new name so the settings screen opened next shows it.
                    arguments.setMemberName(submittedNickname);
                    navigator.showTeamSettings(arguments);
                } else {
                    // Uses the server message when it is non-empty; otherwise a generic retry text
                    // is shown.
                    String defErrMsg = getString(R.string.err_retry);
                    String message = ObjectsUtil.isNotEmpty(resource.message)
                            ? resource.message
                            : defErrMsg;
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
