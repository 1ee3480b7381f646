/*
 * Shows the image attachments of submitted homework one at a time on an EzPhotoEditSurfaceView,
 * lets the user draw handwriting over them, and sends the saved handwriting images back as rating
 * annexes. onActivityCreated reads the BundleArguments and asks FeedDetailsManageViewModel for the
 * submit list. updateSubmitList groups image attachments by submit id, and an AttachmentNavigator
 * built over that map drives selection through its callback, which shows or downloads each
 * attachment. Submitting saves the handwriting bitmap, records a CheckRating and uploads the
 * image. observeUploads rebuilds annexJsons and calls submitAnnexes once every image is rated, and
 * observeCompletion then reloads the list. teamArguments is mutated in place as the current
 * selection and is shared by path building, saving and uploading.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.rating;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingComponent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.api.AnnexJsonsBean;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.http.upload.AttachmentUploader;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.listeners.TextCallback;
import com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage.FeedDetailsManageViewModel;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.util.image.BitmapUtil;
import com.rennoto.app.android.onlineclass.util.view.BasicViewUtil;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.widget.ConfirmDialog;
import com.rennoto.uikit.ui.widget.LoadingDialog;
import com.rennoto.uikit.ui.widget.MessageToast;
import com.evmeto.ezdownloadmanager.EzDownloadStatusListener;
import com.evmeto.ezdownloadmanager.EzDownloadManager;
import com.evmeto.ezdownloadmanager.EzDownloadRequest;
import com.evmeto.ezphotoedit.EzPhotoEditSurfaceView;
import com.evmeto.ezphotoedit.listener.PhotoEditListener;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @Desc: 评分
 */
public class ScoreFragment extends Fragment implements AppScope {
    /**
     * Static, so it is shared by every instance and by the static DownloadListener. It grows by
     * one per finished, failed or already-present download and is reset to 0 whenever it equals
     * imageAnnexCount.
     */
    private static AtomicInteger downloadCounter = new AtomicInteger(0);

    /**
     * Must be set before onActivityCreated, because initViews hands it to ViewModelProviders.of to
     * obtain the FeedDetailsManageViewModel.
     */
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Supplies the fragment binding adapters that build the drawer list and load the current
     * user's avatar.
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * Passed both to the binding adapters and to each AttachmentUploader that uploads handwriting
     * images.
     */
    AppExecutors uploadConfig;

    Navigator commonHelper;

    /**
     * Wraps the drawer's ScoreAdapter in an AutoClearedValue tied to this fragment, and
     * loadSubmitList reaches the adapter through get().
     */
    AutoClearedValue<ScoreAdapter> stateAdapter;

    DrawerLayout drawerLayout;

    RecyclerView drawerRecyclerView;

    ImageButton backButton;

    TextView eraserButton;

    TextView submitButton;

    ImageView currentUserAvatar;

    TextView helpButton;

    LinearLayout helpMask;

    TextView undoButton;

    EzPhotoEditSurfaceView photoEditView;

    /**
     * Its tag, "0" or "1", tracks whether drawing is enabled, and toggling it also flips the
     * submit button's tag, which gates submit clicks.
     */
    TextView editStatusButton;

    TextView currentUserName;

    TextView progressText;

    TextView drawerTitle;

    private FeedDetailsManageViewModel manageViewModel;

    private BundleArguments teamArguments;

    /**
     * Replaced by every successful list load. findSubmitById and updateProgress scan it.
     */
    private List<HomeworkSubmitBean> submitBeans = new ArrayList<>();

    /**
     * Keyed by issueSubmitId. Each value holds only the attachments whose file type equals
     * "101102", and submits with none are left out. The size of this map is the denominator of the
     * drawer title.
     */
    private SparseArray<List<AttachmentBean>> annexesByIssue = new SparseArray<>();

    /**
     * Local image paths registered for the current submit. showPhoto loads only paths in this
     * list, and selectSubmit empties it.
     */
    private List<String> localFilePaths = new ArrayList<>();

    /**
     * Recomputed from scratch by updateProgress as the number of submits whose isIsRead is true.
     */
    private int readCount = 0;
    /**
     * Zero-based position inside the current submit, set from the navigator callback and shown as
     * currentIndex + 1.
     */
    private int currentIndex = 0;
    private int totalAnnexCount = 0;
    /**
     * Number of annexes of the current user whose extension FileNameUtil.isImage accepts.
     * observeUploads compares it with the number of uploaded rating records, and the download
     * counter resets against it. It keeps its old value when a user has no annexes.
     */
    private int imageAnnexCount = 0;

    /**
     * Set once submitAnnexes has been sent. The next loadNextHomework consumes it to jump to
     * nextUserHomeworkId, then clears it.
     */
    private boolean currentCompleted = false;

    /**
     * Built lazily by loadNextHomework after the first successful list load, so it is null before
     * then. Several handlers check for null.
     */
    private AttachmentNavigator homeworkNavigator;

