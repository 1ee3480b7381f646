/*
 * Binds the archive detail screen: the archive's name goes into a TextView, and a MenuItem2 is
 * passed to the included default toolbar as its item. The preview images, handwriting view,
 * download box, progress bar, size text and buttons are only located. setDownloadItem ORs 0x2,
 * setArchive ORs 0x4, and invalidateAll sets 0x8 and also invalidates the toolbar binding.
 * executeBindings snapshots and clears the flags, updates only what the set bits reach, then runs
 * the toolbar's pending bindings.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.handwriting.EzHandwritingView;

public class TeamArchiveDetailFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @Nullable
    public final ToolbarDefaultBinding toolbarBinding;
    @NonNull
    public final Button downloadButton;
    @NonNull
    public final ConstraintLayout downloadBox;
    @NonNull
    public final ImageView archivePreview;
    @NonNull
    public final EzHandwritingView handwritingView;
    @NonNull
    public final ImageView downloadCancel;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView otherTypeText;
    @NonNull
    public final TextView downloadSizeText;
    @NonNull
    public final TextView archiveName;
    @Nullable
    private MenuItem2 downloadItem;
    @Nullable
    private Archive archive;
    private long dirtyFlags = -1;

    static {
        // The toolbar is included directly in the root (slot 0) and takes slot 2; slot 1 is the
        // archive name, found by its tag.
        includes.setIncludes(0, new String[] {"toolbar_default"},
            new int[] {2}, new int[] {R.layout.toolbar_default});
        viewsWithIds = new SparseIntArray();
        // Slots 3 to 10 are found by id, which with slots 0 to 2 gives the 11 slots passed to
        // IncludedLayouts and mapBindings.
        viewsWithIds.put(R.id.iv_archive_detail_pre, 3);
        viewsWithIds.put(R.id.iv_archive_image_big, 4);
        viewsWithIds.put(R.id.cl_download_box, 5);
        viewsWithIds.put(R.id.tv_download_size, 6);
        viewsWithIds.put(R.id.progress_bar_download, 7);
        viewsWithIds.put(R.id.iv_download_cancel, 8);
        viewsWithIds.put(R.id.tv_archive_other_type, 9);
        viewsWithIds.put(R.id.btn_download, 10);
    }

    public TeamArchiveDetailFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.toolbarBinding = (ToolbarDefaultBinding)bindings[2];
        setContainedBinding(toolbarBinding);
        this.downloadButton = (Button)bindings[10];
        this.downloadBox = (ConstraintLayout)bindings[5];
        this.archivePreview = (ImageView)bindings[3];
        this.handwritingView = (EzHandwritingView)bindings[4];
        this.downloadCancel = (ImageView)bindings[8];
        this.container = (LinearLayout)bindings[0];
        this.container.setTag(null);
        this.progressBar = (ProgressBar)bindings[7];
        this.otherTypeText = (TextView)bindings[9];
        this.downloadSizeText = (TextView)bindings[6];
        this.archiveName = (TextView)bindings[1];
        this.archiveName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in both masks used later (0xc and 0xa), so a full invalidation
                // rewrites the name and the toolbar item.
                dirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so executeBindingsOn makes it rebind everything in the
        // next pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, so callers that wait on this binding
        // also wait for the toolbar.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException.
        if (3 == variableId) {
            setDownloadItem((MenuItem2) variable);
        }
        else if (2 == variableId) {
            setArchive((Archive) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * 0x2 matches only the 0xa mask, so a new download item updates the toolbar and leaves the
     * name alone.
     */
    public void setDownloadItem(@Nullable MenuItem2 downloadItem) {
        this.downloadItem = downloadItem;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Nullable
    public MenuItem2 getDownloadItem() {
        return downloadItem;
    }

    /**
     * 0x4 matches only the 0xc mask, so a new archive updates the name text and leaves the toolbar
     * item alone.
     */
    public void setArchive(@Nullable Archive archive) {
        this.archive = archive;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public Archive getArchive() {
        return archive;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset in one locked block, so a setter that runs during
            // this pass is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.vo.MenuItem2 downloadItem = this.downloadItem;
        com.rennoto.app.android.onlineclass.data.model.db.Archive archive = this.archive;
        java.lang.String archiveName1 = null;
        // Example: after setArchive the flags are 0x4, and 0x4 & 0xc = 4, so the name field is
        // read; a null archive leaves it null, and the TextView is cleared.
        if ((dirtyFlags & 0xcL) != 0) {
            if (archive != null) {
                // read archive.name
                archiveName1 = archive.name;
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // Example: after setDownloadItem the flags are 0x2, and 0x2 & 0xa = 2, so the toolbar
            // receives the item, which may be null.
            this.toolbarBinding.setItem(downloadItem);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.archiveName, archiveName1);
        }
        // This runs on every pass, so the toolbar's own pending changes are applied even when none
        // of this binding's bits were set.
        executeBindingsOn(this.toolbarBinding);
    }
    @NonNull
    public static TeamArchiveDetailFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout tag; any other tag, or none, throws.
        if (!"layout/team_archive_detail_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamArchiveDetailFragmentBinding(bindingComponent, view);
    }
}
