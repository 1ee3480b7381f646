/*
 * Binds one pending-upload row. The root is a swipe layout with an icon, a file name and a size
 * text. The size layout, pause button, progress bar and delete text are only found by id, for
 * outside code to use. setArchive stores the Archive, sets a dirty bit and requests a rebind.
 * executeBindings then reads path, size and name and writes them to the views. The thumbnail is
 * loaded through the binding component's FragmentBindingAdapters, which the constructor requires.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.uikit.ui.view.EzSwipeLayout;

public class TeamArchiveUploadItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Slots 4 to 7 hold the views without binding expressions. Slots 0 to 3 hold the root, icon,
     * name and size text.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_archive_upload_size, 4);
        sViewsWithIds.put(R.id.btn_upload_pause, 5);
        sViewsWithIds.put(R.id.progress_bar_upload_archive, 6);
        sViewsWithIds.put(R.id.tv_archive_upload_del, 7);
    }
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageButton pauseButton;
    @NonNull
    public final LinearLayout sizeLayout;
    @NonNull
    public final TextView deleteText;
    @NonNull
    private final EzSwipeLayout swipeLayout;
    @NonNull
    public final ProgressBar progressBar;
    @Nullable
    private Archive archive;
    private long mDirtyFlags = -1L;

    public TeamArchiveUploadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots in all. The next call throws if no binding component was passed, since
        // executeBindings needs it for the thumbnail.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.sizeText = (TextView) bindings[3];
        this.sizeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.pauseButton = (ImageButton) bindings[5];
        this.sizeLayout = (LinearLayout) bindings[4];
        this.swipeLayout = (EzSwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[6];
        this.deleteText = (TextView) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the invalidate-all bit (2). executeBindings tests 0x3, so the views are filled
     * even before any archive arrives.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Other ids return false and leave the binding unchanged.
        if (4 == variableId) {
            setArchive((Archive) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setArchive(@Nullable Archive archive) {
        this.archive = archive;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are read and reset under the lock. A setArchive call during this pass
        // then schedules another pass instead of being dropped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String archiveName = null;
        java.lang.String archiveSizeframeworkStringArchiveFileSizeArchiveSize = null;
        java.lang.String archivePathArchivePath = null;
        long archiveSize = 0;

        Archive archive = this.archive;

        // With a null archive, name and path stay null and the size is formatSize(0). Unlike the
        // archive row, the name is shown as stored and the size is not wrapped in a string
        // resource.
        if ((dirtyFlags & 0x3L) != 0) {
            if (archive != null) {
                // read archive.path
                archivePathArchivePath = archive.path;
                // read archive.size
                archiveSize = archive.size;
                // read archive.name
                archiveName = archive.name;
            }

            // read QiniuTools.formatSize(archive.size)
            archiveSizeframeworkStringArchiveFileSizeArchiveSize = QiniuTools.formatSize(archiveSize);

        }

        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(sizeText, archiveSizeframeworkStringArchiveFileSizeArchiveSize);
            // The icon gets the raw path, with no fallback to another field when the path is null.
            mBindingComponent.getFragmentBindingAdapters().loadFileThumbnail(iconView, archivePathArchivePath);
            TextViewBindingAdapter.setText(nameText, archiveName);
        }
    }
    /* flag mapping
        0x1L: archive
        0x2L: invalidate all
    */
    @NonNull
    public static TeamArchiveUploadItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the team_archive_upload_item layout, throwing with its
        // actual tag.
        if (!"layout/team_archive_upload_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamArchiveUploadItemBinding(bindingComponent, view);
    }
}
