/*
 * Binds a layout with no variables: it captures the root ConstraintLayout, and its rebind pass
 * only clears the pending flag, leaving the views exactly as inflated.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class LetterListHeaderItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout root;

    /**
     * Holds only bit 1, which invalidateAll sets and executeBindings clears without updating any
     * view.
     */
    private long dirtyFlags;

    public LetterListHeaderItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                       @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.dirtyFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are held, so nothing is stored, and true is returned for every id.
        return true;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the flag is the whole pass, so hasPendingBindings reports false after the first
        // rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LetterListHeaderItemBinding bind(@NonNull View rootView, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise construction is refused with a
        // RuntimeException.
        if (!"layout/letter_list_header_item_0".equals(rootView.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + rootView.getTag());
        }
        return new LetterListHeaderItemBinding(bindingComponent, rootView);
    }
}
