/*
 * Binds the drop-down list layout by finding the root LinearLayout and the RecyclerView in the
 * inflated view tree, and exposes the list as a field. It has no data variables, so the dirty flag
 * only records that a binding pass is pending. executeBindings() just takes and clears that flag.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;

public class DropDownListBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  @NonNull
  public final RecyclerView ddlList;
  @NonNull
  private final LinearLayout rootLayout;
  private long mDirtyFlags = -1L;

  static {
    includedLayouts = null;
    viewsWithIds = new SparseIntArray();
    // Maps the list's view id to slot 1 of the array built by mapBindings; slot 0 is the root
    // layout.
    viewsWithIds.put(R.id.ddl_list, 1);
  }

  public DropDownListBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
      @NonNull View view) {
    super(bindingComponent, view, 0);
    // Walks the view tree once and fills an array of 2 slots, indexed as set up in viewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, view, 2,
        includedLayouts, viewsWithIds);
    this.ddlList = (RecyclerView) bindings[1];
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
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
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @NonNull
  public static DropDownListBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    // The root must carry this layout's tag; a view from any other layout makes bind() throw
    // instead of casting the wrong views.
    if (!"layout/ez_drop_down_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DropDownListBinding(bindingComponent, view);
  }
}
