/*
 * Shows a team's feed as a paged list, with pull-to-refresh, a new-message badge and an inline
 * comment box for commenting on or replying to an issue. After the view is inflated,
 * onActivityCreated reads the team context from the arguments, builds the list and comment input,
 * then subscribes to NewsViewModel LiveData for feed state, feed items, team info and the
 * new-message count. Taps and long taps on items update the shared bundleArguments (issue id,
 * reply target), which the send button later turns into a comment request. A shared position,
 * rvPosIndex, is set by locateIssue and push events, used to scroll after each feed delivery, and
 * written back into the arguments when state is saved.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.push.AliPushMessageBusinessBean;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;

import java.util.List;

import timber.log.Timber;

/**
 * Feed News
 */
public class NewsFragment extends Fragment implements AppScope {

    AutoClearedValue<Integer> pageIndex;
    AutoClearedValue<NewsAdapter> newsAdapter;
    AutoClearedValue<FeedNewsFragmentBinding> binding;
    ViewModelProvider.Factory viewModelFactory;
    Navigator feedActions;
    DataBindingComponent dataBindingComponent = new BindingComponent(this);
    /**
     * List index to scroll to after the next feed delivery; set by locateIssue, by push events and
     * by the reset in onActivityCreated, and stored under "rv_team_feed_pos" by saveFeedPosition.
     */
    private Integer rvPosIndex = null;
    private NewsViewModel viewModel;
    private BundleArguments bundleArguments;
    private InputMethodManager inputMethodManager;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Last non-loading feed list; locateIssue searches it to turn an issue id into a list
     * position.
     */
    private List<TeamIssuePageBean> currentData;

    /**
     * Created once in onAttach and handed to MainActivity on resume and taken back on pause, so it
     * only receives touches while the fragment is resumed.
     */
    private TouchListener mTouchListener;

    private boolean isFirstLoad = true;

    /**
     * Guards observeSendComment so the send-result observer is added only on the first send.
     */
    private boolean sendCommentObserved = false;

    /**
     * Header edit, delete and close actions only reach showFeedPost when the team role is 1; for
     * other roles they do nothing.
     */
    private ItemActionListener teamRoleListener = new ItemActionListener() {
        @Override
        public void onEdit() {
            if (bundleArguments.getTeamRole() == 1) {
                performAction(100100);
            }
        }

        @Override
        public void onDelete() {
            if (bundleArguments.getTeamRole() == 1) {
                performAction(100101);
            }
        }

        @Override
        public void onClose() {
            if (bundleArguments.getTeamRole() == 1) {
                performAction(100102);
            }
        }
    };

