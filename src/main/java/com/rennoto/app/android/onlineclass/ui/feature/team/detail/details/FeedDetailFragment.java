/*
 * Shows one team feed item and the submission and review attached to it. onCreateView creates the
 * binding, and onAttach builds the back-press listener. onActivityCreated then reads the
 * arguments, sets the header, creates the view model, requests data and subscribes to update
 * events, in that order. The view-model observers fill three boxes (title, submit, rate) by adding
 * text, deadline, attachment and image-grid views at runtime. The dataLoaded flag stops those
 * views from being added twice. imageUrls and attachmentInfos map generated view ids to what the
 * click listeners need.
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
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitDetail;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.image.EzImageLoader;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.ClickAction;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.DetailEzNineGridImageViewAdapter;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.GlideNineGridImageLoader;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.base.OnImageClickListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.Strings;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.widget.EzAttachmentComponent;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSee;
import com.rennoto.uikit.ui.widget.ezimage.EzImageSeeBuilder;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;
import com.evmeto.ezninegridimage.EzImage;
import com.evmeto.ezninegridimage.EzNineGridImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lifecycle callbacks set everything up, and view-model results drive all later view changes.
 */
public class FeedDetailFragment extends Fragment implements AppScope {

    /**
     * Not assigned in this class; setupViewModel reads it, so it must be set before
     * onActivityCreated runs.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Passed to the binding adapters of dataBindingComponent in setupViewModel; not used anywhere
     * else here.
     */
    AppExecutors binder;
    /**
     * Not assigned here; used by the commit button and by the PDF branch of
     * attachmentClickListener, so it must be set before either can be clicked.
     */
    Navigator feedNavigator;

    /**
     * Created in setupViewModel; loadFeedDetail, observeData and observeUpdates all use it
     * afterwards.
     */
    private FeedDetailsManageViewModel viewModel;

    /**
     * Set in onCreateView; every later get() assumes the view hierarchy still exists.
     */
    AutoClearedValue<FeedDetailFragmentBinding> bindingHolder;

    /**
     * 传递过来的类型（作业｜通知｜公告）
     */
    private int feedType = 0;

    /**
     * 传递过来的团队上下文
     */
    private BundleArguments teamContext;

    /**
     * 数据绑定上下文
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    /**
     * Converted from 15dp to pixels once, when the fragment is constructed; it is the left and
     * right margin of every view added at runtime.
     */
    private int margin = SizeUtils.dp2px(15f);

    /**
     * Stays null until the first image tap; showImageViewer replaces it on every tap, so the back
     * listener dismisses only the latest viewer.
     */
    private EzImageSee imageViewer;

    /**
     * Built in onAttach and registered with MainActivity only after an image viewer opens.
     */
    private ClickAction backPressedListener;

    /**
     * Keyed by the generated id of each EzAttachmentComponent, so one shared click listener can
     * recover the attachment from the clicked view's id.
     */
    private SparseArray<EzAttachmentInfo> attachmentInfos = new SparseArray<>();

    /**
     * Shared by the title, submit and rate boxes, and keyed by generated ids; the image viewer
     * receives the values in ascending key order, as keyAt returns them.
     */
    private SparseArray<String> imageUrls = new SparseArray<>();

    /**
     * 标识是否已经加载过数据，不要重复加载
     */
    private boolean dataLoaded = false;

