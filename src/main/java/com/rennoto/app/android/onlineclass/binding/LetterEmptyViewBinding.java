/*
 * Binds an empty-state row: one list item supplies a title and an icon resource, and
 * executeBindings writes them to a TextView and an ImageView. Bit 1 marks a new item and bit 2 a
 * full invalidation, so the 0x3 mask covers both. The icon loads through the binding component's
 * FragmentBindingAdapters, so a component is required at construction.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.uikit.vo.CommonRvItem;

public class LetterEmptyViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final ImageView icon;
    @NonNull
    private final TextView title;
    /**
     * The constructor's invalidateAll replaces the -1 start value with bit 2.
     */
    private long mDirtyFlags = -1L;

    public LetterEmptyViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: root at 0, icon at 1 and title at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Construction fails without a binding component, since the icon is loaded through its
        // adapters.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 on its own passes the 0x3 test, so both views are rewritten.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // There is no included binding, so only the local mask counts.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This layout's list-item variable id is 29, unlike the chat rows; any other id returns
        // false.
        if (29 == variableId) {
            this.setRvItem((CommonRvItem) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }


    @Nullable
    private CommonRvItem mRvItem;

    /**
     * Sets bit 1 and notifies id 29, the same id setVariable routes here.
     */
    public void setRvItem(@Nullable CommonRvItem RvItem) {
        this.mRvItem = RvItem;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        Integer itemGetIconRes = null;
        long dirtyFlags = 0;
        synchronized (this) {
            // The mask is cleared under the lock, so an item set mid-pass schedules another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CommonRvItem itemGetRvItem = this.mRvItem;
        String itemGetTitle;
        int iconRes;

        if ((dirtyFlags & 0x3L) != 0) {
            if (itemGetRvItem != null) {
                itemGetTitle = itemGetRvItem.getName();
                itemGetIconRes = itemGetRvItem.getResId();
            } else {
                itemGetTitle = null;
            }
            // safeUnbox turns a missing resource id into 0, so a null item passes icon 0 and a
            // null title.
            iconRes = DynamicUtil.safeUnbox(itemGetIconRes);
        } else {
            itemGetTitle = null;
            iconRes = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // loadResourceImage receives the unboxed id, including 0 when the item has no
            // resource.
            this.mBindingComponent.getFragmentBindingAdapters().loadResourceImage(this.icon, iconRes);
            TextViewBindingAdapter.setText(this.title, itemGetTitle);
        }
    }

    @NonNull
    public static LetterEmptyViewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as the empty-view layout by throwing RuntimeException.
        if (!"layout/letter_empty_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LetterEmptyViewBinding(bindingComponent, view);
    }
}
