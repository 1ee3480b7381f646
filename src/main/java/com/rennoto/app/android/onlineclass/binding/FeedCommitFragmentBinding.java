/*
 * Binds the feed commit screen: a root LinearLayout with an included toolbar, and a commit box
 * holding an included file-box button layout, a text field, an attachment RecyclerView and an
 * audio input view. setFeedCommit() and setFileBoxData() store their values and set bits 0x4 and
 * 0x2. invalidateAll() sets 0x8 and also invalidates both included bindings. executeBindings()
 * forwards feedCommit to the toolbar and fileBoxData to the file-box buttons, then runs both
 * children's bindings in the same pass.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.ItemActionListener;
import com.rennoto.wiget.uikit.binding.FileBoxButtonLayoutBinding;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;

public class FeedCommitFragmentBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    // Seven slots in all: the commit box in slot 1 includes the file-box layout into slot 3, and
    // the root in slot 0 includes the toolbar into slot 2.
    includedLayouts = new ViewDataBinding.IncludedLayouts(7);
    includedLayouts.setIncludes(1,
        new String[] {"jx_file_box_button_layout"},
        new int[] {3},
        new int[] {com.rennoto.app.android.onlineclass.R.layout.jx_file_box_button_layout});
    includedLayouts.setIncludes(0,
        new String[] {"toolbar_default"},
        new int[] {2},
        new int[] {com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
  }

  @NonNull
  public final EzAudioInputView audioInput;
  @NonNull
  public final EditText commitContent;
  @Nullable
  public final ToolbarDefaultBinding toolbar;
  @NonNull
  public final LinearLayout commitBox;
  @Nullable
  private final FileBoxButtonLayoutBinding fileBoxButtons;
  @NonNull
  public final RecyclerView attachmentList;
  private long mDirtyFlags = -1L;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = new SparseIntArray();
    // These views are found by id rather than by binding tag: the content field, the attachment
    // list and the audio input land in slots 4, 5 and 6.
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.et_commit_team_issue_content, 4);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rv_news_commit_attachment, 5);
    viewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.commit_ez_audio_input_view, 6);
  }

  @NonNull
  private final LinearLayout rootLayout;
  @Nullable
  private ItemActionListener fileBoxData;
  @Nullable
  private MenuItem2 feedCommit;

  public FeedCommitFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    super(bindingComponent, view, 1);
    Object[] bindings = mapBindings(bindingComponent, view, 7, includedLayouts, viewsWithIds);
    this.audioInput = (EzAudioInputView) bindings[6];
    this.commitContent = (EditText) bindings[4];
    this.toolbar = (ToolbarDefaultBinding) bindings[2];
    // Registers the included toolbar binding as contained in this one, so it is driven from this
    // binding's passes.
    setContainedBinding(this.toolbar);
    this.commitBox = (LinearLayout) bindings[1];
    this.commitBox.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.fileBoxButtons = (FileBoxButtonLayoutBinding) bindings[3];
    setContainedBinding(this.fileBoxButtons);
    this.attachmentList = (RecyclerView) bindings[5];
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
    }
    // A full invalidation must reach the included bindings too, since this binding's own flags say
    // nothing about their views.
    toolbar.invalidateAll();
    fileBoxButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either included binding counts as pending for this one, even when its own
    // flags are clear.
    if (toolbar.hasPendingBindings()) {
      return true;
    }
    if (fileBoxButtons.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (9 == variableId) {
      setFileBoxData((ItemActionListener) variable);
    }
    else if (31 == variableId) {
      setFeedCommit((MenuItem2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFileBoxData(@Nullable ItemActionListener fileBoxData) {
    this.fileBoxData = fileBoxData;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  public void setFeedCommit(@Nullable MenuItem2 feedCommit) {
    this.feedCommit = feedCommit;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ItemActionListener fileBoxData = this.fileBoxData;
    MenuItem2 feedCommit = this.feedCommit;
    // Mask 0xc is feedCommit (0x4) or full invalidation (0x8); for example, after setFileBoxData()
    // alone the flags are 0x2, so only the file-box branch below runs.
    if ((dirtyFlags & 0xcL) != 0) {
      toolbar.setItem(feedCommit);
    }
    // Mask 0xa is fileBoxData (0x2) or full invalidation (0x8).
    if ((dirtyFlags & 0xaL) != 0) {
      this.fileBoxButtons.setItem(fileBoxData);
    }
    // Runs the children's pending bindings now, so values just passed to them show up in this same
    // pass.
    executeBindingsOn(toolbar);
    executeBindingsOn(fileBoxButtons);
  }

  @NonNull
  public static FeedCommitFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/feed_commit_fragment_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FeedCommitFragmentBinding(bindingComponent, view);
  }
}
