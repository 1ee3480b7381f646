/*
 * Shows a team's settings screen: it builds one row per entry from the BundleArguments stored
 * under "team_context", sends row clicks to a Navigator, and reads team details and quit results
 * from a TeamViewModel. onCreateView creates the binding first; onActivityCreated then reads the
 * arguments, runs initViews to create the view model, the rows and the click handlers, and finally
 * runs observeTeamInfo, which needs that view model. The Navigator and the factory have to be set
 * through SettingsFragmentInjector before onActivityCreated runs. Quitting asks for confirmation,
 * calls revokeIssue, and on success pops back to "feed/".
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.settings;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamSettingsFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.widget.ConfirmDialog;
import com.rennoto.uikit.vo.PostItem;

public class SettingsFragment extends Fragment implements AppScope {

    /**
     * Assigned from outside by SettingsFragmentInjector; it is used by the row clicks and after a
     * successful quit.
     */
    Navigator listener;
    ViewModelProvider.Factory viewModelFactory;
    AutoClearedValue<TeamSettingsFragmentBinding> binding;
    private PostItem noticeItem;
    private PostItem quitItem;
    private PostItem contactsItem;
    private PostItem homeworkItem;
    private PostItem nickNameItem;
    private PostItem announcementItem;
    private BundleArguments teamContext;
    private TeamViewModel viewModel;
    /**
     * Makes sure the revoke-result observer is registered only once, so repeated quit attempts do
     * not stack observers and show a toast more than once per result.
     */
    private boolean revokeObserved;
    android.databinding.DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * Stores the context under "team_context", the same key that onActivityCreated reads back.
     */
    public static SettingsFragment newInstance(BundleArguments context) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("team_context", context);
        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TeamSettingsFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.team_settings_fragment, container, false, bindingComponent);
        binding = new com.rennoto.app.android.onlineclass.support.AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // teamContext stays null when there are no arguments; initViews still reads the team name
        // from it directly, so arguments from newInstance are a precondition.
        if (getArguments() != null)
            teamContext = getArguments().getParcelable("team_context");
        initViews();
        observeTeamInfo();
    }

    private void initViews() {
        // The view model is scoped to this fragment and built by the injected factory, which must
        // already be set at this point.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        // Each row is passed to a binding variable; the titles come from string resources and the
        // right-hand text starts out empty.
        homeworkItem = new PostItem(getString(R.string.post_title_homework), "", true);
        binding.get().setTeamManager(homeworkItem);
        noticeItem = new PostItem(getString(R.string.post_title_notice), "", true);
        binding.get().setTeamConfig(noticeItem);
        announcementItem = new PostItem(getString(R.string.post_title_announcement), "", true);
        binding.get().setTeamAvatar(announcementItem);
        contactsItem = new PostItem(getString(R.string.team_contacts_title), "", true);
        binding.get().setTeamOwner(contactsItem);

        String emptyName = getString(R.string.team_setting_nick_name_empty);
        // Falls back to the placeholder text when teamContext is null or its member name is empty;
        // otherwise the member name itself is shown.
        String nickName = teamContext != null && ObjectsUtil.isNotEmpty(teamContext.getMemberName())
                ? teamContext.getMemberName() : emptyName;
        nickNameItem = new PostItem(getString(R.string.team_setting_nick_name), nickName, true);
        binding.get().setTeamDetail(nickNameItem);
        //离开该群
        quitItem = new PostItem(getString(R.string.team_setting_quit_team));
        quitItem.setTitleColor(getResources().getColor(R.color.jx_quit_txt_red));
        binding.get().setTeam(quitItem);
        // Only the bare team name is shown at first; observeTeamInfo replaces it with the name
        // plus the member count once a result arrives.
        binding.get().teamName.setText(teamContext.getTeamName());

        bindClickListeners();
    }

    private void bindClickListeners() {
        // The three feed-list handlers differ only in the code they pass to showFeedOtherList.
        binding.get().setTeamInvite(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.showFeedOtherList(teamContext, 100100);
            }
        });
        binding.get().setTeamStatus(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.showFeedOtherList(teamContext, 100101);
            }
        });
        binding.get().setTeamLeader(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.showFeedOtherList(teamContext, 100102);
            }
        });
        binding.get().setTeamCaptain(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                listener.showTeamContacts(teamContext, false, 0, false);
            }
        });
        binding.get().setTeamNotice(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                getFragmentManager().popBackStack();
                listener.showEditNickname(teamContext);
            }
        });
        //返回
        binding.get().settingBackButton.setOnClickListener((view)-> {
            Timber.d(" back ");
            getFragmentManager().popBackStack();

        });
        //退出前确认
        binding.get().setTeamMember(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {

                // The team name is formatted into the dialog text, and quitTeam runs only when the
                // dialog reports a confirmed choice.
                new ConfirmDialog(getContext(),
                        getString(R.string.team_quit_dialog_content, teamContext.getTeamName())).show(
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirmed) {
                                if (confirmed) {
                                    quitTeam();
                                }
                            }
                        }
                );

            }
        });

    }

    private void quitTeam() {
        if (teamContext != null) {

            // revokeIssue is called on every confirmed attempt, including repeat ones; the single
            // observer registered below handles each result that getRevokeResult delivers.
            viewModel.revokeIssue(teamContext.getTeamId());
            if (revokeObserved) {
                return;
            }
            revokeObserved = true;
            // The observer is tied to this fragment's lifecycle, so updates stop reaching it once
            // the fragment is destroyed.
            viewModel.getRevokeResult().observe(this, result -> {
                if (result.status == Status.ERROR) {

                    // A non-empty message from the result takes priority over the generic retry
                    // text.
                    String msg = getString(R.string.err_retry);
                    if (ObjectsUtil.isNotEmpty(result.message)) {
                        msg = result.message;
                    }
                    Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
                }
                if (result.status == Status.SUCCESS) {
                    Toast.makeText(getContext(), getString(R.string.team_setting_quit_team_ok), Toast.LENGTH_SHORT).show();
                    // After success, this screen is popped first and then the navigator pops back
                    // to the "feed/" entry.
                    getFragmentManager().popBackStack();
                    listener.popBackStackTo("feed/");
                }
            });
        }
    }

    private void observeTeamInfo() {
        if (teamContext != null) {
            // Called with the team id before the team result is observed; the observer acts only
            // on SUCCESS results.
            viewModel.removeIssue(teamContext.getTeamId());
            viewModel.getTeamResult().observe(this, result -> {
                if (result.status == Status.SUCCESS) {
                    // For example, a team named "Math" with 12 members is shown as "Math (12 人)".
                    binding.get().teamName.setText(result.data.getTeamName() + " (" + result.data.getTotalMember()
                            + " 人)");
                    //群内昵称
                    if (ObjectsUtil.isNotEmpty(result.data.getNickname())) {
                        nickNameItem.setRightTitle(result.data.getNickname());
                        // The nickname is also written back to teamContext, so later navigation
                        // such as showEditNickname receives the current name.
                        teamContext.setMemberName(result.data.getNickname());

                    }
                }
            });

        }
    }
}
