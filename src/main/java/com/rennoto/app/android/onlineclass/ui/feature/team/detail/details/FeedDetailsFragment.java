/*
 * Shows the detail of one submission inside a team as a swipe-refreshable list, using
 * FeedDetailsManageViewModel and FeedDetailsAdapter. Its dependencies arrive through
 * FeedDetailsFragmentInjector, and the team_context argument supplies the team, issue, submit ids
 * and role. onActivityCreated sets up the toolbar, then the views, ViewModel and adapter, then the
 * keyboard action, and only then observes the ViewModel, because that step needs the ViewModel and
 * adapter already built. Tapping a voice row plays its audio through AudioPlayerManager while
 * animating the row's icon. Users with team role 1 also get a comment box and a remark button,
 * which are hidden again when the issue status is 5.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.details;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailsFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.app.android.onlineclass.vo.TeamFeedDetailRvItem;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.vo.ItemActionListener;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

@Deprecated
public class FeedDetailsFragment extends Fragment implements AppScope {

    /**
     * Set from outside by FeedDetailsFragmentInjector, like navigator and listener; setupViews
     * reads all three, so they must be assigned before onActivityCreated runs.
     */
    ViewModelProvider.Factory viewModelFactory;

    AutoClearedValue<FeedDetailsFragmentBinding> binding;
    AutoClearedValue<DataBoundListAdapter> adapterHolder;

    private FeedDetailsManageViewModel viewModel;

    /**
     * Created when the fragment is constructed and shared by the fragment layout and every adapter
     * row; setupViews hands its fragment binding adapters the AppExecutors.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);

    Navigator navigator;
    AppExecutors listener;
    private BundleArguments teamContext;
    private LinearLayoutManager layoutManager;

    private TouchListener touchListener;

    private LoadingDialog loadingDialog;
    private InputMethodManager inputMethodManager;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        FeedDetailsFragmentBinding dataBinding = DataBindingUtil
                .inflate(inflater,R.layout.feed_details_fragment, container,
                        false, bindingComponent);

        binding = new AutoClearedValue<>(this, dataBinding);

        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {

            // setupToolbar, setupViews and loadDetail all read teamContext, so the fragment
            // expects this parcelable under the team_context key.
            teamContext = getArguments().getParcelable("team_context");
            Timber.d(teamContext.toString());
        }
        setupToolbar();
        setupViews();
        setupKeyboardListener();
        observeViewModel();
    }

    @Override
    public void onAttach(Context context) {
        // The handler returns false for every event; onDestroy removes it from MainActivity, which
        // requires this fragment to be hosted by MainActivity.
        touchListener = new TouchListener(){
            @Override
            public boolean handleTouch(MotionEvent event) {
                return false;
            }
        };
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (touchListener!=null){
            ((MainActivity)getContext()).removeTouchListener(touchListener);
        }

        touchListener =null;
        if(binding != null && binding.get() != null && isSoftInputShown()){
            scrollToTop();
        }

        // Releases the shared audio player used by the voice-row click handler.
        AudioPlayerManager.release();
    }

    private void setupToolbar(){
        // The toolbar title formats a string resource with the member's name from teamContext.
        MenuItem2 item = new MenuItem2(getString(R.string.head_title_homework_detail, teamContext.getMemberName()),true);
        binding.get().setFeedVo(item);

        binding.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("----- 点击返回");
                getFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void setupKeyboardListener(){
        // Only the first action does anything: if the keyboard is open it first scrolls to the
        // top, then it scrolls the list and swipe layout so the comment box shows.
        binding.get().setUiModel(new ItemActionListener() {
            @Override
            public void onFirstAction() {
                if(isSoftInputShown()){
                    scrollToTop();
                }
                scrollToBottom(binding.get().llFeedDetailCommitBox);
            }

            @Override
            public void onSecondAction() {

            }

            @Override
            public void onThirdAction() {

            }

            @Override
            public void onFourthAction() {

            }
        });
    }

    private void setupViews(){
        // Runs before any binding in the list is created, so row binding adapters already have the
        // executors.
        bindingComponent.getFragmentBindingAdapters().setAppExecutors(listener);
        viewModel = ViewModelProviders
                .of(this,viewModelFactory).get(FeedDetailsManageViewModel.class);

        loadingDialog = new LoadingDialog(getContext());
        inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        FeedDetailsAdapter adapter = new FeedDetailsAdapter(bindingComponent, (item,view) ->{
            Timber.d("--- %s",item.toString());
            if (item != null ){
                // voice attachment: animate the icon while the audio plays
                if(item.getType()==101101){
                    TextView tvVoice =(TextView) view.findViewById(R.id.tv_jx_attachment_voice);
                    // A fresh AnimationDrawable is built per tap and given bounds from its own
                    // minimum size, because setCompoundDrawables uses the bounds as given; it
                    // starts only if the tapped view holds tv_jx_attachment_voice.
                    AnimationDrawable animation = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
                    animation.setBounds(0,0, animation.getMinimumWidth(), animation.getMinimumHeight());
                    if(tvVoice !=null){
                        tvVoice.setCompoundDrawables(animation,null,null,null);
                        animation.start();
                    }

                    // Playback uses the URL from the item's getImgUrl, and the completion callback
                    // stops the same animation started for this tap.
                    AudioPlayerManager.play(getContext(), item.getImgUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            Timber.d("---------- 语音播放完成！！！！！");
                            if(animation !=null){
                                animation.stop();
                            }
                            // Completion swaps in a static frame; tvVoice can be null when the
                            // tapped view lacked that TextView, and any exception here is printed
                            // instead of propagating.
                            try{
                                Drawable drawable = getContext().getResources().getDrawable(R.drawable.ico_attachment_animation_list_left_3);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                tvVoice.setCompoundDrawables(drawable, null, null, null);
                            }catch(Exception e){
                                e.printStackTrace();
                            }

                        }
                    });
                }
            }
        });
        adapterHolder = new AutoClearedValue<>(this,adapter);

        layoutManager = new LinearLayoutManager(getContext());
        binding.get().rvFeedDetailsList.setLayoutManager(layoutManager);
        binding.get().rvFeedDetailsList.setAdapter(adapter);

        binding.get().swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetail();
            }
        });

        binding.get().setHandler(new RetryListener(){
            @Override
            public void retry() {
                loadDetail();
            }
        });

        // Role 1 users get a remark button that opens the commit screen for this context with 0 as
        // the second argument; every other role loses both the button and the comment box.
        if(teamContext.getTeamRole() ==1){
            binding.get().btnTeacherWriteRemark.setOnClickListener(view -> {
                navigator.showFeedCommit(teamContext,0);
            });
        }else{
            binding.get().btnTeacherWriteRemark.setVisibility(View.GONE);
            binding.get().llFeedDetailCommitBox.setVisibility(View.GONE);
        }
    }

    private void loadDetail(){
        viewModel.loadSubmitDetail(teamContext.getTeamId(),teamContext.getIssueId(),teamContext.getSubmitId());
    }

    private void observeViewModel(){
        // Dropping this owner's earlier observers first keeps a repeat of onActivityCreated from
        // registering a second observer on each LiveData.
        viewModel.getSubmitDetail().removeObservers(this);
        viewModel.getErrorResponse().removeObservers(this);
        // The load request is sent before the observers attach; the observer below then receives
        // the LiveData's value once it is registered.
        loadDetail();
        viewModel.getSubmitDetail().observe(this,
            listResource -> {
                // The swipe spinner shows only while the resource status is LOADING.
                binding.get().swipeRefreshLayout.setRefreshing(listResource.status==Status.LOADING);

                binding.get().setResource(listResource);

                if(listResource.status!=Status.LOADING){
                    if(listResource.status==Status.SUCCESS){
                        if(listResource.data !=null){
                            try{
                                // For role 1 the box and button are shown again on each successful
                                // load, then hidden if the issue status is 5; an exception in this
                                // check is ignored so the list still updates.
                                if(teamContext.getTeamRole() ==1){
                                    binding.get().llFeedDetailCommitBox.setVisibility(View.VISIBLE);
                                    binding.get().btnTeacherWriteRemark.setVisibility(View.VISIBLE);

                                    if(listResource.data.getIssueStatus() !=null && listResource.data.getIssueStatus().getStatus()==5 ){
                                        binding.get().btnTeacherWriteRemark.setVisibility(View.GONE);
                                        binding.get().llFeedDetailCommitBox.setVisibility(View.GONE);
                                    }
                                }
                            }catch(Exception e){}
                            // A null or empty build result submits an empty list, so rows from an
                            // earlier load are cleared rather than left in place.
                            List<TeamFeedDetailRvItem> detailRvItems =TeamFeedDetailRvItem.buildItems(listResource.data);
                            if(detailRvItems !=null && detailRvItems.size()>0){
                                adapterHolder.get().submitList(detailRvItems);
                            }else{
                                adapterHolder.get().submitList(Collections.emptyList());
                            }
                        }
                    }else{
                        // Any status other than LOADING or SUCCESS shows the resource message as a
                        // toast; SUCCESS with null data changes nothing.
                        Toast.makeText(getContext(),listResource.message,Toast.LENGTH_SHORT).show();
                    }
                }
            });
        // This second stream drives the blocking loading dialog, and a SUCCESS reloads the detail
        // so the list reflects the completed action.
        viewModel.getErrorResponse().observe(this,listResource ->{
            if(listResource.status==Status.LOADING){
                loadingDialog.showLoading();
            }else{
                loadingDialog.hideLoading();
                if(listResource.status==Status.ERROR){
                    Toast.makeText(getContext(),listResource.message,Toast.LENGTH_SHORT).show();
                }

                if(listResource.status==Status.SUCCESS){
                    loadDetail();
                }

            }
        });
    }

    /**
     * Scrolling to the first visible position keeps the list where it is while the swipe layout's
     * own scroll offset returns to zero.
     */
    public void scrollToTop(){
        binding.get().rvFeedDetailsList.smoothScrollToPosition(layoutManager.findFirstVisibleItemPosition());
        binding.get().swipeRefreshLayout.scrollTo(0,0);
    }

    /**
     * The keyboard counts as shown whenever ScreenUtils reports a non-zero soft-input height for
     * the activity.
     */
    private boolean isSoftInputShown(){
        return ScreenUtils.getSupportSoftInputHeight(getActivity()) !=0;
    }

    private void scrollToBottom(View targetView){
        // Posting to the view delays the work until after layout, so the comment box height is
        // measured; a box 120 px tall scrolls the swipe layout to y = 120.
        targetView.post(new Runnable() {
            @Override
            public void run() {
                try{
                    int boxHeight =binding.get().llFeedDetailCommitBox.getHeight();
                    binding.get().rvFeedDetailsList.smoothScrollToPosition(layoutManager.findLastVisibleItemPosition());
                    binding.get().swipeRefreshLayout.scrollTo(0,boxHeight);

                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
    }
}
