/*
 * Holds direct view references for the home fragment layout: a root LinearLayout plus a ViewPager
 * and a BottomNavigationView found by id. It accepts a fragment variable but binds nothing from
 * it, because executeBindings only resets the dirty flags. In practice it serves as a typed view
 * holder, created by bind() after a tag check.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.feature.home.HomeFragment;

public class HomeFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final BottomNavigationView mainBottomNav;
    @NonNull
    public final ViewPager mainViewpager;
    @Nullable
    private HomeFragment mFragment;
    private long mDirtyFlags;

    public HomeFragmentBinding(@NonNull DataBindingComponent parseComponent, @NonNull View root) {
        super(parseComponent, root, 0);
        mDirtyFlags = -1L;
        // There are three slots: the root at 0, the pager at 1 and the bottom navigation at 2, as
        // mapped in the static block.
        Object[] bindings = mapBindings(parseComponent, root, 3, sIncludes, sViewsWithIds);
        mainBottomNav = (BottomNavigationView) bindings[2];
        mainViewpager = (ViewPager) bindings[1];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full refresh, and hasPendingBindings keeps reporting true until
            // executeBindings clears it.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        // Only id 43 is recognised; every other id returns false.
        if (43 == id) {
            setFragment((HomeFragment) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setFragment(@Nullable HomeFragment fragment) {
        mFragment = fragment;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static HomeFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Rejects a view whose tag does not belong to this layout, throwing a RuntimeException
        // that names the tag.
        if (!"layout/home_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new HomeFragmentBinding(component, view);
        }
    }

    static {
        // This layout includes no other layouts, so it has no include table.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_viewpager, 1);
        sViewsWithIds.put(R.id.main_bottom_nav, 2);
    }
}
