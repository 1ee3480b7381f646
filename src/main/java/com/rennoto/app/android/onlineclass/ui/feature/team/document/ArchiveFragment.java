/*
 * Shows a team's archive list and lets the user open, delete, download and upload archives.
 * onActivityCreated reads the team context from the arguments. initView then builds the view
 * model, the download manager and an adapter whose callbacks forward to TeamViewModel, and
 * observeViewModel subscribes to the list, move, archive-list and remove results. Uploading is a
 * chain: the add button registers a one-shot bus observer and launches the file picker, the picked
 * paths become Archive records passed to saveArchiveList, and the first SUCCESS from the
 * archive-list result after that pick opens the upload list screen.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamArchiveFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.event.LiveEventBus;
import com.rennoto.app.android.onlineclass.ui.common.Navigator;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.FileUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.widget.ConfirmDialog;
import com.rennoto.uikit.vo.CommonRvItem;
import com.nornelin.rfilepicker.RPickerActivity;
import com.evmeto.ezdownloadmanager.EzDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import timber.log.Timber;

public class ArchiveFragment extends Fragment implements AppScope {

    /**
     * Set from outside through ArchiveFragmentInjector; initView needs it before it can build the
     * view model.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Injected the same way; used by the row click handler and by navigateToUpload.
     */
    Navigator navigator;

    /**
     * View
     */
    @SuppressWarnings("WeakerAccess")
    AutoClearedValue<TeamArchiveFragmentBinding> binding;
    AutoClearedValue<ArchiveAdapter> adapterHolder;

    /**
     * Data
     */
    private TeamViewModel teamViewModel;
    /**
     * Read from the "team_context" argument in onActivityCreated and null when there are no
     * arguments; picked files need it non-null, since each new Archive takes its team and creator
     * from it.
     */
    private BundleArguments teamContext;
    /**
     * Placeholder for the layout's empty state; it is rebound after every successful load.
     */
    private CommonRvItem emptyItem;
    /**
     * Created once per fragment instance in initView and reused if the view is recreated; it is
     * cancelled and released in onDestroy.
     */
    private EzDownloadManager downloadManager;
    /**
     * Variable
     */
    DataBindingComponent bindingComponent = new BindingComponent(this);
    /**
     * Latches after a successful delete, so repeated delete results are ignored until the next
     * delete is confirmed.
     */
    private boolean deleted = false;
    /**
     * Counts SUCCESS results from the archive-list result since the last tap on the add button.
     * Only the value 1 triggers navigation, so the first success (count 1) opens the upload list
     * and a later delivery (count 2) is ignored.
     */
    private AtomicInteger archiveLoadCount = new AtomicInteger(0);

    /**
     * Packs the team context under the same "team_context" key that onActivityCreated reads back.
     */
    public static ArchiveFragment newInstance(BundleArguments teamContext) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", teamContext);

        ArchiveFragment fragment = new ArchiveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TeamArchiveFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.team_archive_fragment, container, false, bindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            teamContext = getArguments().getParcelable("team_context");
        }

        // initView must run first: it creates teamViewModel and the adapter that the observers
        // registered in observeViewModel use.
        initView();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        // downloadManager is null here only if initView never ran.
        if(null != downloadManager) {
            downloadManager.cancelAll();
            downloadManager.release();
        }
        super.onDestroy();
        // Clears the bus key that observePickedFiles observes, which covers a pick whose result
        // never arrived.
        LiveEventBus.remove(2003);
    }

    //========================================================================
    //  Private initial functions
    //========================================================================
    private void initView() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);

        // adapter
        if (null == downloadManager) {
            downloadManager= new EzDownloadManager();
        }
        // The dispatcher is built on the first initView and handed to each new adapter, which
        // drives downloads with it.
        ArchiveAdapter adapter = new ArchiveAdapter(bindingComponent, downloadManager, new ArchiveAdapter.OnArchiveActionListener() {
            @Override
            public void onArchiveClick(Archive archive) {
                // Opens the detail screen for this team, identified by the archive's fileKey.
                navigator.showArchiveDetail(teamContext, archive.fileKey);
            }

            @Override
            public void onArchiveRemove(final Archive archive) {
                // Deletion is confirmed first; declining leaves the archive untouched.
                new ConfirmDialog(getContext(), getString(R.string.team_archive_del_alert))
                        .show(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(boolean confirmed) {
                                if (confirmed) {
                                    // Reopens the latch so the next SUCCESS from the move result
                                    // is handled; without this reset, the result of a second
                                    // delete in the same fragment would be skipped.
                                    deleted = false;
                                    teamViewModel.moveArchive(archive);
                                }
                            }
                        });

            }

            @Override
            public void onArchiveStopped(Archive archive) {
                teamViewModel.removeArchive(archive);
            }

            @Override
            public void onArchiveDownloaded(Archive archive) {

                //修改数据库下载完成记录 和下载进度
                archive.isStart = true;
                archive.downloadProgress = 100;
                archive.isUpload = 0;
                archive.type = FileNameUtil.getFileType(archive.ext);
                // The fields are set on this same object before the call, so the view model
                // receives the archive already marked as started, fully downloaded and not an
                // upload.
                teamViewModel.removeArchive(archive);
            }
        });
        adapterHolder = new AutoClearedValue<>(this, adapter);
        // The adapter is also held in adapterHolder so that observeViewModel can submit lists to
        // it.
        binding.get().archiveList.setAdapter(adapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // Dividers start 70 dp from the left edge, converted to pixels for the device's density.
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70));
        binding.get().archiveList.addItemDecoration(itemDecoration);

        // empty view
        emptyItem = new CommonRvItem(getString(R.string.msg_archive_is_empty));
        emptyItem.setResId(R.drawable.ic_empty_file);
        emptyItem.setChecked(true);
        // Bound now so the empty state has its text and icon even before the first load completes.
        binding.get().setItem(emptyItem);
        // Retry and swipe-to-refresh both re-request the list through refreshTeamArchives, and the
        // result arrives through the list observer in observeViewModel.
        binding.get().setRetryHandler(new RetryListener() {
            @Override
            public void retry() {
                teamViewModel.refreshTeamArchives();
            }
        });

        // SwipeRefresh Layout
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                teamViewModel.refreshTeamArchives();
            }
        });

        // upload button
        binding.get().addButton.setOnClickListener(v->{
            // The bus observer is registered before the picker starts, so the paths posted on
            // return are not missed; this call also resets archiveLoadCount for the new pick.
            observePickedFiles();
            Intent intent = new Intent(getContext(), RPickerActivity.class);
            intent.putExtra("EXTRA_FILE_TYPE", 3);
            startActivityForResult(intent, 100);
        });

    }

    /**
     * View model
     */
    private void observeViewModel() {
        // Without a team context the list is neither loaded nor observed, but the move,
        // archive-list and remove observers below are still registered.
        if (teamContext != null) {
            teamViewModel.loadTeamArchives(teamContext.getTeamId());

            // Each emission updates the binding's transfer state and keeps the refresh spinner on
            // only while the status is LOADING.
            teamViewModel.getTeamArchivesResult().observe(this, listResource -> {
                binding.get().setTransfer(listResource);
                binding.get().refreshLayout.setRefreshing(listResource.status == Status.LOADING);

                if (listResource.status == Status.SUCCESS) {
                    if (listResource.data != null) {
                        // The loading flag is true exactly when the list is empty: 0 items gives
                        // true and 3 gives false. A null list below is treated the same as an
                        // empty one.
                        binding.get().setLoading(listResource.data.size() != 0 ? false : true);
                        adapterHolder.get().submitList(listResource.data);
                    } else {
                        adapterHolder.get().submitList(Collections.emptyList());
                        binding.get().setLoading(true);
                    }
                    // Rebinds the placeholder and flushes pending bindings so the new state is
                    // applied immediately rather than on the next frame.
                    binding.get().setItem(emptyItem);
                    binding.get().executePendingBindings();
                }

                if (listResource.status == Status.ERROR) {
                    // An error only shows its message; the previously submitted list stays in
                    // place.
                    Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
                }
            });
        }
        // With the latch, one SUCCESS per confirmed delete shows the toast and refreshes, and
        // repeat deliveries are skipped until onConfirm clears the flag. An error shows only a
        // non-empty message and leaves the latch open.
        teamViewModel.getArchiveMoveResult().observe(this, resultResource -> {
            if (!deleted) {
                if (resultResource.status == Status.SUCCESS) {
                    deleted = true;
                    Toast.makeText(getContext(), getString(R.string.team_archive_del_completed), Toast.LENGTH_SHORT).show();
                    teamViewModel.refreshTeamArchives();
                } else if (resultResource.status == Status.ERROR) {
                    if (ObjectsUtil.isNotEmpty(resultResource.message)) {
                        Toast.makeText(getContext(), resultResource.message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Upload archives.
        teamViewModel.getArchiveListResult().observe(this, resultResource -> {
            if (resultResource.status == Status.SUCCESS) {
                // only the first success after picking files opens the upload list
                if (archiveLoadCount.incrementAndGet() == 1) {
                    navigateToUpload();
                }
            } else if (resultResource.status == Status.ERROR) {
                if (ObjectsUtil.isNotEmpty(resultResource.message)) {
                    Toast.makeText(getContext(), resultResource.message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        teamViewModel.getArchiveRemoveResult().observe(this, resultResource -> {
            if (resultResource.status == Status.SUCCESS) {

            }
        });
    }

    /**
     * Registers a single-use observer for the picked file paths and turns each path into a new
     * upload Archive record.
     */
    private void observePickedFiles() {
        // Resets the counter so the first archive-list SUCCESS after this pick navigates again.
        archiveLoadCount.set(0);
        LiveEventBus.observe(2003, this, data -> {
            // The registration is removed on the first delivery, so one pick yields at most one
            // save.
            LiveEventBus.remove(2003);
            if (data != null) {
                // The payload is expected to be a list of file path strings; any other type fails
                // this cast.
                ArrayList<String> filePath = (ArrayList<String>) data;
                List<Archive> archiveList = new ArrayList<>();
                for (int i = 0; i < filePath.size(); i++) {
                    Archive archive = new Archive();
                    archive.teamId = teamContext.getTeamId();
                    // Each archive gets its own random key, and ArchiveUploadAdapter uses that key
                    // to track its upload task.
                    archive.fileKey = generateFileKey();
                    archive.formType=1;
                    // Marked as an upload with zero progress; the name, type and extension are all
                    // derived from the same path.
                    archive.isUpload = 1;
                    archive.uploadProgress = 0f;
                    archive.path = filePath.get(i);
                    archive.name = FileNameUtil.getFileName(filePath.get(i));
                    archive.type= FileNameUtil.getFileType(filePath.get(i));
                    archive.ext=FileNameUtil.getExtension(filePath.get(i));
                    // The size is read from the local file at the moment of picking.
                    archive.size = FileUtil.getFileSize(new File(filePath.get(i)));
                    archive.creator = teamContext.getMemberName();
                    archive.creatorId=teamContext.getMemberId();
                    archiveList.add(archive);
                }
                Timber.d("---- save archive :%s", archiveList.size());
                // An empty pick still calls saveArchiveList, with an empty list.
                teamViewModel.saveArchiveList(archiveList);
            }
        });
    }

    //***************  Navigation ***********************
    private void navigateToUpload() {
        navigator.showArchiveUploadList(teamContext);
    }

    //*****************************************************/

    private synchronized String generateFileKey() {
        // A random UUID with its four hyphens stripped, so 36 characters become 32 hexadecimal
        // characters.
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

}
