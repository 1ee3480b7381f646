/*
 * Binds a FileEntity to a group header row. The header text is formatted from the file's name and
 * dirFileCount, and on API 26 and above the name is also set as the icon's tooltip. Bit 0x1 of the
 * dirty flags marks a new file and bit 0x2 marks a full invalidate, and executeBindings reruns
 * when either bit is set. setVariable routes variable id 89 to setFile.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.model.FileEntity;

public class RpfilepickerFileHeadItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private FileEntity mFile;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView tvHeader;
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView ivHeaderIcon;

    public RpfilepickerFileHeadItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 3 slots are the root, the header text and the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvHeader = (TextView) bindings[1];
        this.tvHeader.setTag(null);
        this.ivHeaderIcon = (ImageView) bindings[2];
        this.ivHeaderIcon.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole layout bit and is kept apart from the 0x1 set by setFile.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 89 is the file variable, and any other id returns false.
        if (89 == variableId) {
            setFile((FileEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the file, marks it dirty, notifies observers of property 89 and schedules a rebind.
     */
    public void setFile(@Nullable FileEntity File) {
        this.mFile = File;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String tvHeaderResourcesGetStringRpfilepickerFileHeadItemTvHeaderAndroidStringFileTipsFileGetDirFileCountInteger1 = null;
        // Defaults for a null file, which gives a null name and a count of 0 in the formatted
        // header.
        int fileGetDirFileCount = 0;
        FileEntity file = mFile;
        String fileGetFileName = null;
        String fileGetFileName1 = null;

        // The mask 0x3 matches either the file bit or the full invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {


            if (file != null) {
                // read file.dirFileCount
                fileGetDirFileCount = file.getDirFileCount();
                // read file.fileName
                fileGetFileName1 = file.getFileName();
            }


            // read R.string.rp_file_header formatted with file.fileName and file.dirFileCount
            fileGetFileName = tvHeader.getResources().getString(R.string.rp_file_header, fileGetFileName1, fileGetDirFileCount);
            // The text formatted from the name and the count, for example a folder name with a
            // count of 3, is copied into the variable that is applied to tvHeader.
            tvHeaderResourcesGetStringRpfilepickerFileHeadItemTvHeaderAndroidStringFileTipsFileGetDirFileCountInteger1 = fileGetFileName;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvHeader, tvHeaderResourcesGetStringRpfilepickerFileHeadItemTvHeaderAndroidStringFileTipsFileGetDirFileCountInteger1);
            // setTooltipText exists only from API 26, so older devices skip the tooltip.
            if (getBuildSdkInt() >= 26) {
                this.ivHeaderIcon.setTooltipText(fileGetFileName1);
            }
        }
    }

    @NonNull
    public static RpfilepickerFileHeadItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag is rejected with a RuntimeException.
        if (!"layout/rpfilepicker_file_head_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RpfilepickerFileHeadItemBinding(bindingComponent, view);
    }
}