    /**
     * Submit id to move to after a completion. 0 means no target is recorded.
     */
    private int nextUserHomeworkId = 0;

    private List<String> uploadedPaths = new ArrayList<>();

    private AttachmentBean currentAttachment;

    /**
     * Upload keys, types and sizes sent by submitAnnexes. observeUploads rebuilds it from the
     * rating records, and it is cleared after each completion and by resetState.
     */
    private List<AnnexJsonsBean> annexJsons = new ArrayList<>();

    /**
     * Grows by one on each completed submit and goes back to 0 in resetState.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);

    /**
     * True from a submit click that saves or skips until the next previous or next gesture. While
     * it is true, navigator event 3 reselects nextUserHomeworkId.
     */
    private boolean submitting = false;

    /**
     * Set after a completion triggers a reload, so the next navigator event 3 still selects a
     * submit. The callback clears it when it does so.
     */
    private boolean pendingReload = false;

    private LoadingDialog loadingDialog;

    private MessageToast tipDialog;

    /**
     * Queues attachment downloads. selectSubmit cancels all queued work on every change of submit,
     * and onDestroy releases the manager.
     */
    private EzDownloadManager downloadManager = new EzDownloadManager(4);

    private DownloadListener downloadListener;

    /**
     * Directory for downloaded attachment images, named by originalImagePath.
     */
    private String originalImageDir = FileUtil.getScoreOriginalImageFileDir();

    /**
     * Directory where handwriting bitmaps are written as <tmpId>.jpg.
     */
    private String ratingImageDir = FileUtil.getScoreRatingImageFileDir();

