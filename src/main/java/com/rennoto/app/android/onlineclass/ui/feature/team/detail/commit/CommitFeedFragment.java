/*
 * Runs a compose screen where the user writes text, adds recorded audio, picked images or videos
 * and camera photos, uploads them, and then submits the post through CommitFeedViewModel. Every
 * attachment source appends a CommonRvItem to items and pushes a copy into itemsLiveData. The
 * observer of itemsLiveData rebuilds attachments from that copy and refreshes the adapter.
 * Pressing the action button hands attachments to AttachmentUploader. Each successful upload adds
 * an AnnexJsonsBean to annexes and saves an Archive, and submitPost runs once the success count
 * reaches items.size(). Picker and camera results arrive on LiveEventBus keys 0x07D3 and 0x07D7,
 * which are observed in onResume and removed in onPause.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.commit;

import android.Manifest;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.arch.lifecycle.MutableLiveData;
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
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import timber.log.Timber;

import com.github.dfqin.grantor.PermissionsUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedCommitFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.StudentSubmitIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.http.upload.AttachmentUploader;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TouchListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.create.PostPickerFileAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.view.KeyboardUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.ItemActionListener;
import com.nornelin.ezaudioinputlib.manager.AudioPlayerManager;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;
import com.nornelin.rfilepicker.RPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 发表文章页面
 */
public class CommitFeedFragment extends Fragment implements AppScope, EzAudioInputView.EzRecordAudioListener {

    /**
     * Set by CommitFeedFragmentInjector, and it must be set before onActivityCreated because
     * ViewModelProviders.of reads it there.
     */
    ViewModelProvider.Factory viewModelFactory;
    Navigator commonCallback;
    /**
     * Injected executors that are passed to each AttachmentUploader; the local variable named
     * uploader in the action click handler shadows this field.
     */
    AppExecutors uploader;

    /**
     * Every view access in this class goes through binding.get().
     */
    AutoClearedValue<FeedCommitFragmentBinding> binding;
    AutoClearedValue<PostPickerFileAdapter> adapterHolder;
    private BundleArguments arguments;
    private CommitFeedViewModel viewModel;
    private int feedType = 0;
    /**
     * Server descriptors of uploaded attachments, in the order their uploads succeed; replaced
     * with an empty list on each publish press and sent with either request type.
     */
    private List<AnnexJsonsBean> annexes = new ArrayList<>();
    /**
     * Master list of attachments in the order they were added; only copies made by copyItems are
     * handed to itemsLiveData or the adapter.
     */
    private List<CommonRvItem> items = new ArrayList<>();
    /**
     * Rebuilt from scratch on every itemsLiveData emission, so it mirrors the last emitted list;
     * it is the input to AttachmentUploader.
     */
    private List<EzAttachmentInfo> attachments = new ArrayList<>();
    private final MutableLiveData<List<CommonRvItem>> itemsLiveData = new MutableLiveData<>();
    DataBindingComponent dataBindingComponent = new BindingComponent(this);

    private LoadingDialog loadingDialog;
    private MessageToast toast;
    /**
     * The sum of baseUploadCount and completedUploads is compared with items.size() to decide when
     * submitPost runs; completedUploads is reset to 0 on every publish press.
     */
    private int baseUploadCount = 0;
    private int completedUploads = 0;

