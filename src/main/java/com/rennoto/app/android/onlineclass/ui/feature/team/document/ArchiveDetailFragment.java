/*
 * Shows one team file's details and lets the user download, open and share it. The fragment reads
 * a file key and team context from its arguments, asks TeamViewModel for the file record, and
 * binds the result. It then sets the download button's state and shows an image preview or a type
 * icon. Downloads run through EzDownloadManager into the disk cache directory. The last reported
 * progress is kept in a field so that cancelling or destroying the fragment can hand the partial
 * progress back to removeArchive. A bottom dialog shares either the downloaded file or the remote
 * URL with an external app.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamArchiveDetailFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.OpenFilesUtil;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;
import com.rennoto.app.android.onlineclass.util.comm.ScreenUtils;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.evmeto.ezdownloadmanager.EzDownloadManager;
import com.evmeto.ezdownloadmanager.EzDownloadRequest;
import com.evmeto.ezdownloadmanager.EzDownloadStatusListener;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment that needs injected viewModelFactory and navigator before onActivityCreated runs, since
 * initViewModel uses the factory.
 */
public class ArchiveDetailFragment extends Fragment implements AppScope {

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    Navigator navigator;

    /**
     * Holds the inflated layout binding; every view access in this class goes through
     * binding.get().
     */
    AutoClearedValue<TeamArchiveDetailFragmentBinding> binding;

    private TeamViewModel teamViewModel;
    /**
     * File key read from the arguments; it is sent to the view model as Archive.fileKey and also
     * used as the toolbar menu item's label.
     */
    private String archiveKey;
    /**
     * Record from the latest successful load; stays null until the first SUCCESS result arrives,
     * so every handler checks it before use.
     */
    private Archive archive;
    private BundleArguments teamContext;
    private EzDownloadManager downloadManager;
    /**
     * Last progress value from the download listener, expected in 0 to 100; a value above zero is
     * what cancel and onDestroy treat as a partial download to record.
     */
    private int downloadProgress;

