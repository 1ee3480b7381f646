package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamListFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * Lists the user's teams, marks teams that have new push messages and can open a team chat
 * requested by a push.
 */
public class TeamFragment extends Fragment implements AppScope {

    private static final String ARG_PARAM1 = "param1";

    DataBindingComponent bindingComponent = new BindingComponent(this);
    AutoClearedValue<TeamListFragmentBinding> listHelper;
    AutoClearedValue<TeamAdapter> adapterHelper;
    // 因为要设置新消息提示，必须要有这个参数
    private List<Teams> teams;
    //arguments 根据index传递过去
    private ArrayList<BundleArguments> teamArguments = null;


    Navigator navigator;

    /**
     * pendingTeamId is the team named by the latest push; openPending says whether that team's
     * chat should open once the list loads.
     */
    private Long pendingTeamId = 0L;
    private boolean openPending = false;

    private String pageParam;

    public static TeamFragment newInstance(String param1) {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    UserRepository repository;

    ViewModelProvider.Factory viewModelFactory;
    private TeamViewModel viewModel;

    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            navigator.showJoinTeam();
        }
    };

    private ItemActionListener pageListener = new ItemActionListener() {
        @Override
        public void onEdit() {
            navigator.showJoinTeam();
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onClose() {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TeamListFragmentBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.team_list_fragment, container, false, bindingComponent);
        binding.setActions(() -> {
            viewModel.refreshPage();
        });
        listHelper = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        if (getArguments() != null) {
            pageParam = getArguments().getString(ARG_PARAM1);
        }
        listHelper.get().setTeamViewModel(new MenuItem2(pageParam));
        listHelper.get().setLoading(false);
        listHelper.get().joinTeamButton.setOnClickListener(retryClickListener);
        listHelper.get().setEmptyState(pageListener);
        listHelper.get().joinTeamButton.setVisibility(View.GONE);
        // Each click also passes the arguments of every loaded team, so the team screen can switch
        // between them.
        TeamAdapter teamAdapter = new TeamAdapter(bindingComponent, (item) -> {
            Timber.d("----- click team %s", item.toString());
            BundleArguments arguments = new BundleArguments(item.getTeamId(), item.getTeamName(), item.getRole());
            arguments.setMemberName(item.getNickname());
            arguments.setMemberId(item.getCurrentUserTeamMemberId());
            navigator.showFeed(
                    arguments,
                    teamArguments
            );
        });
        adapterHelper = new AutoClearedValue<>(this, teamAdapter);
        listHelper.get().teamList.setAdapter(teamAdapter);
        listHelper.get().swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshPage();
            }
        });
        loadTeams();
        subscribePushEvents();
    }


    @Override
    public void onResume() {
        // Subscribes again on resume because onPause removes both push subscriptions; the first
        // resume after onActivityCreated subscribes a second time.
        subscribePushEvents();
        super.onResume();
    }

    @Override
    public void onPause() {
        LiveEventBus.remove(2006);
        LiveEventBus.remove(2005);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        LiveEventBus.remove(2006);
        LiveEventBus.remove(2005);
        super.onDestroy();
    }

    private void loadTeams() {
        BaseTeamPageEntity teamPageEntity = new BaseTeamPageEntity();
        // Only the first page of 20 teams is requested here.
        teamPageEntity.setPageSize(20);
        teamPageEntity.setPageNumber(1);
        viewModel.updatePage(teamPageEntity, true);
        viewModel.getTeamsResult().observe(this, (teamsResource) -> {
            listHelper.get().setResource(teamsResource);
            if (teamsResource.status == Status.LOADING) {
                listHelper.get().swipeRefresh.setRefreshing(true);
            } else {
                listHelper.get().setLoading(false);
                listHelper.get().swipeRefresh.setRefreshing(false);
                if (teamsResource.status == Status.ERROR) {
                    // Error code 43001 shows the join prompt; other errors only stop the refresh
                    // spinner.
                    if (teamsResource.code == 43001) {
                        navigator.showJoinTeam();
                    }
                } else {
                    // Here setLoading(true) is used to mean the list is empty, so the empty state
                    // shows when there is no data.
                    if (teamsResource != null && teamsResource.data != null) {
                        teams = teamsResource.data;
                        // Runs before teamArguments is rebuilt for this result, so a pending chat
                        // opens with the argument list from the previous load.
                        openPendingChat();
                        listHelper.get().joinTeamButton.setVisibility(View.VISIBLE);
                        teamArguments = new ArrayList<>();
                        for (Teams team : teamsResource.data) {
                            BundleArguments arguments = new BundleArguments(team.getTeamId(), team.getTeamName(), team.getRole());
                            arguments.setMemberName(team.getNickname());
                            arguments.setMemberId(team.getCurrentUserTeamMemberId());
                            teamArguments.add(arguments);
                        }
                        listHelper.get().setLoading(teamsResource.data.isEmpty());
                        Timber.d("----  team page list size: %s", teamsResource.data.size());
                        // An empty list is passed as null, which clears the adapter.
                        adapterHelper.get().submitList((teamsResource.data != null && !teamsResource.data.isEmpty()) ? teamsResource.data : null);
                    } else {
                        listHelper.get().setLoading(true);
                        adapterHelper.get().submitList(Collections.emptyList());
                        listHelper.get().joinTeamButton.setVisibility(View.GONE);
                    }
                    listHelper.get().executePendingBindings();
                }
            }
        });
    }

    private void subscribePushEvents() {
        // 处理主动上传反馈
        LiveEventBus.observe(2006, this, obj -> {
            Timber.d("SUBJECT_PUSH_MESSAGE_FEED_NEWS");
            if (obj instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean alp = (AliPushMessageBusinessBean) obj;
                if (alp != null) {
                    // 刷新数据
                    viewModel.refreshPage();
                    // Setting pendingTeamId here does not set openPending, so feed pushes only
                    // mark the team and never open its chat.
                    if (ObjectsUtil.isNotEmpty(alp.getId())) {
                        pendingTeamId = alp.getId();
                        viewModel.loadNewFeedNum(alp.getId());
                        // Adds a new observer on every push, so earlier observers stay active and
                        // each count result runs once per observer.
                        loadNewMessageCount();
                    }
                }
            }
        });
        // 处理客户聊天内容
        LiveEventBus.observe(2005, this, obj -> {
            Timber.d("SUBJECT_PUSH_MESSAGE_LETTER_CHAT");
            if (obj instanceof AliPushMessageBusinessBean) {
                AliPushMessageBusinessBean alp = (AliPushMessageBusinessBean) obj;
                if (alp != null) {
                    // 刷新数据
                    viewModel.refreshPage();
                    if (ObjectsUtil.isNotEmpty(alp.getId())) {
                        pendingTeamId = alp.getId();
                        viewModel.loadNewFeedNum(alp.getId());
                        loadNewMessageCount();
                    }
                }

            }
            // A bare Long is a request to open that team's chat on the next successful list load.
            if(obj instanceof Long){
                Long id = (Long) obj;
                if (id != null) {
                    pendingTeamId = id;
                    openPending = true;
                }

            }
        });
    }

    private void loadNewMessageCount() {
        viewModel.getNewFeedNumResult().observe(this, (listResource) -> {
            if (listResource.status == Status.SUCCESS) {
                Timber.d("------- 获取总数为：%s , teamId: %s", listResource.data.getTotalMsg(), pendingTeamId);
                if (listResource.data.getTotalMsg() > 0) {
                    // Only a positive total changes the list; a zero count leaves the old badge in
                    // place.
                    List<Teams> newTeams = markTeamsWithNewMessages(listResource.data.getTotalMsg());
                    if (newTeams != null) {
                        if (newTeams.size() > 0) {
                            adapterHelper.get().submitList(newTeams);
                            adapterHelper.get().notifyDataSetChanged();
                            listHelper.get().executePendingBindings();
                        }
                    }
                }
            }
        });

    }

    /**
     * Copies the list, but the Teams objects are shared, so setTeamMsg changes the items the
     * adapter already holds. The diff then sees equal old and new counts, so the caller redraws
     * the rows itself.
     */
    private List<Teams> markTeamsWithNewMessages(int newTeamMessageCount) {
        List<Teams> teamsWithNewMessages = new ArrayList<>();
        if (teams != null && teams.size() > 0) {
            for (int i = 0; i < teams.size(); i++) {
                teamsWithNewMessages.add(teams.get(i));
                if (ObjectsUtil.equals(teamsWithNewMessages.get(i).getTeamId(), pendingTeamId)) {
                    teamsWithNewMessages.get(i).setTeamMsg(newTeamMessageCount);
                    Timber.d("---- new team :%s", teamsWithNewMessages.get(i).toString());
                }
            }
        }
        return teamsWithNewMessages;
    }

    private Teams findTeamById(Long teamId) {
        if (teams != null && teams.size() > 0) {
            for (Teams team : teams) {
                if (ObjectsUtil.equals(team.getTeamId(), teamId)) {
                    return team;
                }
            }
        }
        return null;
    }

    /**
     * Opens the pending chat at most once; if the team is not in the loaded list the request stays
     * pending for later loads.
     */
    private void openPendingChat() {
        if (openPending) {
            Teams team = findTeamById(pendingTeamId);
            if (team != null) {
                BundleArguments arguments = new BundleArguments(pendingTeamId, team.getTeamName(), team.getRole());
                arguments.setMemberName(team.getNickname());
                arguments.setMemberId(team.getCurrentUserTeamMemberId());
                openPending = false;
                navigator.showFeed(arguments, teamArguments);
            }
        }
    }

}
