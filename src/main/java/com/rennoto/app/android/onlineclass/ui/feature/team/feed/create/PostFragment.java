/*
 * Fragment screen for composing a team post of one of three types, the codes 100100, 100101 and
 * 100102, matched to tabs 0, 1 and 2, with text, recipients, a deadline, two switches and file,
 * photo and voice attachments. Attachments flow one way: the picker event, the camera event and
 * the recorder append to items, each change publishes a copied list through itemsLiveData, and its
 * observer rebuilds attachments and refreshes the adapter. On the toolbar action the attachments
 * go to AttachmentUploader. Each success is matched back to an attachment, stored as an Archive
 * and counted, and once the count reaches the attachment total, sendIssue builds a
 * SendTeamIssueEntity and submits it through PostViewModel. The arguments from newInstance are
 * read in onActivityCreated before the init methods run, and initToggles runs before initSendTo so
 * the switch rows exist when updateForPostType first shows or hides them.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.create;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import timber.log.Timber;

import com.github.dfqin.grantor.PermissionsUtil;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedPostFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.SendTeamIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.Contacts;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.http.upload.AttachmentUploader;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.ui.widget.DatetimePicker;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.ui.widget.SwitchButton;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.ItemActionListener;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.uikit.vo.PostToggleItem;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements EzRecordAudioListener so the audio input view in the layout calls back into the
 * recording methods below; the fragment registers itself on that view in onActivityCreated.
 */
public class PostFragment extends Fragment implements AppScope, EzAudioInputView.EzRecordAudioListener {

