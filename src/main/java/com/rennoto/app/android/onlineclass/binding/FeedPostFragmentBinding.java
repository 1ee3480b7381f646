/*
 * Binds a posting screen's layout by pushing its variables into four included bindings. postInfo
 * goes to the toolbar, headerItem to the file-box button bar, and item, callback and visibility
 * values go to the two post-item bars. The setters that store a value also mark one bit in
 * mDirtyFlags and request a rebind. executeBindings then forwards only the values whose bit, or
 * the full-rebind bit 0x1000, is set, and flushes each include. Views without expressions, such as
 * the tab layout, the content editor and the audio input, are only mapped into public fields.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.ItemActionListener;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.uikit.vo.PostToggleItem;

public class FeedPostFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots: the root includes the toolbar into slot 2. The header layout in slot 1
        // includes two jx_post_item layouts into slots 3 and 4, and the file-box button layout
        // into slot 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {2},
            new int[] {com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
        sIncludes.setIncludes(1, 
            new String[] {"jx_post_item", "jx_post_item", "jx_file_box_button_layout"},
            new int[] {3, 4, 5},
            new int[] {com.rennoto.app.android.onlineclass.R.layout.jx_post_item, com.rennoto.app.android.onlineclass.R.layout.jx_post_item, com.rennoto.app.android.onlineclass.R.layout.jx_file_box_button_layout});
        // The views without expressions are located by id into slots 6 to 14.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.feed_post_tab_layout_post_header, 6);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rl_post_feed, 7);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.sv_post_body, 8);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.toggle_layout, 9);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.linear_layout_homework, 10);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.team_feed_post_content_title, 11);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.team_issue_content, 12);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rv_news_post_attachment, 13);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.post_ez_audio_input_view, 14);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout homeworkLayout;
    @NonNull
    public final android.widget.LinearLayout headerLayout;
    @NonNull
    public final com.nornelin.ezaudioinputlib.view.EzAudioInputView audioInput;
    @Nullable
    public final com.rennoto.wiget.uikit.binding.FileBoxButtonLayoutBinding inputBar;
    @Nullable
    public final com.rennoto.wiget.uikit.binding.InputFieldView replyBar;
    @NonNull
    public final android.widget.LinearLayout toggleLayout;
    @Nullable
    public final com.rennoto.wiget.uikit.binding.InputFieldView attachmentBar;
    @NonNull
    public final android.widget.RelativeLayout feedLayout;
    @NonNull
    public final android.support.v7.widget.RecyclerView attachmentList;
    @NonNull
    public final android.support.v4.widget.NestedScrollView bodyScroll;
    @Nullable
    public final com.rennoto.app.android.onlineclass.binding.ToolbarDefaultBinding toolbar;
    @NonNull
    public final android.widget.TextView contentTitle;
    @NonNull
    public final android.widget.EditText contentEdit;
    @NonNull
    public final android.support.design.widget.TabLayout tabLayout;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    // variables
    @Nullable
    private Boolean hasAttachments;
    @Nullable
    private PostToggleItem imageItem;
    @Nullable
    private MenuItem2 postInfo;
    @Nullable
    private ItemActionListener headerItem;
    @Nullable
    private PostItem toggleState;
    @Nullable
    private PostItem.ViewClickListener secondaryCallback;
    @Nullable
    private PostItem.ViewClickListener primaryCallback;
    @Nullable
    private PostItem inputState;

    public FeedPostFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 4);
        // The casts rely on the slot order above. replyBar and attachmentBar are the two
        // jx_post_item includes, in slots 3 and 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.homeworkLayout = (android.widget.LinearLayout) bindings[10];
        this.headerLayout = (android.widget.LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.audioInput = (com.nornelin.ezaudioinputlib.view.EzAudioInputView) bindings[14];
        this.inputBar = (com.rennoto.wiget.uikit.binding.FileBoxButtonLayoutBinding) bindings[5];
        setContainedBinding(this.inputBar);
        this.replyBar = (com.rennoto.wiget.uikit.binding.InputFieldView) bindings[3];
        setContainedBinding(this.replyBar);
        this.toggleLayout = (android.widget.LinearLayout) bindings[9];
        this.attachmentBar = (com.rennoto.wiget.uikit.binding.InputFieldView) bindings[4];
        setContainedBinding(this.attachmentBar);
        this.feedLayout = (android.widget.RelativeLayout) bindings[7];
        this.attachmentList = (android.support.v7.widget.RecyclerView) bindings[13];
        this.bodyScroll = (android.support.v4.widget.NestedScrollView) bindings[8];
        this.toolbar = (com.rennoto.app.android.onlineclass.binding.ToolbarDefaultBinding) bindings[2];
        setContainedBinding(this.toolbar);
        this.contentTitle = (android.widget.TextView) bindings[11];
        this.contentEdit = (android.widget.EditText) bindings[12];
        this.tabLayout = (android.support.design.widget.TabLayout) bindings[6];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x1000 means a full rebind and is part of every mask in executeBindings. All four
     * included bindings are invalidated before a pass is scheduled.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
        }
        toolbar.invalidateAll();
        replyBar.invalidateAll();
        attachmentBar.invalidateAll();
        inputBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (replyBar.hasPendingBindings()) {
            return true;
        }
        if (attachmentBar.hasPendingBindings()) {
            return true;
        }
        if (inputBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            setHeaderItem((ItemActionListener) variable);
        }
        else if (71 == variableId) {
            setImageItem((PostToggleItem) variable);
        }
        else if (91 == variableId) {
            setInputState((PostItem) variable);
        }
        else if (24 == variableId) {
            setToggleState((PostItem) variable);
        }
        else if (51 == variableId) {
            setHasAttachments((Boolean) variable);
        }
        else if (40 == variableId) {
            setPostInfo((MenuItem2) variable);
        }
        else if (23 == variableId) {
            setPrimaryCallback((PostItem.ViewClickListener) variable);
        }
        else if (92 == variableId) {
            setSecondaryCallback((PostItem.ViewClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 updates only the file-box button bar's item.
     */
    public void setHeaderItem(@Nullable ItemActionListener headerItem) {
        this.headerItem = headerItem;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setImageItem(@Nullable PostToggleItem imageItem) {
        this.imageItem = imageItem;
    }

    /**
     * Bit 0x40 updates only the reply bar's item.
     */
    public void setInputState(@Nullable PostItem inputState) {
        this.inputState = inputState;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(91);
        super.requestRebind();
    }

    /**
     * Bit 0x80 updates only the attachment bar's item.
     */
    public void setToggleState(@Nullable PostItem toggleState) {
        this.toggleState = toggleState;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    /**
     * Bit 0x100 controls only the attachment bar's visibility.
     */
    public void setHasAttachments(@Nullable Boolean hasAttachments) {
        this.hasAttachments = hasAttachments;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    /**
     * Bit 0x200 updates only the toolbar's item.
     */
    public void setPostInfo(@Nullable MenuItem2 postInfo) {
        this.postInfo = postInfo;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Bit 0x400 sets the attachment bar's click callback.
     */
    public void setPrimaryCallback(@Nullable PostItem.ViewClickListener primaryCallback) {
        this.primaryCallback = primaryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    /**
     * Bit 0x800 sets the reply bar's click callback.
     */
    public void setSecondaryCallback(@Nullable PostItem.ViewClickListener secondaryCallback) {
        this.secondaryCallback = secondaryCallback;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter running meanwhile is kept for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemActionListener headerItem = this.headerItem;
        PostItem inputState = this.inputState;
        boolean hasAttachmentsUnboxed = false;
        PostItem toggleState = this.toggleState;
        Boolean hasAttachments = this.hasAttachments;
        MenuItem2 postInfo = this.postInfo;
        PostItem.ViewClickListener primaryCallback = this.primaryCallback;
        PostItem.ViewClickListener secondaryCallback = this.secondaryCallback;
        if ((dirtyFlags & 0x1100L) != 0) {
            // Unboxed only when that value is about to be pushed. A null becomes false.
            hasAttachmentsUnboxed = android.databinding.DynamicUtil.safeUnbox(hasAttachments);
        }
        if ((dirtyFlags & 0x1200L) != 0) {
            this.toolbar.setItem(postInfo);
        }
        if ((dirtyFlags & 0x1010L) != 0) {
            this.inputBar.setItem(headerItem);
        }
        if ((dirtyFlags & 0x1100L) != 0) {
            // The same attachment bar receives visibility, item and callback under three separate
            // bits, so each can change without resending the others.
            this.attachmentBar.setVisibility(hasAttachmentsUnboxed);
        }
        if ((dirtyFlags & 0x1080L) != 0) {
            this.attachmentBar.setItem(toggleState);
        }
        if ((dirtyFlags & 0x1400L) != 0) {
            this.attachmentBar.setCallback(primaryCallback);
        }
        if ((dirtyFlags & 0x1040L) != 0) {
            this.replyBar.setItem(inputState);
        }
        if ((dirtyFlags & 0x1800L) != 0) {
            this.replyBar.setCallback(secondaryCallback);
        }
        // Flushes each include after its values were set so they show in this pass. The order
        // matches invalidateAll.
        executeBindingsOn(toolbar);
        executeBindingsOn(replyBar);
        executeBindingsOn(attachmentBar);
        executeBindingsOn(inputBar);
    }

    @NonNull
    public static FeedPostFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/feed_post_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedPostFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
