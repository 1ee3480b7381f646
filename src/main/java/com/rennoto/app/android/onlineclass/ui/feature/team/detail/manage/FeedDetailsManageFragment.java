/*
 * Shows a teacher's management screen for one team issue. It loads the issue detail and its
 * submission list through FeedDetailsManageViewModel and renders the teacher's attachments. For
 * team role 1 it also shows roster strips for read, submitted and not-submitted members, and lets
 * the teacher post a comment on one submission. onActivityCreated reads the bundle and then runs
 * the init steps in a fixed order, because initRecyclerView creates the view model that
 * observeFeedDetail and initCommentInput use. Several fields carry state between callbacks:
 * imageUrls and submitAnnexMap feed the image previews, attachmentInfos maps generated view ids to
 * attachment data, and selectedSubmitId and selectedPosition link a clicked row to the comment
 * request and to the scroll position.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailsManageFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamMemberCommonBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.image.EzImageLoader;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.ClickAction;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.DetailEzNineGridImageViewAdapter;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.GlideNineGridImageLoader;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.OnImageClickListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.details.FeedDetailsAdapter;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.Strings;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.util.view.BasicViewUtil;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.model.RosterInfo;
import com.rennoto.uikit.ui.widget.EzAttachmentComponent;
import com.rennoto.uikit.ui.widget.EzRosterTextView;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSee;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSeeBuilder;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;
import com.evmeto.ezninegridimage.EzImage;
import com.evmeto.ezninegridimage.EzNineGridImageView;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the adapter's OnItemActionListener, so clicks on a submission row, on its images and
 * on attachment components all come back to this fragment.
 */
