/*
 * Data binding class holding the row's four views and three variables. setItem and setVisibility
 * store the value, OR a dirty bit under the object lock and request a rebind. executeBindings
 * later takes and clears the bits in one locked step and updates only the groups they mark: text
 * and arrow for the item, row visibility for the flag. The click listener has no dirty bit.
 */
package com.rennoto.wiget.uikit.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Binding for jx_post_item: one row showing a PostItem (left title, right title, an arrow when
 * showArrowRight). A click on the row goes to the click listener; visibility true hides the row
 * (PostFragment passes false for homework, the one type that shows the deadline row).
 * Dirty bits: 0x1 item, 0x2 visibility, 0x4 full rebind.
 */
public class InputFieldView extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    public final android.widget.TextView leftTitle;
    @NonNull
    public final android.widget.TextView rightTitle;
    @NonNull
    public final android.widget.ImageView arrowRight;

    private com.rennoto.uikit.vo.PostItem item;
    private com.rennoto.uikit.vo.PostItem.ViewClickListener clickListener;
    private Boolean visibility;
    /**
     * -1 sets every bit until the constructor's invalidateAll replaces it with the full-rebind bit
     * alone.
     */
    private long dirtyFlags = -1L;

    public InputFieldView(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.leftTitle = (android.widget.TextView) bindings[1];
        this.leftTitle.setTag(null);
        this.rightTitle = (android.widget.TextView) bindings[2];
        this.rightTitle.setTag(null);
        this.arrowRight = (android.widget.ImageView) bindings[3];
        this.arrowRight.setTag(null);
        // The listener is read at click time, so setting it needs no rebind of the views.
        this.root.setOnClickListener(v -> {
            com.rennoto.uikit.vo.PostItem.ViewClickListener listener = InputFieldView.this.clickListener;
            if (listener != null) {
                listener.onViewClick(v);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x4 alone matches both masks in executeBindings, so every
            // view group is refreshed.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one left from a setter since the last pass, counts as
            // pending.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable) {
        // Any other id returns false, telling the caller this binding has no such variable.
        if (10 == variableId) {
            setItem((com.rennoto.uikit.vo.PostItem) variable);
        } else if (11 == variableId) {
            setClickListener((com.rennoto.uikit.vo.PostItem.ViewClickListener) variable);
        } else if (26 == variableId) {
            setVisibility((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(@Nullable com.rennoto.uikit.vo.PostItem item) {
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        // Dirty bits accumulate until executeBindings runs, so calling both setters before it
        // still applies both changes.
        super.requestRebind();
    }

    public void setClickListener(@Nullable com.rennoto.uikit.vo.PostItem.ViewClickListener clickListener) {
        this.clickListener = clickListener;
        notifyPropertyChanged(11);
    }

    /**
     * The same variable as clickListener, under the name FeedPostFragmentBinding sets it by.
     */
    public void setCallback(@Nullable com.rennoto.uikit.vo.PostItem.ViewClickListener callback) {
        setClickListener(callback);
    }

    public void setVisibility(@Nullable Boolean visibility) {
        this.visibility = visibility;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears under the lock, so a setter running during binding sets a fresh
            // bit for the next pass instead of having it wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so both titles and the arrow come from the same item.
        com.rennoto.uikit.vo.PostItem item = this.item;
        // 0x5 is the item bit (0x1) or full rebind (0x4). A null item clears both titles and hides
        // the arrow.
        if ((dirtyFlags & 0x5L) != 0) {
            String left = item != null ? item.getLeftTitle() : null;
            String right = item != null ? item.getRightTitle() : null;
            boolean showArrow = item != null && item.isShowArrowRight();
            android.databinding.adapters.TextViewBindingAdapter.setText(this.leftTitle, left);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.rightTitle, right);
            this.arrowRight.setVisibility(showArrow ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        // 0x6 is the visibility bit (0x2) or full rebind. E.g. true gives GONE; false or null
        // gives VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            // No visibility set yet means shown.
            boolean visible = this.visibility == null || !this.visibility;
            this.root.setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    @NonNull
    public static InputFieldView bind(@NonNull android.view.View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root carrying this exact layout tag is accepted; any other tag, including null,
        // throws.
        if (!"layout/jx_post_item_0".equals(root.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
        }
        return new InputFieldView(bindingComponent, root);
    }
}
