/*
 * Binds the feed screen's root layout, which holds the included toolbar_default layout as a child
 * binding next to a tab layout, a pager and an upload button. The only bound value is data, a
 * MenuItem2. setData raises bit 0x4, and executeBindings passes the value to the toolbar's setItem
 * and then runs the toolbar's own pending bindings. invalidateAll and hasPendingBindings also
 * reach into the toolbar, so the two bindings act as one unit. enabled is stored but raises no
 * bit, and executeBindings never reads it.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.NoSlidingViewPaper;

public class FeedFragmentBinding extends ViewDataBinding {

    @Nullable
    private Boolean enabled;
    @Nullable
    private MenuItem2 data;

    @NonNull
    public final TabLayout tabLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final NoSlidingViewPaper viewPager;
    @NonNull
    public final ImageButton gotoUploadButton;
    @NonNull
    private final LinearLayout rootLayout;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: the root (slot 0) includes toolbar_default, whose binding fills slot 1, and
        // slots 2 to 4 come from the id table below.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_tab_layout, 2);
        sViewsWithIds.put(R.id.ibtn_goto_upload_list, 3);
        sViewsWithIds.put(R.id.feed_view_pager, 4);
    }


    public FeedFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        final Object[] bindings = mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds);
        this.tabLayout = ((TabLayout) bindings[2]);
        this.toolbar = ((ToolbarDefaultBinding) bindings[1]);
        // Makes the toolbar a child binding, so its rebind requests are routed through this
        // binding.
        setContainedBinding(this.toolbar);
        this.viewPager = ((NoSlidingViewPaper) bindings[4]);
        this.gotoUploadButton = ((ImageButton) bindings[3]);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Bit 0x4 marks new data and bit 0x8 marks a full rebind; enabled has no bit.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        // The toolbar is invalidated too, so a full rebind refreshes it even when data has not
        // changed.
        toolbar.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar also counts as pending here.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 37 maps to enabled and 36 to data; any other id returns false.
        if (37 == variableId) {
            setEnabled((Boolean) variable);
        }
        else if (36 == variableId) {
            setData((MenuItem2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value; no bit, property notification or rebind follows.
     */
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
    }

    public void setData(@Nullable MenuItem2 data) {
        this.data = data;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.vo.MenuItem2 data = this.data;
        // 0xc is 0x4 | 0x8, so either new data or a full rebind pushes data into the toolbar.
        if ((dirtyFlags & 0xcL) != 0) {

            this.toolbar.setItem(data);
        }
        // Runs after setItem, so the toolbar binds the new item within this same pass.
        executeBindingsOn(toolbar);
    }
    public static @NonNull FeedFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the feed_fragment layout tag; any other tag, null included, throws
        // RuntimeException.
        if (!"layout/feed_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedFragmentBinding(bindingComponent, view);
    }

}
