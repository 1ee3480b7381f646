/*
 * Binds upload rows and drives one UploadTask per archive through a shared UploadManager. Tasks
 * are kept in a map keyed by fileKey, so rebinding or recycling a row reuses the running task
 * instead of starting a second upload. Each bind points the task's listener at the row's current
 * binding so progress reaches the visible row. The pause, resume and delete controls act on that
 * same task, and completion or removal is reported to the owning screen through
 * ArchiveActionListener.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.TeamArchiveUploadItemBinding;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.evmeto.upload.UploadListener;
import com.evmeto.upload.UploadManager;
import com.evmeto.upload.UploadTask;

import java.util.HashMap;
import java.util.Map;

public class ArchiveUploadAdapter extends DataBoundListAdapter<Archive, TeamArchiveUploadItemBinding> {

    private final DataBindingComponent bindingComponent;
    private final ArchiveActionListener listener;
    /**
     * Supplied by the owning fragment, which also cancels and releases it.
     */
    private UploadManager uploadManager;
    /**
     * Holds one entry per archive whose upload has started, keyed by fileKey; an entry leaves only
     * when the row's delete is clicked.
     */
    private final Map<String, UploadTask> tasks = new HashMap<>();

    public ArchiveUploadAdapter(DataBindingComponent bindingComponent, UploadManager uploadManager, ArchiveActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
        this.uploadManager = uploadManager;
    }

    @Override
    protected TeamArchiveUploadItemBinding createBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.team_archive_upload_item, parent, false, bindingComponent);
    }

    @Override
    protected void bindItem(TeamArchiveUploadItemBinding dataBinding, Archive item) {

        dataBinding.setArchive(item);
        //  path
        String path = item.path;
        // Rows without a path get no task and no button handlers.
        if (ObjectsUtil.isNotEmpty(path)) {
            final UploadTask existing = tasks.get(item.fileKey);
            // New tasks are resumable and tagged with fileKey, and that tag is also the key that
            // cancel uses.
            final UploadTask task = existing != null ? existing : new UploadTask(path).setTag(item.fileKey).setResumable(true);
            // The listener is replaced on every bind so updates reach the binding that currently
            // shows this archive rather than a recycled one.
            task.setListener(new UploadListener() {
                @Override
                public void onError(UploadTask uploadTask, int code, String msg) {
                }

                @Override
                public void onProgress(UploadTask uploadTask, long uploaded, long total, double percent) {
                    // percent is scaled by 100 and truncated, so 0.456 sets the bar to 45.
                    dataBinding.progressBar.setProgress((int) (percent * 100));
                }

                @Override
                public void onComplete(UploadTask uploadTask) {
                    dataBinding.progressBar.setProgress(100);
                    if (ArchiveUploadAdapter.this.listener != null) {
                        ArchiveUploadAdapter.this.listener.onUploadFinished(item);
                    }
                }
            });
            task.setName(item.name);
            // Starts only on the first bind; a rebound or recycled row reuses its task.
            if (existing == null) {
                tasks.put(item.fileKey, task);
                this.uploadManager.start(task);
            }
            dataBinding.pauseButton.setOnClickListener(view -> {
                // The button's tag holds the state. "1" means uploading, so a click cancels by tag
                // and shows the upload icon; any other value resets the task and starts it again.
                // The tag must be set before the first click, since getTag() is dereferenced.
                if (dataBinding.pauseButton.getTag().toString().equals("1")) {
                    uploadManager.cancel(task.getTag());
                    dataBinding.pauseButton.setTag("0");
                    dataBinding.pauseButton.setImageResource(R.drawable.ic_archive_upload);
                } else {
                    task.reset();
                    uploadManager.start(task);
                    dataBinding.pauseButton.setTag("1");
                    dataBinding.pauseButton.setImageResource(R.drawable.ic_archive_pause);
                }
            });
            // Cancels before forgetting the task so no upload keeps running without a map entry,
            // then reports the removal; without a listener the click does nothing.
            dataBinding.deleteText.setOnClickListener(view -> {
                if (this.listener != null) {
                    uploadManager.cancel(task.getTag());
                    tasks.remove(item.fileKey);
                    this.listener.onUploadRemove(item);
                }
            });
        }
    }

    @Override
    protected boolean areItemsTheSame(Archive oldItem, Archive newItem) {
        // Rows match on name plus creation time, so two archives with the same name and createAt
        // count as one row.
        return ObjectsUtil.equals(oldItem.name, newItem.name) && ObjectsUtil.equals(oldItem.createAt, newItem.createAt);
    }

    @Override
    protected boolean areContentsTheSame(Archive oldItem, Archive newItem) {
        // Only a change in size counts as new content.
        return ObjectsUtil.equals(oldItem.size, newItem.size);
    }

    @Override
    protected Object getChangePayload(Archive oldItem, Archive newItem) {
        // With no payload, a changed row is rebound in full through bindItem, which reuses its
        // stored task.
        return null;
    }
}
