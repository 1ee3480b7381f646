/*
 * Shows one drop-down entry: the item's name in a TextView and a check icon that is visible only
 * when the item is checked. setItem() stores a CommonItem, sets dirty bit 0x1 and asks for a
 * rebind. executeBindings() later takes and clears the flags under the object lock and, if bit 0x1
 * or 0x2 is set, reads the item and updates both views.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.vo.CommonItem;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;

public class DropDownListItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewsWithIds;
  @NonNull
  public final ImageView checkIcon;
  @NonNull
  private final LinearLayout root;
  @NonNull
  public final TextView label;
  @Nullable
  private CommonItem item;
  /**
   * Starts with every bit set until the constructor's invalidateAll() replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  static {
    includedLayouts = null;
    viewsWithIds = null;
  }

  public DropDownListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
      @NonNull View view) {
    super(bindingComponent, view, 0);
    // With viewsWithIds null, views are found only by their binding tags: slot 0 is the root, 1
    // the label and 2 the check icon.
    Object[] bindings = mapBindings(bindingComponent, view, 3,
        includedLayouts, viewsWithIds);
    this.checkIcon = (ImageView) bindings[2];
    this.checkIcon.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.label = (TextView) bindings[1];
    this.label.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 means "invalidate all"; bit 0x1 means the item changed. The rebind test in executeBindings()
      // masks with 0x3 to catch either.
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
    // Variable id 22 is the only one accepted; any other id returns false and leaves the item
    // unchanged.
    if (22 == variableId) {
      setItem((CommonItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable CommonItem item) {
    this.item = item;
    synchronized (this) {
      // Marks the item dirty before requesting a rebind, so the next executeBindings() reads the new value.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(22);
    super.requestRebind();
  }

  @Nullable
  public CommonItem getItem() {
    return item;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags in one locked step, so a setItem() arriving during this pass
    // sets a bit that triggers the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean itemChecked = false;
    CommonItem item = this.item;
    java.lang.String itemName = null;
    if ((dirtyFlags & 0x3L) != 0) {
      // A null item leaves itemChecked false and itemName null, so the icon is hidden and the
      // label gets no text.
      if (item != null) {
        itemChecked = item.isChecked();
        itemName = item.getName();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      VisibilityBindingAdapter.setVisible(this.checkIcon, itemChecked);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.label, itemName);
    }
  }

  @NonNull
  public static DropDownListItemBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/ez_drop_down_list_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new DropDownListItemBinding(bindingComponent, view);
  }
}
