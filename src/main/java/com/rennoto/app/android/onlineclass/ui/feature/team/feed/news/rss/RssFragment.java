/*
 * Hosts a two-tab pager for one team: tab 0 is a NewRssFragment with rssType 0 (member messages),
 * and tab 1 is one with rssType 1 (issues with comments). onActivityCreated reads the team
 * context, sets the toolbar title and back button, and builds the tab titles, zero badge counts
 * and fragments. It then wires the pager, the tab layout, the custom tab views and the badge
 * loading, in that order. Badge counts come from two ViewModel streams; each result updates the
 * count list and rebuilds all tab views. When the first count is zero and the second is positive,
 * tab 1 is selected.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsRssFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragmentPagerAdapter;
import com.rennoto.app.android.onlineclass.ui.widget.BadgeView;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class RssFragment extends Fragment implements AppScope {

    /**
     * Set by RssFragmentInjector before onActivityCreated runs setupViewPager.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator navigator;

    AutoClearedValue<FeedNewsRssFragmentBinding> binding;
    DataBindingComponent bindingComponent = new BindingComponent(this);
    private BundleArguments arguments;

    /**
     * The title, fragment and badge-count lists are index-aligned, with one entry per tab.
     * tabBadgeCounts is updated in place when counts arrive.
     */
    private AutoClearedValue<List<String>> tabTitles;
    private AutoClearedValue<List<Fragment>> tabFragments;
    private AutoClearedValue<List<Integer>> tabBadgeCounts;
    private AutoClearedValue<FeedFragmentPagerAdapter> pagerAdapter;

    private AutoClearedValue<List<BadgeView>> badgeViews;

    private NewRssViewModel viewModel;
    /**
     * Holds the first tab's last count so that the summary observer can decide whether to switch
     * tabs.
     */
    private int totalMsgCount = 0;


    public static RssFragment newInstance(BundleArguments bundle) {

        RssFragment fragment = new RssFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedNewsRssFragmentBinding mBinding = DataBindingUtil.inflate(inflater,
                R.layout.feed_news_rss_fragment, container, false, bindingComponent);
        binding = new AutoClearedValue<>(this, mBinding);
        return mBinding.getRoot();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupToolbar reads the team name from arguments, so the bundle must carry team_context.
        if (getArguments() != null) {

            arguments = getArguments().getParcelable("team_context");
        }
        // The order matters: setupTabs fills the lists that setupViewPager hands to the pager
        // adapter.
        setupToolbar();
        setupTabs();
        setupViewPager();

    }

    private void setupToolbar() {

        MenuItem2 menuItem2 = new MenuItem2(arguments.getTeamName(), true);
        binding.get().setViewModel(menuItem2);

        binding.get().toolbarInclude.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Timber.d("----- 点击返回");
                getFragmentManager().popBackStack();
            }
        });
    }

    private void setupTabs() {
        tabTitles = new AutoClearedValue<>(this, new ArrayList<>());
        tabBadgeCounts = new AutoClearedValue<>(this, new ArrayList<>());

        tabFragments = new AutoClearedValue<>(this, new ArrayList<>());
        tabTitles.get().add(getResources().getString(R.string.feed_rss_tab_layout_title_info));
        tabTitles.get().add(getResources().getString(R.string.feed_rss_tab_layout_title_comment));

        tabBadgeCounts.get().add(0);
        tabBadgeCounts.get().add(0);

        // The loop index becomes rssType, so tab 0 loads member messages and tab 1 loads issues.
        for (int i = 0; i < tabTitles.get().size(); i++) {

            tabFragments.get().add(NewRssFragment.newInstance(arguments, i));

        }

    }

    private void setupViewPager() {
        // This ViewModel is scoped to RssFragment and is separate from the instance each child
        // NewRssFragment creates for itself.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewRssViewModel.class);

        pagerAdapter = new AutoClearedValue<>(this, new FeedFragmentPagerAdapter(getActivity(), getChildFragmentManager(),
                tabFragments.get(), tabTitles.get(), tabBadgeCounts.get()));

        binding.get().viewPager.setAdapter(pagerAdapter.get());

        // setupWithViewPager builds the tabs from the adapter, so it must run before
        // refreshTabViews looks them up with getTabAt.
        binding.get().tabLayout.setupWithViewPager(binding.get().viewPager);
        binding.get().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Timber.d(" onTabSelected------ tab pos:%s", tab.getPosition());

                // onCommentTabShown and onInfoTabHidden have empty bodies, so apart from logging
                // these callbacks have no effect.
                if (tab.getPosition() == 1) {
                    onCommentTabShown();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Timber.d(" onTabUnselected------ tab pos:%s", tab.getPosition());

                if (tab.getPosition() == 0) {
                    onInfoTabHidden();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Timber.d(" onTabReselected------ tab pos:%s", tab.getPosition());

            }
        });


        setupBadges();
        refreshTabViews();
        observeBadgeCounts();


    }

    private void setupBadges() {
        // Badge views are created only once per fragment instance, one per tab, with fixed margins
        // and text size.
        if (badgeViews == null) {
            this.badgeViews = new AutoClearedValue<>(RssFragment.this, new ArrayList<>());
            for (int i = 0; i < tabFragments.get().size(); i++) {
                BadgeView badgeView = new BadgeView(getContext());
                badgeView.setBadgeMargins(0, 6, 10, 0);
                badgeView.setTextSize(10);
                badgeViews.get().add(badgeView);
            }
        }

    }


    /**
     * Replaces each tab's custom view with a new one from the pager adapter, first detaching the
     * old view from its parent. It is called again after each badge update.
     */
    private void refreshTabViews() {
        TabLayout tabs = binding.get().tabLayout;

        for (int i = 0; i < tabFragments.get().size(); i++) {
            // Assumes a tab exists at every index below the fragment count, which
            // setupWithViewPager provides.
            TabLayout.Tab tab = tabs.getTabAt(i);
            View customView = tab.getCustomView();
            if (customView != null) {
                ViewParent viewParent = customView.getParent();
                if (viewParent != null) {
                    ViewGroup parent = (ViewGroup) viewParent;
                    parent.removeView(customView);
                }
            }

            customView = pagerAdapter.get().createTabView(i);
            tab.setCustomView(customView);
        }

        //添加完自定义View后，让选中 tab 刷新 UI
        TabLayout.Tab tab = tabs.getTabAt(tabs.getSelectedTabPosition());
        tab.getCustomView().setSelected(true);
    }


    private void observeBadgeCounts() {
        if (arguments != null) {
            // One loadTeamNew call starts both the total and the summary requests, because the two
            // streams share teamMsgTrigger.
            viewModel.loadTeamNew(arguments.getTeamId());

            viewModel.getTeamNewTotal().observe(this, teamNewMsgEntityResource -> {
                if (teamNewMsgEntityResource.status == Status.SUCCESS) {
                    // The count for tab 0 is written into the shared list before the tab views are
                    // rebuilt.
                    tabBadgeCounts.get().set(0, teamNewMsgEntityResource.data.getTotalMsg());
                    Timber.d("----- mBadgeCountList 0 :%s", tabBadgeCounts.get().get(0));
                    refreshTabViews();
                    onInfoTabHidden();

                    totalMsgCount = teamNewMsgEntityResource.data.getTotalMsg();
                }
            });

            viewModel.getTeamNewSummary().observe(this, teamNewMsgEntityResource -> {
                if (teamNewMsgEntityResource.status == Status.SUCCESS) {
                    tabBadgeCounts.get().set(1, teamNewMsgEntityResource.data.getTotalMsg());
                    refreshTabViews();
                    // Switches to tab 1 only when the first count is 0 and this count is positive;
                    // for example, counts 0 and 3 select tab 1, while counts 2 and 3 stay put. If
                    // this result arrives before the total, totalMsgCount still holds its initial
                    // 0.
                    if (totalMsgCount == 0 && teamNewMsgEntityResource.data.getTotalMsg() > 0) {

                        binding.get().viewPager.setCurrentItem(1);
                        binding.get().tabLayout.getTabAt(1).select();
                        onCommentTabShown();
                    }
                }
            });
        }
    }

    private void onInfoTabHidden() {
    }

    private void onCommentTabShown() {
    }

}
