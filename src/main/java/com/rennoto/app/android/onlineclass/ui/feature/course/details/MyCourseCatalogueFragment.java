/*
 * A fragment form of the course catalogue screen, marked deprecated. It shows the course name and
 * brief, loads lessons into an expandable list with refresh and retry, and turns a child click
 * into a BaseRequestCourse resource request. onActivityCreated switches the host window to
 * immersive fullscreen, keeps the screen on, reads "my_course" from the arguments, then calls
 * initViews and observeData in that order. The binding, the adapter and the lesson list are each
 * held in an AutoClearedValue tied to this fragment. Successful results flow through
 * updateCatalogues into catalogueHolder, which the child-click handler reads.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.details;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ExpandableListView;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.MyCourseCatalogueFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseResourceDetail;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestCourse;
import com.rennoto.app.android.onlineclass.data.model.context.MyCourseBundleArgs;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.CourseViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public class MyCourseCatalogueFragment extends Fragment implements AppScope {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    Navigator commonHandler;
    @Inject
    AppExecutors supportHelper;

    /**
     * Set in onCreateView. Everything in initViews and observeData reads it through get(), so they
     * run only after onCreateView.
     */
    AutoClearedValue<MyCourseCatalogueFragmentBinding> bindingHolder;
    AutoClearedValue<CourseCatalogueAdapter> adapterHolder;
    /**
     * Stays null until the first successful result with a list. updateCatalogues creates it then
     * and refills it on later results.
     */
    AutoClearedValue<List<CourseCatalogues.CataloguesBean>> catalogueHolder;

    DataBindingComponent bindingComponent = new BindingComponent(this);

    private CourseViewModel viewModel;

    MyCourseBundleArgs bundleArgs;

    public MyCourseCatalogueFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MyCourseCatalogueFragmentBinding dataBinding = DataBindingUtil.inflate(
                inflater, R.layout.my_course_catalogue_fragment, container, false, bindingComponent
        );
        bindingHolder = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // IMMERSIVE_STICKY exists from API 19. Together with HIDE_NAVIGATION and FULLSCREEN, it
        // hides both system bars until the user swipes from an edge.
        if (Build.VERSION.SDK_INT >= 19) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }

        // The flag is set on the host activity's window, so it affects the whole activity, not
        // only this fragment's views.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without arguments bundleArgs stays null. initViews and observeData read it directly, so
        // the arguments must carry "my_course".
        if (getArguments() != null) {
            bundleArgs = getArguments().getParcelable("my_course");
        }

        initViews();
        observeData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseViewModel.class);
        bindingHolder.get().courseName.setText(bundleArgs.getCourseName());
        bindingHolder.get().courseSize.setText(bundleArgs.getBrief());

        // Kept in adapterHolder as well as set on the list, so observeData can push new catalogues
        // into the same adapter.
        CourseCatalogueAdapter adapter = new CourseCatalogueAdapter(null, getContext());
        adapterHolder = new AutoClearedValue<>(this, adapter);
        bindingHolder.get().catalogueList.setAdapter(adapter);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // The width is read in raw pixels.
        int width = dm.widthPixels;

        Drawable drawable = getResources().getDrawable(R.drawable.lib_expandable_list_view_group_indicator);
        bindingHolder.get().catalogueList.setGroupIndicator(drawable);
        // The indicator bounds are pixel offsets from the right edge. For example, a width of 1080
        // places the indicator at x = 1040 to 1070.
        bindingHolder.get().catalogueList.setIndicatorBounds(width - 40, width - 10);

        Timber.d("------ widthPixels: %s", width);

        // popBackStack is asynchronous, so the fragment is removed after this click handler
        // returns.
        bindingHolder.get().backButton.setOnClickListener(view -> getFragmentManager().popBackStack());

        bindingHolder.get().setPresenter(new RetryListener() {
            @Override
            public void retry() {
                viewModel.reloadCatalogues();
            }
        });

        // The spinner is on from the start. The catalogue observer turns it off on the first
        // non-LOADING result.
        bindingHolder.get().refreshLayout.setRefreshing(true);
        bindingHolder.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                bindingHolder.get().refreshLayout.setRefreshing(true);
                viewModel.reloadCatalogues();
            }
        });

        bindingHolder.get().catalogueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, int childPosition, long l) {
                try {
                    // Before the first successful load, catalogueHolder is null. The resulting
                    // exception, like an out-of-range index, is swallowed by the catch, so the
                    // click does nothing.
                    CourseCatalogues.CataloguesBean group = catalogueHolder.get().get(groupPosition);
                    Timber.d("group string: %s" , group.toString());
                    CourseCatalogues.CataloguesBean.ResourcesBean child = catalogueHolder.get().get(groupPosition).getResources().get(childPosition);
                    if (group != null && child != null) {
                        BaseRequestCourse request = new BaseRequestCourse();
                        request.setLessonId(group.getLessonId());
                        request.setResourceId(child.getResourceId());
                        playVideo(request);
                    }
                } catch (Throwable ignored) {
                }
                // The click is always reported as consumed, even when nothing was requested.
                return true;
            }
        });
        initDefaults();
    }

    private void observeData() {

        // The request is issued before the observer is attached. The LiveData then delivers the
        // LOADING and final states to this observer.
        viewModel.requestCatalogues(bundleArgs.getCourseId());
        viewModel.getCatalogues().observe(this, coursePresenter -> {
            bindingHolder.get().setResource(coursePresenter);

            if (coursePresenter.status != Status.LOADING) {
                bindingHolder.get().refreshLayout.setRefreshing(false);
                if (coursePresenter.status == Status.SUCCESS) {

                    // The loading flag is true when data is null or its catalogue list is empty. A
                    // null list inside non-null data gives false.
                    bindingHolder.get().setLoadingFlag(coursePresenter.data == null ||
                            ((coursePresenter.data.getCatalogues() != null)
                                    && coursePresenter.data.getCatalogues().size() == 0));

                    // A result with a null list updates only the flag above. The holder, the
                    // adapter and the size text stay as they were.
                    if (coursePresenter.data != null && coursePresenter.data.getCatalogues() != null) {
                        updateCatalogues(coursePresenter.data.getCatalogues());

                        adapterHolder.get().setCatalogues(coursePresenter.data.getCatalogues());
                        bindingHolder.get().courseSize.setText(getString(R.string.my_course_size,
                                coursePresenter.data.getCatalogues().size()));
                    }
                }
            }
        });
    }

    private void initDefaults() {

    }

    /**
     * The first call wraps the incoming list itself. Later calls empty the held list and copy the
     * new entries in, so the handler's reference stays the same object.
     */
    private void updateCatalogues(List<CourseCatalogues.CataloguesBean> catalogues) {
        if (catalogueHolder == null) {
            catalogueHolder = new AutoClearedValue<>(this, catalogues);
        } else {
            catalogueHolder.get().clear();
            catalogueHolder.get().addAll(catalogues);
        }
    }

    private void playVideo(BaseRequestCourse arg) {
        if (ObjectsUtil.isNotEmpty(arg)) {
            Timber.d("-------> playVideo arg get: %s", arg.toString());
            viewModel.requestResourceDetail(arg);
            // The request is sent before observing getResourceDetail. On SUCCESS with resource
            // info, the domain, File.separator and key are joined into videoUrl, for example
            // domain D and key K give D/K.
            viewModel.getResourceDetail().observe(this, resourceDetailResource -> {
                if (resourceDetailResource.status == Status.SUCCESS
                        && resourceDetailResource.data != null
                        && resourceDetailResource.data.getResourceInfo() != null) {

                    CourseResourceDetail.ResourceInfoBean resourceInfo = resourceDetailResource.data.getResourceInfo();
                    String videoUrl = resourceInfo.getDomain() + File.separator + resourceInfo.getKey();
                }
            });
        }
    }

}