public class FeedDetailsManageFragment extends Fragment 
      implements AppScope , FeedDetailsManageAdapter.OnItemActionListener {
    
   @Inject Navigator navigator;
   /**
    * Injected AppExecutors instance, handed to the fragment binding adapters before each list
    * adapter is built.
    */
   @Inject AppExecutors eventBus;
   /**
    * Factory used by ViewModelProviders in initRecyclerView to create the fragment-scoped view
    * model.
    */
   @Inject ViewModelProvider.Factory viewModelFactory;

   /**
    * Holds the inflated binding; every view access in this class goes through bindingHolder.get().
    */
   AutoClearedValue<FeedDetailsManageFragmentBinding> bindingHolder;
   AutoClearedValue<FeedDetailsManageAdapter> adapterHolder;
   /**
    * Holds the FeedDetailsAdapter built in initDetailAdapter.
    */
   AutoClearedValue<DataBoundListAdapter> detailAdapterHolder;

   private FeedDetailsManageViewModel viewModel;
   /**
    * Parcel read from the "team_context" key; onImageClick writes submission fields into this same
    * object before navigating, so later reads see those values.
    */
   private BundleArguments arguments;

   /**
    * Registered with MainActivity each time an image preview opens; when invoked it closes the
    * preview and the rate box, then unregisters itself.
    */
   private ClickAction backPressedListener; // 绑定点击activity后退按键事件监听器
   /**
    * Added to MainActivity in onResume and removed in onPause and onDestroy, so outside taps are
    * only handled while the fragment is resumed.
    */
   private TouchListener touchListener;
   /**
    * Replaced on every showImagePreview call; the back-press listener dismisses whichever preview
    * was built last.
    */
   private EzImageSee imagePreview;
   private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
   /**
    * Kept as a field so onItemClick can find the on-screen view of the selected row.
    */
   private LinearLayoutManager layoutManager;
   /**
    * Shown while the comment request reports LOADING and hidden on any other status.
    */
   private LoadingDialog loadingDialog;

   /**
    * Created with this fragment and passed both to DataBindingUtil.inflate and to the list
    * adapters, so binding expressions and adapters share one component.
    */
   DataBindingComponent bindingComponent = new BindingComponent(this);

   /**
    * Read from "arg_team_feed_type". It picks the header strings and icon, is passed to the
    * adapter via setStatus, and with value 100100 makes image clicks open the rating screen
    * instead of a preview.
    */
   private int feedType   = 0;
   /**
    * Maps a submission id, narrowed to int, to the image URLs of that submission; filled by
    * cacheSubmitAnnexes and read by onImageClick.
    */
   private SparseArray<List> submitAnnexMap = new SparseArray<>();
   // 同一作业&任务的图片url 们
   private List<String> imageUrls = new ArrayList<>();
   /**
    * Guards addAttachmentViews so that repeated SUCCESS emissions of the feed detail don't add the
    * attachment views again; onResume resets it to false.
    */
   private boolean hasLoadedAnnex = false;
   /**
    * Keyed by the view id generated for each attachment component, so attachmentClickListener can
    * map a clicked view back to its data.
    */
   private SparseArray<EzAttachmentInfo> attachmentInfos = new SparseArray<>();
   /**
    * Index into submitList of the row being commented on, set by findSubmitPosition; it keeps its
    * previous value when no row matches.
    */
   private int selectedPosition = 0;
   /**
    * Rows from the last successful submission load, in the same order as the adapter's list, which
    * findSubmitPosition and onItemClick rely on.
    */
   private List<HomeworkSubmitBean> submitList = new ArrayList<>();
   private int commentButtonPreClickY = 0 ;
   /**
    * Screen Y of the bottom edge of the clicked row, computed in onItemClick and used to scroll
    * the rate box into place.
    */
   private int commentOffsetY = 0; // 输入框点击的偏移
   /**
    * Sent as submitId with the teacher's comment; stays 0L until a row has been clicked.
    */
   private Long selectedSubmitId = 0L;

   public FeedDetailsManageFragment () {}

   /**
    * Stores the arguments under "team_context" and the feed type under "arg_team_feed_type"; these
    * keys must match the ones read in onActivityCreated.
    */
   public static FeedDetailsManageFragment newInstance(BundleArguments arguments, int feedType) {
      
      Bundle args = new Bundle();
      args.putParcelable("team_context", arguments);
      args.putInt("arg_team_feed_type", feedType);

      FeedDetailsManageFragment fragment = new FeedDetailsManageFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Inflates with bindingComponent so the layout's binding adapters get this fragment's
      // component rather than the default one.
      FeedDetailsManageFragmentBinding dataBinding = DataBindingUtil.inflate(
                  inflater, R.layout.feed_details_manage_fragment,
                  container, false, bindingComponent);
      bindingHolder = new AutoClearedValue<>(this, dataBinding);
      return dataBinding.getRoot();
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);

      // Without arguments, the arguments field stays null and feedType stays 0, so
      // observeFeedDetail skips all loading.
      if (getArguments() != null) {
         arguments = getArguments().getParcelable("team_context");
         feedType = getArguments().getInt("arg_team_feed_type");
         Timber.d(" =-=-=-= %s, type:%s", arguments.toString(), feedType);
      }

      // Order matters: the static grid image loader must be set before any grid is built, and
      // initRecyclerView creates viewModel before observeFeedDetail and initCommentInput use it.
      initImageLoader();
      initHeader();
      initRecyclerView();
      initDetailAdapter();
      observeFeedDetail();
      initCommentInput();
   }

   @Override
   public void onAttach(Context context) {

      // Rebuilt on every attach. If the soft keyboard height is non-zero it also dismisses the
      // keyboard, and any exception is printed so that the listener still returns.
      backPressedListener = new ClickAction() {
         @Override
         public void invoke() {
            imagePreview.dismiss();
            try {
               bindingHolder.get().llFeedDetailsManageRateBox.setVisibility(View.GONE);
               if (ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0) {
                  KeyboardUtil.dismissKeyboard(getActivity(), bindingHolder.get().etFeedDetailsManageRate.getWindowToken());
               }
               ((MainActivity)getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      };

      // Created only once per fragment instance, so onResume, onPause and onDestroy add and remove
      // the same reference.
      if (touchListener == null) {
         touchListener = new TouchListener() {
            @Override
            public boolean handleTouch(MotionEvent event) {
               try {
                  // A touch outside the rate box hides it and clears the draft. The listener
                  // returns true only when it also had to dismiss the keyboard; otherwise it
                  // returns false, as it does for touches inside the box and when an exception is
                  // swallowed.
                  if (!ScreenUtils.isTouchPointInView(bindingHolder.get().llFeedDetailsManageRateBox,
                        event.getX(), event.getY())) {
                     bindingHolder.get().llFeedDetailsManageRateBox.setVisibility(View.GONE);
                     bindingHolder.get().etFeedDetailsManageRate.setText("");
                     if (ScreenUtils.getSupportSoftInputHeight(getActivity()) != 0) {
                        KeyboardUtil.dismissKeyboard(getActivity(), bindingHolder.get().etFeedDetailsManageRate.getWindowToken());
                        return true;
                     }
                  }
               } catch (Exception e) { }
               return false;
            }
         };
      }

      super.onAttach(context);
   }
   
   @Override
   public void onPause() {
      super.onPause();
      ((MainActivity)getActivity()).removeTouchListener(touchListener);
   }
   
   @Override
   public void onResume() {
      super.onResume();
      ((MainActivity)getActivity()).addTouchListener(touchListener);
      // Resetting to false lets the next successful detail emission build the attachment views
      // again.
      hasLoadedAnnex = false;
   }
   
   @Override
   public void onDestroy() {
      hasLoadedAnnex = true;
      // Releases the player used by playVoice, so playback doesn't continue after the fragment is
      // gone.
      AudioPlayerManager.release();
      try {
         if (layoutListener != null) {
            bindingHolder.get().flContent.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
         }
         ((MainActivity)getActivity()).removeTouchListener(touchListener);
      } catch (Exception e) { }
      super.onDestroy();
   }

   private void initHeader() {
      String title = getString(R.string.head_title_homework_manage);
      String emptyStr = getString(R.string.feed_empty_news_homework);
      // With the default homework strings as the starting point, values 100101 and 100102 each
      // replace the title, the empty-state text and the header icon.
      if (feedType == 100101) {
         title = getString(R.string.head_title_notice_manage);
         emptyStr = getString(R.string.feed_empty_news_notice);
         bindingHolder.get().ivFeedDetailTitle.setImageResource(R.drawable.ic_feed_detail_notice);
      } if (feedType == 100102) {
         title = getString(R.string.head_title_announcement_manage);
         emptyStr = getString(R.string.feed_empty_news_announcement);
         bindingHolder.get().ivFeedDetailTitle.setImageResource(R.drawable.ic_feed_detail_announcement);
      }

      // The title reaches the toolbar through the binding's feedVo variable; the empty-state text
      // goes into tvFeedDetailTitle.
      MenuItem2 menuItem = new MenuItem2(title, true);
      bindingHolder.get().setFeedVo(menuItem);
      bindingHolder.get().tvFeedDetailTitle.setText(emptyStr);

      bindingHolder.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // Pops this fragment immediately, then pops the back stack to the "home_work_manage/"
            // entry, and finally posts the issue id on LiveEventBus under key 0.
            getFragmentManager().popBackStackImmediate();
            navigator.popBackStackTo("home_work_manage/");

            LiveEventBus.post(0, arguments.getIssueId());
         }
      });
   }

   private void initRecyclerView() {
      loadingDialog = new LoadingDialog(getContext());
      // Scoped to this fragment, so the same view model instance serves every observer registered
      // here.
      viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(FeedDetailsManageViewModel.class);

      // The executors must be set on the binding adapters before the adapter below is created with
      // the component.
      bindingComponent.getFragmentBindingAdapters().setAppExecutors(eventBus);
      FeedDetailsManageAdapter adapter = new FeedDetailsManageAdapter(getContext(), bindingComponent, this);
      adapter.setStatus(feedType);
      adapterHolder = new AutoClearedValue<>(this, adapter);
      bindingHolder.get().rvFeedDetails.setAdapter(adapter);
      layoutManager = new LinearLayoutManager(getContext());
      bindingHolder.get().rvFeedDetails.setLayoutManager(layoutManager);
      // Nested scrolling is off because the outer nsvFeedDetailsManageTeacher view is the one
      // scrolled in onItemClick.
      bindingHolder.get().rvFeedDetails.setNestedScrollingEnabled(false);

      LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
      bindingHolder.get().rvFeedDetails.addItemDecoration(itemDecoration);

      // All three roster strips start hidden; each one is made visible only when its observer
      // receives a non-empty list.
      bindingHolder.get().tvRosterTop.setVisibility(View.GONE);
      bindingHolder.get().tvRosterMiddle.setVisibility(View.GONE);
      bindingHolder.get().tvRosterBottom.setVisibility(View.GONE);
   }

   /**
    * Starts the detail load and the submission load before observing, so the submission data is
    * already requested when observeSubmitStats attaches its observers.
    */
   private void observeFeedDetail() {
      if (arguments != null) {
         // Both loads use the same team and issue ids from the arguments parcel.
         viewModel.loadFeedDetail(arguments.getTeamId(), arguments.getIssueId());
         viewModel.loadSubmitEntity(arguments.getTeamId(), arguments.getIssueId());

         viewModel.getFeedDetail().observe(this, ezResource -> {
            // LOADING does nothing; any status other than LOADING and SUCCESS shows the resource
            // message as a toast.
            if (ezResource.status == Status.LOADING) {
            } else if (ezResource.status == Status.SUCCESS) {
               if (ezResource.data != null) {
                  try {
                     FeedDetailsManageFragment.this.bindingHolder.get().nsvFeedDetailsManageTeacher.
                           setVisibility(View.VISIBLE);
                     if (ObjectsUtil.isNotEmpty(ezResource.data.getCreateTime())) {
                        bindingHolder.get().tvFeedDetailAt.setText(
                              TimeUtil.formatDisplayTime(Long.valueOf(ezResource.data.getCreateTime()))
                        );
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
                  // The whole detail object is bound even if the time formatting above failed.
                  bindingHolder.get().setFeedDetail(ezResource.data);

                  if (ezResource.data.getIssueAnnexs() != null && ezResource.data.getIssueAnnexs().size() > 0) {
                     if (!hasLoadedAnnex) {
                        addAttachmentViews(bindingHolder.get().llFeedDetailManageTeacherSubmitBox,
                              ezResource.data.getIssueAnnexs());
                        hasLoadedAnnex = true;
                     }
                     // Runs on every successful emission, unlike the view building above;
                     // collectImageUrls skips URLs it has already stored.
                     collectImageUrls(ezResource.data.getIssueAnnexs());
                  }
               }

               // Roster and submission statistics are observed only for team role 1, passing the
               // issue's submit flag through.
               if (arguments.getTeamRole() == 1 && ezResource.data != null) {
                  observeSubmitStats(ezResource.data.getIsSubmit());
               }

            } else {
               Toast.makeText(getContext(), ezResource.message, Toast.LENGTH_SHORT).show();
            }
         });
      }
   }

   /**
    * 教师 "作业管理" "通知管理" 的 未读 已读 获取作业详情信息(统计图)
    */
   private void observeSubmitStats(int isPost) {

      // @desc 获取团队成员, 显示已阅读名单
      viewModel.getTeamMembers().observe(this, ezResource -> {
         if (ezResource.status == Status.LOADING) {
         } else if (ezResource.status == Status.SUCCESS) {
            if (ezResource.data != null && ezResource.data.size() > 0) {
               bindingHolder.get().tvRosterBottom.setVisibility(View.VISIBLE);
               showReadRoster(ezResource.data);
            } else {
               bindingHolder.get().tvRosterBottom.setVisibility(View.GONE);
            }
         } else {

         }
      });

      // When isPost is 0 or negative, tvRosterTop and tvRosterMiddle keep the GONE state set in
      // initRecyclerView and the submission list is never filled.
      if (isPost > 0) {

         // @desc 获取已提交名单, 显示已提交人数
         viewModel.getTeamMembersOfIssue().observe(this, ezResource -> {
            if (ezResource.status == Status.LOADING) {
            } else if (ezResource.status == Status.SUCCESS) {
               if (ezResource.data != null && ezResource.data.size() > 0) {
                  showPostRoster(ezResource.data);
                  bindingHolder.get().tvRosterTop.setVisibility(View.VISIBLE);
               } else {
                  bindingHolder.get().tvRosterTop.setVisibility(View.GONE);
               }
            } else {
            }
         });

         // @desc 获取未提交名单
         viewModel.getTeamMembersOfSubmit().observe(this, ezResource -> {
            if (ezResource.status == Status.LOADING) {
            } else if (ezResource.status == Status.SUCCESS) {
               if (ezResource.data != null && ezResource.data.size() > 0) {
                  showUnpostRoster(ezResource.data);
                  bindingHolder.get().tvRosterMiddle.setVisibility(View.VISIBLE);
               } else {
                  bindingHolder.get().tvRosterMiddle.setVisibility(View.GONE);
               }
            } else {
            }
         });

         // @desc 获取作业 "已提交列表" , 读写缓存
         viewModel.getSubmitEntity().observe(this, ezResource -> {
            if (ezResource.status == Status.LOADING) { }
            else if (ezResource.status == Status.SUCCESS) {
               if (ezResource.data != null ) {
                  // Rows are used only when the row list is non-null and totals is above 0;
                  // otherwise the stored rows are cleared and the adapter gets an empty list.
                  if (ezResource.data.getRows() != null && ezResource.data.getTotals() > 0) {
                     submitList = ezResource.data.getRows();
                     cacheSubmitAnnexes(ezResource.data.getRows());

                     // If rows is non-null but empty while totals is above 0, the adapter receives
                     // null rather than an empty list.
                     adapterHolder.get().submitList(
                           ezResource.data != null && !ezResource.data.getRows().isEmpty()
                                 ? ezResource.data.getRows() : null
                     );
                  } else {
                     if (submitList != null) {
                        // Clearing submitList means a later findSubmitPosition finds no match and
                        // keeps the old selectedPosition.
                        submitList.clear();
                     }
                     adapterHolder.get().submitList(Collections.emptyList());
                  }
               }
            } else {
            }
         });

      } // if (isPost > 0)
   }

   /**
    * 计算已阅读名单
    */
   private void showReadRoster(List<TeamMemberCommonBean> members) {
      // Each member becomes a RosterInfo; a null member id maps to roster id 0, and a Long id is
      // narrowed to int by intValue.
      List<RosterInfo> rosterItems = new ArrayList<>();
      for (TeamMemberCommonBean member : members) {
         rosterItems.add(new RosterInfo()
               .setRosterId(member.getMemberId() != null ? member.getMemberId().intValue() : 0)
               .setNickname(member.getMemberName()));
      }
      // Title, icon and list are set through chained calls and take effect only when apply() is
      // called.
      bindingHolder.get().tvRosterBottom
            .setTitleStr(getString(R.string.feed_view))
            .setIconRes(R.mipmap.ic_read_num)
            .setRosterList(rosterItems).apply();
      // Item clicks are only logged and text clicks do nothing.
      bindingHolder.get().tvRosterBottom.setListener(new EzRosterTextView.RosterActionListener(){
         @Override
         public void onItemClick(int position, RosterInfo rosterInfo) {
            Timber.d("view onClick  position = [" + position + "], "+rosterInfo.toString()+"\r\n");
         }
         @Override
         public void onTextClick() {
         }
      });

   }

   /**
    * 显示已提交名单
    */
   private void showPostRoster(List<TeamMemberCommonBean> members) {
      // Builds the submitted roster exactly as showReadRoster builds its list, differing only in
      // the target strip, title and icon.
      List<RosterInfo> rosterItems = new ArrayList<>();
      for (TeamMemberCommonBean member : members) {
         rosterItems.add(new RosterInfo()
               .setRosterId(member.getMemberId() != null ? member.getMemberId().intValue() : 0)
               .setNickname(member.getMemberName()));
      }
      bindingHolder.get().tvRosterTop
            .setTitleStr(getString(R.string.feed_post))
            .setIconRes(R.mipmap.ic_post_num)
            .setRosterList(rosterItems).apply();
      bindingHolder.get().tvRosterTop.setListener(new EzRosterTextView.RosterActionListener(){
         @Override
         public void onItemClick(int position, RosterInfo rosterInfo) {
            Timber.d("commit onClick  position = [" + position + "], "+rosterInfo.toString()+"\r\n");
         }
         @Override
         public void onTextClick() {
         }
      });

   }

   /**
    * 显示未提交名单
    */
   private void showUnpostRoster(List<TeamMemberCommonBean> members) {
      // Builds the not-submitted roster the same way, shown in tvRosterMiddle.
      List<RosterInfo> rosterItems = new ArrayList<>();
      for (TeamMemberCommonBean member : members) {
         rosterItems.add(new RosterInfo()
               .setRosterId(member.getMemberId() != null ? member.getMemberId().intValue() : 0)
               .setNickname(member.getMemberName()));
      }
      bindingHolder.get().tvRosterMiddle
            .setTitleStr(getString(R.string.feed_un_post))
            .setIconRes(R.mipmap.ic_unpost_num)
            .setRosterList(rosterItems).apply();
      bindingHolder.get().tvRosterMiddle.setListener(new EzRosterTextView.RosterActionListener(){
         @Override
         public void onItemClick(int position, RosterInfo rosterInfo) {
            Timber.d("un commit onClick  position = [" + position + "], "+rosterInfo.toString()+"\r\n");
         }

         @Override
         public void onTextClick() {
         }
      });

   }

   private void initImageLoader() {
      // The loader is set statically, so it applies to every EzNineGridImageView, including the
      // grids built in addAttachmentViews.
      EzNineGridImageView.setImageLoaderListener(new GlideNineGridImageLoader());
   }

   /**---------------------------------------------------------------------------------------------
    * 对作业进行评语
    *
    * @param item 点击的item
    */
   @Override
   public void onItemClick(HomeworkSubmitBean item) {

      Timber.d("---- 评语 %s", item.toString());
      // Shows the rate box and gives focus to its editor before recording which submission the
      // comment belongs to.
      bindingHolder.get().llFeedDetailsManageRateBox.setVisibility(View.VISIBLE);
      bindingHolder.get().etFeedDetailsManageRate.setFocusable(true);
      bindingHolder.get().etFeedDetailsManageRate.setFocusableInTouchMode(true);
      bindingHolder.get().etFeedDetailsManageRate.requestFocus();
      selectedSubmitId = item.getIssueSubmitId();
      findSubmitPosition(item.getIssueSubmitId());
      KeyboardUtil.showSoftKeyboard(getActivity(), bindingHolder.get().etFeedDetailsManageRate);

      // @desc 计算位置
      int location[] = new int[2];
      // selectedPosition is used as an adapter position, which holds because submitList and the
      // adapter list share one order.
      layoutManager.findViewByPosition(selectedPosition).getLocationOnScreen(location);
      // For example, a row whose top is at screen Y 700 and whose height is 200 gives
      // commentOffsetY 900.
      commentOffsetY = location[1] + layoutManager.findViewByPosition(selectedPosition).getMeasuredHeight();

      /**
       * @desc 计算点击按钮到输入框的高度
       */
      bindingHolder.get().llFeedDetailsManageRateBox.postDelayed(() -> {
         int receiverPosition[] = new int[2];
         bindingHolder.get().llFeedDetailsManageRateBox.getLocationOnScreen(receiverPosition);

         // For example, with commentOffsetY 900, the box top at Y 600 and a current scrollY of
         // 200, the offset is 300 and the view scrolls to Y 500, which moves the row's bottom edge
         // up to the box.
         int offset = commentOffsetY - receiverPosition[1];
         final int getScrollY = bindingHolder.get().nsvFeedDetailsManageTeacher.getScrollY();
         Timber.d("--------- pos: %s click Y:%s, edit Y:%s  offset> %s  getScrollY:%s",
               selectedPosition, commentOffsetY, receiverPosition[1], offset, getScrollY);
         bindingHolder.get().nsvFeedDetailsManageTeacher.scrollTo(0,  offset + getScrollY);
      }, 100);
   }

   /** 当点击文档附件时
    * @param attachmentInfo .
    * @param view 附件组件
    */
   @Override
   public void onAttachmentClick(EzAttachmentInfo attachmentInfo, View view) {
      Timber.d("------------- > fragment 接收到 ：%s", attachmentInfo.toString());

      // Treated as voice when the extension maps to file type 101101 or the extension itself is
      // the string "101101"; the voice TextView is looked up inside the clicked component.
      if (FileNameUtil.getFileType(attachmentInfo.getExtension()) == 101101 ||
            attachmentInfo.getExtension().equals(String.valueOf(101101))) {
         TextView tvVoiceView = view.findViewById(R.id.tv_ez_attachment_view_voice);
         playVoice(attachmentInfo.getUrl(), tvVoiceView);

      } else if (attachmentInfo.getExtension().indexOf("pdf") > -1 ||
                  (attachmentInfo.getExtension().equals(String.valueOf(101100)) &&
                        attachmentInfo.getTitle().indexOf("pdf") > -1) ) {
         try {
            // Passes only the last path segment of the URL; for example "dir/sub/notes.pdf" gives
            // "notes.pdf". Any exception from this call is printed and ignored.
            navigator.showArchiveDetail(arguments, attachmentInfo.getUrl().substring(
                  attachmentInfo.getUrl().lastIndexOf(File.separator) + 1));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**---------------------------------------------------------------------------------------------
    * 点击学生提交的图片: 类型为 100100 时打开提交详情, 否则预览图片
    *
    * @param item 点击的提交记录
    * @param url 点击的图片地址
    */
   @Override
   public void onImageClick(HomeworkSubmitBean item, String url) {
      if (feedType == 100100) {
         // These setters change the shared arguments object itself, so the issue id posted later
         // by the back button comes from the clicked submission.
         arguments.setSubmitId(item.getIssueSubmitId());
         arguments.setMemberName(item.getMemberName());
         arguments.setIssueId(item.getIssueId());
         navigator.showHomeWorkRating(arguments);
      } else {
         // The preview gets the URL list cached for this submission id, which is null when the
         // submission had no image annexes.
         showImagePreview(url, submitAnnexMap.get(item.getIssueSubmitId().intValue()));
         ((MainActivity)getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
      }
   }

   /**
    * Builds a FeedDetailsAdapter whose click callback plays voice items of type 101101, then
    * stores it only in detailAdapterHolder.
    */
   @Deprecated
   private void initDetailAdapter() {
      bindingComponent.getFragmentBindingAdapters().setAppExecutors(eventBus);
      FeedDetailsAdapter adapter = new FeedDetailsAdapter(bindingComponent, (item, view) -> {
         Timber.d("--- %s", item.toString());
         if (item != null && item.getType() == 101101) {
            TextView tvVoiceView = view.findViewById(R.id.tv_jx_attachment_voice);
            playVoice(item.getImgUrl(), tvVoiceView);
         }
      });
      this.detailAdapterHolder = new AutoClearedValue<>(this, adapter);
   }

   private void playVoice(String url, TextView tvVoiceView) {
      // 自定义的语音动画
      AnimationDrawable animation  = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
      // setCompoundDrawables uses the drawable's existing bounds, so the bounds are set to the
      // drawable's minimum size first.
      animation.setBounds(0, 0, animation.getMinimumWidth() , animation.getMinimumHeight());
      // The animation runs only when a voice TextView was found; playback starts either way.
      if (tvVoiceView != null) {
         tvVoiceView.setCompoundDrawables(animation, null, null, null);
         animation.start();
      }
      AudioPlayerManager.play(getContext(), url, new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mp) {
            Timber.d("---------- 语音播放完成！！！！！");
            // On completion the animation stops and the view is given a static drawable through
            // BasicViewUtil; a failure there is printed.
            if  (animation != null) animation.stop();
            try {
               BasicViewUtil.textViewSetCompoundDrawables(getContext(),
                     R.drawable.ico_attachment_animation_list_left_3, 0, tvVoiceView);
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      });
   }

   // 显示图片预览
   private void showImagePreview(String url, List<String> annexImages) {
      // A new preview is built each time and the field is replaced, so backPressedListener always
      // dismisses the latest one.
      imagePreview = new EzImageSeeBuilder(getActivity())
            .setImageLoader(new EzImageLoader()).build();
      imagePreview.show(annexImages, url);
   }

   // 缓存作业列表的图片
   private void cacheSubmitAnnexes(List<HomeworkSubmitBean> rows) {
      if (rows != null) {
         for (int i = 0;i < rows.size();i++) {
            List<AttachmentBean> beans = rows.get(i).getSubmitAnnex();
            if (beans != null && beans.size() > 0) {
               // A local list that shadows the imageUrls field; each row gets its own list.
               List<String> imageUrls = new ArrayList<>();
               for (AttachmentBean bean : beans) {
                  if (String.valueOf(101102).equals(bean.getFileType())) {
                     imageUrls.add(bean.getDomain() + File.separator + bean.getFileKey());
                  }
               }
               if (imageUrls.size() > 0) {
                  // put replaces any earlier list stored for the same id, so a reload refreshes
                  // rows that still have images.
                  submitAnnexMap.put(rows.get(i).getIssueSubmitId().intValue(), imageUrls);
               }
            }
         }
      }
   }
   
   // 收集作业/任务的所有老师图片
   private void collectImageUrls(List<AttachmentBean> annexs) {
      if ( annexs !=null && annexs.size() > 0 ) {
         for (int i = 0; i < annexs.size(); i++) {
            // An annex counts as an image if its extension is an image type or its fileType is
            // "101102".
            if (FileNameUtil.isImage(annexs.get(i).getExt())
                  || annexs.get(i).getFileType().equals(String.valueOf(101102))) {
               String imgUrl = annexs.get(i).getDomain() + File.separator + annexs.get(i).getFileKey();
               // The contains check keeps the list free of duplicates across repeated detail
               // emissions.
               if (imageUrls != null && !imageUrls.contains(imgUrl)) {
                  imageUrls.add(imgUrl);
               }
            }
         }
      }
   }

   /** 加载图像
    * @param annexLinearLayout .
    * @param annexs 加载作业/消息列表
    */
   private void addAttachmentViews(ViewGroup annexLinearLayout, List<AttachmentBean> annexs) {
      // Images are gathered into one nine-grid added after the loop; every other annex becomes its
      // own attachment component appended to the container as it is met, so file rows come before
      // the image grid.
      List<EzImage> annexImages = new ArrayList<>();
      for (AttachmentBean annex : annexs) {
         if (FileNameUtil.isImage(annex.getExt())) {  // 如果是图片,使用下列方式
            int ezId = Strings.generateViewId();
            // Annexes with an empty domain are skipped entirely, in both branches.
            if (ObjectsUtil.isNotEmpty(annex.getDomain())) {
               String imgUrl = annex.getDomain() + File.separator + annex.getFileKey();
               // A fileType of "0" is replaced with the type derived from the extension, and the
               // change is written back to the annex object.
               if ("0".equals(annex.getFileType())) {
                  annex.setFileType(String.valueOf(FileNameUtil.getFileType(annex.getExt())));
               }
               annexImages.add(new EzImage(imgUrl));
            }
         } else {
            if (ObjectsUtil.isNotEmpty(annex.getDomain())) {
               int ezId = Strings.generateViewId();
               String imgUrl = annex.getDomain() + File.separator + annex.getFileKey();
               EzAttachmentComponent attachmentComponent = new EzAttachmentComponent(getContext());
               // The generated id is both the view's id and the key in attachmentInfos, which is
               // how attachmentClickListener finds the data.
               attachmentComponent.setId(ezId);
               EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
               attachmentInfo.setUrl(imgUrl);
               if (ObjectsUtil.isNotEmpty(annex.getFileType())) {
                  attachmentInfo.setType(Integer.valueOf(annex.getFileType()));
               }
               attachmentInfo.setExtension(annex.getExt());
               // The title is taken from the file name after convertHexToString.
               attachmentInfo.setTitle(QiniuTools.convertHexToString(annex.getFileName()));
               // The annex duration is multiplied by 1000; for example, 3 becomes 3000.
               attachmentInfo.setDuration(annex.getFileDuration()*1000);
               attachmentInfo.setPhotoType(0);
               attachmentComponent.setVoiceOrFileLinearLayout(attachmentInfo);

               LinearLayout.LayoutParams componentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                     LinearLayout.LayoutParams.WRAP_CONTENT);
               // Margins are 15 dp on the left and right and 12 dp below, converted to pixels.
               componentParams.setMargins(SizeUtils.dp2px(15),0,SizeUtils.dp2px(15),SizeUtils.dp2px(12));
               attachmentComponent.setLayoutParams(componentParams);
               attachmentComponent.setOnClickListener(attachmentClickListener);
               attachmentInfos.put(ezId, attachmentInfo);

               annexLinearLayout.addView(attachmentComponent);
            }
         }
      }

      // 添加图片预览
      if (annexImages != null && annexImages.size() > 0 ) {
         EzNineGridImageView annexImageGroupView = new EzNineGridImageView(getContext());
         LinearLayout.LayoutParams imgContentParams = new LinearLayout.LayoutParams(
               LinearLayout.LayoutParams.MATCH_PARENT,
               LinearLayout.LayoutParams.WRAP_CONTENT);
         imgContentParams.setMargins(SizeUtils.dp2px(15), 0,
               SizeUtils.dp2px(15), SizeUtils.dp2px(15));
         annexImageGroupView.setLayoutParams(imgContentParams);
         annexImageGroupView.setId(Strings.generateViewId());
         DetailEzNineGridImageViewAdapter annexImageGroupAdapter = new DetailEzNineGridImageViewAdapter(getContext(),
               annexImages, new OnImageClickListener() {
            @Override
            public void onImageClick(String url) {
               // A grid tap previews the whole imageUrls field, not only this grid's images, and
               // passes a copy of it so the preview doesn't hold the field itself.
               if (imageUrls != null && imageUrls.size() > 0 && ObjectsUtil.isNotEmpty(url)) {
                  List<String> annexImages = new ArrayList<>();
                  for (int i = 0; i < imageUrls.size(); i++) {
                     annexImages.add(imageUrls.get(i));
                  }
                  showImagePreview(url, annexImages);
                  ((MainActivity)getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
               }
            }
         });
         annexImageGroupView.setAdapter(annexImageGroupAdapter);
         annexLinearLayout.addView(annexImageGroupView);
      }
   }

   private View.OnClickListener imageClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View view) {
         // Uses view.getId() as an index into imageUrls, so it only fits views whose ids are list
         // positions.
         if (imageUrls != null && imageUrls.size() > 0) {
            String url = imageUrls.get(view.getId());
            if (ObjectsUtil.isNotEmpty(url)) {
               List<String> annexImages = new ArrayList<>();
               for (int i = 0;i < imageUrls.size(); i++) {
                  annexImages.add(imageUrls.get(i));
               }
               showImagePreview(url, annexImages);
               ((MainActivity)getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
            }
         }
      }
   };

   private View.OnClickListener attachmentClickListener = new View.OnClickListener() {
      @Override
      public void onClick(View v) {
         // Looks up the clicked view's id in attachmentInfos; clicks on views not registered there
         // are ignored.
         if (attachmentInfos != null && attachmentInfos.size() > 0) {
            EzAttachmentInfo attachmentInfo = attachmentInfos.get(v.getId());
            if (attachmentInfo != null) {
               onAttachmentClick(attachmentInfo, v);
            }
         }
      }
   };

   /**
    * Scans submitList for the given id; == matches identical references or two nulls, and equals
    * matches equal boxed values. For example, ids [5, 9, 12] and id 9 give selectedPosition 1. A
    * null list resets the position to 0; an empty list or no match leaves it unchanged.
    */
   private void findSubmitPosition(Long id) {
      if (submitList == null) {
         selectedPosition = 0;
      } else if (submitList != null && submitList.size() > 0) {
         for (int i = 0; i < submitList.size();i++) { // rows 与 adapter 列表是绑定的
            Long submitId = submitList.get(i).getIssueSubmitId();
            if (submitId == id || (submitId != null && submitId.equals(id))) {
               selectedPosition = i;
               break;
            }
         }
      }

   }

   /**
    * 教师 添加评论
    */
   private void initCommentInput() {
      // default
      bindingHolder.get().btnFeedDetailsManageRateSend.setEnabled(false);

      bindingHolder.get().etFeedDetailsManageRate.addTextChangedListener(new TextWatcher() {
         private int editStart;
         private int editEnd;
         CharSequence temp;
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {
         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
         }

         @Override
         public void afterTextChanged(Editable s) {
            boolean enabled = false;
            // The selection is read after the change, so editStart is the caret position just past
            // the inserted text.
            editStart = bindingHolder.get().etFeedDetailsManageRate.getSelectionStart();
            editEnd = bindingHolder.get().etFeedDetailsManageRate.getSelectionEnd();
            // 最大输入字数限制
            if (temp.length() > 100) {
               Toast.makeText(getContext(),getString(R.string.err_input_is_max, 100),
                     Toast.LENGTH_SHORT).show();
               int tempSelection = editStart - (temp.length() - 100);
               s.delete(tempSelection, editEnd);
               bindingHolder.get().etFeedDetailsManageRate.setText(s);
               bindingHolder.get().etFeedDetailsManageRate.setSelection(tempSelection);//设置光标在最后
            } else if (temp.length() != 0) {
               enabled = true;
            }
            // Selected and enabled always change together, so the button's look matches whether it
            // can be pressed.
            bindingHolder.get().btnFeedDetailsManageRateSend.setSelected(enabled);
            bindingHolder.get().btnFeedDetailsManageRateSend.setEnabled(enabled);
         }
      });

      bindingHolder.get().btnFeedDetailsManageRateSend.setOnClickListener(v -> {
         // Whitespace-only input trims to empty and only shows the hint toast, with no request
         // sent.
         String content = bindingHolder.get().etFeedDetailsManageRate.getText().toString().trim();
         if (ObjectsUtil.isEmpty(content)) {
            Toast.makeText(getContext(), getString(R.string.hint_input_rate), Toast.LENGTH_SHORT).show();
         } else {
            // @desc 完善作业提交 的 数据请求类
            BaseRequestIssue request = new BaseRequestIssue();
            // The comment targets selectedSubmitId, the submission from the last onItemClick, and
            // carries an empty annex string.
            request.setTeamId(arguments.getTeamId());
            request.setSubmitId(selectedSubmitId);
            request.setContent(content);
            request.setAnnexs("");
            Timber.d("---------- 教师评语：%s", request.toString());
            // The observer is added on the first send only, so later sends share it.
            viewModel.loadErrorResponse(request);
            if (viewModel.getErrorResponse().hasObservers()) {
               return;
            }
            viewModel.getErrorResponse().observe(this, ezResource -> {
               // The loading dialog follows the status: shown for LOADING and hidden for SUCCESS,
               // ERROR or anything else.
               if (ezResource.status == Status.LOADING) {
                  loadingDialog.showLoading();
               } else {
                  loadingDialog.hideLoading();
               }
               if (ezResource.status == Status.SUCCESS) {
                  // 重新拉取作业
                  viewModel.loadSubmitEntity(arguments.getTeamId(), arguments.getIssueId());
                  bindingHolder.get().etFeedDetailsManageRate.setText("");
                  bindingHolder.get().llFeedDetailsManageRateBox.setVisibility(View.GONE);
                  KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
               } else if (ezResource.status == Status.ERROR) {
                  // An error with a non-empty message shows that message; otherwise a generic
                  // retry string is shown.
                  if (ObjectsUtil.isNotEmpty(ezResource.message)) {
                     Toast.makeText(getContext(), ezResource.message, Toast.LENGTH_SHORT).show();
                  } else {
                     Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                  }
               }
            });
         }
      });
   }
}
