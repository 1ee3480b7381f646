/*
 * Data binding class for the picker activity layout. It maps the layout's views into typed fields
 * for RPickerActivity. The layout binds no variables, so a rebind only clears the dirty flag. bind
 * checks that the root view carries this layout's tag before it builds the binding.
 */
package com.nornelin.rfilepicker.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornelin.rfilepicker.R;

public class ActivityRpickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each view id is mapped to its slot in the array filled by mapBindings, and slot 0 holds
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_toolbar_left_back_rp_select, 1);
        sViewsWithIds.put(R.id.tab_layout, 2);
        sViewsWithIds.put(R.id.rp_vp_choose_file, 3);
        sViewsWithIds.put(R.id.rp_choose_size, 4);
        sViewsWithIds.put(R.id.rp_tv_send, 5);
    }

    // views
    @NonNull
    public final ImageButton btnBack;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvSelectSize;
    @NonNull
    public final TextView tvSend;
    @NonNull
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;
    @NonNull
    public final ViewPager vpChooseFile;

    public ActivityRpickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The 6 slots are the root plus the five views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnBack = (ImageButton) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared after mapping, and setRootTag then links this binding to the
        // root.
        this.rootLayout.setTag(null);
        this.tvSelectSize = (TextView) bindings[4];
        this.tvSend = (TextView) bindings[5];
        this.vpChooseFile = (ViewPager) bindings[3];
        this.tabLayout = (TabLayout) bindings[2];
        this.setRootTag(root);
        // Marking everything dirty schedules the first binding pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A single flag bit is enough because the layout has no variables to track.
            mDirtyFlags = 0x1L;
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
        // There are no variables here, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        // The dirty flags are read and cleared under the lock, and no views need updating.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRpickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag does not match this layout's tag is rejected with a RuntimeException.
        if (!"layout/activity_rpicker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRpickerBinding(bindingComponent, view);
    }
}
