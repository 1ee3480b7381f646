/*
 * Binds one entry of a list of homework submissions: an avatar image, the member's name, the
 * content text formatted through a string resource, and a read icon. setHomeworkSubmit() stores
 * the bean and sets bit 0x1, while invalidateAll() sets 0x2. executeBindings() reads the bean's
 * fields once when either bit is set and then pushes them to the four views. Avatar loading is
 * delegated to the binding component's FragmentBindingAdapters.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;

public class FeedDetailScoreDrawerItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    includedLayouts = null;
  }

  @NonNull
  public final ImageView readIcon;
  @NonNull
  public final ImageView avatar;
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  private final TextView content;
  @NonNull
  public final TextView memberName;
  private long mDirtyFlags = -1L;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  @Nullable
  private HomeworkSubmitBean homeworkSubmit;

  public FeedDetailScoreDrawerItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    super(bindingComponent, view, 0);
    // Five slots, all found by binding tag since viewsWithIds is null: root 0, avatar 1, member
    // name 2, content 3, read icon 4.
    Object[] bindings = mapBindings(bindingComponent, view, 5, includedLayouts, viewsWithIds);
    // Fails at construction when no binding component was given, because executeBindings() calls
    // mBindingComponent.getFragmentBindingAdapters() on every full pass.
    ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
    this.readIcon = (ImageView) bindings[4];
    this.readIcon.setTag(null);
    this.avatar = (ImageView) bindings[1];
    this.avatar.setTag(null);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag(null);
    this.content = (TextView) bindings[3];
    this.content.setTag(null);
    this.memberName = (TextView) bindings[2];
    this.memberName.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is "invalidate all" and 0x1 is homeworkSubmit; executeBindings() tests both through 0x3.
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
    // Variable id 48 is the only one accepted; any other id returns false.
    if (48 == variableId) {
      setHomeworkSubmit((HomeworkSubmitBean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setHomeworkSubmit(@Nullable HomeworkSubmitBean homeworkSubmit) {
    this.homeworkSubmit = homeworkSubmit;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(48);
    super.requestRebind();
  }

  @Nullable
  public HomeworkSubmitBean getHomeworkSubmit() {
    return homeworkSubmit;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy-and-clear under the lock keeps a setter call made during this pass from being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Locals start as null or false, so a null bean yields a hidden read icon, a null avatar
    // passed to loadAvatar and no member name text.
    java.lang.String contentContentAndroidStringAppDataFormat = null;
    boolean homeworkSubmitIsRead = false;
    java.lang.String avatar = null;
    java.lang.String homeworkSubmitMemberName = null;
    java.lang.String homeworkSubmitContent = null;
    HomeworkSubmitBean homeworkSubmit = this.homeworkSubmit;
    if ((dirtyFlags & 0x3L) != 0) {
      if (homeworkSubmit != null) {
        // read homeworkSubmit.memberName
        homeworkSubmitMemberName = homeworkSubmit.getMemberName();
        // read homeworkSubmit.content
        homeworkSubmitContent = homeworkSubmit.getContent();
        // read homeworkSubmit.isRead
        homeworkSubmitIsRead = homeworkSubmit.isIsRead();
        // read homeworkSubmit.avatar
        avatar = homeworkSubmit.getAvatar();
      }

      // The format is applied even when homeworkSubmit is null, with a null argument; the resource
      // is looked up through the content view's own Resources.
      contentContentAndroidStringAppDataFormat = content.getResources().getString(R.string.app_data_format, homeworkSubmitContent);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The read icon's visibility follows the bean's isIsRead() value through
      // VisibilityBindingAdapter.
      VisibilityBindingAdapter.setVisible(this.readIcon, homeworkSubmitIsRead);
      mBindingComponent.getFragmentBindingAdapters().loadAvatar(this.avatar, avatar);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.content, contentContentAndroidStringAppDataFormat);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.memberName, homeworkSubmitMemberName);
    }
  }

  @NonNull
  public static FeedDetailScoreDrawerItemBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/feed_detail_score_drawer_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FeedDetailScoreDrawerItemBinding(bindingComponent, view);
  }
}
