/*
 * Shows the team's upload list and runs the uploads for its rows. onActivityCreated reads the team
 * context, then runs initToolbar, initAdapter and observeViewModel in that order. initAdapter
 * builds the uploader from the injected DAO and executors, then the UploadManager and the view
 * model, before observeViewModel uses them. The feed result fills the adapter, which starts each
 * upload when its row binds. A finished upload goes to shareArchive and a removed one to
 * renameArchive, and a success from either reloads the feed. The back button and onDestroy stop
 * all uploads.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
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
import com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadListFragmentBinding;
import com.rennoto.app.android.onlineclass.contract.AppScope;
import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.model.context.BundleArguments;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.repository.DbRecorder;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.AutoClearedValue;
import com.rennoto.app.android.onlineclass.support.binding.BindingComponent;
import com.rennoto.app.android.onlineclass.support.http.upload.QiniuUploader;
import com.rennoto.app.android.onlineclass.ui.feature.team.TeamViewModel;
import com.rennoto.app.android.onlineclass.util.LeftPaddingDividerItemDecoration;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.evmeto.upload.UploadManager;

import java.util.Collections;

import timber.log.Timber;

public class ArchiveUploadListFragment extends Fragment implements AppScope {

    /**
     * Injected through ArchiveUploadListFragmentInjector; together with appExecutors it backs the
     * DbRecorder given to the uploader.
     */
    AppDao appDao;
    ViewModelProvider.Factory viewModelFactory;
    AppExecutors appExecutors;

    /**
     * View
     */
    @SuppressWarnings("WeakerAccess")
    AutoClearedValue<com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadListFragmentBinding> binding;
    AutoClearedValue<ArchiveUploadAdapter> adapterHolder;

    /**
     * Data
     */
    QiniuUploader qiniuUploader;
    /**
     * Rebuilt on each initAdapter call and owned here: paused and cancelled on back, cancelled and
     * released in onDestroy.
     */
    UploadManager uploadManager;
    private TeamViewModel teamViewModel;
    /**
     * Stays null without arguments, and then observeViewModel returns before loading or observing
     * anything.
     */
    private BundleArguments teamContext;

    DataBindingComponent bindingComponent = new BindingComponent(this);

    /**
     * Uses the same "team_context" key that onActivityCreated reads.
     */
    public static ArchiveUploadListFragment newInstance(BundleArguments teamContext) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("team_context", teamContext);

        ArchiveUploadListFragment fragment = new ArchiveUploadListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadListFragmentBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.team_archive_upload_list_fragment, container, false, bindingComponent);
        binding = new AutoClearedValue<>(this, dataBinding);
        return dataBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            teamContext = getArguments().getParcelable("team_context");
            Timber.d("----- 传来的team：%s", teamContext);
        }

        // Order matters: initAdapter creates teamViewModel and uploadManager, which
        // observeViewModel needs to be non-null.
        initToolbar();
        initAdapter();
        observeViewModel();
    }

    @Override
    public void onDestroy() {
        // uploadManager is null here only if initAdapter never ran.
        if (uploadManager != null) {
            uploadManager.cancelAll();
            uploadManager.release();
        }
        super.onDestroy();
    }

    //========================================================================
    //  Init
    //========================================================================

    private void initToolbar() {
        MenuItem2 toolbarMenus = new MenuItem2(getString(R.string.team_archive_upload_list), true);
        binding.get().setToolbarViewModel(toolbarMenus);
        binding.get().toolbarBinding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("----- 点击返回");
                if (uploadManager != null) {
                    // Stops every upload before this screen is popped.
                    uploadManager.pauseAll();
                    uploadManager.cancelAll();
                }
                // Pops synchronously, so the back stack has already changed when the click handler
                // returns.
                getFragmentManager().popBackStackImmediate();
            }
        });
    }

    private void initAdapter() {
        // Progress recording goes through a DbRecorder built on the injected DAO and executors, so
        // both must be injected first.
        qiniuUploader = new QiniuUploader(new DbRecorder(appDao, appExecutors));
        uploadManager = new UploadManager(qiniuUploader);
        teamViewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamViewModel.class);
        // A removed row is sent to renameArchive; a finished one is marked fully uploaded and
        // started, then sent to shareArchive. Both results are observed in observeViewModel.
        ArchiveUploadAdapter adapter = new ArchiveUploadAdapter(bindingComponent, uploadManager, new ArchiveActionListener() {

            @Override
            public void onUploadRemove(Archive archive) {
                teamViewModel.renameArchive(archive);
            }

            @Override
            public void onUploadFinished(Archive archive) {
                archive.uploadProgress = 100f;
                archive.downloadProgress = 100;
                archive.isStart = true;
                teamViewModel.shareArchive(archive);
            }
        });
        adapterHolder = new AutoClearedValue<>(this, adapter);
        binding.get().list.setAdapter(adapter);
        LeftPaddingDividerItemDecoration itemDecoration = new LeftPaddingDividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setVerticalPaddingLeft(SizeUtils.dp2px(70));
        binding.get().list.addItemDecoration(itemDecoration);

        // SwipeRefresh Layout
        binding.get().refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is cleared at once; the feed observer turns it back on while the
                // reload reports LOADING.
                binding.get().refreshLayout.setRefreshing(false);
                teamViewModel.refreshFeed();
            }
        });
    }

    private void observeViewModel() {
        // Without a view model or team context nothing is loaded, and the rename and share results
        // are not observed either.
        if (teamViewModel == null || teamContext == null) {
            return;
        }
        teamViewModel.loadFeed(teamContext.getTeamId());
        // The spinner tracks LOADING, and a SUCCESS submits the list with the loading flag true
        // for an empty or null list, so 0 rows gives true and 4 gives false.
        teamViewModel.getFeedResult().observe(this, listResource -> {
            binding.get().setResource(listResource);
            binding.get().refreshLayout.setRefreshing(listResource.status == Status.LOADING);

            if (listResource.status == Status.SUCCESS) {
                if (listResource.data != null) {
                    binding.get().setIsLoading(listResource.data.size() == 0);
                    Timber.d(" get archive upload list ----> size:%s", listResource.data.size());
                    adapterHolder.get().submitList(listResource.data);
                } else {
                    adapterHolder.get().submitList(Collections.emptyList());
                    binding.get().setIsLoading(true);
                }
                // Applies the new flag immediately instead of on the next frame.
                binding.get().executePendingBindings();
            }

            if (listResource.status == Status.ERROR) {
                Toast.makeText(getContext(), listResource.message, Toast.LENGTH_SHORT).show();
            }
        });
        // A successful rename reloads the feed; an error shows its message.
        teamViewModel.getArchiveRenameResult().observe(this, resultResource -> {
            if (resultResource.status == Status.ERROR) {
                Toast.makeText(getContext(), resultResource.message, Toast.LENGTH_SHORT).show();
            }
            if(resultResource.status==Status.SUCCESS){
                teamViewModel.refreshFeed();
            }
        });
        // Only success is handled here, by reloading the feed; an error shows nothing.
        teamViewModel.getArchiveShareResult().observe(this, resultResource -> {
           if(resultResource.status==Status.SUCCESS){
               teamViewModel.refreshFeed();
           }
        });
    }

}
