package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for the letter list header, which has no variables; only the root view is bound.
 */
public class LetterListHeaderItemBinding extends android.databinding.m {

    private static final android.databinding.m.b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final ConstraintLayout root;

    private long dirtyFlags;

    public LetterListHeaderItemBinding(@NonNull android.databinding.d bindingComponent,
                                       @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = a(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.dirtyFlags = -1L;
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        a(view);
        i();
    }

    /**
     * Bit 1 is the only flag and means full rebind.
     */
    public void i() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        f();
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(int variableId, @Nullable Object value) {
        return true;
    }


    @Override
    protected void c() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static LetterListHeaderItemBinding bind(@NonNull View rootView, @Nullable android.databinding.d bindingComponent) {
        if (!"layout/letter_list_header_item_0".equals(rootView.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + rootView.getTag());
        }
        return new LetterListHeaderItemBinding(bindingComponent, rootView);
    }
}