    /**
     * The argument keys written here must match the ones read in onActivityCreated, or archiveKey
     * and teamContext stay null and loadArchive does nothing.
     */
    public static ArchiveDetailFragment newInstance(BundleArguments teamContext, String archiveKey) {
        Bundle args = new Bundle();
        args.putString("arg_archive", archiveKey);
        args.putParcelable("team_context", teamContext);
        ArchiveDetailFragment fragment = new ArchiveDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ArchiveDetailFragment() {
        downloadProgress = 0;
    }

    DataBindingComponent bindingComponent = new BindingComponent(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The custom binding component is passed to inflate so that the layout's bindings are
        // resolved through it.
        TeamArchiveDetailFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.team_archive_detail_fragment, container, false, bindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return binding.get().getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are read first because initToolbar and loadArchive use archiveKey and
        // teamContext. initViewModel must run before loadArchive and initActions, since they use
        // teamViewModel and downloadManager.
        if (getArguments() != null) {
            archiveKey = getArguments().getString("arg_archive");
            teamContext = getArguments().getParcelable("team_context");
        }
        initViewModel();
        initToolbar();
        loadArchive();
        initActions();

    }

    @Override
    public void onDestroy() {
        // Records a partial download before teardown. For example, leaving at 37% stores 37 on the
        // archive and passes it to removeArchive. If nothing was ever reported, progress stays 0
        // and this is skipped.
        if (archive!=null && downloadProgress > 0){
            archive.downloadProgress = downloadProgress;
            teamViewModel.removeArchive(archive);

        }
        // Cancels any running request and releases the manager; the null check covers a fragment
        // destroyed before initViewModel ran.
        if (downloadManager!=null) {
            downloadManager.cancelAll();
            downloadManager.release();
        }
        super.onDestroy();
    }

    private void initViewModel() {
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        binding.get().downloadCancel.setOnClickListener(view -> {
            binding.get().progressBar.setProgress(0);
        });

        // A fresh manager per fragment, so cancelAll here and in the cancel handler only affects
        // requests queued by this screen.
        downloadManager = new EzDownloadManager();
    }

    private void initToolbar() {
        // The menu button starts hidden and is only shown by updateButtons once a downloaded copy
        // exists. Its click opens the share dialog.
        MenuItem2 menuItem2 = new MenuItem2(archiveKey, true);
        menuItem2.setIconRes(R.drawable.ico_share);
        binding.get().setDownloadItem(menuItem2);
        binding.get().toolbarBinding.menuButton.setVisibility(View.GONE);
        binding.get().toolbarBinding.backButton.setImageResource(R.drawable.ic_back_gray);
        binding.get().toolbarBinding.titleText.setTextColor(getResources().getColor(R.color.txt2A2A2A));
        binding.get().toolbarBinding.rootLayout.setBackgroundColor(getResources().getColor(R.color.white));

        binding.get().toolbarBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("----- 点击返回");
                getFragmentManager().popBackStack();
            }
        });

        binding.get().toolbarBinding.menuButton.setOnClickListener(view -> {
            showSharePopup();
        });
    }

    /**
     * 通过文件Key获取文件详情
     */
    private void loadArchive() {

        // Without a team context no request is made, and the screen keeps its empty layout.
        if (teamContext != null) {
            // A bare request record carries only team id, file key and id 0L. The full record
            // comes back through getArchiveDownloadResult.
            Archive archive = new Archive();
            archive.teamId = teamContext.getTeamId();
            archive.fileKey = archiveKey;
            archive.id = 0L;
            teamViewModel.downloadArchive(archive);

            // Observing with the fragment as lifecycle owner ties delivery to this fragment's
            // lifecycle. On SUCCESS with data, the record is bound, stored, and used to set the
            // buttons, preview and title, in that order.
            teamViewModel.getArchiveDownloadResult().observe(this, res -> {
                if (res.status == com.rennoto.app.android.onlineclass.data.transfer.Status.SUCCESS) {
                    if (res.data != null) {
                        Timber.d("---- res.data is not null! %s", res.data.toString());
                        binding.get().setArchive(res.data);

                        this.archive = res.data;
                        updateButtons(this.archive);
                        showPreview(this.archive);
                        // The title is derived from the record's name field through the conversion
                        // helper, not shown raw.
                        binding.get().toolbarBinding.titleText.setText(QiniuTools.convertHexToString(res.data.name));
                    }
                } else {
                    // Every status other than SUCCESS lands here, and a toast appears only when
                    // the result carries a non-empty message.
                    if (ObjectsUtil.isNotEmpty(res.message))
                        Toast.makeText(getContext(), res.message, Toast.LENGTH_SHORT).show();
                }
            });

            teamViewModel.getArchiveRemoveResult().observe(this, res -> {
                if (res.status == com.rennoto.app.android.onlineclass.data.transfer.Status.SUCCESS) {
                }

            });
        }
    }

    /**
     * 根据下载情况更新按钮状态
     *
     * @param archive
     */
    private void updateButtons(Archive archive) {
        // The button tag encodes the state read by the click handler: "0" fresh download, "1"
        // resume, "2" open with another app.
        if (archive != null) {

            // The hint text for non-image files is shown by default; the branches below hide it
            // again once the file can be opened.
            if (!FileNameUtil.isImage(archive.ext)) {
                binding.get().otherTypeText.setVisibility(View.VISIBLE);

            } else {
                binding.get().otherTypeText.setVisibility(View.GONE);
            }

            // A record with formType -1 keeps its current button text and tag.
            if (archive.formType != -1) {
                // Not fully local when there is no path or progress is not exactly 100. Example:
                // path null and progress 40 gives tag "1" and the resume text; progress 0 gives
                // tag "0".
                if (archive.path == null || archive.downloadProgress != 100f) {
                    if (archive.downloadProgress == 0) {
                        binding.get().downloadButton.setTag("0");
                        binding.get().downloadButton.setText(getString(R.string.team_archive_detail_btn_download, QiniuTools.formatSize(archive.size)));
                    } else if (archive.downloadProgress < 100f) {
                        binding.get().downloadButton.setTag("1");
                        binding.get().downloadButton.setText(getString(R.string.team_archive_detail_btn_keep_download, QiniuTools.formatSize(archive.size)));
                    } else if (!FileNameUtil.isImage(archive.ext)){
                        binding.get().otherTypeText.setVisibility(View.GONE);
                        binding.get().downloadButton.setTag("2");
                        binding.get().downloadButton.setText(getString(R.string.team_archive_detail_btn_open_by_other));
                        binding.get().toolbarBinding.menuButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!FileNameUtil.isImage(archive.ext)){

                        binding.get().otherTypeText.setVisibility(View.GONE);
                        binding.get().downloadButton.setTag("2");
                        binding.get().downloadButton.setText(getString(R.string.team_archive_detail_btn_open_by_other));
                    }else {
                        binding.get().downloadButton.setVisibility(View.GONE);
                    }
                    binding.get().toolbarBinding.menuButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化下载功能
     */
    private void initActions() {
        try {
            // The button's tag selects the action, so updateButtons must have set one before the
            // first click.
            binding.get().downloadButton.setOnClickListener(view -> {
                // Tag "2" opens only non-image files, using a MIME type derived from the
                // extension; clicking it for an image does nothing.
                if (view.getTag().toString().equals("2")) {
                    if (archive != null) {
                        if (!FileNameUtil.isImage(archive.ext))
                            openFileByType(archive.path, FileNameUtil.getMimeType(archive.ext));
                    }
                } else {
                    // Swaps the button for the progress box before the request is queued; every
                    // exit path below restores the button.
                    binding.get().downloadButton.setVisibility(View.GONE);
                    binding.get().otherTypeText.setVisibility(View.GONE);
                    binding.get().downloadBox.setVisibility(View.VISIBLE);
                    if (archive != null && ObjectsUtil.isNotEmpty(archive.fileDomain) && ObjectsUtil.isNotEmpty(archive.fileKey)) {
                        // Download URL is domain, separator, key. The local name is the key with
                        // the extension appended directly: cache dir "/c", key "k1" and ext ".pdf"
                        // give "/c/k1.pdf".
                        String downloadUrl = archive.fileDomain + File.separator + archive.fileKey;
                        EzDownloadRequest request = new EzDownloadRequest(Uri.parse(downloadUrl));
                        String savePath = CacheUtils.getDiskFileDir() + File.separator + archive.fileKey + archive.ext;
                        // The key is part of the path, so it is canonicalised and checked against
                        // the cache dir. A key such as "../x" resolves outside it, and the
                        // download is abandoned with the button restored.
                        if (!isInsideDir(String.valueOf(CacheUtils.getDiskFileDir()), savePath)) {
                            binding.get().downloadBox.setVisibility(View.GONE);
                            binding.get().downloadButton.setVisibility(View.VISIBLE);
                            updateButtons(archive);
                            return;
                        }
                        // Path and start flag are set on the shared record before the request
                        // exists, and the record goes to removeArchive. The completion callback
                        // later copies this same path back.
                        archive.path = savePath;
                        archive.isStart = true;
                        teamViewModel.removeArchive(archive);
                        Uri destinationUri = Uri.fromFile(new File(savePath));
                        request.setDestinationUri(destinationUri);
                        // The record travels with the request as its context, so each callback
                        // gets it back from downloadRequest rather than from the field.
                        request.setDownloadContext(archive);
                        // Marked resumable, which matches the "keep download" text shown for
                        // partial progress.
                        request.setResumable(true);
                        request.setStatusListener(new EzDownloadStatusListener() {
                            @Override
                            public void onProgress(EzDownloadRequest downloadRequest, long total, long downloaded, int progress) {
                                try {
                                    // View updates are wrapped so that a failure there still lets
                                    // the progress field below be updated.
                                    binding.get().progressBar.setProgress(progress);
                                    String sizeText = QiniuTools.formatSize(downloaded) + "/" + QiniuTools.formatSize(total);
                                    binding.get().downloadSizeText.setText(getString(R.string.team_archive_detail_btn_downloading, sizeText));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                downloadProgress = progress;
                            }

                            @Override
                            public void onDownloadComplete(EzDownloadRequest downloadRequest) {
                                Archive archive = (Archive) downloadRequest.getDownloadContext();
                                if (archive != null) {
                                    // A cancelled request still reaches this callback but does not
                                    // mark the record complete. Otherwise progress becomes 100 and
                                    // isUpload 0, and the type is derived from the extension
                                    // before handing it to removeArchive.
                                    if (!downloadRequest.isCancelled()) {
                                        archive.downloadProgress = 100;
                                        archive.path = ArchiveDetailFragment.this.archive.path;
                                        archive.isUpload = 0;
                                        archive.type = FileNameUtil.getFileType(archive.ext);
                                        teamViewModel.removeArchive(archive);
                                    }
                                }
                                // The views are touched only while binding.get() is non-null.
                                // updateButtons then sees progress 100 and a path, so a non-image
                                // gets tag "2" and an image loses its button.
                                if (binding.get() != null) {
                                    binding.get().downloadBox.setVisibility(View.GONE);
                                    binding.get().downloadButton.setVisibility(View.VISIBLE);
                                    updateButtons(archive);
                                }
                            }

                            @Override
                            public void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode, String errorMessage) {
                                Archive archive = (Archive) downloadRequest.getDownloadContext();
                                // Failure keeps the record's fields as they were, so updateButtons
                                // restores the fresh or resume button from the stored progress.
                                if (binding.get() != null) {
                                    binding.get().downloadBox.setVisibility(View.GONE);
                                    binding.get().downloadButton.setVisibility(View.VISIBLE);
                                    updateButtons(archive);
                                    if (ObjectsUtil.isNotEmpty(errorMessage))
                                        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        downloadManager.add(request);
                    }
                }
            });
        } catch (Exception e) {

        }
        // This listener replaces the one set in initViewModel, since a view keeps one click
        // listener. It restores the button and hint, cancels every request on this manager, and
        // records partial progress the same way onDestroy does.
        binding.get().downloadCancel.setOnClickListener(view -> {
            binding.get().downloadButton.setVisibility(View.VISIBLE);
            binding.get().otherTypeText.setVisibility(View.VISIBLE);
            binding.get().downloadBox.setVisibility(View.GONE);
            updateButtons(archive);
            downloadManager.cancelAll();
            if (archive != null && downloadProgress > 0) {
                archive.downloadProgress = downloadProgress;
                teamViewModel.removeArchive(archive);
            }
        });
    }

    /**
     * Compares canonical paths so that ".." segments and symbolic links are resolved before the
     * prefix test. A trailing separator is added so that "/data/cachex/f" does not match base
     * "/data/cache". Any IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    private void shareToWeChatFile(String title, File file, String mimeType) {
        Intent intent = new Intent();
        ComponentName compName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(compName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // The read-permission flag lets the receiving app open the content URI. NEW_TASK starts it
        // in its own task.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(
                    this.getContext(), "com.rennoto.app.android.onlineclass.fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        // Missing target app raises ActivityNotFoundException and is reported with a toast instead
        // of crashing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same explicit target as shareToWeChatFile, but the stream extra is the remote URI passed in,
     * so no FileProvider is involved.
     */
    private void shareToWeChatUri(String title, Uri fileUri, String mimeType) {
        Intent intent = new Intent();
        ComponentName compName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(compName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Local file variant for the second share target. The URI choice by API level and the
     * not-found toast work as in shareToWeChatFile.
     */
    private void shareToQqFile(String title, File file, String mimeType) {

        Intent intent = new Intent();
        ComponentName compName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        intent.setComponent(compName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        if (Build.VERSION.SDK_INT >= 24) {
            Uri uriForFile = FileProvider.getUriForFile(
                    this.getContext(), "com.rennoto.app.android.onlineclass.fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the other three senders, this sets only the package, letting the system pick any
     * ACTION_SEND activity in it. The title goes into EXTRA_TEXT rather than EXTRA_SUBJECT.
     */
    private void shareToQqUri(String title, Uri fileUri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.tencent.mobileqq");
        intent.setType(mimeType);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TITLE, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any exception from building or starting the intent, ActivityNotFoundException included, ends
     * in the same "no app to open" toast.
     */
    private void openFileByType(String path, String mimeType) {
        Intent intent = null;
        try {
            intent = OpenFilesUtil.getFileIntentByType(getActivity(), path, mimeType);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), getString(R.string.team_archive_open_other_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据文件类型显示预览
     */
    private void showPreview(Archive archive) {
        // A null record gets the default file icon.
        if (archive == null) {
            binding.get().archivePreview.setImageResource(R.drawable.ico_default_file);
        }
        // Images hide the name and hint and are bounded to the screen width and the screen height
        // minus 140dp. The same bounds are used as Glide's override size.
        if (FileNameUtil.isImage(archive.ext)) {
            ScreenUtils.setMargins(binding.get().downloadButton, SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(10), 0);
            binding.get().otherTypeText.setVisibility(View.GONE);
            binding.get().archiveName.setVisibility(View.GONE);
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight() - SizeUtils.dp2px(140f);
            binding.get().archivePreview.setMaxWidth(screenWidth);
            binding.get().archivePreview.setMaxHeight(screenHeight);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_default_loading);
            options.error(R.drawable.ic_default_error);
            options.override(screenWidth, screenHeight);
            // Subtracting from 100 tests for progress exactly 100. With a local path that means
            // the downloaded file is shown read-only in handwritingView, and the download button
            // is hidden.
            if (ObjectsUtil.isNotEmpty(archive.path) && (100f - archive.downloadProgress) == 0) {
                binding.get().archivePreview.setVisibility(View.GONE);
                binding.get().downloadButton.setVisibility(View.GONE);
                binding.get().handwritingView.setVisibility(View.VISIBLE);
                binding.get().handwritingView.setImage(archive.path);
                binding.get().handwritingView.setHasEditState(false);
            } else if (ObjectsUtil.isNotEmpty(archive.fileDomain) && ObjectsUtil.isNotEmpty(archive.fileKey)) {
                // Not yet downloaded: the remote URL carries the same width and height as query
                // parameters, so the server-side image matches the bounds given to Glide.
                String url = archive.fileDomain + File.separator + archive.fileKey + "?imageView2/1/w/" + screenWidth + "/h/" + screenHeight;
                Timber.d("---- 远程图片 url:%s ", url);
                Glide.with(this)
                        .load(url)
                        .apply(options)
                        .into(binding.get().archivePreview);
            } else {
                binding.get().archivePreview.setImageResource(R.drawable.ico_default_avatar);
            }
        } else {
            // Non-image files show a type icon chosen by extension, with wider margins around the
            // button.
            ScreenUtils.setMargins(binding.get().archivePreview, 0, SizeUtils.dp2px(60f), 0, 0);
            ScreenUtils.setMargins(binding.get().downloadButton, SizeUtils.dp2px(50f), SizeUtils.dp2px(30f), SizeUtils.dp2px(50f), 0);
            binding.get().archivePreview.setImageResource(EzDownloadManager.getInstance().getFileIcon(archive.ext));
        }
    }

    private void showSharePopup() {
        // The dialog content is inflated without a parent because setContentView attaches it. Each
        // share icon dismisses the dialog before sharing, so a failing share does not leave it
        // open.
        final Dialog dlg = new Dialog(getContext(), R.style.BottomDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.team_archive_detail_share_popup_dialog, null);
        layout.findViewById(R.id.iv_archive_share_weixin).setOnClickListener(v -> {
            dlg.dismiss();
            shareTo(1);
        });
        layout.findViewById(R.id.iv_archive_share_qq).setOnClickListener(v -> {
            dlg.dismiss();
            shareTo(2);
        });
        layout.findViewById(R.id.tv_archive_share_cancel).setOnClickListener(v -> dlg.dismiss());
        dlg.setContentView(layout);
        Window dlgWindow = dlg.getWindow();
        assert dlgWindow != null;
        // Anchored to the bottom and stretched to the full display width by writing the window's
        // layout params back.
        dlgWindow.setGravity(Gravity.BOTTOM);

        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        dlgWindow.setAttributes(lp);
        dlg.show();
    }

    /**
     * 文件分享
     * @param shareType
     * 1：微信
     * 2：QQ
     */
    private void shareTo(int shareType) {
        // A downloaded local file is preferred; the remote URL is used only when there is no path.
        // Type 1 goes to the first target and type 2 to the second. Any other type sends nothing,
        // and a record with neither a path nor a domain and key gets the empty-share toast.
        if (archive != null) {
            if (archive.path != null) {
                File file = new File(archive.path);
                if (shareType == 1)
                    shareToWeChatFile(archive.name, file, FileNameUtil.getMimeType(archive.ext));
                if (shareType == 2) {
                    shareToQqFile(archive.name, file, FileNameUtil.getMimeType(archive.ext));
                }
            } else if (ObjectsUtil.isNotEmpty(archive.fileDomain) && ObjectsUtil.isNotEmpty(archive.fileKey)) {
                if (shareType == 1)
                    shareToWeChatUri(archive.name, Uri.parse(archive.fileDomain + File.separator + archive.fileKey), FileNameUtil.getMimeType(archive.ext));
                if (shareType == 2)
                    shareToQqUri(archive.name, Uri.parse(archive.fileDomain + File.separator + archive.fileKey), FileNameUtil.getMimeType(archive.ext));
            } else {
                Toast.makeText(getContext(), getString(R.string.team_archive_share_empty), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getContext(), getString(R.string.team_archive_share_empty), Toast.LENGTH_SHORT).show();
        }
    }

}