    /**
     * Create Fragment
     *
     * @param args  bundle
     * @return fragment
     */
    public static NewsFragment newInstance(BundleArguments args) {
        // The context goes in under "team_context", the key onActivityCreated reads back; the
        // scroll position is added to the same arguments bundle later by saveFeedPosition.
        NewsFragment feedsFragment = new NewsFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", args);

        feedsFragment.setArguments(bundle);
        return feedsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedNewsFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_news_fragment, container, false, dataBindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);

        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            bundleArguments = getArguments().getParcelable("team_context");
            // Defaults to 0 when no position was saved.
            rvPosIndex = getArguments().getInt("rv_team_feed_pos", 0);
            Timber.d(" team: %s, pos: %s", bundleArguments.toString(), rvPosIndex);
        }

        initView();
        setupCommentInput();

        // The position read above is replaced with 0 here, so the first feed delivery scrolls
        // smoothly to the top.
        rvPosIndex = 0;
        // initView must run first because it creates viewModel and binds the views these observers
        // use; observeViewModel also issues the first feed query.
        observeViewModel();
        registerPushListeners();
        observeNewMsg();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveFeedPosition();
    }

    @Override
    public void onAttach(Context context) {
        Timber.d("------onAttach");
        super.onAttach(context);
        if (mTouchListener == null) {
            // Consumes a touch only when it lands outside the comment box while the soft keyboard
            // is showing, then closes the box and brings the post button back; any exception
            // leaves the touch unconsumed.
            mTouchListener = new TouchListener() {
                @Override
                public boolean handleTouch(MotionEvent event) {
                    boolean result = false;
                    try {
                        if (!ScreenUtils.isTouchPointInView(binding.get().commentBoxLayout, event.getX(), event.getY()) && isKeyboardVisible()) {
                            // 点击收起键盘后隐藏评论输入框
                            hideKeyboard();
                            binding.get().commentBoxLayout.setVisibility(View.GONE);
                            showSendFab();
                            result = true;
                        }
                    } catch (Exception e) {
                    }
                    return result;
                }
            };
        }
    }

    @Override
    public void onDetach() {
        Timber.d("---- onDetach ");
        super.onDetach();
    }

    @Override
    public void onResume() {
        Timber.d("---- onResume ");
        registerPushListeners();
        ((MainActivity) getActivity()).addTouchListener(mTouchListener);
        super.onResume();
    }

    @Override
    public void onPause() {
        Timber.d("---- onPause");
        super.onPause();
        // Drops the bus observers for both keys while paused; onResume registers them again.
        LiveEventBus.remove(2006);
        LiveEventBus.remove(0);

        ((MainActivity) getActivity()).removeTouchListener(mTouchListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LiveEventBus.remove(2006);
        LiveEventBus.remove(0);
        ((MainActivity) getActivity()).removeTouchListener(mTouchListener);
    }

    /******************** Initialize ************************/

    private void initView() {

        pageIndex = new AutoClearedValue<>(this, 1);

        // Scoped to this fragment; viewModelFactory must be injected before this point.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NewsViewModel.class);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        binding.get().setItem(teamRoleListener);
        binding.get().setSendDisabled(false);
        binding.get().headerLayout.setVisibility(View.GONE);

        NewsAdapter adapter = new NewsAdapter(dataBindingComponent, new NewsAdapter.OnIssueActionListener() {
            @Override
            public void onIssueClick(TeamIssuePageBean news) {
                hideKeyboard();
                // Recording the position before navigating lets the list scroll back to this issue
                // when the feed is delivered again.
                locateIssue(news.getIssueId());
                if (bundleArguments.getTeamRole() == 1) {
                    bundleArguments.setIssueId(news.getIssueId());
                    // Role 1 opens the management screen and other roles open the detail screen;
                    // both get the issue id just set on bundleArguments.
                    feedActions.showHomeWorkManage(bundleArguments, news.getIssueType());
                } else {
                    bundleArguments.setIssueId(news.getIssueId());
                    feedActions.showFeedDetails(bundleArguments, news.getIssueType());
                }
            }

            @Override
            public void onIssueLongClick(TeamIssuePageBean news) {
                // Opens the comment box for this issue; the issue id set below is what the send
                // button reads.
                locateIssue(news.getIssueId());
                showKeyboard();
                hideSendFab();
                bundleArguments.setIssueId(news.getIssueId());
                Timber.d("--------- >comment click :%s", news.toString());
            }

            @Override
            public void onReplyClick(TeamIssuePageBean news, Long replyToMemberId) {
                locateIssue(news.getIssueId());
                Timber.d("--------- > 回复某人 comment click :%s", news.toString());
                bundleArguments.setIssueId(news.getIssueId());
                // A non-empty commentId turns the next send into a reply; it is cleared after a
                // successful send.
                bundleArguments.setCommentId(replyToMemberId);
                showKeyboard();
                hideSendFab();
            }
        });
        newsAdapter = new AutoClearedValue<>(this, adapter);
        newsAdapter.get().setCurrentUserId(bundleArguments.getMemberId());
        // Provisional values from the arguments; the team-data observer overwrites both when the
        // server reply has a last create id.
        newsAdapter.get().setReadOnly(bundleArguments.getTeamRole() == 1);

        linearLayoutManager = new LinearLayoutManager(getContext());
        binding.get().newsList.setLayoutManager(linearLayoutManager);
        binding.get().newsList.setAdapter(adapter);
        // 编辑按钮
        binding.get().addButton.setOnClickListener(view -> {
            performAction(100100);
        });

        // Shows the spinner right away; the feed observer switches it off once a result is no
        // longer LOADING.
        binding.get().refreshLayout.setRefreshing(true);
        binding.get().refreshLayout.setOnRefreshListener(() -> {
            hasMore = false;
            binding.get().refreshLayout.setRefreshing(true);
            // refresh(true) resets the loader and re-queries page 1 of the current query.
            viewModel.refresh(true);
        });

        binding.get().newNumText.setOnClickListener(view -> {
            feedActions.showRss(bundleArguments);
        });
    }

    /********************  observes ************************/
    private boolean hasMore = false;

    /**
     * 动态内容拉取通知
     */
    private void observeViewModel() {
        // Sets the feed query, which drives both getFeedData and getTeamData in the view model.
        viewModel.queryTeamFeed(bundleArguments.getTeamId());

        viewModel.getFeedStatus().observe(this, state -> {
            // A null state hides the loading-more footer; any non-null state shows it and takes
            // loading and error text from the state.
            if (state == null) {
                binding.get().setLoading(false);
                binding.get().loadingMoreLayout.setVisibility(View.GONE);
            } else {
                binding.get().loadingMoreLayout.setVisibility(View.VISIBLE);
                hasMore = state.hasMore();
                binding.get().headerLayout.setVisibility(View.GONE);
                binding.get().setLoading(state.isLoading());
                String errorMessage = state.getErrorMessage();
                if (errorMessage != null) {
                    Snackbar.make(binding.get().progressBar, errorMessage, Snackbar.LENGTH_LONG).show();
                }
            }
            binding.get().executePendingBindings();
        });

        viewModel.getFeedData().observe(this, result -> {
            // The spinner follows the resource status, so it stays on for LOADING and turns off
            // for success or error.
            binding.get().refreshLayout.setRefreshing(result.status == Status.LOADING);
            binding.get().setUploadState(result);
            
            // LOADING results are skipped here so the list and currentData keep the last complete
            // data while a reload runs.
            if(result.status != Status.LOADING) {
                currentData = result.data;

                newsAdapter.get().submitList(result == null ? null : result.data);
                // Empty or missing data disables sending and shows the placeholder header.
                binding.get().setSendDisabled(result ==null || result.data == null || (result.data !=null && result.data.size() == 0));
                if(result ==null || result.data == null || (result.data !=null && result.data.size() == 0)){
                    // 如果无查询动态 显示占位
                    binding.get().headerLayout.setVisibility(View.VISIBLE);
                    // Role 2 also hides the bottom box and divider of the empty placeholder.
                    if(bundleArguments !=null && bundleArguments.getTeamRole() == 2) {
                        binding.get().feedEmptyBinding.bottomBoxLayout.setVisibility(View.GONE);
                        binding.get().feedEmptyBinding.dividerLayout.setVisibility(View.GONE);
                    }
                }else{
                    // With data, role 1 gets the post button back with its animation, while other
                    // roles lose the add button.
                    if(bundleArguments.getTeamRole() == 1) showSendFab();else {
                        binding.get().addButton.setVisibility(View.GONE);
                    }
                    binding.get().headerLayout.setVisibility(View.GONE);
                }
                binding.get().executePendingBindings();
                // 滚动到记录的位置
                if (rvPosIndex > -1) {
                    if(rvPosIndex == 0){
                        binding.get().newsList.smoothScrollToPosition(rvPosIndex);
                    }else {
                        linearLayoutManager.scrollToPositionWithOffset(rvPosIndex, SizeUtils.dp2px(105f));
                    }
                }
            }
        });

        viewModel.getTeamData().observe(this, result -> {
            // Copies server team info into bundleArguments field by field, only where the value is
            // non-empty, so missing fields keep their earlier values.
            if (result.status == Status.SUCCESS && result.data != null) {
                Timber.d("-----> team info: %s", result.data.toString());
                if (ObjectsUtil.isNotEmpty(result.data.getNickname()))
                    bundleArguments.setMemberName(result.data.getNickname());
                // Member id, adapter user id and the adapter's read-only flag change only when the
                // reply carries a last create id.
                if (ObjectsUtil.isNotEmpty(result.data.getLastCreateId())) {
                    bundleArguments.setMemberId(result.data.getCurrentUserTeamMemberId());
                    newsAdapter.get().setCurrentUserId(result.data.getCurrentUserTeamMemberId());
                    newsAdapter.get().setReadOnly(result.data.getRole() == 1);
                }
                if (ObjectsUtil.isNotEmpty(result.data.getTeamName()))
                    bundleArguments.setTeamName(result.data.getTeamName());
                if (ObjectsUtil.isNotEmpty(result.data.getRole()))
                    bundleArguments.setTeamRole(result.data.getRole());
            }
        });
    }

    /**
     * Opens the post screen with the current context and one of the action codes; the second
     * argument is always null here.
     */
    private void performAction(int action) {
        feedActions.showFeedPost(bundleArguments, null, action);
    }

    /********************  new feed message ************************/
    private void observeNewMsg() {
        if (bundleArguments != null) {
            // Without a team context no count is requested, but the observer below is still
            // attached.
            viewModel.requestNewMsgCount(bundleArguments.getTeamId());
        }

        viewModel.getNewMsgData().observe(this, result -> {
            // The badge appears only on success with a count above 0; any other status hides it,
            // and a success with 0 leaves it as it was.
            if (result.status == Status.SUCCESS) {
                if (result.data.getTotalMsg() > 0) {
                    binding.get().newNumText.setVisibility(View.VISIBLE);
                    binding.get().newNumText.setText(getString(R.string.team_feed_new_num, result.data.getTotalMsg()));
                }
            } else {
                binding.get().newNumText.setVisibility(View.GONE);
            }
        });
    }


    /********************  Push Listener ************************/

    private void registerPushListeners() {
        // 监听回复通知
        LiveEventBus.observe(2006, this, o1 -> {
            if (o1 instanceof AliPushMessageBusinessBean) {
                try {
                    if (((AliPushMessageBusinessBean) o1).getId().equals(bundleArguments.getTeamId())) {
                        viewModel.reloadNewMsg();
                        viewModel.refresh(true);
                        rvPosIndex = 0;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // 监听评论定位
        LiveEventBus.observe(0, this, o -> {
            if (o instanceof Long) {
                Long issueId = (Long) o;
                if (issueId != null) {
                    locateIssue(issueId);
                    try {
                        Timber.d("---- 回传定位到：%s", rvPosIndex);
                        linearLayoutManager.scrollToPosition(rvPosIndex);
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /********************  comment input ************************/

    /**
     * 回复设置
     */
    private void setupCommentInput() {
        // Sending stays off until the text watcher sees at least one character.
        binding.get().sendButton.setEnabled(false);
        binding.get().commentEdit.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;//监听前的文本
            private int editStart;//光标开始位置
            private int editEnd;//光标结束位置

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                temp = charSequence;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                boolean enableChange = false;
                editStart = binding.get().commentEdit.getSelectionStart();
                editEnd = binding.get().commentEdit.getSelectionEnd();

                // Caps input at 100 characters: if 105 are present with the cursor at 105,
                // tempSelection is 105 - (105 - 100) = 100, the range 100 to 105 is deleted, and
                // the cursor goes back to 100.
                if (temp.length() > 100) {
                    Toast.makeText(getContext(), getString(R.string.err_input_is_max, 100), Toast.LENGTH_SHORT).show();
                    int tempSelection = editStart - (temp.length() - 100);
                    editable.delete(tempSelection, editEnd);
                    binding.get().commentEdit.setText(editable);
                    binding.get().commentEdit.setSelection(tempSelection);//恢复光标位置
                } else if (temp.length() != 0) {
                    // Only non-empty text within the limit enables send; after trimming,
                    // enableChange stays false until the next edit.
                    enableChange = true;
                }

                binding.get().sendButton.setSelected(enableChange);
                binding.get().sendButton.setEnabled(enableChange);
            }
        });

        binding.get().sendButton.setOnClickListener(v -> {
            // The button shows a hint instead of sending when the text is empty.
            if (ObjectsUtil.isEmpty(binding.get().commentEdit.getText().toString())) {
                Toast.makeText(getContext(), getString(R.string.hint_input_comment), Toast.LENGTH_SHORT).show();
            } else {
                BaseRequestIssue baseRequestIssue = new BaseRequestIssue();
                baseRequestIssue.setTeamId(bundleArguments.getTeamId());
                baseRequestIssue.setIssueId(bundleArguments.getIssueId());
                // The comment id is sent only when a reply target was chosen via onReplyClick.
                if (ObjectsUtil.isNotEmpty(bundleArguments.getCommentId()))
                    baseRequestIssue.setCommentId(bundleArguments.getCommentId());
                baseRequestIssue.setContent(binding.get().commentEdit.getText().toString());
                viewModel.sendComment(baseRequestIssue);
                // The result is observed from the first send on, so repeated sends share one
                // observer.
                if (!sendCommentObserved) {
                    sendCommentObserved = true;
                    observeSendComment();
                }
            }
        });
    }

    /**
     * 发送回复通知
     */
    private void observeSendComment() {
        // On success the box is cleared and closed, the reply target is reset, the feed refreshes
        // and the list is set to scroll to the commented issue; failures toast the server message
        // if there is one.
        viewModel.getSendCommentData().observe(this, result -> {
            if (result.status == Status.LOADING) {

            } else if (result.status == Status.SUCCESS) {
                binding.get().commentEdit.setText("");
                // 刷新主题
                viewModel.reloadNewMsg();
                viewModel.refresh(true);
                // 隐藏键盘
                binding.get().commentBoxLayout.setVisibility(View.GONE);
                if (isKeyboardVisible()) {
                    hideKeyboard();
                }
                // Clearing the reply target makes the next send a plain comment unless another
                // reply is chosen.
                bundleArguments.setCommentId(null);

                Toast.makeText(getContext(), getString(R.string.send_msg_is_success), Toast.LENGTH_SHORT).show();

                // 评论之后定位到评论的item
                locateIssue(result.data.getIssueId());
                viewModel.refresh(true);
            } else {
                if (ObjectsUtil.isNotEmpty(result.message))
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // show keyboard
    private void showKeyboard() {
        // Makes the edit field focusable and focused before toggling the input method, so the
        // keyboard opens on the comment box; errors from the toggle are ignored.
        binding.get().commentBoxLayout.setVisibility(View.VISIBLE);
        binding.get().commentEdit.setFocusable(true);
        binding.get().commentEdit.setFocusableInTouchMode(true);
        binding.get().commentEdit.requestFocus();
        try {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    // 隐藏键盘
    public void hideKeyboard() {
        try {
            if (binding.get().commentEdit != null) {
                inputMethodManager.hideSoftInputFromWindow(binding.get().commentEdit.getWindowToken(), 0);
                // After hiding the keyboard, it scrolls to the first visible item; any exception,
                // such as a cleared binding, is swallowed.
                binding.get().newsList.smoothScrollToPosition(linearLayoutManager.findFirstVisibleItemPosition());
            }
        } catch (Exception ex) {
        }
    }

    private boolean isKeyboardVisible() {
        // Treats any non-zero soft-input height reported by ScreenUtils as the keyboard being
        // shown.
        return ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0;
    }

    /**
     * Linear search over currentData; if the id appears more than once the last match wins, and
     * when nothing matches or the list is empty rvPosIndex keeps its old value.
     */
    private void locateIssue(Long issueId) {
        if (currentData != null && currentData.size() > 0) {
            for (int i = 0; i < currentData.size(); i++) {
                if (currentData.get(i).getIssueId().equals(issueId))
                    rvPosIndex = i;
            }
        }
    }

    // 显示发起动态
    private void showSendFab() {
        // Only role 1 gets the post button; for other roles or a missing context nothing changes.
        if(bundleArguments != null && bundleArguments.getTeamRole() == 1) {
            binding.get().addButton.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fab_btn_show);
            binding.get().addButton.setAnimation(animation);
        }
    }

    // 隐藏发起动态
    private void hideSendFab() {
        // The hide animation is set before the button becomes GONE.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_fab_btn_hide);
        binding.get().addButton.setAnimation(animation);
        binding.get().addButton.setVisibility(View.GONE);
    }

    // 记录滚动位置
    private void saveFeedPosition() {
        // Writes into the fragment's own arguments under the key onActivityCreated reads, so the
        // index travels with the arguments.
        getArguments().putInt("rv_team_feed_pos", rvPosIndex);
    }
}
