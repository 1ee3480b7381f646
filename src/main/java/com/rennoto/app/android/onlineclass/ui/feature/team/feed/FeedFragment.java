/*
 * Team home screen whose three tabs (news, archive and letters) are built from the same team
 * arguments. onCreateView inflates the binding and wraps it so it is dropped with the view.
 * onActivityCreated then reads the team from the arguments and wires the toolbar and the tabs,
 * which both need the binding and the team. The navigator must be set beforehand, since the
 * toolbar action and the upload button call it when clicked.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed;

import android.arch.lifecycle.ViewModelProvider;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.team.document.ArchiveFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.NewsFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.personal.LetterFragment;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 班级主页: 动态、资料、私信三个标签页; the toolbar leads back to the team list and on to the team
 * settings, the upload button to the archive upload list.
 */
public class FeedFragment extends Fragment implements AppScope {

    Navigator navigator;
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Supplies the binding adapters used when the layout is inflated; it is built with this
     * fragment.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);
    AutoClearedValue<FeedFragmentBinding> binding;

    private BundleArguments teamContext;

    /**
     * @param teamContext the team shown; its tabs get this same object under "team_context"
     * @param teams       the arguments of every team in the list the page was opened from
     */
    public static FeedFragment newInstance(BundleArguments teamContext, ArrayList<BundleArguments> teams) {
        // Both values travel as Parcelables in the arguments, so they survive recreation of the
        // fragment.
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamContext);
        args.putParcelableArrayList("team_list", teams);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_fragment,
                container, false, bindingComponent);
        // Each new view gets its own wrapper, since the previous one was cleared when the old view
        // was destroyed.
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments teamContext stays null and setupToolbar fails on getTeamName, so the
        // fragment must be created through newInstance.
        if (getArguments() != null) {
            teamContext = getArguments().getParcelable("team_context");
        }
        setupToolbar();
        setupTabs();
    }

    private void setupToolbar() {
        // The toolbar title is the team name; the tag carries the team settings title text.
        MenuItem2 item = new MenuItem2(teamContext.getTeamName(), true);
        item.setTag(getString(R.string.team_settings_title));
        binding.get().setData(item);

        binding.get().toolbar.backButton.setOnClickListener(v -> getFragmentManager().popBackStack());
        binding.get().toolbar.actionText.setOnClickListener(v -> navigator.showTeamSettings(teamContext));
        binding.get().gotoUploadButton.setOnClickListener(v -> navigator.showArchiveUploadList(teamContext));
    }

    private void setupTabs() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NewsFragment.newInstance(teamContext));
        fragments.add(ArchiveFragment.newInstance(teamContext));
        fragments.add(LetterFragment.newInstance(teamContext));
        // Titles follow the order of the fragments, so position 0 is news, 1 archive and 2
        // letters.
        List<String> titles = Arrays.asList(getString(R.string.feed_tab_news),
                getString(R.string.feed_tab_archive), getString(R.string.feed_tab_letter));

        // The child manager keeps the tab fragments, so a recreated view reuses the ones it has.
        FeedFragmentPagerAdapter adapter = new FeedFragmentPagerAdapter(getContext(),
                getChildFragmentManager(), fragments, titles, Arrays.asList(0, 0, 0));
        // The adapter's badge counts start at 0 for all three tabs, so no badge shows until a
        // count changes; Arrays.asList gives a fixed-size list whose values can be set but not
        // added.
        binding.get().viewPager.setAdapter(adapter);
        // Tabs are created from the adapter's page titles and then kept in sync with swipes and
        // taps on the pager.
        binding.get().tabLayout.setupWithViewPager(binding.get().viewPager);
    }
}
