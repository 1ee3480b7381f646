/*
 * Shows the course list with pull-to-refresh, a retry action and a toolbar button, and opens the
 * catalogue screen for a tapped course. onCreateView inflates the data-bound layout.
 * onActivityCreated then sets up the toolbar and builds the view model and adapter, and only after
 * that starts observing, because observeCourses needs both. Each Resource from
 * CourseViewModel.getCourseList is pushed into the binding. Results that are not LOADING stop the
 * refresh spinner, and successful ones replace the adapter's list. The view model factory and
 * navigator are field-injected through MyCourseListFragmentInjector.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.list;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.MyCourseListFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.MyCourseBundleArgs;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.feature.course.details.MyCourseCatalogueActivity;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

import java.util.Collections;

import timber.log.Timber;

public class MyCourseListFragment  extends Fragment implements AppScope {

    AutoClearedValue<MyCourseListFragmentBinding> binding;
    AutoClearedValue<MyCourseListAdapter> adapterHolder;
    /**
     * These fields are set by MyCourseListFragmentInjector. initViews and the toolbar click read
     * them, so injection has to happen before onActivityCreated.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator navigator;

    private CourseViewModel viewModel;
    /**
     * Created with the fragment and shared by the layout inflation and the list adapter, so both
     * use the same binding adapters.
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MyCourseListFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater, R.layout.my_course_list_fragment, container, false, dataBindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initToolbar();
        initViews();
        observeCourses();
    }

    private void initToolbar() {
        // The toolbar's title, selected state and add icon come from this MenuItem2, which is set
        // as the layout's viewModel variable.
        MenuItem2 menuItem2 = new MenuItem2(getString(R.string.head_title_my_course), false);
        menuItem2.setSelected(true);
        menuItem2.setIconRes(R.drawable.ico_add);
        binding.get().setViewModel(menuItem2);

        binding.get().toolbar.menuButton.setOnClickListener(v -> {
            navigator.showActiveCard();
        });
    }

    private void initViews() {
        this.viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseViewModel.class);

        // Starts false; observeCourses sets it to true when a successful load returns null or no
        // courses.
        binding.get().setLoadingFlag(Boolean.valueOf(false));

        MyCourseListAdapter adapter = new MyCourseListAdapter(dataBindingComponent, course-> {
            Timber.d("----- click team %s", course.toString());
            // The tapped course's id, name and series name, passed as the brief, go into the
            // arguments for the catalogue activity.
            MyCourseBundleArgs args = new MyCourseBundleArgs();
            args.setCourseId(course.getId());
            args.setCourseName(course.getName());
            args.setBrief(course.getSeriesName());
            startActivity(MyCourseCatalogueActivity.createIntent(getContext(), args));
        });
        this.adapterHolder = new AutoClearedValue<>(this, adapter);
        binding.get().courseList.setAdapter(adapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dividers are inset 15 dp from the left.
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(15f));
        binding.get().courseList.addItemDecoration(itemDecoration);

        // The spinner is shown before the first load; the observer turns it off on the first
        // result that is not LOADING.
        binding.get().refreshLayout.setRefreshing(true);
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.get().refreshLayout.setRefreshing(true);
                viewModel.reloadCourseList();
            }
        });

        binding.get().setPresenter(new RetryListener() {
            @Override
            public void retry() {
                // Retry reloads without showing the swipe spinner, unlike the pull-to-refresh path
                // above.
                viewModel.reloadCourseList();
            }
        });
    }

    private void observeCourses() {

        // Setting the request before observing works because the repository call starts once the
        // observer is active.
        viewModel.requestCourseList();
        viewModel.getCourseList().observe(this, resource -> {

            binding.get().setResource(resource);
            Timber.d("status: %s, message:%s", resource.status.ordinal(), resource.message);
            if (resource.status == Status.LOADING) {
                // still show loading
            } else {
                // Any finished status, success or not, hides the spinner. Only SUCCESS touches the
                // flag and the list, so after an error the previous rows stay.
                binding.get().refreshLayout.setRefreshing(false);

                if (resource.status == Status.SUCCESS) {
                    binding.get().setLoadingFlag(
                            Boolean.valueOf(
                                    resource.data == null ||
                                            (resource.data != null && resource.data.size() == 0))
                    );

                    if (resource.data != null && resource.data.size() > 0) {
                        adapterHolder.get().submitList(resource.data);
                    } else {
                        // Null or empty data submits an empty list, so old rows are removed.
                        adapterHolder.get().submitList(Collections.emptyList());
                    }
                }
            }
        });
    }
}
