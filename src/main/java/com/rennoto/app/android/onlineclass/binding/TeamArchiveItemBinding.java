/*
 * Binds one archive row. The root is a swipe layout holding an icon and name, creator, time and
 * size texts. The pause button, size layout, progress bar, delete text and item layout are only
 * found by id, for outside code to use. setArchive stores the Archive, sets a dirty bit and asks
 * for a rebind. executeBindings later takes the dirty bits, derives display strings from the
 * archive and writes them into the views. The icon is drawn through the binding component's
 * FragmentBindingAdapters, so the constructor requires that component.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.uikit.ui.view.EzSwipeLayout;

public class TeamArchiveItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;

    /**
     * Puts each id-only view into its slot of the array that mapBindings returns: slots 6 to 10.
     * Slots 0 to 5 hold the root and the five views bound below.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_archive_item, 6);
        sViewsWithIds.put(R.id.btn_archive_download_pause, 7);
        sViewsWithIds.put(R.id.ll_archive_download_size, 8);
        sViewsWithIds.put(R.id.progress_bar_download_archive, 9);
        sViewsWithIds.put(R.id.tv_archive_del, 10);
    }
    @NonNull
    public final TextView timeText;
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
    public final RelativeLayout itemLayout;
    @NonNull
    public final TextView deleteText;
    @NonNull
    private final EzSwipeLayout swipeLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final TextView creatorText;
    /**
     * Null is allowed. The row is then bound from defaults: null texts, size 0 and a creation time
     * of 0.
     */
    @Nullable
    private Archive archive;
    /**
     * Bit set of pending changes, as listed in the flag mapping below. It starts at -1, so every
     * bit is set; the constructor's invalidateAll then replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public TeamArchiveItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are 11 slots: six tagged views and five id-only views. Each tagged view has its
        // tag cleared once it is captured.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Throws when no binding component was given, because executeBindings calls its
        // getFragmentBindingAdapters for the icon.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.sizeText = (TextView) bindings[4];
        this.sizeText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.pauseButton = (ImageButton) bindings[7];
        this.sizeLayout = (LinearLayout) bindings[8];
        this.swipeLayout = (EzSwipeLayout) bindings[0];
        this.swipeLayout.setTag(null);
        this.creatorText = (TextView) bindings[5];
        this.creatorText.setTag(null);
        this.progressBar = (ProgressBar) bindings[9];
        this.itemLayout = (RelativeLayout) bindings[6];
        this.deleteText = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 2 alone is enough, because executeBindings tests 0x3. Every view is filled even if
     * setArchive was never called.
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
        // The bits are read and cleared in one locked step. A setter that runs meanwhile sets
        // fresh bits for the next pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String archiveTime = null;
        java.lang.String archiveSizeframeworkStringArchiveFileSizeArchiveSize = null;
        java.lang.String archivePathArchivePath = null;
        java.lang.String archiveCreator = null;
        float archiveDownloadProgress = 0.0f;
        long archiveSize = 0;
        java.lang.String archiveName = null;
        java.lang.Long archiveCreateAt = null;
        boolean archivePathBoolean = false;
        java.lang.String convertHextoStringNameArchiveName = null;
        java.lang.String archiveExt = null;

        Archive archive = this.archive;

        // 0x3 is the archive bit or the invalidate-all bit; either one recomputes everything. The
        // size first becomes formatSize(size) and is then passed as the argument of the
        // archive_file_size string. A null createAt unboxes to 0 before the time is formatted.
        if ((dirtyFlags & 0x3L) != 0) {
            if (archive != null) {
                // read archive.path
                archivePathArchivePath = archive.path;
                // read archive.size
                archiveSize = archive.size;
                // read archive.name
                archiveName = archive.name;
                // read archive.createAt
                archiveCreateAt = archive.createAt;
                // read archive.creator
                archiveCreator = archive.creator;
                // read archive.downloadProgress
                archiveDownloadProgress = archive.downloadProgress;
            }


            // read archive.path == null
            archivePathBoolean = (archivePathArchivePath) == (null);
            // Records which side of the path-or-ext choice applies: 0x8 when path is null, 0x4
            // otherwise. The inner test repeats the outer one, so it always holds here.
            if ((dirtyFlags & 0x3L) != 0) {
                if (archivePathBoolean) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }

            // read QiniuTools.formatSize(archive.size)
            archiveSizeframeworkStringArchiveFileSizeArchiveSize = QiniuTools.formatSize(archiveSize);

            // read QiniuTools.convertHexToString(archive.name)
            convertHextoStringNameArchiveName = QiniuTools.convertHexToString(archiveName);

            // read DynamicUtil.safeUnbox(archive.createAt)
            long archiveCreateAtUnboxed = DynamicUtil.safeUnbox(archiveCreateAt);

            // read TimeUtil.formatDisplayTinySessionTime(DynamicUtil.safeUnbox(archive.createAt))
            archiveTime = TimeUtil.formatDisplayTinySessionTime(archiveCreateAtUnboxed);

            // read @string/archive_file_size
            archiveSizeframeworkStringArchiveFileSizeArchiveSize = sizeText.getResources().getString(R.string.archive_file_size, archiveSizeframeworkStringArchiveFileSizeArchiveSize);
        }
        // Reads ext only when path is null. For example, path null with ext set gives bit 0x8, and
        // the icon receives ext. With a path set, ext stays null and the icon receives the path.
        if  (( dirtyFlags & 0x8L) != 0) {
            if (archive != null) {
                // read archive.ext
                archiveExt = archive.ext;
            }
        }
        // read archive.path == null ? archive.ext : archive.path
        archivePathArchivePath = ((archivePathBoolean) ? (archiveExt) : (archivePathArchivePath));

        // All five views are written together, so a change to any archive field refreshes the
        // whole row. The icon loader gets both the chosen string and the download progress.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(timeText, archiveTime);
            mBindingComponent.getFragmentBindingAdapters().loadProgressImage(iconView, archivePathArchivePath, archiveDownloadProgress);
            TextViewBindingAdapter.setText(sizeText, archiveSizeframeworkStringArchiveFileSizeArchiveSize);
            TextViewBindingAdapter.setText(nameText, convertHextoStringNameArchiveName);
            TextViewBindingAdapter.setText(creatorText, archiveCreator);
        }
    }
    /* flag mapping
        0x1L: archive
        0x2L: invalidate all
        0x4L: archive.path != null
        0x8L: archive.path == null
    */
    @NonNull
    public static TeamArchiveItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged as the team_archive_item layout. Any other view throws a
        // RuntimeException that names its tag.
        if (!"layout/team_archive_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamArchiveItemBinding(bindingComponent, view);
    }
}
