/*
 * Binds the feed news RSS screen. Its only bound value is a MenuItem2 view model, which is handed
 * on to the included default toolbar. The tab layout and view pager are located by id and exposed
 * for the hosting code; nothing is bound to them here. Bit 2 marks a view model change and bit 4 a
 * full invalidation. invalidateAll, hasPendingBindings and executeBindings each also reach into
 * the toolbar binding, so both refresh together.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class FeedNewsRssFragmentBinding extends android.databinding.ViewDataBinding {
    /**
     * Four slots: root 0, toolbar include 1, tab layout 2, view pager 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbarInclude;
    @NonNull
    public final ViewPager viewPager;
    
    @Nullable
    private MenuItem2 viewModel;
    private long dirtyFlags;
    
    public FeedNewsRssFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tabLayout = (TabLayout) bindings[2];
        this.toolbarInclude = (ToolbarDefaultBinding) bindings[1];
        setContainedBinding(this.toolbarInclude);
        this.viewPager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the full-refresh bit because bit 2 belongs to the view model.
            this.dirtyFlags = 4L;
        }
        // Invalidating the toolbar too means a full refresh redraws it even if its item did not
        // change.
        this.toolbarInclude.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending for this screen.
        return this.toolbarInclude.hasPendingBindings();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 90 is accepted; others return false without touching state.
            case 90:
                setViewModel((MenuItem2) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setViewModel(@Nullable MenuItem2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        MenuItem2 menuItem2 = this.viewModel;
        // Mask 6 covers bit 2 (new view model) and bit 4 (full refresh). A null view model is
        // passed on as null.
        if ((dirtyFlags & 6L) != 0L) {
            this.toolbarInclude.setItem(menuItem2);
        }
        // The toolbar's own bindings run every pass, so changes it queued itself are applied even
        // when this binding had nothing dirty.
        executeBindingsOn(this.toolbarInclude);
    }
    
    @NonNull
    public static FeedNewsRssFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException names the tag it
        // found.
        if ("layout/feed_news_rss_fragment_0".equals(view.getTag())) {
            return new FeedNewsRssFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        // Declares the toolbar_default include under the root at slot 1. The next lines map the
        // tab and pager ids to slots 2 and 3.
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{1}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rss_tab_layout, 2);
        sViewsWithIds.put(R.id.rss_view_pager, 3);
    }
}
