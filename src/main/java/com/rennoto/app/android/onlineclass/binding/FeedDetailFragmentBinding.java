/*
 * Binds the feed detail screen: a root FrameLayout holding a LinearLayout with an included
 * toolbar, followed by title, submit, rate and commit sections made of icons, text views and a
 * commit button. The only data variable is feedDetail, a MenuItem2 that is passed on to the
 * toolbar. All other views are exposed as fields and get no values from this class.
 * setFeedDetail() sets bit 0x1 and invalidateAll() sets 0x2 and also invalidates the toolbar.
 * executeBindings() forwards the item when either bit is set, then runs the toolbar's own
 * bindings.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.view.EzWatermarkLinearLayout;

public class FeedDetailFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    // Twenty slots; the inner LinearLayout in slot 1 includes the toolbar layout into slot 2.
    includedLayouts = new ViewDataBinding.IncludedLayouts(20);
    includedLayouts.setIncludes(1,
        new String[] {"toolbar_default"},
        new int[] {2},
        new int[] {com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
  }

  @NonNull
  public final Button commitButton;
  @Nullable
  public final ToolbarDefaultBinding toolbar;
  @NonNull
  public final FrameLayout contentFrame;
  @NonNull
  public final ImageView rateIcon;
  @NonNull
  public final ImageView submitIcon;
  @NonNull
  public final ImageView titleIcon;
  @NonNull
  public final LinearLayout titleBox;
  @NonNull
  public final LinearLayout commitBox;
  @NonNull
  public final LinearLayout rateBox;
  @NonNull
  public final EzWatermarkLinearLayout submitBox;
  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  public final TextView titleTime;
  @NonNull
  public final TextView rateTime;
  @NonNull
  public final TextView rateTitle;
  @NonNull
  public final TextView rateUserName;
  @NonNull
  public final TextView submitTime;
  @NonNull
  public final TextView submitTitle;
  @NonNull
  public final TextView submitUserName;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView userName;
  private long mDirtyFlags = -1L;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    // Slots 3 to 19 are found by view id; slots 0 and 1, the root FrameLayout and the inner
    // LinearLayout, are found by binding tag.
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.ll_feed_detail_box, 3);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.iv_feed_detail_title, 4);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_title, 5);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_user_name, 6);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_at, 7);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.ll_feed_detail_submit_box, 8);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.iv_feed_detail_submit_title, 9);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_submit_title, 10);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_submit_user_name, 11);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_submit_at, 12);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.ll_feed_detail_rate_box, 13);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.iv_feed_detail_rate_title, 14);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_rate_title, 15);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_rate_user_name, 16);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_detail_rate_at, 17);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.ll_feed_detail_commit_box, 18);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.btn_student_commit_feed, 19);
  }

  @Nullable
  private MenuItem2 feedDetail;

  public FeedDetailFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
      @NonNull View view) {
    super(bindingComponent, view, 0);
    // Returns the 20-slot array; each cast below must match the view type at that slot in the
    // layout, or construction fails with a ClassCastException.
    Object[] bindings = mapBindings(bindingComponent, view, 20,
        includedLayouts, viewsWithIds);
    this.commitButton = (Button) bindings[19];
    this.toolbar = (ToolbarDefaultBinding) bindings[2];
    setContainedBinding(this.toolbar);
    this.contentFrame = (FrameLayout) bindings[0];
    // Only the two layout roots are found by binding tag, so only their tags are cleared; views
    // found by id are left as they are.
    this.contentFrame.setTag(null);
    this.rateIcon = (ImageView) bindings[14];
    this.submitIcon = (ImageView) bindings[9];
    this.titleIcon = (ImageView) bindings[4];
    this.titleBox = (LinearLayout) bindings[3];
    this.commitBox = (LinearLayout) bindings[18];
    this.rateBox = (LinearLayout) bindings[13];
    this.submitBox = (EzWatermarkLinearLayout) bindings[8];
    this.rootLayout = (LinearLayout) bindings[1];
    this.rootLayout.setTag(null);
    this.titleTime = (TextView) bindings[7];
    this.rateTime = (TextView) bindings[17];
    this.rateTitle = (TextView) bindings[15];
    this.rateUserName = (TextView) bindings[16];
    this.submitTime = (TextView) bindings[12];
    this.submitTitle = (TextView) bindings[10];
    this.submitUserName = (TextView) bindings[11];
    this.title = (TextView) bindings[5];
    this.userName = (TextView) bindings[6];
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x2 is "invalidate all" and 0x1 is feedDetail, so mask 0x3 in executeBindings() covers both.
      mDirtyFlags = 0x2L;
    }
    // Invalidates the toolbar together with this binding, so hasPendingBindings() and the next
    // pass cover its views.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the toolbar counts as pending here, even when this binding's own flags are
    // zero.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 33 is the only one accepted; others return false and change nothing.
    if (33 == variableId) {
      setFeedDetail((MenuItem2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFeedDetail(@Nullable MenuItem2 feedDetail) {
    this.feedDetail = feedDetail;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }

  @Nullable
  public MenuItem2 getFeedDetail() {
    return feedDetail;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Takes and clears the flags under the lock, so a setFeedDetail() call during this pass leaves
    // its bit for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MenuItem2 feedDetail = this.feedDetail;
    // Either the feedDetail bit (0x1) or full invalidation (0x2) passes the 0x3 mask; a null
    // feedDetail is handed to the toolbar as null.
    if ((dirtyFlags & 0x3L) != 0) {
      toolbar.setItem(feedDetail);
    }
    // Runs on every pass, even when nothing was forwarded, so anything pending inside the toolbar
    // is flushed as well.
    executeBindingsOn(toolbar);
  }

  @NonNull
  public static FeedDetailFragmentBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/feed_detail_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FeedDetailFragmentBinding(bindingComponent, view);
  }
}
