/*
 * Shows a course's catalogue as an expandable list of lessons and their resources, and plays a
 * chosen resource in an embedded video player. onCreate injects, inflates the binding, reads
 * MyCourseBundleArgs from the "my_course" extra that createIntent stores, and then runs initViews,
 * bindListeners, observeData and initVideoPlayer in that order. Each successful catalogue result
 * fills both the adapter and the catalogues field. The child-click listener indexes that field to
 * build a BaseRequestCourse, and the resource-detail observer then plays or stops videoPlayer.
 * Rotation switches between a portrait layout and a fullscreen landscape one, and back leaves
 * landscape before it leaves the activity.
 */
package com.rennoto.app.android.onlineclass.ui.feature.course.details;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.ActivityMyCourseCatalogueBinding;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseResourceDetail;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestCourse;
import com.rennoto.app.android.onlineclass.data.model.context.MyCourseBundleArgs;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.feature.course.list.CourseViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.evmeto.ez_video_player.EzVideoPlayerView;
import com.evmeto.ez_video_player.callback.PlayerControlAdapter;
import com.evmeto.ez_video_player.callback.PlayerControlListener;
import com.evmeto.ez_video_player.model.EzVideoInfo;
import com.evmeto.ez_video_player.util.OrientationUtil;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

public class MyCourseCatalogueActivity extends AppCompatActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    ActivityMyCourseCatalogueBinding binding;

    private CourseViewModel viewModel;

    MyCourseBundleArgs bundleArgs;

    CourseCatalogueAdapter adapter;

    EzVideoPlayerView videoPlayer;

    /**
     * Handed to the player in initVideoPlayer. The player's back button goes through
     * onBackPressed, so it follows the same landscape-first rule, and its fullscreen button flips
     * the orientation.
     */
    PlayerControlListener videoControlListener = new PlayerControlAdapter() {

        @Override
        public void onRetry(int retryCount) {
            Timber.d("-------- on retry : %s", retryCount);
        }

        @Override
        public void onBackClicked() {
            onBackPressed();
        }

        @Override
        public void onFullScreenClicked() {
            OrientationUtil.toggleOrientation(MyCourseCatalogueActivity.this);
        }
    };

    private MessageToast messageDialog;

    /**
     * The list from the last successful response that had data, shared by reference with the
     * adapter. It stays null until then, and the child-click handler indexes it.
     */
    List<CourseCatalogues.CataloguesBean> catalogues;

    /**
     * The "my_course" key must match the one parseArgs reads; starting the activity without it
     * leaves getParcelable with nothing to return.
     */
    public static Intent createIntent(Context context, MyCourseBundleArgs args) {
        Intent intent = new Intent(context, MyCourseCatalogueActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("my_course", args);
        intent.putExtras(extras);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so viewModelFactory is already set when
        // initViews asks ViewModelProviders for the view model.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_course_catalogue);
        parseArgs();
        initViews();
        bindListeners();
        observeData();
        initVideoPlayer();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Playback follows visibility: resumed in onStart and paused in onStop. The null check
        // covers a lifecycle call arriving before initVideoPlayer has run.
        if (videoPlayer != null) videoPlayer.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) videoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) videoPlayer.release();
        if (messageDialog != null) messageDialog.release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The group indicator is placed a fixed distance from the right screen edge. For example,
        // on a 1080-pixel-wide screen where 50dp is 150px and 15dp is 45px, it spans x = 930 to
        // 1035. This is recomputed on every focus change.
        int startIndicatorBound = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(50f);
        int endIndicatorBound = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f);
        // setIndicatorBoundsRelative exists only from JELLY_BEAN_MR2, so older releases fall back
        // to the absolute setIndicatorBounds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            binding.catalogueList.setIndicatorBounds(startIndicatorBound, endIndicatorBound);
        } else {
            binding.catalogueList.setIndicatorBoundsRelative(startIndicatorBound, endIndicatorBound);
        }
    }

    private void parseArgs() {
        // Requires an extras bundle holding "my_course", as createIntent builds it. initViews and
        // observeData then read bundleArgs without further checks.
        bundleArgs = getIntent().getExtras().getParcelable("my_course");
    }

    private void initViews() {

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CourseViewModel.class);
        binding.courseNameText.setText(bundleArgs.getCourseName());
        // The brief shows until a successful catalogue result replaces it with the lesson count.
        binding.courseSizeText.setText(bundleArgs.getBrief());

        adapter = new CourseCatalogueAdapter(this);
        binding.catalogueList.setAdapter(adapter);

        messageDialog = new MessageToast(this);
    }

    private void observeData() {

        // The request is issued before observing. The spinner turned on in bindListeners stays
        // until the first non-LOADING result arrives here.
        viewModel.requestCatalogues(bundleArgs.getCourseId());
        viewModel.getCatalogues().observe(this, coursePresenter -> {
            binding.setResource(coursePresenter);

            if (coursePresenter.status != Status.LOADING) {
                binding.refreshLayout.setRefreshing(false);
                if (coursePresenter.status == Status.SUCCESS) {

                    // The enabled flag is true for the empty state. A null data object, or data
                    // whose catalogue list is non-null but has size 0, gives true. Data with a
                    // null list or at least one lesson gives false.
                    binding.setEnabled(coursePresenter.data == null ||
                            ((coursePresenter.data.getCatalogues() != null)
                                    && coursePresenter.data.getCatalogues().size() == 0));

                    if (coursePresenter.data != null) {

                        catalogues = coursePresenter.data.getCatalogues();
                        adapter.setCatalogues(coursePresenter.data.getCatalogues());
                        if (catalogues != null) {
                            // The size text shows the number of groups. For example, a list of 5
                            // lessons formats my_course_size with 5.
                            binding.courseSizeText.setText(getString(R.string.my_course_size,
                                    catalogues.size()));
                        }
                    }
                }
            }
        });

        viewModel.getResourceDetail().observe(this, resourceDetailResource -> {
            Timber.d("----res: status %s , msg:%s", resourceDetailResource.status, resourceDetailResource.message);
            // Only SUCCESS is acted on; LOADING and ERROR results are logged and otherwise
            // ignored. videoPlayer is assigned after observeData in onCreate, but LiveData
            // delivers only once the activity is started, so it is set by then.
            if (resourceDetailResource.status == Status.SUCCESS) {
                Timber.d("------ get resource :%s", resourceDetailResource.data);
                if (resourceDetailResource.data != null
                        && resourceDetailResource.data.getResourceInfo() != null) {

                    CourseResourceDetail.ResourceInfoBean resourceInfo = resourceDetailResource.data.getResourceInfo();
                    // The URL is the domain, File.separator, then the key. For example, domain D
                    // and key K give D/K.
                    String videoUrl = resourceInfo.getDomain() + File.separator + resourceInfo.getKey();
                    // Playback starts only when both domain and key are non-empty and
                    // FileNameUtil.getExtension of getExt() equals "mp4". Anything else shows the
                    // empty-video toast and stops the player.
                    if (ObjectsUtil.isNotEmpty(resourceInfo.getDomain())
                            && ObjectsUtil.isNotEmpty(resourceInfo.getKey())
                            && FileNameUtil.getExtension(resourceInfo.getExt()).equals("mp4")) {
                        EzVideoInfo videoInfo = new EzVideoInfo(bundleArgs.getCourseName(), videoUrl);
                        videoPlayer.play(videoInfo);
                    } else {
                        messageDialog.setMessage(getString(R.string.my_course_video_is_empty)).showToast();
                        videoPlayer.stop();
                    }
                } else {
                    // Reached when the response has no data or no resource info; this uses a
                    // different toast from the missing-video case.
                    messageDialog.setMessage(getString(R.string.my_course_resource_is_empty)).showToast();
                    videoPlayer.stop();
                }
            }
        });
    }

    private void bindListeners() {

        binding.setPresenter(new RetryListener() {
            @Override
            public void retry() {
                viewModel.reloadCatalogues();
            }
        });

        // Turned on before the first result so the initial load shows the spinner. A
        // pull-to-refresh sets it again before reloading.
        binding.refreshLayout.setRefreshing(true);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                binding.refreshLayout.setRefreshing(true);
                viewModel.reloadCatalogues();
            }
        });

        binding.catalogueList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view,
                                        int groupPosition, int childPosition, long l) {
                try {

                    try {
                        // The clicked child's title turns theme blue. The colour stays on that
                        // recycled row view.
                        TextView textView = view.findViewById(R.id.tv_catalogue_child_title);
                        textView.setTextColor(getResources().getColor(R.color.jx_theme_blue));
                        // The group and child come from the catalogues field. If it is still null
                        // or an index is out of range, the exception is printed and no request is
                        // made.
                        CourseCatalogues.CataloguesBean group = catalogues.get(groupPosition);
                        Timber.d("group string: %s", group.toString());
                        CourseCatalogues.CataloguesBean.ResourcesBean child = catalogues.get(groupPosition).getResources().get(childPosition);
                        if (group != null && child != null) {
                            BaseRequestCourse request = new BaseRequestCourse();
                            request.setLessonId(group.getLessonId());
                            request.setResourceId(child.getResourceId());
                            playVideo(request);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Throwable ignored) {
                }
                // Returning true marks the click as handled whether or not a request was sent.
                return true;
            }
        });

        binding.catalogueList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int i) {
                // Accordion behaviour: expanding group i collapses every other group, so at most
                // one stays open. For example, with 4 groups, expanding 2 collapses 0, 1 and 3.
                for (int position = 0; position < adapter.getGroupCount(); position++) {
                    if (i != position) {
                        binding.catalogueList.collapseGroup(position);
                    }
                }
            }
        });
    }

    private void playVideo(BaseRequestCourse arg) {
        // The result arrives through the getResourceDetail observer registered in observeData, not
        // through this method.
        if (ObjectsUtil.isNotEmpty(arg)) {
            Timber.d("-------> playVideo arg get: %s", arg.toString());
            viewModel.requestResourceDetail(arg);
        }
    }

    private void initVideoPlayer() {
        videoPlayer = binding.catalogueVideoPlayer;
        videoPlayer.setVideoControlListener(videoControlListener);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for configuration changes the activity is declared to handle
        // itself. Portrait drops the fullscreen window flag and landscape adds it.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape the player gets the back press first; if it does not consume it, the screen
        // rotates back. Only in portrait does back reach the default handling and leave the
        // activity.
        if (!OrientationUtil.isPortrait(this)) {
            if (!videoPlayer.handleBackPressed()) {
                OrientationUtil.toggleOrientation(this);
            }
        } else {
            super.onBackPressed();
        }
    }
}