    /**
     * Packs the team context, the chosen contacts and the post type under the keys that
     * onActivityCreated reads back, so the key strings must match on both sides; a null contacts
     * list is later treated as no recipients.
     */
    public static PostFragment newInstance(BundleArguments teamArguments,
                                             ArrayList<Contacts> contactsList,
                                             int postType) {
        PostFragment posterFragment = new PostFragment();
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamArguments);
        args.putParcelableArrayList("arg_contacts_list", contactsList);
        args.putInt("arg_post_type", postType);
        posterFragment.setArguments(args);
        return posterFragment;
    }

    /**
     * Not assigned anywhere in this class, so it must be set before onActivityCreated, which
     * passes it to ViewModelProviders.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Used to leave this screen, either to the contacts picker or to the team feed after a
     * successful send; like the factory, it is not assigned in this class.
     */
    Navigator navigator;

    /**
     * Passed as the executor source to each AttachmentUploader created on send.
     */
    AppExecutors uploadManager;

    /**
     * Built once with this fragment and shared by the layout inflation and the attachment adapter.
     */
    DataBindingComponent dataBindingComponent = new BindingComponent(this);
    AutoClearedValue<FeedPostFragmentBinding> binding;
    AutoClearedValue<PostPickerFileAdapter> adapterHolder;
    AutoClearedValue<ArrayList<Contacts>> contactsHolder;

    private LoadingDialog loadingDialog;
    private MessageToast toaster;

    private BundleArguments teamArguments;

    /* 附件文件 */
    private LinearLayoutManager layoutManager;
    /**
     * Working list of attachment rows that every add and remove edits; it is only ever published
     * as a fresh list through toAttachmentIds.
     */
    private List<CommonRvItem> items = new ArrayList<>();
    /**
     * Carries each published copy of items; the observer set up in observeAttachments turns each
     * value into the attachments list and the adapter contents.
     */
    private final MutableLiveData<List<CommonRvItem>> itemsLiveData = new MutableLiveData<>();

    /**
     * Rebuilt from scratch on every published list, so it always mirrors the latest rows; it is
     * what the uploader receives and the total the upload counter is compared with.
     */
    private List<EzAttachmentInfo> attachments = new ArrayList<>();
    /**
     * Replaced with an empty list before each send attempt and filled by uploadListener.onSuccess;
     * sendIssue attaches it to the entity, empty when there were no files.
     */
    private List<AnnexJsonsBean> uploadedAnnexes = new ArrayList<>();

    /**
     * Created lazily in createToggleItem and written only there, holding the initial checked state
     * for each switch key.
     */
    private Map<String, Boolean> switchStates;

    private PostItem sendToItem;
    /**
     * Its right title holds the deadline text that sendIssue parses, set first to the current time
     * and later by the date picker.
     */
    private PostItem deadlineItem;
    /**
     * homeworkItem and replayItem hold the switch states that sendIssue reads; the switch
     * listeners keep them in step with the on-screen switches.
     */
    private PostToggleItem homeworkItem;
    private PostToggleItem replayItem;
    /**
     * Title of the online-submission row, kept so updateForPostType can relabel it when the tab
     * changes.
     */
    private TextView homeworkTitleView;

    /**
     * @notes 3个类型
     * 100100 作业
     * 100101 通知
     * 100102 公告
     */
    private int postType = 100100;

    /**
     * Kept so onDestroy can remove the very instance that onAttach added to the host activity.
     */
    private TouchListener touchListener;

    /**
     * @notes 发送作业或者公告的 ViewModel
     */
    private PostViewModel viewModel;
    /**
     * Set on the first sendIssue call so the entity-result observer is attached only once for this
     * fragment's life.
     */
    private boolean entityResultObserved;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with the shared binding component and not attached to the container; the
        // fragment system attaches the returned root.
        FeedPostFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_post_fragment,
                container, false, dataBindingComponent);
        // Until this runs, binding is null, which is why the touch handler registered in onAttach
        // guards its body.
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // When arguments exist they override the default postType, so the tab picked below follows
        // the caller's type.
        if (getArguments() != null) {
            teamArguments = getArguments().getParcelable("team_context");
            contactsHolder = new AutoClearedValue<>(this, getArguments().getParcelableArrayList("arg_contacts_list"));
            postType = getArguments().getInt("arg_post_type");
        }

        // Starts each creation with an empty annex list so nothing from an earlier view is sent.
        uploadedAnnexes = new ArrayList<>();
        loadingDialog = new LoadingDialog(getContext());
        toaster = new MessageToast(getContext());

        // The view model is scoped to this fragment and built through the supplied factory.
        PostViewModel postViewModel = ViewModelProviders.of(this, viewModelFactory).get(PostViewModel.class);
        viewModel = postViewModel;

        // Order matters: initToggles creates the switch rows that initSendTo then shows or hides
        // through updateForPostType, and initAttachmentList starts the observer that depends on
        // the adapter it creates.
        initHeader();
        initToggles(false, false);
        initSendTo();
        initAttachmentList();

        // Routes recording callbacks such as onRecordStart and onRecordStop to this fragment.
        binding.get().audioInput.setEzRecordAudioListener(this);
        // The four header actions are voice input, file picker with type 0, camera, and file
        // picker with type 3; both picker launches use request code 100.
        binding.get().setHeaderItem(new ItemActionListener() {
            @Override
            public void onFirstAction() {
                Timber.d("---- pick voice");
                // Toggles the audio input panel; it is also hidden by an outside touch, by onClose
                // and after a good recording.
                if (binding.get().audioInput.getVisibility() == View.GONE) {
                    binding.get().audioInput.setVisibility(View.VISIBLE);
                } else {
                    binding.get().audioInput.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSecondAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 0);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onThirdAction() {
                // The camera is reached only through the permission check, which calls takePhoto
                // once access is granted.
                checkCameraPermission();
            }

            @Override
            public void onFourthAction() {
                Intent intent = new Intent(getContext(), RPickerActivity.class);
                intent.putExtra("EXTRA_FILE_TYPE", 3);
                startActivityForResult(intent, 100);
            }

        });

    }


    /**
     * onAttach runs before onCreateView, so the handler below may fire while binding is still
     * null; the catch swallows that case.
     */
    @Override
    public void onAttach(Context context) {

        // 用于隐藏语识输入器的触摸事件
        touchListener = new TouchListener() {
            @Override
            public boolean handleTouch(MotionEvent event) {
                try {
                    // Touch points outside the audio input panel hide it; the handler returns
                    // false whether or not it hides the panel.
                    boolean isTouched = ScreenUtils.isTouchPointInView(binding.get().audioInput, event.getX(), event.getY());
                    if (!isTouched) {
                        binding.get().audioInput.setVisibility(View.GONE);
                    }
                } catch (Throwable ignored) {

                }
                return false;
            }
        };
        ((MainActivity) getContext()).addTouchListener(touchListener);

        // The listener is added to the host before super.onAttach, and the cast above requires the
        // host activity to be a MainActivity.
        super.onAttach(context);
    }


    @Override
    public void onDestroy() {
        // toaster and loadingDialog are created in onActivityCreated, so this teardown expects
        // that method to have run.
        toaster.cancel();
        loadingDialog.hideLoading();

        // Releases the shared player that playAudio uses for previews.
        AudioPlayerManager.release();

        // The listener can only be removed while a context is still attached; afterwards the
        // reference is dropped either way.
        if (touchListener != null && getContext() != null) {
            ((MainActivity) getContext()).removeTouchListener(touchListener);
        }
        touchListener = null;

        // Clears the two event keys that registerActivityCallbacks observes, matching the removal
        // done in onPause.
        LiveEventBus.remove(2003);
        LiveEventBus.remove(2007);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        Timber.d("----- onResume ");
        // Event observers are registered on every resume and removed on every pause, so picker and
        // camera results are handled only while this screen is in front.
        registerActivityCallbacks();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("----- onPause ");
        // Removes both keys that onResume registers, so the next resume starts from fresh
        // registrations.
        LiveEventBus.remove(2003);
        LiveEventBus.remove(2007);
    }

    private void initHeader() {

        /* 页面标题 */
        MenuItem2 item2 = new MenuItem2(getString(R.string.team_feed_post_title),
                getString(R.string.app_btn_cancel), getString(R.string.app_btn_ok));
        // The header uses the post title with cancel and confirm labels.
        binding.get().setPostInfo(item2);

        binding.get().toolbar.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back dismisses the keyboard before popping this fragment off the back stack.
                KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
                Timber.d("----- 点击返回");
                getFragmentManager().popBackStack();
            }
        });

        // The confirm action is the only entry point for sending: it either uploads the
        // attachments first or sends straight away.
        binding.get().toolbar.actionText.setOnClickListener(button -> {

            // An empty editor blocks the send with a toast before any upload starts.
            if (ObjectsUtil.isEmpty(binding.get().contentEdit.getText().toString())) {
                toaster.setMessage(getString(R.string.err_send_msg_is_empty)).showToast();
                return;
            }


            KeyboardUtil.dismissKeyboard(getActivity(), button.getWindowToken());

            // Both counters and the annex list are reset on every attempt, so a retry after a
            // failed upload counts from zero and does not resend annexes from the earlier try.
            completedCount.set(0);
            uploadedCount.set(0);
            uploadedAnnexes = new ArrayList<>();

            // With attachments, the send waits for uploadListener to see every file succeed; with
            // none, sendIssue runs at once.
            if (attachments != null && attachments.size() > 0) {
                for (EzAttachmentInfo info : attachments) {
                    Timber.d("---->>>> upload : \n %s", info.toString());
                }
                // The uploader takes the current attachments list and reports each file through
                // uploadListener, which decides when to send.
                AttachmentUploader uploader = new AttachmentUploader(attachments, uploadManager, uploadListener);
                uploader.setContext(getContext());
                uploader.start();

                // The dialog shows an attachment-upload message here; sendIssue later swaps it for
                // the posting message.
                loadingDialog.setMessage(getString(R.string.loading_attachment_msg));
                loadingDialog.showLoading();
            } else {
                sendIssue();
            }
        });

    }

    /* 收件人，时间选择器 */
    private void initSendTo() {

        // The tab index defaults to 0 and is raised to 1 or 2 below from postType.
        int defaultPostTypeIndex = 0;
        final String teamName = teamArguments.getTeamName();

        // The summary lists at most three names, each followed by a space, then a count suffix;
        // with five contacts A to E it yields "A B C 等5人".
        StringBuilder sb = new StringBuilder();
        if (contactsHolder.get() != null && contactsHolder.get().size() > 0) {
            for (int i = 0; i < contactsHolder.get().size(); i++) {

                // Reaching index 3 means more than three contacts, so the total is appended and
                // the loop stops.
                if (i > 2) {
                    sb.append("等" + contactsHolder.get().size() + "人");
                    break;
                }

                sb.append(contactsHolder.get().get(i).getMemberName());
                sb.append(" ");
            }
        }


        // With no contacts, or a null list, the row shows the team name instead.
        String defaultName = sb.length() > 0 ? sb.toString() : teamName;
        sendToItem = new PostItem(getResources().getString(R.string.post_item_title_send_to_who), defaultName, true);
        // Choosing recipients pops this screen and opens the contacts list with the current
        // postType, so the chosen type is passed along.
        binding.get().setSecondaryCallback(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {

                getFragmentManager().popBackStack();

                navigator.showTeamContacts(teamArguments, true, postType, true);
            }
        });
        // The deadline row opens the date and time picker.
        binding.get().setPrimaryCallback((PostItem.ViewClickListener) view -> showDatePicker());

        binding.get().setInputState(sendToItem);

        // The deadline starts at the current time; sendIssue parses this text with the pattern
        // yy-MM-dd HH:mm, so this default and the picker's date string are expected to fit it.
        deadlineItem = new PostItem(getResources().getString(R.string.post_item_title_deadline), TimeUtil.timestampToSimpleDateStr(TimeUtil.getNowTimeStamp()), true);
        binding.get().setToggleState(deadlineItem);

        // Both items start unchecked, matching the initToggles(false, false) call that builds the
        // switches.
        homeworkItem = new PostToggleItem(getResources().getString(R.string.post_item_title_allow_online_post_homework), false);
        replayItem = new PostToggleItem(getResources().getString(R.string.post_item_title_allow_replay), false);

        /* 初始化 tab，有三个选项： 作业，通知，公告 */
        if (postType == 100101) {
            // Worked mapping: 100101 selects tab 1, 100102 tab 2, and any other value keeps tab 0.
            defaultPostTypeIndex = 1;
        }

        if (postType == 100102) {
            defaultPostTypeIndex = 2;
        }

        // The tab is selected before the listener is added, so this selection does not fire
        // onTabSelected; updateForPostType is therefore called directly.
        binding.get().tabLayout.getTabAt(defaultPostTypeIndex).select();
        updateForPostType(defaultPostTypeIndex);
        binding.get().tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map back to 100100, 100101 and 100102, keeping postType
                // in step with the visible tab for sendIssue.
                int position = tab.getPosition();
                if (position == 0) {
                    postType = 100100;
                }
                if (position == 1) {
                    postType = 100101;
                }
                if (position == 2) {
                    postType = 100102;
                }

                // Each tab change relabels the switch, the attachment flag and the content prompt.
                updateForPostType(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /* init作业在线提交，允许回复的开关控件 */
    private void initToggles(boolean isHomeWorkChecked, boolean replayChecked) {


        // notes: 除了公告，其他作业、班级通知这个按钮都得显示
        createToggleItem("allow_online_post_home_work", R.string.post_item_title_allow_online_post_homework, isHomeWorkChecked);
        // The homework row is added first and the reply row second, both appended to toggleLayout.
        createToggleItem("allow_replay_key", R.string.post_item_title_allow_replay, replayChecked);

    }


    /* 动态创建 toggle item */
    private SwitchButton createToggleItem(String key, int titleStringId, boolean isChecked) {

        // Inflated with no parent, so layout params are set here by hand: full width, height from
        // the setting-item dimension.
        ViewGroup item = (ViewGroup) getLayoutInflater().inflate(R.layout.jx_post_toggle_item, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) getResources().getDimension(R.dimen.isetting_item_height));
        item.setLayoutParams(params);

        TextView title = item.findViewById(R.id.item_toggle_title);

        /* 非作业类型时，在线提交开关使用附件相关的标题 */
        title.setText(postType != 100100 && ObjectsUtil.equals("allow_online_post_home_work", key) ?
                R.string.post_item_title_allow_online_post_file : titleStringId);


        // Only the two known keys get a listener; each listener reads the key back from the tag
        // set below.
        SwitchButton switchButton = item.findViewById(R.id.item_toggle_switch_button);
        switchButton.setCheck(isChecked);
        if (ObjectsUtil.equals("allow_online_post_home_work", key)) {
            homeworkTitleView = title;
            switchButton.setOnChangedListener(homeworkToggleListener);
        }

        if (ObjectsUtil.equals("allow_replay_key", key)) {
            switchButton.setOnChangedListener(replayToggleListener);
        }

        switchButton.setTag(key);

        binding.get().toggleLayout.addView(item);

        // The state map is created on the first call and shared by later calls.
        if (switchStates == null) {
            switchStates = new HashMap<>();
        }
        // Row views are kept so updateForPostType can show or hide whole rows by tab.
        if (ObjectsUtil.equals("allow_online_post_home_work", key)) {
            homeworkToggleView = item;
        }
        if (ObjectsUtil.equals("allow_replay_key", key)) {
            replayToggleView = item;
        }

        boolean checked = isChecked;
        // Records the starting state under the row's key.
        switchStates.put(key, checked);

        return switchButton;
    }

    /**
     * Builds and submits the issue from the current form state and the annexes uploaded so far.
     * The first call adds the one observer on the entity result, so repeated sends within one
     * fragment life react only once.
     */
    private void sendIssue() {

        // The loading dialog switches to the posting message; the entity-result observer hides it
        // again once the status is no longer LOADING.
        loadingDialog.setMessage(getString(R.string.loading_post_msg));
        loadingDialog.showLoading();

        SendTeamIssueEntity entity = new SendTeamIssueEntity();
        entity.setTeamId(teamArguments.getTeamId());
        // The type is the current postType, as last set by the arguments or the tabs.
        entity.setType(postType);


        // The content is trimmed before it is sent.
        String content = binding.get().contentEdit.getText().toString().trim();
        entity.setContent(content);

        /* 截止时间，仅作业类型设置 */
        if (postType == 100100) {
            // Only the homework type carries a deadline, parsed from the row text with the pattern
            // yy-MM-dd HH:mm; other types send null.
            entity.setDeadLine(TimeUtil.timeStampMicrosecond(deadlineItem.getRightTitle(), "yy-MM-dd HH:mm"));
        } else {
            entity.setDeadLine(null);
        }


        /* 未选择成员时，使用 "0" 作为接收者 */
        List<SendTeamIssueEntity.ConsumerJsonsBean> consumerJsons = new ArrayList<>();
        // Each contact becomes one consumer with its member id as text and position 0; with no
        // contacts a single consumer with id "0" is sent.
        if (contactsHolder.get() != null && contactsHolder.get().size() > 0) {
            final List<Contacts> contacts = contactsHolder.get();
            for (Contacts c: contacts) {
                SendTeamIssueEntity.ConsumerJsonsBean bean = new SendTeamIssueEntity.ConsumerJsonsBean();
                bean.setMemberId( String.valueOf(c.getMemberId()) );
                int unKnownPosition = 0;
                bean.setPosition(unKnownPosition);
                consumerJsons.add(bean);
            }
        } else {
            consumerJsons.add(new SendTeamIssueEntity.ConsumerJsonsBean("0"));
        }
        entity.setConsumerJsons(consumerJsons);

        // Both switches are sent as 1 for checked and 0 for unchecked.
        int isReplay = replayItem.isChecked() ? 1 : 0;
        entity.setIsComment(isReplay); /* 是否允许回复 */

                /* 是否允许在线提交 */
        int submitHomeWorkType = homeworkItem.isChecked() ? 1 : 0;
        entity.setSubmitType(submitHomeWorkType);

        // Holds the annexes gathered by uploadListener, or an empty list when nothing was
        // attached.
        entity.setAnnexJsons(uploadedAnnexes);

        Timber.d(" SendTeamIssueEntity -> %s", entity.toString());

        // The entity is submitted on every call, while the result observer below is attached only
        // on the first.
        viewModel.submitEntity(entity);

        // The text is cleared only after the send succeeds, so a failed send keeps the editor
        // content. One observer follows the result from the first send on.
        if (entityResultObserved) {
            return;
        }
        entityResultObserved = true;
        viewModel.getEntityResult().observe(PostFragment.this, resource -> {

            // The dialog stays up only for LOADING and is hidden for every other status.
            if (resource.status == Status.LOADING) {
                loadingDialog.showLoading();
            } else {
                loadingDialog.hideLoading();
            }

            /* 成功后调转到 team 页面 */
            if (resource.status == Status.SUCCESS) {

                // On success the text is cleared, this screen is popped and the team feed is
                // shown.
                binding.get().contentEdit.setText("");
                getFragmentManager().popBackStack();
                navigator.showFeed(teamArguments, null);

            } else if (resource.status == Status.ERROR) {
                // Errors show the server message when it is present, otherwise a generic retry
                // text.
                if (ObjectsUtil.isNotEmpty(resource.message)) {
                    Toast.makeText(getContext(), resource.message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * @param position 三个值从左到右: 0， 1,  2
     * @notes 当选择不同的 poster type 时修改附件的默认显示
     */
    private void updateForPostType(int position) {

        // Both switch rows are made visible first, so only position 2 needs to hide them.
        if (homeworkToggleView != null) {
            homeworkToggleView.setVisibility(View.VISIBLE);
        }

        if (replayToggleView != null) {
            replayToggleView.setVisibility(View.VISIBLE);
        }


        // Homework, position 0: the switch reads as online homework submission and the attachment
        // flag is off.
        if (position == 0) {

            if (homeworkTitleView != null) {
                homeworkTitleView.setText(getString(R.string.post_item_title_allow_online_post_homework));
            }
            binding.get().setHasAttachments(false);

            /* 也要修改投稿区域默认文案 */
            binding.get().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_homework)));
            final String contentHint = getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_homework));
            binding.get().contentEdit.setHint(contentHint);


        } else {
            if (homeworkTitleView != null) {
                homeworkTitleView.setText(getString(R.string.post_item_title_allow_online_post_file));
            }
            // Notice and announcement, positions 1 and 2, turn the attachment flag on and relabel
            // the switch for file submission.
            binding.get().setHasAttachments(true);

            if (position == 1) {
                /* 也要修改投稿区域默认文案 */
                binding.get().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_notice)));
                final String contentHint = getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_notice));
                binding.get().contentEdit.setHint(contentHint);
            }


            // Position 2 hides both switch rows.
            if (position == 2) {

                if (homeworkToggleView != null) {
                    homeworkToggleView.setVisibility(View.GONE);
                }

                if (replayToggleView != null) {
                    replayToggleView.setVisibility(View.GONE);
                }

                /* 也要修改投稿区域默认文案 */
                binding.get().contentTitle.setText(getString(R.string.post_item_title_content_ask, getString(R.string.post_title_announcement)));
                final String contentHint = getString(R.string.post_item_title_content_ask_txt_max_size_txt, getString(R.string.post_title_notice));
                binding.get().contentEdit.setHint(contentHint);

            }


        }


    }


    /**
     * @notes 附件列表: 相册、相机、文档，语音
     */
    private void initAttachmentList() {
        // A click plays an item whose attr is "amr"; a removal deletes the row from items and
        // republishes the list.
        final PostPickerFileAdapter adapter = new PostPickerFileAdapter(dataBindingComponent, new PostPickerFileAdapter.OnFileActionListener() {
            @Override
            public void onFileClick(CommonRvItem item) {
                Timber.d("--click: %s", item.toString());

                if (item.getAttr().equals("amr")) {
                    playAudio(item.getImgUrl());
                }
            }

            @Override
            public void onFileRemove(CommonRvItem item) {
                Timber.d("---close: %s", item.toString());

                try {
                    EzAttachmentInfo info = EzAttachmentInfo.fromCommonRvItem(item);
                    // After the row is removed from items a new copy is published, and the
                    // observer rebuilds attachments so the removed file is no longer uploaded.
                    items.remove(item);
                    itemsLiveData.setValue(toAttachmentIds(items));

                } catch (Exception exception) {
                    exception.printStackTrace();
                }

            }
        });

        // The adapter is held in an AutoClearedValue tied to this fragment, and the observer
        // reaches it through the holder.
        adapterHolder = new AutoClearedValue(this, adapter);
        binding.get().attachmentList.setAdapter(adapterHolder.get());

        // The list stacks from the end and has nested scrolling off.
        layoutManager = new LinearLayoutManager(getContext());
        binding.get().attachmentList.setLayoutManager(layoutManager);
        layoutManager.setStackFromEnd(true);
        binding.get().attachmentList.setNestedScrollingEnabled(false);

            // Observation starts only after the adapter is set, because the observer submits lists
            // to it.
            observeAttachments();


    }


    private void observeAttachments() {
        // Observer for every published list: it rebuilds attachments and refreshes the adapter.
        itemsLiveData.observe(PostFragment.this, result -> {

            if (result != null) {

                // attachments is cleared and refilled each time, so it exactly mirrors the latest
                // list; each item's itemId is passed into fromCommonRvItemWithType.
                attachments.clear();

                for (int i = 0; i < result.size(); i++) {
                    int itemId = result.get(i).getItemId().intValue();
                    EzAttachmentInfo info = EzAttachmentInfo.fromCommonRvItemWithType(result.get(i), itemId);
                    Timber.d(" >>> ----- || ---- EzAttachmentInfo %s", info.toString());
                    attachments.add(info);
                }

                Timber.d("------------ 现在需要上传的文件集合大小:%s", attachments.size());
                if (result != null && result.size() > 0) {
                    // A non-empty result goes to the adapter as is, and an empty or null result
                    // becomes an empty list.
                    adapterHolder.get().submitList(result);
                } else {
                    adapterHolder.get().submitList(Collections.emptyList());
                }

            } else {
                adapterHolder.get().submitList(Collections.emptyList());
            }
            // Pending bindings are flushed at once so the list and layout update in the same
            // frame.
            binding.get().executePendingBindings();

        });
    }


    /********************* 语音 ********************/
    private String recordPath;
    @Override
    public boolean onCheckPermission() {
        // Returns true only if recording permission is already granted; otherwise it starts a
        // request and returns false, so the current attempt does not proceed.
        return checkAudioPermission();
    }

    @Override
    public String onRecordStart() {
        // Each recording goes into the external cache directory under a unique name; the path is
        // kept in recordPath for onRecordStop.
        File dir = getContext().getExternalCacheDir();
        String fileName = generateAudioFileName();
        recordPath = dir + File.separator + fileName;
        Timber.d("-------- onRecordStart path: %s", recordPath);
        return recordPath;
    }

    @Override
    public boolean onRecordStop(boolean isRecognizedSpeech, int mDuration) {
        Timber.d("onRecordStop: status %s,  mDuration : %s", isRecognizedSpeech, mDuration);

        if (isRecognizedSpeech) {
            // The length is rounded up to whole seconds with a minimum of 1: 2300 ms gives 3, and
            // 0 ms gives 0, raised to 1.
            int audioLength = (int) Math.ceil(mDuration / 1000.0F) == 0 ? 1 : (int) Math.ceil(mDuration / 1000.0F);
            // The recording is added as a row with its length and published, which also adds it to
            // attachments.
            items.add(CommonRvItem.ofStringWithType(recordPath, audioLength));
            itemsLiveData.setValue(toAttachmentIds(items));
            binding.get().audioInput.setVisibility(View.GONE);

            /* 试听录制的音频 */
            playAudio(recordPath);

        } else {
            /* 音频时长不符合要求 */
            toaster.setMessage(getString(R.string.post_attachment_audio_duration_err));
            // A rejected recording only shows the duration toast; nothing is added.
            toaster.showToast();
        }
        return false;
    }

    @Override
    public boolean onRecordCancel() {
        return false;
    }

    @Override
    public void onClose() {
        binding.get().audioInput.setVisibility(View.GONE);
    }

    @Override
    public void onRecordReset() {

    }

    private String generateAudioFileName() {
        long currentMills = System.currentTimeMillis();
        // The name joins a random UUID, the current millis and an .amr suffix.
        return UUID.randomUUID().toString() + currentMills + ".amr";
    }

    private void playAudio(String path) {
        // Plays through the shared AudioPlayerManager, which onDestroy releases; the completion
        // callback does nothing.
        AudioPlayerManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }


    /**
     * @note 作业在线提交、允许回复开关所在的行，按类型切换显示
     */

    private View homeworkToggleView;
    /**
     * Both row views are set in createToggleItem and used by updateForPostType.
     */
    private View replayToggleView;

    //作业在线提交，允许回复开关的底层基于 {@link  TextView} 和 {@link SwitchButton} 封装
    private SwitchButton.OnChangedListener homeworkToggleListener = new SwitchButton.OnChangedListener() {
        // Copies the switch state into homeworkItem, which sendIssue reads as the submit type.
        @Override
        public void onChanged(View view, boolean checkState) {
            String key = (String) view.getTag();
            homeworkItem.setChecked(checkState);

            Timber.d("---> SwitchButton key: %s, 在线提交：%s ", key, homeworkItem.toString());
        }
    };

    /**
     * Copies the switch state into replayItem, which sendIssue reads as the comment flag.
     */
    private SwitchButton.OnChangedListener replayToggleListener = new SwitchButton.OnChangedListener() {
        @Override
        public void onChanged(View view, boolean checkState) {
            String key = (String) view.getTag();
            replayItem.setChecked(checkState);
            Timber.d("---> SwitchButton key: %s, 允许讨论：%s ", key, replayItem.toString());
        }
    };

    /**
     * Builds a new list of copy() results, so later edits to items do not change a list already
     * published.
     */
    private List<CommonRvItem> toAttachmentIds(List<CommonRvItem> list) {
        List<CommonRvItem> lst = new ArrayList<>();
        for (CommonRvItem item : list) {
            lst.add(item.copy());
        }

        return lst;
    }


    /**
     * The send fires when completedCount plus uploadedCount equals attachments.size(); both are
     * reset to zero at the start of each send attempt.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    private AtomicInteger uploadedCount = new AtomicInteger(0);
    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String path, double progress) {

        }

        @Override
        public void onSuccess(String path, AnnexJsonsBean info) {

            // The log shows the count so far against the number of rows in items.
            Timber.d("path :%s, complete, %s / %s", path, completedCount.get() + uploadedCount.get(), items.size());

            // Keeps a list ready in case none exists when the first success arrives.
            if (uploadedAnnexes == null) {
                uploadedAnnexes = new ArrayList<>();
            }

            // A success is counted only when an attachment matches both the path and the annex
            // type; with three attachments the third match makes 0 + 3 == 3 and triggers
            // sendIssue.
            for (EzAttachmentInfo attachment : attachments) {
                // A success is matched to an attachment by both local path and annex type; only
                // the first match is counted, so each callback adds one annex and bumps
                // uploadedCount once.
                if (attachment.getUrl().equals(path) && info.getAnnexType().equals(String.valueOf(attachment.getType()))) {
                    uploadedAnnexes.add(info);

                    saveArchive(path, info);

                    uploadedCount.getAndIncrement();
                    break;
                }

            }

            /* 全部附件上传完成后发送 */
            if (completedCount.get() + uploadedCount.get() == attachments.size()) {
                // Runs once the total is reached, with uploadedAnnexes holding every matched
                // annex.
                sendIssue();
            }


        }

        @Override
        public void onFailure(String path) {
            // A failure hides the dialog and shows a retry toast; nothing here re-sends, so the
            // user taps confirm again, which resets the counters.
            loadingDialog.hideLoading();
            Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
        }
    };

    private void saveArchive(String path, AnnexJsonsBean bean) {

        // Builds a local archive record for an uploaded file, with its path, name, extension,
        // server key, duration and creator and team from teamArguments, marked as fully uploaded
        // and downloaded.
        Archive archive = new Archive();
        archive.path = path;
        archive.name = FileNameUtil.getFileName(path);

        try {
            // A non-numeric annex type leaves the field at its default instead of failing the
            // save.
            archive.type = Integer.valueOf(bean.getAnnexType());
        } catch (Exception e) {

        }


        archive.ext = FileNameUtil.getExtension(path);
        archive.fileKey = bean.getKey();
        archive.duration = bean.getDuration();
        archive.creatorId = teamArguments.getMemberId();
        archive.creator = teamArguments.getMemberName();
        archive.teamId = teamArguments.getTeamId();
        archive.formType = 0;
        archive.uploadProgress = 100.0f;
        archive.isUpload = 1;
        archive.downloadProgress = 100.0f;
        archive.isStart = true;

        archive.type = FileNameUtil.getFileType(path);
        archive.createAt = System.currentTimeMillis();
        archive.name = bean.getName();

        // The record is handed to the view model.
        viewModel.submitArchive(archive);

        viewModel.getArchiveResult().observe(this, resource -> {
            if (resource.status == com.rennoto.app.android.onlineclass.data.transfer.Status.SUCCESS) {

            }
        });
    }






    /***************** 处理拍照的两个事件：授权和拍照操作 **********************/
    private void checkCameraPermission() {
        // With camera permission the photo is taken at once; otherwise the grant callback takes it
        // and a denial shows a long toast.
        if (PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.CAMERA"})) {
            takePhoto();
        } else {
            PermissionsUtil.requestPermission(getContext(), new com.github.dfqin.grantor.PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    /* 允许权限执行相关处理 */
                    takePhoto();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    /* 拒绝权限做相关处理  */
                    String message = getString(R.string.jx_online_permission_camera_denied);
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }, new String[]{"android.permission.CAMERA"});
        }

    }

    /**
     * A missing permission starts the request and returns false; the grant callback does nothing,
     * so recording needs a new attempt after access is granted.
     */
    private boolean checkAudioPermission() {
        boolean hasAuthorized = true;
        if (!PermissionsUtil.hasPermission(getContext(), new String[]{"android.permission.RECORD_AUDIO"})) {
            hasAuthorized = false;
            PermissionsUtil.requestPermission(getContext(), new com.github.dfqin.grantor.PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    /* 允许权限执行相关处理 */
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    /* 拒绝权限做相关处理  */
                    String message = getString(R.string.jx_online_permission_audio_denied);
                    Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
                }
            }, new String[]{"android.permission.RECORD_AUDIO"});
        }
        return hasAuthorized;
    }

    /**
     * Set by takePhoto and read by the event 2007 handler to add the finished photo as a row.
     */
    private String cameraImagePath;



    /**
     * The photo file is placed in the app's image cache directory under a unique name before the
     * camera starts.
     */
    private void takePhoto() {

        // 用于保存调用相机拍照后所生成的文件
        File file = new File(FileUtil.getCacheSourceImageFileDirPath(), generateImageFileName());
        // 创建 File 对象，用于存储拍照后的图片


        cameraImagePath = file.getAbsolutePath();
        Timber.d("<<<------------------ 拍照的图片存储地址：%s ", cameraImagePath);

        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // From Android N on, file URIs may not be shared with other apps, so a FileProvider
        // content URI with read permission is passed; the authority string must match the provider
        // the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上要通过FileProvider将File转化为Uri
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            photoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(getContext(), "com.rennoto.app.android.onlineclass.fileprovider", file);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
        } else {
            //7.0以下则直接使用Uri的fromFile方法将File转化为Uri
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }


        // The camera is started from the activity with request code 710, so its result goes to the
        // activity; this fragment learns of a taken photo only through event 2007 below.
        getActivity().startActivityForResult(photoIntent, 710);
    }

    private void registerActivityCallbacks() {
        /* 获取文件路径的callback(路径保存至 list 中) */
        LiveEventBus.observe(2003, this, result -> {
            if (result != null) {
                ArrayList<String> lst = (ArrayList<String>) result;
                for (int i = 0; i < lst.size(); i++) {
                    boolean isImage = FileNameUtil.isImage(lst.get(i));
                    int attachmentType = isImage ? 1 : 0;

                    CommonRvItem item = CommonRvItem.ofStringWithTypeAndId(lst.get(i), 0, attachmentType);
                    Timber.d(item.toString());
                    items.add(item);
                }

                itemsLiveData.postValue(toAttachmentIds(items));
            }
        });

        /* 拍照返回的 callback (图片路径保存至 list 中) */
        LiveEventBus.observe(2007, this, (Object result) -> {
            // Only a Boolean true adds the photo, as a row of type 2 at cameraImagePath.
            if (result instanceof Boolean && (boolean) result == true) {

                Timber.d("------------------>> 拍照返回图片存储地址：%s ", cameraImagePath);
                items.add(CommonRvItem.ofStringWithTypeAndId(cameraImagePath, 0, 2));
                itemsLiveData.postValue(toAttachmentIds(items));
            }
        });

    }

    private void showDatePicker() {
        // The chosen date string replaces the deadline text and is rebound, so sendIssue parses
        // the new value.
        DatetimePicker dialogFragment = DatetimePicker.create();
        dialogFragment.setOnDateSelectedListener(new DatetimePicker.OnDateSelectedListener() {
            @Override
            public void onDateSelected(String date) {
                Timber.d("------ 选择的日期 %s", date);
                deadlineItem.setRightTitle(date);
                binding.get().setToggleState(deadlineItem);
            }
        });

        dialogFragment.show(getFragmentManager(), "dateTimePicker/");
    }


    private String generateImageFileName() {
        long currentMills = System.currentTimeMillis();
        // Image names join a random UUID and the current millis with an underscore and a .jpg
        // suffix.
        return UUID.randomUUID().toString() + "_" + currentMills + ".jpg";
    }
}