    /**
     * The two keys written here must match those read in onActivityCreated; teamContext travels as
     * a Parcelable.
     */
    public static FeedDetailFragment newInstance(BundleArguments context,
                                                 int feedType) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", context);
        args.putInt("arg_team_feed_type", feedType);
        FeedDetailFragment fragment = new FeedDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflating with dataBindingComponent makes the layout use BindingComponent's adapters instead
     * of the default ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FeedDetailFragmentBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.feed_detail_fragment, container, false, dataBindingComponent);
        // AutoClearedValue ties the binding to this fragment, so get() must not be called outside
        // the view's lifetime.
        bindingHolder = new AutoClearedValue<>(this, binding);
        return binding.getRoot();
    }

    /**
     * The listener is created before super.onAttach, but it reacts to back presses only after an
     * image tap registers it.
     */
    @Override
    public void onAttach(Context context) {
        backPressedListener = new ClickAction() {
            @Override
            public void invoke() {
                // imageViewer is always set here, because the listener is registered only right
                // after showImageViewer. It unregisters itself, so later back presses get normal
                // handling.
                imageViewer.dismiss();
                ((MainActivity) getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
            }
        };
        super.onAttach(context);
    }

    /**
     * setupHeader needs feedType, and loadFeedDetail needs teamContext and the view model from
     * setupViewModel, so arguments are read first and the calls must stay in this order.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are expected to come from newInstance; if they are absent, teamContext
        // stays null while the following steps still read it.
        if (getArguments() != null) {
            teamContext = getArguments().getParcelable("team_context");
            feedType = getArguments().getInt("arg_team_feed_type");
            Timber.d(teamContext.toString());
        }
        setupHeader();
        setupViewModel();
        loadFeedDetail();
        observeUpdates();
    }

    /**
     * Clearing the flag on every resume lets the next successful result add the text and
     * attachment views again.
     */
    @Override
    public void onResume() {
        super.onResume();
        dataLoaded = false;
    }

    /**
     * The listener is unregistered here as well, in case the viewer was still open when the
     * fragment was destroyed.
     */
    @Override
    public void onDestroy() {
        dataLoaded = true;
        ((MainActivity) getContext()).unregisterOnFragmentBackPressedListener(backPressedListener);
        super.onDestroy();
    }

    /**
     * The homework title is the default; feedType 100101 and 100102 each swap in their own title
     * string and icon. The MenuItem2 stored on the binding is read back later by the submit-detail
     * observer to build the toolbar title.
     */
    private void setupHeader() {
        String headTitle = getString(R.string.head_title_homework_manage);
        if (feedType == 100101) {
            headTitle = getString(R.string.head_title_notice_manage);
            bindingHolder.get().titleIcon.setImageResource(R.drawable.ic_feed_detail_notice);
        }
        if (feedType == 100102) {
            headTitle = getString(R.string.head_title_announcement_manage);
            bindingHolder.get().titleIcon.setImageResource(R.drawable.ic_feed_detail_announcement);
        }
        bindingHolder.get().title.setText(headTitle);

        MenuItem2 feedDetail = new MenuItem2(headTitle, true);
        bindingHolder.get().setFeedDetail(feedDetail);

        // Pops the back stack synchronously, then posts the issue id on bus channel 0, the same
        // channel observeUpdates listens on.
        bindingHolder.get().toolbar.backButton.setOnClickListener(v -> {
            Timber.d("----- 点击返回");
            getFragmentManager().popBackStackImmediate();
            LiveEventBus.post(0, teamContext.getIssueId());
        });
    }

    private void setupViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FeedDetailsManageViewModel.class);
        dataBindingComponent.getFragmentBindingAdapters().setAppExecutors(binder);

        // This loader is set through a static call, so it applies to every EzNineGridImageView,
        // not only those in this fragment.
        EzNineGridImageView.setImageLoaderListener(new GlideNineGridImageLoader());

        // feedType is written into teamContext before navigating, so the commit screen gets the
        // type twice: inside the context and as an argument.
        bindingHolder.get().commitButton.setOnClickListener(view -> {
            teamContext.setFeedNewsType(feedType);
            feedNavigator.showFeedCommit(teamContext, feedType);
        });
    }

    /**
     * Role 2 loads the feed detail from team and issue id. Any other role loads the submit detail,
     * which also needs the submit id. observeData runs right after the request; LiveData hands its
     * current value to an observer once it becomes active, so an early result is still delivered.
     */
    private void loadFeedDetail() {
        if (teamContext.getTeamRole() == 2) {
            viewModel.loadFeedDetail(teamContext.getTeamId(), teamContext.getIssueId());
        } else {
            viewModel.loadSubmitDetail(teamContext.getTeamId(), teamContext.getIssueId(), teamContext.getSubmitId());
        }
        observeData();
    }

    /**
     * Both observers are registered for either role, with this fragment as the lifecycle owner.
     */
    private void observeData() {

        // Results that are not SUCCESS, or that carry no data, are ignored here with no message.
        viewModel.getFeedDetail().observe(this, result -> {
            if (result.status == Status.SUCCESS && result.data != null) {

                Timber.d(" data content :%s", result.data.getIssueContent());

                if (ObjectsUtil.isNotEmpty(result.data.getProducerName())) {
                    bindingHolder.get().userName.setText(result.data.getProducerName());
                }

                if (ObjectsUtil.isNotEmpty(result.data.getCreateTime())) {
                    // createTime is parsed with Long.valueOf; non-numeric text throws
                    // NumberFormatException, and this observer has no catch around it.
                    bindingHolder.get().titleTime.setText(TimeUtil.formatDisplayTime(Long.valueOf(result.data.getCreateTime())));
                }

                // Each block that adds views is guarded by dataLoaded, while labels and visibility
                // are refreshed on every result.
                if (ObjectsUtil.isNotEmpty(result.data.getIssueContent()) && !dataLoaded) {
                    addTextView(bindingHolder.get().titleBox, result.data.getIssueContent());
                }

                // The deadline is skipped when it is empty or zero, so a zero timestamp never
                // produces a deadline line.
                if (ObjectsUtil.isNotEmpty(result.data.getDeadline()) && result.data.getDeadline() != 0 && !dataLoaded) {
                    addDeadline(bindingHolder.get().titleBox, result.data.getDeadline());
                }

                if (result.data.getIssueAnnexs() != null && result.data.getIssueAnnexs().size() > 0 && !dataLoaded) {
                    addAttachments(bindingHolder.get().titleBox, result.data.getIssueAnnexs());
                }

                // With submitType 1, a status below 4 shows the commit box. For example, status 3
                // with feedType 100101 shows it with the other-title text, while feedType 100100
                // keeps the layout's own text.
                if (result.data.getSubmitType() == 1
                        && result.data.getIssueStatus() != null && result.data.getIssueStatus().getStatus() < 4) {
                    if (feedType != 100100) {
                        bindingHolder.get().commitButton.setText(getString(R.string.team_feed_commit_other_title));
                    }
                    bindingHolder.get().commitBox.setVisibility(View.VISIBLE);
                } else {
                    bindingHolder.get().commitBox.setVisibility(View.GONE);
                }

                // One status object drives the three box decisions below.
                FeedDetailEntity.IssueStatusBean status = result.data.getIssueStatus();

                // With submitType 1 and a non-null status, this condition (above 3) and the commit
                // condition (below 4) never hold together, so the commit box and the submit box
                // exclude each other.
                if (result.data.getSubmitType() == 1
                        && status != null && status.getStatus() > 3) {
                    bindingHolder.get().submitBox.setVisibility(View.VISIBLE);

                    bindingHolder.get().submitUserName.setText(teamContext.getMemberName());

                    // The watermark appears only when the status is 5 and the feed type is 100100.
                    bindingHolder.get().submitBox.setShowWaterMark(status.getStatus() == 5
                            && feedType == 100100);

                    if (status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getContent()) && !dataLoaded) {
                        addTextView(bindingHolder.get().submitBox, status.getSubmit().getContent());
                    }

                    if (status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getSubmitTime())) {
                        bindingHolder.get().submitTime
                                .setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getSubmit().getSubmitTime())));
                    }

                    if (status.getSubmit() != null && status.getSubmit().getSubmitAnnex() != null
                            && status.getSubmit().getSubmitAnnex().size() > 0 && !dataLoaded) {
                        addAttachments(bindingHolder.get().submitBox, status.getSubmit().getSubmitAnnex());
                    }
                } else {
                    bindingHolder.get().submitBox.setVisibility(View.GONE);
                }

                // The rate box needs the same pair as the watermark, status 5 and feedType 100100,
                // so it only shows together with a watermarked submit box.
                if (result.data.getSubmitType() == 1
                        && status != null && status.getStatus() == 5 &&
                        feedType == 100100) {
                    bindingHolder.get().rateBox.setVisibility(View.VISIBLE);

                    if (status.getRead() != null && status.getRead().getContentList() != null
                            && status.getRead().getContentList().size() > 0) {
                        // Each pass overwrites the name and time labels, so only the last entry's
                        // labels stay, while each entry's content adds its own text view. With two
                        // entries, two text views appear under the second entry's name and time.
                        for (int i = 0; i < status.getRead().getContentList().size(); i++) {
                            bindingHolder.get().rateUserName.setText(status.getRead().getContentList().get(i).getTeacherName());
                            bindingHolder.get().rateTime.setText(TimeUtil.formatDisplayTime(Long.valueOf(
                                    status.getRead().getContentList().get(i).getReadTime())));
                            if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getContent()) && !dataLoaded) {
                                addTextView(bindingHolder.get().rateBox, status.getRead().getContentList().get(i).getContent());
                            }
                        }
                    }

                    if (status.getRead() != null && status.getRead().getReadAnnex() != null
                            && status.getRead().getReadAnnex().size() > 0 && !dataLoaded) {
                        addAttachments(bindingHolder.get().rateBox, status.getRead().getReadAnnex());
                    }

                } else {
                    bindingHolder.get().rateBox.setVisibility(View.GONE);
                }

                // Set only after a successful result, so later results refresh labels and
                // visibility without adding more views.
                dataLoaded = true;
            }
        });

        // LOADING does nothing. SUCCESS with null data does nothing either. Any other status shows
        // result.message as a toast.
        viewModel.getSubmitDetail().observe(this, result -> {
            if (result.status == Status.LOADING) {

            } else if (result.status == Status.SUCCESS) {
                if (result.data != null) {
                    // Any exception inside this block is swallowed. The remaining steps are
                    // skipped and dataLoaded stays false, so the next result tries to add the
                    // views again.
                    try {
                        if (ObjectsUtil.isNotEmpty(result.data.getConsumerName())) {
                            // The title is the consumer name joined directly to the MenuItem2
                            // title from setupHeader, with no separator.
                            String headTitle = result.data.getConsumerName() + bindingHolder.get().getFeedDetail().getTitle();
                            bindingHolder.get().toolbar.titleText.setText(headTitle);
                        }

                        if (ObjectsUtil.isNotEmpty(result.data.getCreateTime())) {
                            bindingHolder.get().titleTime.setText(TimeUtil.formatDisplayTime(result.data.getCreateTime()));
                        }

                        if (ObjectsUtil.isNotEmpty(result.data.getProducerName())) {
                            bindingHolder.get().userName.setText(result.data.getProducerName());
                        }

                        if (ObjectsUtil.isNotEmpty(result.data.getIssueContent()) && !dataLoaded) {
                            addTextView(bindingHolder.get().titleBox, result.data.getIssueContent());
                        }

                        if (result.data.getIssueAnnexs() != null && result.data.getIssueAnnexs().size() > 0 && !dataLoaded) {
                            addAttachments(bindingHolder.get().titleBox, result.data.getIssueAnnexs());
                        }

                        // Here the commit box depends on the issue type reported in the status,
                        // not on feedType. It shows only for 100100 at status 4, with the remark
                        // text on the button.
                        if (result.data.getIssueStatus() != null && result.data.getIssueStatus().getIssueType() == 100100
                                && result.data.getIssueStatus().getStatus() == 4) {
                            bindingHolder.get().commitButton.setText(getString(R.string.team_feed_write_remark_title));
                            bindingHolder.get().commitBox.setVisibility(View.VISIBLE);
                        } else {
                            bindingHolder.get().commitBox.setVisibility(View.GONE);
                        }

                        HomeworkSubmitDetail.IssueStatusBean status = result.data.getIssueStatus();

                        // Any status above 3 shows the submit box with the student title; the
                        // other status codes hide it.
                        if (status != null && status.getStatus() > 3) {
                            bindingHolder.get().submitTitle.setText(getString(R.string.team_feed_commit_student_title));
                            bindingHolder.get().submitBox.setVisibility(View.VISIBLE);

                            bindingHolder.get().submitUserName.setText(teamContext.getMemberName());

                            bindingHolder.get().submitBox.setShowWaterMark(status.getStatus() == 5
                                    && feedType == 100100);

                            if (status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getContent()) && !dataLoaded) {
                                addTextView(bindingHolder.get().submitBox, status.getSubmit().getContent());
                            }

                            if (status.getSubmit() != null && ObjectsUtil.isNotEmpty(status.getSubmit().getSubmitTime())) {
                                bindingHolder.get().submitTime
                                        .setText(TimeUtil.formatDisplayTime(Long.valueOf(status.getSubmit().getSubmitTime())));
                            }

                            if (status.getSubmit() != null && status.getSubmit().getSubmitAnnex() != null
                                    && status.getSubmit().getSubmitAnnex().size() > 0 && !dataLoaded) {
                                addAttachments(bindingHolder.get().submitBox, status.getSubmit().getSubmitAnnex());
                            }
                        } else {
                            bindingHolder.get().submitBox.setVisibility(View.GONE);
                        }

                        // Unlike the commit box above, the rate box here checks feedType rather
                        // than the status's issue type.
                        if (status != null && status.getStatus() == 5 &&
                                feedType == 100100) {
                            bindingHolder.get().rateBox.setVisibility(View.VISIBLE);

                            if (status.getRead() != null && status.getRead().getContentList() != null
                                    && status.getRead().getContentList().size() > 0) {

                                // As in the feed observer, the labels end up holding the last
                                // entry's values, while each entry's content adds its own text
                                // view.
                                for (int i = 0; i < status.getRead().getContentList().size(); i++) {
                                    bindingHolder.get().rateUserName.setText(status.getRead().getContentList().get(i).getTeacherName());
                                    bindingHolder.get().rateTime.setText(TimeUtil.formatDisplayTime(Long.valueOf(
                                            status.getRead().getContentList().get(i).getReadTime())));
                                    if (ObjectsUtil.isNotEmpty(status.getRead().getContentList().get(i).getContent()) && !dataLoaded) {
                                        addTextView(bindingHolder.get().rateBox, status.getRead().getContentList().get(i).getContent());
                                    }
                                }
                            }

                            if (status.getRead() != null && status.getRead().getReadAnnex() != null
                                    && status.getRead().getReadAnnex().size() > 0 && !dataLoaded) {
                                addAttachments(bindingHolder.get().rateBox, status.getRead().getReadAnnex());
                            }

                        } else {
                            bindingHolder.get().rateBox.setVisibility(View.GONE);
                        }

                        // Reached only when no step above threw, so a failed pass leaves views to
                        // be added again.
                        dataLoaded = true;
                    } catch (Exception e) {

                    }
                }
            } else {
                // Covers every status other than LOADING and SUCCESS.
                Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 动态添加TextView
     *
     * @param parent
     */
    private void addTextView(ViewGroup parent, String content) {
        TextView valueView = new TextView(getContext());
        valueView.setText(content);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, 0, margin, SizeUtils.dp2px(10f));
        valueView.setLayoutParams(params);
        valueView.setTextColor(getResources().getColor(R.color.txt2A2A2A));
        valueView.setTextSize(14);
        valueView.setLineSpacing(0, 1.5f);
        parent.addView(valueView);
    }

    /**
     * Attachments without a domain are skipped. Each remaining file becomes an
     * EzAttachmentComponent appended in list order. All images go into a single nine-grid view
     * added after the files, so images always sit below the file rows in that box.
     */
    private void addAttachments(ViewGroup parent, List<AttachmentBean> annexs) {
        List<EzImage> ezImages = new ArrayList<>();

        for (AttachmentBean att : annexs) {
            Timber.d("--------- att: %s", att);
            if (FileNameUtil.isImage(att.getExt())) {
                // An id is generated for every image, even one later skipped for having no domain;
                // it serves only as a key in imageUrls.
                int id = Strings.generateViewId();
                if (ObjectsUtil.isNotEmpty(att.getDomain())) {
                    // The URL is domain, separator and file key; on Android File.separator is "/",
                    // so domain "d" and key "k" give "d/k".
                    String imagePath = att.getDomain() + File.separator + att.getFileKey();
                    // A file type of "0" is replaced by the type derived from the extension. A
                    // null file type is left as it is.
                    if ("0".equals(att.getFileType())) {
                        att.setFileType(String.valueOf(FileNameUtil.getFileType(att.getExt())));
                    }
                    EzImage ezImage = new EzImage(imagePath);
                    if (!ezImages.contains(ezImage)) {
                        ezImages.add(ezImage);
                    }
                    if (imageUrls.indexOfValue(imagePath) == -1) {
                        // imageUrls is never cleared between boxes, so a tapped image opens a
                        // viewer that can page through images from all three boxes.
                        imageUrls.put(id, imagePath);
                    }
                }
            } else {
                if (ObjectsUtil.isNotEmpty(att.getDomain())) {
                    // This id is both the component's view id and its key in attachmentInfos;
                    // attachmentClickListener depends on the two being the same.
                    int id = Strings.generateViewId();
                    String filePath = att.getDomain() + File.separator + att.getFileKey();

                    EzAttachmentComponent attachmentComp = new EzAttachmentComponent(getContext());
                    attachmentComp.setId(id);
                    EzAttachmentInfo ezAttachment = new EzAttachmentInfo();
                    ezAttachment.setUrl(filePath);
                    if (ObjectsUtil.isNotEmpty(att.getFileType())) {
                        // Integer.valueOf throws NumberFormatException for non-numeric file types;
                        // the submit observer catches that, but the feed observer does not.
                        ezAttachment.setType(Integer.valueOf(att.getFileType()));
                    }
                    ezAttachment.setExtension(att.getExt());
                    ezAttachment.setTitle(QiniuTools.convertHexToString(att.getFileName()));
                    // The stored duration is the file duration times 1000; for example, 12 becomes
                    // 12000.
                    ezAttachment.setDuration(att.getFileDuration() * 1000);
                    ezAttachment.setPhotoType(0);

                    attachmentComp.setVoiceOrFileLinearLayout(ezAttachment);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, SizeUtils.dp2px(12), margin, SizeUtils.dp2px(12));
                    attachmentComp.setLayoutParams(params);
                    // A single listener serves every component and finds its attachment through
                    // the view id set above.
                    attachmentComp.setOnClickListener(attachmentClickListener);

                    attachmentInfos.put(id, ezAttachment);
                    parent.addView(attachmentComp);
                }
            }
        }

        // A grid is added only when at least one image with a domain was found.
        if (ezImages != null && ezImages.size() > 0) {
            EzNineGridImageView ezNineGridImageView = new EzNineGridImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, SizeUtils.dp2px(10), margin, margin);
            ezNineGridImageView.setLayoutParams(params);
            ezNineGridImageView.setId(Strings.generateViewId());
            // A tap builds the viewer list from every entry in imageUrls in key order, opens it at
            // the tapped URL, and registers the back listener so that Back closes the viewer
            // first.
            ezNineGridImageView.setAdapter(new DetailEzNineGridImageViewAdapter(getContext(), ezImages,
                    new OnImageClickListener() {
                        @Override
                        public void onImageClick(String url) {
                            Timber.d("---------------> image click url %s", url);
                            if (imageUrls != null && imageUrls.size() > 0 && ObjectsUtil.isNotEmpty(url)) {
                                List<String> imagePathList = new ArrayList<>();
                                for (int i = 0; i < imageUrls.size(); i++) {
                                    imagePathList.add(imageUrls.get(imageUrls.keyAt(i)));
                                }
                                showImageViewer(url, imagePathList);
                                ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
                            }
                        }
                    }));
            parent.addView(ezNineGridImageView);
        }
    }

    /**
     * The timestamp is formatted without a year and placed into the deadline string resource,
     * shown in 12sp text with an icon on the left.
     */
    private void addDeadline(ViewGroup parent, Long deadLine) {
        TextView deadLineView = new TextView(getContext());
        deadLineView.setText(
                getString(R.string.team_feed_news_deadline, TimeUtil.timestampToNoYearDateStr(deadLine))
        );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, SizeUtils.dp2px(10f), margin, SizeUtils.dp2px(12f));
        deadLineView.setLayoutParams(params);
        deadLineView.setTextColor(getResources().getColor(R.color.transparent50));
        deadLineView.setTextSize(12);
        Drawable icoDrawable = getResources().getDrawable(R.drawable.ico_feed_detail_deadline);
        // setCompoundDrawables does not size drawables itself, so the bounds must be set first or
        // the icon would not be drawn at its size.
        icoDrawable.setBounds(0, 0, icoDrawable.getMinimumWidth(), icoDrawable.getMinimumHeight());
        deadLineView.setCompoundDrawables(icoDrawable, null, null, null);
        deadLineView.setCompoundDrawablePadding(SizeUtils.dp2px(10f));
        parent.addView(deadLineView);
    }

    /**
     * Looks up the attachment by the clicked view's id. A file type of 101101, worked out from the
     * extension, is played. An extension containing "pdf" opens the archive detail with the text
     * after the URL's last "/", so "d/abc.pdf" passes "abc.pdf". Other types are only logged.
     */
    private View.OnClickListener attachmentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (attachmentInfos != null && attachmentInfos.size() > 0) {
                EzAttachmentInfo attachment = attachmentInfos.get(v.getId());
                if (attachment != null) {
                    // The voice label inside the component is where playVoice shows its animation;
                    // if it is absent, the animation is skipped but playback still starts.
                    TextView valueView = (TextView) v.findViewById(R.id.tv_ez_attachment_view_voice);

                    // A voice is played and a PDF opened, as in the teacher's view.
                    if (FileNameUtil.getFileType(attachment.getExtension()) == 101101) {
                        playVoice(attachment.getUrl(), valueView);
                    } else if (ObjectsUtil.isNotEmpty(attachment.getExtension()) && attachment.getExtension().contains("pdf")) {
                        feedNavigator.showArchiveDetail(teamContext, attachment.getUrl().substring(
                                attachment.getUrl().lastIndexOf(File.separator) + 1));
                    }
                    Timber.d("--- EzAttachmentComponent click %s \n %s", v.getId(), attachment.toString());
                }
            }
        }
    };

    /**
     * Works like the grid tap handler, but takes the URL from the clicked view's id, so it only
     * acts on views whose id is a key in imageUrls.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (imageUrls != null && imageUrls.size() > 0) {
                String url = imageUrls.get(v.getId());
                Timber.d("--- 图片 click %s \n url: %s", v.getId(), url);
                if (ObjectsUtil.isNotEmpty(url)) {
                    List<String> imagePathList = new ArrayList<String>();
                    for (int i = 0; i < imageUrls.size(); i++) {
                        imagePathList.add(imageUrls.get(imageUrls.keyAt(i)));
                    }
                    showImageViewer(url, imagePathList);
                    ((MainActivity) getContext()).registerToOnFragmentBackPressedListener(backPressedListener);
                }
            }
        }
    };


    /**
     * Shows the animated drawable on the label while the audio plays. On completion, it stops the
     * animation and swaps in the static frame drawable.
     */
    private void playVoice(String path, TextView valueView) {
        AnimationDrawable voiceAnimation = (AnimationDrawable) getContext().getResources()
                .getDrawable(R.drawable.ez_attachment_voice_animation_left_list);
        voiceAnimation.setBounds(0, 0, voiceAnimation.getMinimumWidth(), voiceAnimation.getMinimumHeight());

        if (valueView != null) {
            valueView.setCompoundDrawables(voiceAnimation, null, null, null);
            voiceAnimation.start();
        }

        // AudioPlayerManager plays the URL; the completion callback is the only place the
        // animation is stopped.
        AudioPlayerManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Timber.d("---------- 语音播放完成！！！！！");
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
                // getContext() returns null once the fragment is detached, and valueView may be
                // null; the catch keeps either case from crashing the completion callback.
                try {
                    Drawable drawablePlay = getContext().getResources()
                            .getDrawable(R.drawable.ico_attachment_animation_list_left_3);
                    drawablePlay.setBounds(0, 0, drawablePlay.getMinimumWidth(), drawablePlay.getMinimumHeight());
                    valueView.setCompoundDrawables(drawablePlay, null, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A new viewer is built on every call and opened on url within imagePathList.
     */
    private void showImageViewer(String url, List<String> imagePathList) {
        imageViewer = new EzImageSeeBuilder(getActivity())
                .setImageLoader(new EzImageLoader()).build();
        imageViewer.show(imagePathList, url);
    }

    /**
     * Only the exact String key on channel 0 triggers a reload; anything else is ignored,
     * including what the back button posts on this channel. If dataLoaded is still true when the
     * new result arrives, only labels and visibility change.
     */
    private void observeUpdates() {
        LiveEventBus.observe(0, this, event -> {
            if (event instanceof String) {
                String key = (String) event;
                Timber.d("------------ update ---- %s", key);
                if ("student_submit_update_detail".equals(key)) {
                    LiveEventBus.remove(0);
                    if (teamContext.getTeamRole() == 2) {
                        // Only the role-2 path clears imageUrls before reloading; the other path
                        // keeps the existing entries.
                        imageUrls.clear();
                        viewModel.loadFeedDetail(teamContext.getTeamId(), teamContext.getIssueId());
                    } else {
                        viewModel.loadSubmitDetail(teamContext.getTeamId(), teamContext.getIssueId(), teamContext.getSubmitId());
                    }
                }
            }
        });
    }
}
