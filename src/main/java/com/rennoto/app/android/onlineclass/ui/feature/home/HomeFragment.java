/*
 * Hosts a three-page ViewPager driven by a bottom navigation bar and forwards auth data from an
 * event bus to the team view model. Views are inflated in onCreateView and kept in an auto-cleared
 * binding. onActivityCreated then gets the view model, wires the nav bar and pager listeners,
 * installs the pages and starts observing. A nav tap moves the pager, and each page change
 * re-checks the matching menu item, so the checked item follows the pager. The bus subscription on
 * key 0 is removed again in onDestroy.
 */
package com.rennoto.app.android.onlineclass.ui.feature.home;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.HomeFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.TabPagerAdapter;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.MyCourseListFragment;
import com.rennoto.app.android.onlineclass.ui.feature.me.MeFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamFragment;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.view.BottomNavigationViewHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class HomeFragment extends Fragment implements AppScope {

    //region Fields
    Navigator navigator;
    /**
     * Set by HomeFragmentInjector before onActivityCreated, which passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Ties the binding to this fragment; every listener reads its views through get().
     */
    AutoClearedValue<HomeFragmentBinding> bindingHolder;
    private TeamViewModel viewModel;
    /**
     * Menu item checked by the last onPageSelected call; null until the first page change, which
     * then unchecks item 0 instead.
     */
    MenuItem selectedMenuItem;
    /**
     * Created with this fragment and passed to inflate so the layout's binding adapters receive
     * it.
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);
    //endregion

    //region Container
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        HomeFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.home_fragment, container, false, dataBindingComponent);
        this.bindingHolder = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs viewModelFactory injected first; scoping to this fragment keeps the same instance
        // across configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        BottomNavigationViewHelper.disableShiftMode(bindingHolder.get().mainBottomNav);
        bindingHolder.get().mainBottomNav.setOnNavigationItemSelectedListener(navigationItemListener);
        bindingHolder.get().mainViewpager.addOnPageChangeListener(pageChangeListener);
        // Setup pages(班级, 课程, 我)
        setupTabs(bindingHolder.get().mainViewpager);
        // Runs after viewModel is assigned, because both observers use it.
        setupDataListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the bus subscription under the same key 0 that setupDataListeners observes.
        LiveEventBus.remove(0);
    }
    //endregion

    //region Internal

    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Maps menu ids to pager indices; the pager's page change then updates the checked
            // item through pageChangeListener.
            switch (item.getItemId()) {
                case R.id.main_bottom_nav_item_team: {
                    bindingHolder.get().mainViewpager.setCurrentItem(0);
                    break;
                }
                case R.id.main_bottom_nav_item_course: {
                    bindingHolder.get().mainViewpager.setCurrentItem(1);
                    break;
                }
                case R.id.main_bottom_nav_item_me: {
                    bindingHolder.get().mainViewpager.setCurrentItem(3);
                    break;
                }
            }
            // Returning false tells BottomNavigationView not to select the item itself;
            // onPageSelected sets the checked state once the pager has moved.
            return false;
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Menu index equals page index, so moving from page 0 to page 1 unchecks item 0 and
            // checks item 1.
            if (selectedMenuItem != null) {
                selectedMenuItem.setChecked(false);
            } else {
                bindingHolder.get().mainBottomNav.getMenu().getItem(0).setChecked(false);
            }
            bindingHolder.get().mainBottomNav.getMenu().getItem(position).setChecked(true);
            selectedMenuItem = bindingHolder.get().mainBottomNav.getMenu().getItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Fragments and titles are parallel lists matched by index, and their order must follow the
     * bottom menu order, since onPageSelected checks the menu item at the page position.
     */
    private void setupTabs(ViewPager pager) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(TeamFragment.newInstance("班级"));
        fragments.add(new MyCourseListFragment());
        fragments.add(new MeFragment());

        List<String> titles = new ArrayList<>();
        titles.add("班级");
        titles.add("课程");
        titles.add("我");
        pager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments, titles));
    }


    private void setupDataListeners() {
        //  收集信息，上报服务器
        LiveEventBus.observe(0, this, object -> {
            // The instanceof test already excludes null; other event types posted on key 0 are
            // ignored.
            if (object != null && object instanceof AuthBean) {
                AuthBean data = (AuthBean) object;
                Timber.d("-------- reportInfoToCloud 收到服务 %s", data.toString());
                viewModel.authenticate(data);
            }
        });

        // Only success is logged; loading and error results do nothing.
        viewModel.getAuthResult().observe(this, userResource -> {
            if (userResource.status == Status.SUCCESS) {
                Timber.d("----- 上报数据成功！");
            }
        });
    }

    //endregion

}
