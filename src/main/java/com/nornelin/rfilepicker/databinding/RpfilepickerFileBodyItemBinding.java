/*
 * Binds a FileEntity to a file row in the list. The name, the formatted size and the formatted
 * modified time go into three text views, while the type and select icons are left for the caller
 * to set. Bit 0x1 of the dirty flags marks a new file and bit 0x2 marks a full invalidate.
 * executeBindings recomputes the three texts whenever either bit is set. setFile is the usual way
 * to change the bound file, and setVariable routes variable id 88 to it.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.model.FileEntity;
import com.nornelin.rfilepicker.utils.DateUtils;
import com.nornelin.rfilepicker.utils.FileUtils;

public class RpfilepickerFileBodyItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the two icons are mapped by id; the root and the three text views are located by
        // their layout tags in slots 0 to 3.
        sViewsWithIds.put(R.id.rfile_picker_image_type, 4);
        sViewsWithIds.put(R.id.rfile_picker_select, 5);
    }

    @Nullable
    private FileEntity mFile;
    // views
    @NonNull
    public final ImageView ivFileType;
    @NonNull
    public final ImageView ivSelect;
    @NonNull
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView tvDate;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSize;

    public RpfilepickerFileBodyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 slots are the root, three text views and two icons.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvSize = (TextView) bindings[3];
        this.tvSize.setTag(null);
        this.tvDate = (TextView) bindings[2];
        this.tvDate.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        this.ivFileType = (ImageView) bindings[4];
        this.ivSelect = (ImageView) bindings[5];
        this.setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the whole layout bit, which is different from the 0x1 set by setFile, and
            // either bit triggers the rebind below.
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
        // Id 88 is the file variable, and any other id returns false so the caller knows it was
        // not handled.
        if (88 == variableId) {
            setFile((FileEntity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the file, marks it dirty, notifies observers of property 88 and schedules a rebind.
     */
    public void setFile(@Nullable FileEntity File) {
        this.mFile = File;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(88);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once into a local so the whole pass uses the same file.
        FileEntity file = mFile;
        String tvSizeFormatFileSizeFileGetFileSize = null;
        String tvDateFormatDateFileGetFileModifiedTime = null;
        String tvNameFileGetFileName = null;
        // These defaults apply when the file is null, so the size and date are formatted from 0
        // and the name is set to null.
        long fileGetFileModifiedTime = 0;
        long fileGetFileSize = 0;

        // The mask 0x3 matches either the file bit 0x1 or the full invalidate bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {


            if (file != null) {
                // read file.fileName
                tvNameFileGetFileName = file.getFileName();
                // read file.fileSize
                fileGetFileSize = file.getFileSize();
                // read file.fileModifiedTime
                fileGetFileModifiedTime = file.getFileModifiedTime();
            }


            // read FileUtils.formatFileSize(file.fileSize)
            tvSizeFormatFileSizeFileGetFileSize = FileUtils.formatFileSize(fileGetFileSize);
            // read DateUtils.formatDate(file.fileModifiedTime)
            tvDateFormatDateFileGetFileModifiedTime = DateUtils.formatDate(fileGetFileModifiedTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The text is set through the data binding adapter rather than directly on the view.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSize, tvSizeFormatFileSizeFileGetFileSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, tvDateFormatDateFileGetFileModifiedTime);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, tvNameFileGetFileName);
        }
    }

    @NonNull
    public static RpfilepickerFileBodyItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag is rejected with a RuntimeException.
        if (!"layout/rpfilepicker_file_body_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RpfilepickerFileBodyItemBinding(bindingComponent, view);
    }
}
