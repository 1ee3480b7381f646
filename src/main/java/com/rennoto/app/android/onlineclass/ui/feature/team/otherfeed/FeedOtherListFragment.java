/*
 * Shows one type of a team's posts (homework, notice or announcement, chosen by an int code) in a
 * pull-to-refresh list. newInstance packs the team context and type code into the fragment
 * arguments, and onActivityCreated unpacks them. It then sets the toolbar title, builds the list
 * with its refresh and retry hooks, and starts loading through TeamViewModel. Each result from the
 * view model drives the refresh spinner, the bound resource and the adapter rows. Tapping a row
 * writes its issue id into the team context and then navigates according to the team role.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedOtherListFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;

import java.util.Collections;

public class FeedOtherListFragment extends Fragment implements AppScope {

    /**
     * Package-private so FeedOtherListFragmentInjector can assign it; navigator and
     * viewModelFactory must both be set before onActivityCreated, because setupList uses them.
     */
    Navigator navigator;

    ViewModelProvider.Factory viewModelFactory;

    /**
     * The binding and the adapter are both reached through AutoClearedValue holders tied to this
     * fragment, and every access goes through get().
     */
    AutoClearedValue<FeedOtherListFragmentBinding> bindingHolder;

    AutoClearedValue<FeedOtherListAdapter> adapterHolder;

    /**
     * The same component is passed to the layout inflate and to the adapter, so every binding this
     * fragment creates uses it.
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    private TeamViewModel viewModel;

    /**
     * Read from the arguments in onActivityCreated; it selects the toolbar title and is passed as
     * the type to loadIssuesByType.
     */
    private int feedType;
    private BundleArguments arguments;
    /**
     * Static key shared by newInstance and onActivityCreated, so writing and reading the type code
     * always agree.
     */
    private static String feedTypeKey = "arg_feed_type";

    private boolean firstLoad = true;

    public FeedOtherListFragment() {
    }

    /**
     * Fragment arguments are kept when the system recreates the fragment, so the context and type
     * are unpacked again after a restore.
     */
    public static FeedOtherListFragment newInstance(BundleArguments arguments, int feedType) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        args.putInt(feedTypeKey, feedType);
        FeedOtherListFragment fragment = new FeedOtherListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FeedOtherListFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.feed_other_list_fragment, container, false, dataBindingComponent);
        this.bindingHolder = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments, the context stays null and feedType stays 0, which gives an empty
        // title and makes observeData return without loading.
        if (getArguments() != null) {
            arguments = getArguments().getParcelable("team_context");
            feedType = getArguments().getInt(feedTypeKey);
            timber.log.Timber.d(arguments.toString());
        }

        // Order matters: setupTitle needs feedType read above, and setupList must create viewModel
        // before observeData uses it.
        setupTitle();

        setupList();

        observeData();
    }

    private void setupTitle() {
        // Each line keeps the earlier title unless its own code matches, so 100101 yields the
        // notice string and any unlisted code leaves an empty title.
        String title = feedType == 100100 ? getString(R.string.post_title_homework) : "";
        title = feedType == 100101 ? getString(R.string.post_title_notice) : title;
        title = feedType == 100102 ? getString(R.string.post_title_announcement) : title;

        MenuItem2 item = new MenuItem2(title, true);
        this.bindingHolder.get().setPostInfo(item);

        this.bindingHolder.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                timber.log.Timber.d("----- 点击返回");
                // Back pops this fragment off the fragment back stack instead of finishing the
                // activity.
                getFragmentManager().popBackStack();
            }
        });
    }

    private void setupList() {
        // Scoping the provider to this fragment ties the TeamViewModel to this fragment's
        // lifetime, so it survives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        FeedOtherListAdapter adapter = new FeedOtherListAdapter(dataBindingComponent, bean -> {
            timber.log.Timber.d(bean.toString());

            // The issue id is written into the shared BundleArguments object itself, so the
            // instance handed to the navigator carries the tapped post's id, and the id stays set
            // afterwards.
            arguments.setIssueId(bean.getIssueId());

            // team role 2 opens the homework detail, any other role the issue detail
            if (arguments.getTeamRole() == 2) {
                navigator.showFeedDetails(arguments, bean.getIssueType());
            } else {
                navigator.showHomeWorkManage(arguments, bean.getIssueType());
            }

        });

        adapterHolder = new AutoClearedValue<>(this, adapter);
        this.bindingHolder.get().recyclerView.setAdapter(adapter);

        // The divider is inset 75dp from the left, converted to pixels by SizeUtils.
        LeftPaddingDividerItemDecoration decoration = new LeftPaddingDividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(75.0F));
        bindingHolder.get().recyclerView.addItemDecoration(decoration);

        // Swipe-to-refresh and the error retry below both call refreshIssuesByType, so the two
        // paths behave the same.
        bindingHolder.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                viewModel.refreshIssuesByType();
            }
        });

        bindingHolder.get().setRetryListener(new RetryListener() {
            @Override
            public void retry() {
                viewModel.refreshIssuesByType();
            }
        });
    }

    private void observeData() {
        if (arguments == null) {
            return;
        }

        // The load starts before observing; LiveData hands its latest value to a new observer, so
        // the first result still reaches the callback.
        viewModel.loadIssuesByType(arguments.getTeamId(), feedType);

        viewModel.getIssueByTypeResult().observe(this, (resource) -> {

            bindingHolder.get().setResource(resource);

            // The spinner shows only while LOADING and is hidden for every other status, including
            // errors.
            if (resource.status == Status.LOADING) {
                this.bindingHolder.get().refreshLayout.setRefreshing(true);
            } else {
                this.bindingHolder.get().refreshLayout.setRefreshing(false);
            }

            // Rows change only on SUCCESS; on an error the adapter keeps its previous rows and
            // only the bound resource changes.
            if (resource.status == Status.SUCCESS) {
                if (resource.data != null) {
                    timber.log.Timber.d(" ,teamId: %s, size:%s", arguments.getTeamId(), resource.data.getTotals());
                    // A positive total submits the rows. A total of 0 submits an empty list so
                    // that rows from an earlier load are cleared. setHasData gets opposite values
                    // in the two branches.
                    if (resource.data.getTotals() > 0) {
                        this.bindingHolder.get().setHasData(false);
                        this.adapterHolder.get().submitList(resource.data.getRows());
                    } else {
                        this.adapterHolder.get().submitList(Collections.emptyList());
                        this.bindingHolder.get().setHasData(true);
                    }
                } else {
                    // Null data sets the same flag as the zero-total case but leaves the adapter's
                    // current list in place.
                    this.bindingHolder.get().setHasData(true);
                }
            }
        });
    }

}
