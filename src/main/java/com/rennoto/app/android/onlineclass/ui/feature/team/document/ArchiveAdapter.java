/*
 * Binds a team's archived files into list rows and drives each row's download through one
 * DownloadManager. bindItem shows a progress bar while a started download is below 100 percent,
 * builds a resumable request that writes into the disk cache, and wires a pause/resume button
 * whose view tag holds its state. A resume submits the request and files it in activeRequests
 * under the file key; a delete removes it from there and cancels it. Listener callbacks report
 * opens, pauses with their progress, finished downloads and removals.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamArchiveItemBinding;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;
import com.evmeto.ezdownloadmanager.DownloadManager;
import com.evmeto.ezdownloadmanager.EzDownloadStatusListener;
import com.evmeto.ezdownloadmanager.EzDownloadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ArchiveAdapter extends DataBoundListAdapter<Archive, TeamArchiveItemBinding> {
    /**
     * Resumed requests keyed by file key, so a delete cancels the deleted row's own request.
     */
    private final Map<String, EzDownloadRequest> activeRequests = new HashMap<>();
    /**
     * One counter serves the whole adapter: it holds the last progress reported by any row's
     * request, and a pause copies that value into the paused archive.
     */
    private AtomicInteger progressCounter = new AtomicInteger(0);


    public interface OnArchiveActionListener {
        void onArchiveStopped(Archive archive);

        void onArchiveClick(Archive archive);

        void onArchiveDownloaded(Archive archive);

        void onArchiveRemove(Archive archive);
    }

    private final DataBindingComponent bindingComponent;
    private final OnArchiveActionListener listener;
    private final DownloadManager downloadManager;

    public ArchiveAdapter(DataBindingComponent bindingComponent, DownloadManager manager, OnArchiveActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
        this.downloadManager = manager;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so every update rebinds the whole row.
        onBindViewHolder(holder, position);
    }

    @Override
    protected void bindItem(TeamArchiveItemBinding binding, Archive archive) {

        binding.setArchive(archive);
        // Listeners are set again on every bind and replace those of whatever archive the recycled
        // row showed before.
        binding.nameText.setOnClickListener(v -> {
            if (listener != null && archive != null) {
                listener.onArchiveClick(archive);
            }
        });
        //设置进度条UI及状态
        if (archive.downloadProgress < 100f && archive.isStart) {
            binding.pauseButton.setVisibility(View.VISIBLE);
            binding.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.jx_progress_bar_download_gray_drawable, null));
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.progressBar.setProgress((int) archive.downloadProgress);
        } else {
            binding.pauseButton.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
        }
        //监听下载
        if (ObjectsUtil.isNotEmpty(archive.fileDomain) && ObjectsUtil.isNotEmpty(archive.fileKey)) {
            String url = archive.fileDomain + File.separator + archive.fileKey;
            // A new request is built on every bind, but nothing is submitted until the resume
            // branch below calls add.
            EzDownloadRequest request = new EzDownloadRequest(Uri.parse(url));
            // The target is the disk cache dir plus fileKey joined directly to ext; key abc with
            // ext .pdf gives the file abc.pdf there.
            request.setDestinationUri(Uri.fromFile(new File(CacheUtils.getDiskFileDir() + File.separator + archive.fileKey + archive.ext)));
            request.setDownloadContext(archive);
            request.setResumable(true);
            request.setStatusListener(new EzDownloadStatusListener() {
                @Override
                public void onDownloadComplete(EzDownloadRequest downloadRequest) {
                    // On completion the bar is set to 100 and hidden together with the pause
                    // button before the listener is told.
                    binding.progressBar.setProgress(100);
                    binding.pauseButton.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.GONE);
                    if (ArchiveAdapter.this.listener != null) {
                        listener.onArchiveDownloaded(archive);
                    }
                }

                @Override
                public void onDownloadFailed(EzDownloadRequest downloadRequest, int errorCode, String errorMessage) {

                }

                @Override
                public void onProgress(EzDownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                    binding.progressBar.setProgress(progress);
                    progressCounter.set(progress);
                }
            });

            binding.pauseButton.setOnClickListener(v -> {
                // Tag "1" means the download is running, so this click pauses it; any other tag
                // resumes.
                String tag = v.getTag().toString();
                if (tag.equals("1")) {
                    v.setTag("0");
                    binding.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.jx_progress_bar_download_gray_drawable, null));
                    binding.pauseButton.setImageResource(R.drawable.ic_archive_download);
                    // Pausing goes by the request's download id.
                    downloadManager.pause(request.getDownloadId());
                    if (listener != null) {
                        // The progress is stored on the archive only when a listener exists, just
                        // before onArchiveStopped.
                        archive.downloadProgress = progressCounter.get();
                        listener.onArchiveStopped(archive);
                    }
                } else {
                    v.setTag("1");
                    binding.pauseButton.setImageResource(R.drawable.ic_archive_pause);
                    binding.progressBar.setProgressDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.jx_progress_bar_upload_drawable, null));
                    // Resuming adds this row's request again and records it for this row's
                    // delete.
                    downloadManager.add(request);
                    activeRequests.put(archive.fileKey, request);
                }
            });


        }

        //删除行为
        binding.deleteText.setOnClickListener(v -> {
            if (listener != null) {
                listener.onArchiveRemove(archive);
                // Cancels only when this row had been resumed; a row never resumed has no entry
                // and nothing is cancelled. Both steps run only when a listener is set.
                EzDownloadRequest rowRequest = activeRequests.remove(archive.fileKey);
                if (rowRequest != null)
                    downloadManager.cancel(rowRequest.getDownloadId());
            }
        });
    }

    @Override
    protected TeamArchiveItemBinding createBinding(ViewGroup parent) {
        TeamArchiveItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.team_archive_item,
                parent, false, bindingComponent);
        return binding;
    }


    @Override
    protected boolean areItemsTheSame(Archive oldArchive, Archive newArchive) {
        // Rows match when name, creation time and path are all equal.
        return ObjectsUtil.equals(oldArchive.name, newArchive.name) && ObjectsUtil.equals(oldArchive.createAt, newArchive.createAt) && ObjectsUtil.equals(oldArchive.path, newArchive.path);
    }

    @Override
    protected boolean areContentsTheSame(Archive oldItem, Archive newItem) {
        // A row is redrawn when its progress or its started flag changes.
        return ObjectsUtil.equals(oldItem.downloadProgress, newItem.downloadProgress) && ObjectsUtil.equals(oldItem.isStart, newItem.isStart);
    }

    @Override
    protected Object getChangePayload(Archive oldItem, Archive newItem) {
        // Returns a Boolean that the payload-ignoring bind above never reads.
        return ObjectsUtil.equals(oldItem.downloadProgress, newItem.downloadProgress) && ObjectsUtil.equals(oldItem.path, newItem.path);
    }

}