    /**
     * Stores the values under the same two keys that onActivityCreated reads back; if the fragment
     * has no arguments, feedType keeps its default of 0.
     */
    public static CommitFeedFragment newInstance(BundleArguments arguments, int type) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", arguments);
        args.putInt("arg_team_feed_type", type);
        CommitFeedFragment fragment = new CommitFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with dataBindingComponent so the layout's binding adapters receive this
        // fragment's BindingComponent.
        final FeedCommitFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.feed_commit_fragment, container, false, dataBindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order of these calls matters: arguments must be read before initToolbar, and
        // viewModel and loadingDialog must exist before the init methods use them. initAdapter
        // comes last because it subscribes the items observer.
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            arguments = getArguments().getParcelable("team_context");
            feedType = getArguments().getInt("arg_team_feed_type");
        }
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommitFeedViewModel.class);
        loadingDialog = new LoadingDialog(getContext());
        toast = new MessageToast(getContext());
        initToolbar();
        initHint();
        initAttachmentMenu();
        initAdapter();
    }

    TouchListener touchListener;

    @Override
    public void onAttach(Context context) {
        // A touch anywhere outside the audio input panel hides the panel and scrolls the list back
        // to the top. It returns false, so the touch still reaches other handlers. Any exception
        // from the view lookup is ignored. The cast below requires the host to be MainActivity.
        touchListener = new TouchListener() {
            @Override
            public boolean handleTouch(MotionEvent event) {
                try {
                    if (binding != null && !ScreenUtils.isTouchPointInView(binding.get().audioInput, event.getX(), event.getY())) { // 收起语音面板
                        binding.get().audioInput.setVisibility(View.GONE);
                        binding.get().attachmentList.smoothScrollToPosition(0);
                    }
                } catch (Exception ignored) {
                }
                return false;
            }
        };
        ((MainActivity) getContext()).addTouchListener(touchListener);
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the two LiveEventBus.remove calls in onPause, so the bus observers are
        // registered only while the fragment is resumed.
        observeResults();
    }

    @Override
    public void onPause() {
        super.onPause();
        Timber.d("----- onPause ");
        loadingDialog.hideLoading();
        LiveEventBus.remove(0x07D3);
        LiveEventBus.remove(0x07D7);
    }

    @Override
    public void onDestroy() {
        // AudioPlayerManager is released through a static call, so any clip started by playAudio
        // stops here.
        loadingDialog.release();
        toast.release();
        AudioPlayerManager.release();
        // remove touch listener
        if (touchListener != null)
            ((MainActivity) getContext()).removeTouchListener(touchListener);
        LiveEventBus.remove(0x07D3);
        super.onDestroy();
    }


    private void initToolbar() {
        // Picks the title in steps: it starts from the default, then feedNewsType 100101 or 100102
        // replaces it, and then team role 1 replaces the whole menu item. For example, role 1 with
        // feedNewsType 100101 still ends up with the remark title.
        String title = getString(R.string.team_feed_commit_title);
        if (arguments != null && arguments.getFeedNewsType() == 100101)
            title = getString(R.string.head_title_notice_manage);
        if (arguments != null && arguments.getFeedNewsType() == 100102)
            title = getString(R.string.head_title_announcement_manage);
        MenuItem2 menuItem2 = new MenuItem2(title, getString(R.string.app_btn_cancel), getString(R.string.app_btn_ok));
        if (arguments != null && arguments.getTeamRole() == 1) // 教师评语状态
            menuItem2 = new MenuItem2(getString(R.string.team_feed_write_remark_title), getString(R.string.app_btn_cancel), getString(R.string.app_btn_ok));
        binding.get().setFeedCommit(menuItem2);
        // 点击返回事件
        binding.get().toolbar.subtitleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("----- \u70b9\u51fb\u8fd4\u56de");
                // The keyboard is dismissed before the pop, while the view's window token is still
                // valid. The bus post uses key 0 and runs only for team role 2.
                KeyboardUtil.dismissKeyboard(getActivity(), v.getWindowToken());
                getFragmentManager().popBackStackImmediate();
                // 返回的时候，发送一个广播
                if (arguments.getTeamRole() == 2)
                    LiveEventBus.post(0, "student_submit_update_detail");
            }
        });
        // 点击发表事件
        binding.get().toolbar.actionText.setOnClickListener(view -> {
            // With attachments, the uploads start and submitPost is called later from
            // uploadListener.onSuccess once every item is counted. With no attachments, the text
            // is submitted at once with the current annexes list.
            KeyboardUtil.dismissKeyboard(getActivity(), view.getWindowToken());
            // 检查附件
            if (attachments != null && attachments.size() > 0) {
                completedUploads = 0;
                annexes = new ArrayList<>();
                AttachmentUploader uploader = new AttachmentUploader(attachments, this.uploader, uploadListener);
                uploader.start();
                loadingDialog.setMessage(getString(R.string.loading_attachment_msg)).showLoading();
            } else {
                submitPost();
            }
        });
    }


    private void initHint() {
        binding.get().commitContent.setHint(R.string.feed_commit_hit_txt);
    }


    private void initAdapter() {
        // In onFileRemove, the conversion runs inside the try before the removal, so if it throws,
        // the item stays in items. Otherwise the item is removed by equality and a fresh copy is
        // emitted.
        final PostPickerFileAdapter adapter = new PostPickerFileAdapter(dataBindingComponent, new PostPickerFileAdapter.OnFileActionListener() {
            @Override
            public void onFileClick(CommonRvItem item) {
                Timber.d("--click: %s", item.toString());
            }

            @Override
            public void onFileRemove(CommonRvItem item) {
                Timber.d("---\u5220\u9664: %s", item.toString());
                try {
                    EzAttachmentInfo.fromCommonRvItem(item);
                    items.remove(item);
                    itemsLiveData.setValue(copyItems(items));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapterHolder = new AutoClearedValue<>(this, adapter);
        binding.get().attachmentList.setAdapter(adapterHolder.get());
        observeItems();
    }

    private void observeItems() {
        // Each emission replaces attachments completely. The item's id is used as its type.
        // executePendingBindings applies the adapter change right away instead of at the next
        // frame.
        itemsLiveData.observe(this, list -> {
            if (list != null) {
                Timber.d("------- data size: %s", list.size());
                attachments.clear();
                for (int i = 0; i < list.size(); i++) { // 遍历出当前项，或得当前项类型
                    // observeResults stores 0 for picked non-video files, 1 for videos and 2 for
                    // camera photos as this id.
                    int type = list.get(i).getItemId().intValue();
                    EzAttachmentInfo info = EzAttachmentInfo.fromCommonRvItemWithType(list.get(i), type);
                    Timber.d("----- ---- EzAttachmentInfo %s", info.toString());
                    attachments.add(info);
                }
                if ( list!= null && list.size() > 0)
                    adapterHolder.get().submitList(list);
                else
                    adapterHolder.get().submitList(Collections.emptyList());
            } else {
                adapterHolder.get().submitList(Collections.emptyList());
            }
            binding.get().executePendingBindings();
        });
    }

    /**
     * 提交动态
     */

    private void submitPost() {
        // Sends by team role. Role 2 sends a StudentSubmitIssueEntity and role 1 sends a
        // BaseRequestIssue. For any other role, no request is made, but the loading dialog is
        // shown and the bus event below is still posted.
        loadingDialog.setMessage(getString(R.string.loading_post_msg)).showLoading();
        if (arguments.getTeamRole() == 2 ) { // 学生提交
            StudentSubmitIssueEntity request = new StudentSubmitIssueEntity();
            request.setTeamId(arguments.getTeamId());
            request.setIssueId(arguments.getIssueId());
            String content = binding.get().commitContent.getText().toString().trim();
            request.setContent(content);
            request.setAnnexJsons(annexes);
            Timber.d(" SendTeamIssueEntity -> %s", request.toString());
            viewModel.submitStudentIssue(request);
            // The observer is added on the first submit only, so repeated submits share it.
            if (!viewModel.getSubmitResult().hasObservers()) viewModel.getSubmitResult().observe(this, errorResponseResource -> {
                // While the result is LOADING, the dialog stays up. On SUCCESS the screen pops
                // back. On ERROR a toast shows the server message, or the generic retry text when
                // the message is empty.
                if (errorResponseResource.status == Status.LOADING) {
                    loadingDialog.showLoading();
                } else {
                    loadingDialog.hideLoading();
                }
                if (errorResponseResource.status == Status.SUCCESS) {
                    getFragmentManager().popBackStackImmediate();
                } else if (errorResponseResource.status == Status.ERROR) {
                    if (ObjectsUtil.isNotEmpty(errorResponseResource.message))
                        Toast.makeText(getContext(), errorResponseResource.message, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                }
            });
        }

        if(arguments.getTeamRole() == 1) {
            String content = binding.get().commitContent.getText().toString().trim();
            BaseRequestIssue homeworkObj = new BaseRequestIssue();
            homeworkObj.setTeamId(arguments.getTeamId());
            homeworkObj.setSubmitId(arguments.getSubmitId());
            homeworkObj.setContent(content);

            // Builds the annex string as "0_" followed by key_annexType_duration for each annex,
            // each ending with a comma, and then drops the last character. For example, keys k1
            // (type 2, duration 0) and k2 (type 3, duration 5) give "0_k1_2_0,k2_3_5". With no
            // annexes, "0_" becomes "0".
            StringBuilder sb = new StringBuilder("0_");
            for (AnnexJsonsBean bean : annexes) {
                sb.append(bean.getKey()).append("_").append(bean.getAnnexType()).append("_")
                        .append(bean.getDuration()).append(",");
            }
            if (sb.toString() != "")
                sb.replace(sb.length() - 1, sb.length(), "");
            homeworkObj.setAnnexs(sb.toString());
            Timber.d("---------- \u6559\u5e08\u8bc4\u8bed\uff1a%s", homeworkObj.toString());
            viewModel.submitIssue(homeworkObj);
            // Uses the same observer handling as the role 2 branch, but on issueResult, and it is
            // attached only when issueResult has no observers yet.
            if (!viewModel.getIssueResult().hasObservers()) viewModel.getIssueResult().observe(this, errorResponseResource -> {
                if (errorResponseResource.status == Status.LOADING) {
                    loadingDialog.showLoading();
                } else {
                    loadingDialog.hideLoading();
                }
                if (errorResponseResource.status == Status.SUCCESS) {
                    getFragmentManager().popBackStackImmediate();
                } else if (errorResponseResource.status == Status.ERROR) {
                    if (ObjectsUtil.isNotEmpty(errorResponseResource.message))
                        Toast.makeText(getContext(), errorResponseResource.message, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // Posted as soon as a request is handed to the view model, before any result arrives.
        LiveEventBus.post(0, "student_submit_update_detail");
    }

    /**
     * 查看用户选择的附件, 并自动上传
     */

    private AttachmentUploader.UploadListener uploadListener = new AttachmentUploader.UploadListener() {
        @Override
        public void onProgress(String path, double progress) {
            Timber.d("----- path:%s ,  progress: %s", path, progress);
        }

        @Override
        public void onSuccess(String path, AnnexJsonsBean model) {
            // The logged count uses the counter value from before this success is applied.
            Timber.d("path :%s, complete, %s / %s \n %s", path, (baseUploadCount + completedUploads),
                    items.size(), model.toString());
            if (annexes == null)
                annexes = new ArrayList<>();
            // 遍历上传的附件
            for (EzAttachmentInfo mAttach : attachments) {
                if (mAttach.getUrl().equals(path) && model.getAnnexType().equals(String.valueOf(mAttach.getType()))) {
                    annexes.add(model);
                    saveArchive(path, model);
                    completedUploads++;
                }
            }
            // 如果所有附件上传完毕，提交动态
            if ((baseUploadCount + completedUploads) == items.size())
                submitPost();
        }

        @Override
        public void onFailure(String path) {
            // completedUploads is not reset here; the next publish press resets it and restarts
            // the uploads.
            loadingDialog.hideLoading();
            Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * 附件选择器
     */
    private void initAttachmentMenu() {
        // The fragment is the recording listener for the audio panel. The first action toggles
        // that panel. The second and fourth actions open the file picker with EXTRA_FILE_TYPE 0
        // and 3, both under request code 100. The third action goes through the camera permission
        // check.
        binding.get().audioInput.setEzRecordAudioListener(this);
        binding.get().setFileBoxData(new ItemActionListener() {
            @Override
            public void onFirstAction() {
                Timber.d("---- pick voice");
                if (binding.get().audioInput.getVisibility() == View.GONE) {
                    binding.get().audioInput.setVisibility(View.VISIBLE);
                    // Scrolling to items.size() brings the end of the list into view while the
                    // panel is open.
                    binding.get().attachmentList.smoothScrollToPosition(items.size());
                } else {
                    binding.get().audioInput.setVisibility(View.GONE);
                    binding.get().attachmentList.smoothScrollToPosition(0);
                }
            }

            @Override
            public void onSecondAction() {
                Intent it = new Intent(getContext(), RPickerActivity.class);
                it.putExtra("EXTRA_FILE_TYPE", 0);
                startActivityForResult(it, 100);
            }

            @Override
            public void onThirdAction() {
                requestCameraPermission();
            }

            @Override
            public void onFourthAction() {
                Intent it = new Intent(getContext(), RPickerActivity.class);
                it.putExtra("EXTRA_FILE_TYPE", 3);
                startActivityForResult(it, 100);
            }
        });
    }

    @Override
    public boolean onCheckPermission() {
        // On the first try without the permission, this returns false and only sends the request.
        // Granting the permission does not start a recording, so the user has to start again.
        return checkAudioPermission();
    }

    private String audioPath;

    @Override
    public String onRecordStart() {
        // The path is kept in audioPath because onRecordStop adds and plays that same file.
        audioPath = getContext().getExternalCacheDir() + File.separator + createAudioFileName();
        Timber.d("-------- onRecordStart path: %s",audioPath);
        return audioPath;
    }

    @Override
    public boolean onRecordStop(boolean isSuccess, int mDuration) {
        Timber.d("onRecordStop: status %s,  mDuration : %s", isSuccess, mDuration);
        if (isSuccess) { // 录制成功,添加ITEM
            // Rounds milliseconds up to whole seconds with a minimum of 1. For example, 2300 ms
            // gives 3, and 0 ms gives a ceiling of 0, which becomes 1.
            int duration = Math.ceil(mDuration / 1000F) != 0 ? (int) Math.ceil((mDuration / 1000F)) : 1; // 最少按照1秒计时
            items.add(CommonRvItem.ofStringWithType(audioPath,duration));
            itemsLiveData.setValue(copyItems(items));
            binding.get().audioInput.setVisibility(View.GONE);
            playAudio(audioPath);
        } else {
            toast.setMessage(getString(R.string.post_attachment_audio_duration_err));
            toast.showToast();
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

    /**
     * The name is a random UUID followed directly by the current millis, with no separator, and
     * ends in .amr.
     */
    private String createAudioFileName() {
        long millis = System.currentTimeMillis();
        String fileName = UUID.randomUUID().toString() + millis + ".amr";
        return fileName;
    }

    /**
     * 立刻播放录音片段
     */
    private void playAudio(String path) {
        // The clip plays as soon as it is recorded; the completion callback does nothing.
        AudioPlayerManager.play(getContext(), path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });
    }

    /**
     * 拷贝副本
     *
     * @param items 列表集合
     * @return 返回副本
     */
    private List copyItems(List<CommonRvItem> items) {
        // Returns a new list of item.copy() results, so later adds and removes on items do not
        // change a list that was already emitted to the adapter.
        List<CommonRvItem> tmp = new ArrayList<>();
        Timber.d("---- clone list size: %s", items.size());
        for (CommonRvItem item : items) {
            Timber.d("---- tmp: %s", item.toString());
            tmp.add(item.copy());
        }
        return tmp;
    }

    /**
     * 存储动态信息到本地
     */

    private void saveArchive(String path, AnnexJsonsBean model) {
        // Records the uploaded file as finished: isUpload is 1 and both progress values are 100.
        // The creator and team come from arguments. If annexType does not parse as an int, type
        // keeps its default value.
        Archive archive = new Archive();
        archive.path = path;
        archive.name = model.getName();
        try {
            int type = Integer.valueOf(model.getAnnexType());
            archive.type = type;
        } catch (Exception e) {
        }
        archive.ext = FileNameUtil.getExtension(path);
        archive.fileKey = model.getKey();
        archive.duration = model.getDuration();
        archive.creatorId = arguments.getMemberId();
        archive.creator = arguments.getMemberName();
        archive.teamId = arguments.getTeamId();
        archive.formType = 0;
        archive.isStart = true;
        archive.isUpload = 1;
        archive.uploadProgress = 100.0F;
        archive.downloadProgress = 100.0F;
        archive.createAt = System.currentTimeMillis();
        viewModel.saveArchive(archive);
        // Each call adds another observer to archiveResult; its SUCCESS branch is empty.
        viewModel.getArchiveResult().observe(this, resource -> {
            if (resource.status == Status.SUCCESS) {
            }
        });
    }

    /**********************************************************************************************
     *                                 拍照功能的实现
     *********************************************************************************************/

    /**
     * 请求相机权限
     */

    private void requestCameraPermission() {

        // If the camera permission is already held, the camera opens directly. Otherwise a request
        // is made, the camera opens when it is granted, and a long toast shows when it is denied.
        if (PermissionsUtil.hasPermission(getContext(), new String[]{Manifest.permission.CAMERA}))
            openCamera();
        else {
            PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    openCamera();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getContext(), getString(R.string.jx_online_permission_camera_denied), Toast.LENGTH_LONG).show();
                }

            }, new String[]{Manifest.permission.CAMERA});
        }

    }

    /**
     * 检查录音权限
     *
     * @return true 已经获取权限，false 未获得权限
     */
    private boolean checkAudioPermission() {
        // Returns true only when the permission is already held. When it is not, the request is
        // sent and false is returned at once, without waiting for the user's answer.
        boolean mHasPermission = true;
        if (!PermissionsUtil.hasPermission(getContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
            PermissionsUtil.requestPermission(getContext(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    Toast.makeText(getContext(), getString(R.string.jx_online_permission_audio_denied), Toast.LENGTH_LONG).show();
                }

            }, new String[]{Manifest.permission.RECORD_AUDIO});
            mHasPermission = false;
        }
        return mHasPermission;
    }

    private String photoPath;

    private void openCamera() {
        // photoPath is remembered so the 0x07D7 observer can add that file after the capture.
        File file = new File(FileUtil.getCacheSourceImageFileDirPath(), createPhotoFileName());
        photoPath = file.getAbsolutePath();
        Timber.d("<<<------------------ \u62cd\u7167\u7684\u56fe\u7247\u5b58\u50a8\u5730\u5740\uff1a%s ", photoPath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ContentValues contentValues = new ContentValues(1);
            contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(getContext(), "com.rennoto.app.android.onlineclass.fileprovider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // Started from the activity, not from the fragment, so the result with request code 0x2C6
        // is delivered to the activity's onActivityResult.
        getActivity().startActivityForResult(intent, 0x2C6);
    }

    private String createPhotoFileName() {
        long millis = System.currentTimeMillis();
        // Unlike the audio name, this one puts an underscore between the UUID and the millis.
        String fileName = UUID.randomUUID().toString() + "_" + millis + ".jpg";
        return fileName;
    }


    private void observeResults() {
        // 当选择了相册之后，
        LiveEventBus.observe(0x07D3, this, pickerData -> {
            if (pickerData != null) {
                ArrayList extra = (ArrayList) pickerData;
                for (int i = 0; i < extra.size(); i++) {
                    int type;
                    int duration = 0;
                    boolean flag = FileNameUtil.isVideo((String) extra.get(i));
                    if (flag) type = 1;
                    else type = 0;
                    CommonRvItem item = CommonRvItem.ofStringWithTypeAndId((String) extra.get(i), duration, type);
                    items.add(item);
                }
                // postValue queues the list for the main thread, while the other changes to items
                // use setValue directly.
                itemsLiveData.postValue(copyItems(items));
            }
        });

        // 拍照完成
        LiveEventBus.observe(0x07D7, this, result -> {
            // Only a Boolean true adds the last photoPath as a type 2 item; any other payload is
            // ignored.
            if (result instanceof Boolean && (Boolean) result) {
                Timber.d("------------------>> \u62cd\u7167\u8fd4\u56de\u56fe\u7247\u5b58\u50a8\u5730\u5740\uff1a%s ", photoPath);
                items.add(CommonRvItem.ofStringWithTypeAndId(photoPath, 0, 2));
                itemsLiveData.postValue(copyItems(items));
            }
        });
    }

}