    /**
     * Stores the context under "team_context", the same key onActivityCreated reads back.
     */
    public static ScoreFragment newInstance(BundleArguments teamContext) {
        Bundle args = new Bundle();
        args.putParcelable("team_context", teamContext);
        ScoreFragment fragment = new ScoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.feed_detail_score_fragment, container, false);
    }

    /**
     * Arguments are read first because initViews and loadSubmitList rely on teamArguments. Views
     * are bound before bindActions attaches listeners to them, and the observers are registered
     * after the first load request. When no arguments are present, teamArguments stays null and
     * loadSubmitList requests nothing.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getArguments() != null) {
            this.teamArguments = this.getArguments().getParcelable("team_context");
            Timber.d(" =-=-=-= %s", teamArguments.toString());
        }
        initViews();
        bindActions();
        loadSubmitList();

        observeSaveResult();
        observeCompletion();
        observeUploads();
    }

    /**
     * Releases the loading dialog, the message toast and the download manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.release();
        }

        if (tipDialog != null) {
            tipDialog.release();
        }
        if (downloadManager != null) {
            downloadManager.release();
        }
    }

    /**
     * Uses getView(), so it can only run after onCreateView has inflated the layout.
     */
    private void initViews() {
        drawerLayout = getView().findViewById(R.id.dl_score);
        drawerRecyclerView = getView().findViewById(R.id.rv_left_drawer);
        backButton = getView().findViewById(R.id.iv_score_back);
        eraserButton = getView().findViewById(R.id.tv_score_rating_eraser);
        submitButton = getView().findViewById(R.id.tv_score_rating_submit);
        currentUserAvatar = getView().findViewById(R.id.ib_score_current_user);
        helpButton = getView().findViewById(R.id.tv_score_rating_help);
        helpMask = getView().findViewById(R.id.ll_draw_mask_help);
        undoButton = getView().findViewById(R.id.tv_score_rating_undo);

        photoEditView = getView().findViewById(R.id.iv_photo_edit_score_rating);
        editStatusButton = getView().findViewById(R.id.tv_score_rating_change_edit_status);
        currentUserName = getView().findViewById(R.id.tv_score_current_user_name);
        progressText = getView().findViewById(R.id.tv_current_progress);
        drawerTitle = getView().findViewById(R.id.tv_score_drawer_head_title);

        // urlCallback is a field initializer, so it already exists here even though it is declared
        // at the end of the class.
        downloadListener = new DownloadListener(urlCallback);
        loadingDialog = new LoadingDialog(getContext());
        tipDialog = new MessageToast(getContext());
        manageViewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(FeedDetailsManageViewModel.class);

        // The executors are set on the binding adapters before ScoreAdapter is built with the same
        // binding component.
        bindingComponent.getFragmentBindingAdapters().setAppExecutors(uploadConfig);
        // A drawer pick closes the drawer, wipes the canvas and per-submit state, points
        // teamArguments at the picked submit, then resets the navigator and jumps it to that
        // submit id. The navigator callback then shows or downloads the first attachment.
        ScoreAdapter adapter = new ScoreAdapter(bindingComponent, (userHomeworkBean, view) -> {
            drawerLayout.closeDrawers();
            clearCanvas();
            resetState();
            selectSubmit(userHomeworkBean);
            homeworkNavigator.reset();
            homeworkNavigator.selectHomework(userHomeworkBean.getIssueSubmitId().intValue());
        });

        stateAdapter = new AutoClearedValue<>(this, adapter);

        LeftPaddingDividerItemDecoration decoration =
                new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setVerticalPaddingLeft(SizeUtils.dp2px(15.0F));

        drawerRecyclerView.addItemDecoration(decoration);
        drawerRecyclerView.setAdapter(adapter);

        backButton.setOnClickListener(v -> getFragmentManager().popBackStackImmediate());

        // Refused with a warning when the current attachment is already rated (getRating true), so
        // its state is not touched. Otherwise the canvas is cleared.
        eraserButton.setOnClickListener(v -> {
            if (currentAttachment != null &&
                    currentAttachment.getRating() != null &&
                    currentAttachment.getRating()) {
                Toast.makeText(getContext(), getString(R.string.team_feed_score_handing_write_exist_warning), Toast.LENGTH_SHORT)
                        .show();
            } else {
                clearCanvas();
            }
        });

        // A tag of "0" ignores the click. resetEditButtons sets that tag again, so each submit
        // needs edit mode to be switched on again first.
        submitButton.setOnClickListener(v -> {
            if ("0".equals(v.getTag())) {
                return;
            }
            resetEditButtons();
            // With no attachment and no handwriting there is nothing to save, so the navigator
            // simply advances.
            if (currentAttachment == null && !photoEditView.hasHandwriting()) {
                homeworkNavigator.moveNext();
            } else {
                submitting = true;
                Timber.d("--- 提交");
                photoEditView.setEdit(false);
                // An already rated attachment is skipped without saving. Otherwise the loading
                // dialog stays up while a 32-character id (a UUID with its 4 dashes removed) names
                // the handwriting image and its record.
                if (currentAttachment != null && currentAttachment.getRating() != null && currentAttachment.getRating()) {
                    homeworkNavigator.moveNext();
                } else {
                    loadingDialog.showLoading();
                    saveHandwriting(UUID.randomUUID().toString().replaceAll("-", ""));
                }
            }
        });

    }

    /**
     * Linear scan of submitBeans. It returns null when no submit matches, and selectSubmit turns
     * that into a toast.
     */
    private HomeworkSubmitBean findSubmitById(int submitId) {
        for (HomeworkSubmitBean bean : submitBeans) {
            if (bean.getIssueSubmitId() == submitId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Creates the navigator once over annexesByIssue, which updateSubmitList clears and refills in
     * place rather than replacing. It then chooses where to start: the recorded next submit after
     * a completion, otherwise the submit id from the arguments, otherwise moveToLast.
     */
    private void loadNextHomework() {

        if (homeworkNavigator == null) {
            homeworkNavigator = new AttachmentNavigator(annexesByIssue, (
                    int lastEvent, AttachmentBean attachmentBean, int nextHomeworkId, int nextCurrentIndex) -> {
                Timber.d("---- | ----> type: %s, attachment: %s, homeworkId:%s currentUserHomeworkIndex :%s",
                        lastEvent, attachmentBean, nextHomeworkId, nextCurrentIndex);
                // The submit is reselected for every event except 3. For event 3 it is reselected
                // only when a reload is pending, and that flag is consumed here.
                if (lastEvent != 3
                        || (lastEvent == 3 && pendingReload)) {
                    if (pendingReload) {
                        pendingReload = false;
                    }

                    currentIndex = nextCurrentIndex;
                    selectSubmit(findSubmitById(nextHomeworkId));
                }

                // A null attachment keeps the previous currentAttachment, so rating checks still
                // refer to the last shown image.
                if (attachmentBean != null) {
                    currentAttachment = attachmentBean;
                }
                if (lastEvent == 2) {
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_no_data), Toast.LENGTH_SHORT)
                            .show();
                } else if (lastEvent == 3) {
                    // Event 3 records the id it delivers, and during a submit it selects that
                    // submit straight away so work continues with it.
                    nextUserHomeworkId = nextHomeworkId;
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_is_last), Toast.LENGTH_SHORT)
                            .show();

                    if (submitting) {
                        homeworkNavigator.selectHomework(nextUserHomeworkId);
                    }
                } else if (lastEvent == 4) {
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_current_is_first), Toast.LENGTH_SHORT)
                            .show();
                } else if (lastEvent == 6) {
                    // Events 6 and 5 hide the loading dialog before their toast, because no image
                    // load will follow to hide it.
                    if (loadingDialog != null) {
                        loadingDialog.hideLoading();
                    }
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_is_first), Toast.LENGTH_SHORT)
                            .show();
                } else if (lastEvent == 5) {
                    if (loadingDialog != null) {
                        loadingDialog.hideLoading();
                    }
                    //当前作业作业的附件点评都已经完成过了
                    Toast.makeText(getContext(), getString(R.string.team_feed_score_tools_all_is_completed), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    //显示附件到canvas上
                    if (attachmentBean != null) {
                        // A path that is empty or is the literal text "null" counts as missing. An
                        // existing file is registered and shown directly, and anything else is
                        // downloaded.
                        if (ObjectsUtil.isNotEmpty(attachmentBean.getFilePath()) && !"null".equals(attachmentBean.getFilePath())) {
                            File localFile = new File(attachmentBean.getFilePath());
                            if (localFile.exists()) {
                                //判断本地路径是否有记录
                                if (!localFilePaths.contains(attachmentBean.getFilePath())) {
                                    localFilePaths.add(attachmentBean.getFilePath());
                                }
                                //显示附件图片
                                showPhoto(attachmentBean.getFilePath());
                            } else {
                                downloadAttachment(attachmentBean);
                            }
                        } else {
                            downloadAttachment(attachmentBean);
                        }
                    }
                }
            });
        }

        Timber.d("--- next home work id:%s ， isCurrentCompleted ：%s",
                nextUserHomeworkId, currentCompleted);
        // Example: after a completion, nextUserHomeworkId is 42 and currentCompleted is true, so
        // submit 42 is selected and the flag is cleared. On the first load both are unset, so the
        // arguments' submit id is used.
        if (nextUserHomeworkId != 0 && currentCompleted) {
            selectSubmit(findSubmitById(nextUserHomeworkId));
            homeworkNavigator.selectHomework(nextUserHomeworkId);
            currentCompleted = false;
        } else if (teamArguments != null && ObjectsUtil.isNotEmpty(teamArguments.getSubmitId())) {
            homeworkNavigator.selectHomework(teamArguments.getSubmitId().intValue());
        } else {
            homeworkNavigator.moveToLast();
        }
    }

    /**
     * Reads the submit id from teamArguments, so selectSubmit must have updated it first. For
     * example, submit 123 and file key abc give <originalImageDir>/123_abc.jpg.
     */
    private String originalImagePath(AttachmentBean attachmentBean) {
        return originalImageDir + File.separator + teamArguments.getSubmitId()
                + "_" + attachmentBean.getFileKey() + ".jpg";
    }

    /**
     * Joins the domain and the file key with File.separator. Domain d and key k give d/k.
     */
    private String remoteUrl(AttachmentBean attachmentBean) {
        return attachmentBean.getDomain() + File.separator + attachmentBean.getFileKey();
    }

    /**
     * Wires the avatar, help, undo and edit-mode controls and the canvas's previous, next and
     * result callbacks.
     */
    private void bindActions() {
        currentUserAvatar.setOnClickListener(v -> {
            Timber.d("----> 打开头像");
            drawerLayout.openDrawer(Gravity.LEFT);
        });

        helpButton.setOnClickListener(v -> helpMask.setVisibility(View.VISIBLE));
        helpMask.setOnClickListener(v -> helpMask.setVisibility(View.GONE));

        undoButton.setOnClickListener(v -> {
            photoEditView.undo();
        });

        // Three cases. A rated attachment locks drawing and disables submit. Tag "0" enables
        // drawing, enables submit and highlights this button. Tag "1" returns both buttons to
        // their default state. Any other tag does nothing.
        editStatusButton.setOnClickListener(v -> {
            if (currentAttachment != null &&
                    currentAttachment.getRating() != null && currentAttachment.getRating()) {
                photoEditView.setEdit(false);
                submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.txt989898));
                submitButton.setTag("0");
            } else if ("0".equals(v.getTag())) {
                submitButton.setTag("1");
                submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.txt22A3EE));

                photoEditView.setEdit(true);
                v.setTag("1");
                BasicViewUtil.textViewSetCompoundDrawables(getContext(),
                        R.drawable.ico_rating_tools_status_edit_select,
                        1, (TextView) v);
                ((TextView) v).setTextColor(ContextCompat.getColor(getContext(), R.color.txt22A3EE));
            } else if ("1".equals(v.getTag())) {
                resetEditButtons();
                photoEditView.setEdit(false);
            }
        });


        photoEditView.setPhotoEditListener(new PhotoEditListener() {

            // Every result hides the loading dialog shown by showPhoto or by submit. Codes other
            // than 200 and 501 show the message as a toast.
            @Override
            public void onResult(int code, String message) {
                loadingDialog.hideLoading();
                if (code != 200 && code != 501) {
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
                            .show();
                }
            }

            // Leaving an image clears submitting. A rated image moves back at once. Unsaved
            // handwriting asks for confirmation, and confirming wipes the canvas before moving,
            // while cancelling stays put. With no handwriting it moves back directly.
            @Override
            public void onPrevious() {
                submitting = false;
                if (currentAttachment != null && currentAttachment.getRating() != null &&
                        currentAttachment.getRating()) {
                    if (homeworkNavigator != null) {
                        homeworkNavigator.movePrevious();
                    }
                } else {
                    if (photoEditView.hasHandwriting()) {
                        new ConfirmDialog(getContext(), getString(R.string.team_feed_score_handing_write_warning))
                                .show(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean ok) {
                                        if (ok) {
                                            clearCanvas();
                                            homeworkNavigator.movePrevious();
                                        } else {
                                            Toast.makeText(getContext(), getString(R.string.app_btn_cancel), Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    }
                                });

                    } else {
                        if (homeworkNavigator != null) {
                            homeworkNavigator.movePrevious();
                        }
                    }
                }
            }

            // Mirrors onPrevious in the forward direction. It moves without asking when the image
            // is rated or the canvas is empty, and otherwise asks before discarding the
            // handwriting.
            @Override
            public void onNext() {
                submitting = false;
                if (currentAttachment != null && currentAttachment.getRating() != null &&
                        currentAttachment.getRating()) {
                    homeworkNavigator.moveNext();
                } else {
                    if (!photoEditView.hasHandwriting()) {
                        if (homeworkNavigator != null) {
                            homeworkNavigator.moveNext();
                        }
                    } else {
                        new ConfirmDialog(getContext(), getString(R.string.team_feed_score_handing_write_warning))
                                .show(new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(boolean ok) {
                                        if (ok) {
                                            clearCanvas();
                                            homeworkNavigator.moveNext();
                                        } else {
                                            Toast.makeText(getContext(), getString(R.string.app_btn_cancel), Toast.LENGTH_SHORT)
                                                    .show();
                                        }

                                    }
                                });

                    }
                }
            }
        });

    }


    /**
     * Puts both buttons back to grey with tag "0". This turns edit mode off and makes the submit
     * click listener ignore clicks.
     */
    private void resetEditButtons() {
        if (editStatusButton != null) {
            editStatusButton.setTag("0");
            editStatusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_979797));
            BasicViewUtil.textViewSetCompoundDrawables(getContext(),
                    R.drawable.ico_rating_tools_status_edit_default,
                    1, editStatusButton);
        }
        if (submitButton != null) {
            submitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_gray_979797));
            submitButton.setTag("0");
        }
    }


    /**
     * The observer stays registered. Each later loadFeedDetail call, such as the one in
     * observeCompletion after a completion, flows back through here into updateSubmitList and
     * loadNextHomework. Results other than SUCCESS are ignored.
     */
    private void loadSubmitList() {
        if (teamArguments != null) {
            loadingDialog.showLoading();
            manageViewModel.loadFeedDetail(teamArguments.getTeamId(), teamArguments.getIssueId());
            manageViewModel.getReviewedSubmit().observe(this, result -> {
                if (result.status != Status.LOADING && result.status == Status.SUCCESS) {
                    if (result.data != null) {
                        Timber.d(" user list size: %s", result.data.getTotals());
                        // Needs both non-null rows and a positive total. When the total is
                        // positive but the rows are empty, the adapter receives null.
                        if (result.data.getRows() != null && result.data.getTotals() > 0) {
                            updateSubmitList(result.data.getRows());
                            List<HomeworkSubmitBean> models = result.data == null
                                    || result.data.getRows().isEmpty() ? null
                                    : result.data.getRows();
                            stateAdapter.get().submitList(models);

                        } else {
                            // Clears the drawer list when the result carries no rows or a total of
                            // 0.
                            stateAdapter.get().submitList(Collections.emptyList());
                        }
                    }
                }
            });
        }
    }

    private void observeSaveResult() {
        manageViewModel.getRatingError().observe(this, (result) -> {
            if (result.status == Status.SUCCESS) {
                //保存点评数据成功
            }
        });
    }

    /**
     * Sends the current submit with one entry per annex in annexJsons. For example, keys k1 and k2
     * of type 1 and sizes 200 and 300 give "1_k1_1_200,1_k2_1_300". An empty annexJsons sends an
     * empty string.
     */
    private void submitAnnexes() {
        BaseRequestIssue issue = new BaseRequestIssue();
        issue.setTeamId(teamArguments.getTeamId());
        issue.setSubmitId(teamArguments.getSubmitId());
        StringBuilder ann = new StringBuilder("");

        for (AnnexJsonsBean bean : annexJsons) {
            ann.append("1_")
                    .append(bean.getKey())
                    .append("_")
                    .append(bean.getAnnexType())
                    .append("_")
                    .append(bean.getDuration())
                    .append(",");
        }

        // drop the trailing comma
        if (ann.length() > 0) {
            ann.replace(ann.length() - 1, ann.length(), "");
        }

        issue.setAnnexs(ann.toString());
        Timber.d("---------- 教师批改作业：%s", issue.toString());
        manageViewModel.loadErrorResponse(issue);
    }

    /**
     * LOADING is ignored and ERROR shows its message. Any other status counts as a finished
     * submit: it shows the member's completion message, records the navigator's next submit id,
     * marks a reload as pending and asks for the list again.
     */
    private void observeCompletion() {
        manageViewModel.getErrorResponse().observe(this, (result) -> {
            if (result.status == Status.LOADING) {

            } else if (result.status == Status.ERROR) {
                Timber.d("--------- err:%s", result.data);
                if (ObjectsUtil.isNotEmpty(result.message)) {
                    Toast.makeText(getContext(), result.message, Toast.LENGTH_SHORT)
                            .show();
                }


            } else {
                tipDialog.setMessage(getResources().getString(R.string.team_feed_score_tools_someone_is_completed,
                        teamArguments.getMemberName()))
                        .showToast();
                // updateProgress recounts readCount from the isIsRead flags, so the drawer title
                // follows the freshly loaded list.
                readCount++;
                updateProgress();
                completedCount.getAndIncrement();

                annexJsons.clear();
                pendingReload = true;
                nextUserHomeworkId = homeworkNavigator.getNextHomeworkId();
                Timber.d("--------- 请求加载新数据, nextUserHomeworkId: %s", nextUserHomeworkId);
                manageViewModel.loadFeedDetail(teamArguments.getTeamId(), teamArguments.getIssueId());
            }
        });
    }

    /**
     * Clears per-submit rating state before another submit is picked from the drawer.
     */
    private void resetState() {
        completedCount.set(0);
        annexJsons.clear();
        uploadedPaths.clear();

        currentIndex = 0;
        currentAttachment = null;
    }

    /**
     * Updates the shared teamArguments, which later path building, saving and uploads read. It
     * then drops the previous submit's local paths and downloads. A null bean only shows a toast
     * and leaves the selection unchanged.
     */
    private void selectSubmit(HomeworkSubmitBean userHomeworkBean) {
        if (userHomeworkBean != null) {
            //选中某个作业
            teamArguments.setSubmitId(userHomeworkBean.getIssueSubmitId());
            teamArguments.setMemberId(userHomeworkBean.getMemberId());
            teamArguments.setMemberName(userHomeworkBean.getMemberName());
            Timber.d("--- 选中某个同学: %s\n %s", userHomeworkBean.toString(), teamArguments.toString());
            localFilePaths.clear();
            downloadManager.cancelAll();

            showCurrentUser(userHomeworkBean);
        } else {
            Toast.makeText(getContext(), getString(R.string.msg_data_is_empty), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Rebuilds annexesByIssue from the new list and resets the navigator so it starts from fresh
     * positions. It refreshes the header when the listed submit matches the arguments' issue id
     * and submit id, then starts navigation and refreshes the drawer title.
     */
    private void updateSubmitList(List<HomeworkSubmitBean> userHomeworkBeans) {
        if (userHomeworkBeans != null) {
            this.submitBeans = userHomeworkBeans;

            List<AttachmentBean> imageBeans;
            AttachmentBean imageBean;
            annexesByIssue.clear();
            if (homeworkNavigator != null) {
                homeworkNavigator.reset();
            }

            for (int i = 0; i < userHomeworkBeans.size(); i++) {
                List<AttachmentBean> annexBeans = userHomeworkBeans.get(i).getSubmitAnnex();
                if (annexBeans != null && annexBeans.size() > 0) {
                    imageBeans = new ArrayList<>();
                    for (AttachmentBean attachmentBean : annexBeans) {
                        if (String.valueOf(101102)
                                .equals(attachmentBean.getFileType())) {
                            imageBean = attachmentBean;
                            remoteUrl(imageBean);
                            if (teamArguments != null &&
                                    userHomeworkBeans.get(i).getIssueId().equals(String.valueOf(teamArguments.getIssueId()))
                                    && teamArguments.getSubmitId() != null
                                    && teamArguments.getSubmitId().equals(userHomeworkBeans.get(i).getIssueSubmitId())) {
                                showCurrentUser(userHomeworkBeans.get(i));
                            }
                            imageBeans.add(attachmentBean);
                        }
                    }

                    // Submits without any matching attachment get no entry, so the navigator never
                    // visits them.
                    if (imageBeans.size() > 0) {
                        annexesByIssue.put(userHomeworkBeans.get(i).getIssueSubmitId().intValue(), imageBeans);
                    }
                }
            }
            loadNextHomework();
            updateProgress();
        }
    }

    /**
     * Counts the image annexes to set imageAnnexCount and shows the name and position. For
     * example, currentIndex 0 with 3 images passes 1 and 3 to the progress string. The avatar is
     * loaded even when the submit has no annexes.
     */
    private void showCurrentUser(HomeworkSubmitBean userHomeworkBean) {
        if (userHomeworkBean != null) {
            Timber.d("----current user:%s", userHomeworkBean.toString());
            if (userHomeworkBean.getSubmitAnnex() != null && userHomeworkBean.getSubmitAnnex().size() > 0) {
                int totalCount = 0;
                for (int i = 0; i < userHomeworkBean.getSubmitAnnex().size(); i++) {
                    if (FileNameUtil.isImage(userHomeworkBean.getSubmitAnnex().get(i).getExt())) {
                        totalCount++;
                    }
                }
                imageAnnexCount = totalCount;
                currentUserName.setText(userHomeworkBean.getMemberName());
                if (userHomeworkBean.getSubmitAnnex() != null) {
                    progressText.setText(
                            getString(R.string.team_feed_score_progress
                                    , currentIndex + 1, totalCount)
                    );
                }
            }
            bindingComponent.getFragmentBindingAdapters().loadAvatar(currentUserAvatar, userHomeworkBean.getAvatar());
        }
    }

    /**
     * The local path is registered before any download, so showPhoto can find it when the download
     * callback reports back. A file already on disk is counted and shown at once. Otherwise a
     * high-priority request is queued.
     */
    private void downloadAttachment(AttachmentBean attachmentBean) {
        if (attachmentBean != null) {
            Timber.d("--- download attachment :%s", attachmentBean.toString());

            String remoteUrl = remoteUrl(attachmentBean);
            //本地文件名
            String localImagePath = originalImagePath(attachmentBean);
            File localFile = new File(localImagePath);

            Uri localUri = Uri.parse(localImagePath);

            if (!localFilePaths.contains(localImagePath)) {
                localFilePaths.add(localImagePath);
            }

            if (localFile.exists()) {
                downloadCounter.getAndIncrement();
                // With 3 images, the third counted file brings the counter to 3 and resets it to
                // 0.
                if (downloadCounter.get() == imageAnnexCount) {
                    downloadCounter.set(0);
                }
                showPhoto(localImagePath);
            } else {
                Uri remoteUri = Uri.parse(remoteUrl);
                EzDownloadRequest downloadRequest = new EzDownloadRequest(remoteUri)
                        .setDestinationUri(localUri)
                        .setPriority(EzDownloadRequest.Priority.HIGH)
                        .setLocalPath(localImagePath)
                        .setStatusListener(downloadListener);

                downloadManager.add(downloadRequest);
            }
        }
    }

    /**
     * Hides the loading dialog, then shows it again around loadImage, and the canvas's onResult
     * hides it afterwards. A path that is not registered falls back to the first registered one.
     * With an empty list nothing is loaded and the dialog stays hidden.
     */
    private void showPhoto(String currentPath) {
        loadingDialog.hideLoading();
        if (localFilePaths != null && localFilePaths.size() > 0) {
            if (localFilePaths.contains(currentPath)) {
                loadingDialog.showLoading();
                photoEditView.loadImage(localFilePaths.get(localFilePaths.indexOf(currentPath)));
            } else {
                loadingDialog.showLoading();
                photoEditView.loadImage(localFilePaths.get(0));
            }

            if (currentAttachment != null && currentAttachment.getRating() != null) {

            }
        }
    }

    /**
     * For example, 2 read submits and 5 submits with image attachments give "2/5". The numerator
     * counts every read submit, while the denominator counts only the map entries. If counting
     * throws, the title is set with an empty argument and the error is rethrown.
     */
    private void updateProgress() {
        String title;
        try {
            readCount = 0;
            for (int i = 0; i < submitBeans.size(); i++) {
                if (submitBeans.get(i).isIsRead()) {
                    readCount++;
                }
            }

            title = readCount + "/" + annexesByIssue.size();
        } catch (Throwable th) {
            drawerTitle.setText(getString(R.string.team_feed_score_left_drawer_title, ""));
            throw th;
        }
        drawerTitle.setText(getString(R.string.team_feed_score_left_drawer_title, title));
    }

    /**
     * Each emission rebuilds annexJsons from the rating records that have an upload key, using
     * each file's length in bytes as its duration. The local completedCount hides the field of the
     * same name.
     */
    private void observeUploads() {
        manageViewModel.getRatings().observe(this, (data) -> {
            if (data != null) {
                Timber.d("----- 已完成的数量：%s", data.size());
                annexJsons.clear();
                int completedCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (ObjectsUtil.isNotEmpty(data.get(i).uploadKey)) {
                        completedCount++;

                        AnnexJsonsBean annexJsonsBean = new AnnexJsonsBean();
                        File file = new File(data.get(i).localPath);
                        annexJsonsBean.setKey(data.get(i).uploadKey);
                        annexJsonsBean.setAnnexType(String.valueOf(FileNameUtil.getFileType(data.get(i).localPath)));
                        annexJsonsBean.setDuration((int) file.length());
                        annexJsons.add(annexJsonsBean);
                    }
                }

                // With 3 images, the third uploaded record makes the counts equal, so the annexes
                // are sent and currentCompleted lets the reload jump onward.
                if (imageAnnexCount == completedCount) {
                    submitAnnexes();
                    currentCompleted = true;
                }

                // With 3 images and only 1 record so far, 1 < 3, so the navigator moves on to the
                // next image of the same submit.
                if (data.size() < imageAnnexCount) {
                    currentCompleted = false;
                    homeworkNavigator.moveNext();
                }
            }
        });
    }

    /**
     * The file key defaults to the file name and is replaced by the current attachment's key when
     * one is shown. The local path is rebuilt from tmpId, giving the same path the caller writes
     * to.
     */
    private void saveRatingRecord(String tmpId, String localPath) {
        String fileName = FileNameUtil.getFileName(localPath);
        String fileKey = fileName;
        if (currentAttachment != null) {
            fileKey = currentAttachment.getFileKey();
        }

        String localImagePath = ratingImageDir + File.separator + tmpId + ".jpg";

        CheckRating checkRating = new CheckRating(teamArguments.getSubmitId()
                , fileKey,
                0L,
                tmpId,
                localImagePath);

        Timber.d("--- save db %s", checkRating.toString());
        manageViewModel.submitRating(checkRating);
    }

    /**
     * A null bitmap does nothing. Otherwise the record is stored, the bitmap is written to
     * <ratingImageDir>/<tmpId>.jpg, and the upload starts after the file exists.
     */
    private void saveHandwriting(String tmpId) {
        //批改文件是否存在
        Bitmap b = photoEditView.getHandwritingBitmap();
        if (b != null) {
            //保存点评图片
            String localImagePath = ratingImageDir + File.separator + tmpId + ".jpg";
            saveRatingRecord(tmpId, localImagePath);
            BitmapUtil.saveBitmap2file(b, localImagePath);
            Timber.d("--- save --");
            uploadHandwriting(localImagePath, tmpId);
        }
    }

    private void uploadHandwriting(String imagePath, String tmpId) {

        if (uploadedPaths == null) {
            uploadedPaths = new ArrayList<>();
        }
        // uploadedPaths is reset by resetState and otherwise only grows.
        uploadedPaths.add(imagePath);

        // The upload key is the temporary id, the uploadKey of the rating record that
        // observeUploads sends as the rating annex.
        String fileKey = tmpId;
        EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
        attachmentInfo.setUrl(imagePath);
        attachmentInfo.setKey(fileKey);
        attachmentInfo.setExtension(".jpg");
        attachmentInfo.setTitle(FileNameUtil.getFileName(imagePath));
        // Uses the same file type value, 101102, that updateSubmitList keeps when it filters
        // attachments.
        attachmentInfo.setType(101102);

        AttachmentUploader uploader = new AttachmentUploader(Collections.singletonList(attachmentInfo)
                , uploadConfig
                , new AttachmentUploader.UploadListener() {
            @Override
            public void onProgress(String filePath, double percent) {

            }

            // loadRatings re-emits the rating records and observeUploads clears and rebuilds
            // annexJsons from them, so the bean added here only lasts until that emission. The
            // canvas is then wiped for the next image.
            @Override
            public void onSuccess(String key, AnnexJsonsBean bean) {
                annexJsons.add(bean);
                manageViewModel.loadRatings(teamArguments.getSubmitId());
                clearCanvas();
            }

            @Override
            public void onFailure(String path) {
                Toast.makeText(getContext(), getString(R.string.err_retry), Toast.LENGTH_SHORT).show();
            }
        });
        uploader.start();
    }

    /**
     * 清楚画布的方法
     */
    private void clearCanvas() {
        if (photoEditView != null) {
            photoEditView.clear();
        }
    }

    /**
     * Static nested class that reaches the fragment only through the TextCallback it was given.
     */
    public static class DownloadListener implements EzDownloadStatusListener {

        private TextCallback listener;

        public DownloadListener(TextCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onDownloadComplete(final EzDownloadRequest downloadRequest) {
            Timber.d("----> onDownloadComplete id:%s, path:%s", downloadRequest.getDownloadId(), downloadRequest.getDestinationUri());
            // A completed download bumps the shared counter and hands the destination URI string
            // to the callback, which shows it.
            downloadCounter.getAndIncrement();
            if (listener != null) {
                listener.accept(downloadRequest.getDestinationUri().toString());
            }
        }

        @Override
        public void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode,
                                     String errorMessage) {
            // A failed download also bumps the counter and forwards its destination, so showPhoto
            // still runs for that path.
            downloadCounter.getAndIncrement();
            if (listener != null) {
                listener.accept(downloadRequest.getDestinationUri().toString());
            }
            Timber.d("----> onDownloadFailed id:%s, code:%s,msg:%s", downloadRequest.getDownloadId(), errorCode, errorMessage);
        }

        @Override
        public void onProgress(EzDownloadRequest downloadRequest, long totalBytes,
                               long downloadedBytes, int progress) {
        }

    }

    /**
     * Runs for every finished or failed download. It resets the shared counter once it matches
     * imageAnnexCount, then shows the reported path.
     */
    private TextCallback urlCallback = new TextCallback() {
        @Override
        public void accept(String url) {
            Timber.d("--- url:%s", url);
            if (downloadCounter.get() == imageAnnexCount) {
                downloadCounter.set(0);
            }
            showPhoto(url);
        }
    };
}
