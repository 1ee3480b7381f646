/*
 * Binds the feed news screen: a refresh layout, a progress bar, a content layout and an included
 * empty-state panel take their state from loading, item, sendDisabled and uploadState. Each of
 * those setters raises its own dirty bit and requests a rebind. executeBindings snapshots the bits
 * and updates only the views whose inputs changed, while bit 0x40 forces every update. The item is
 * forwarded to the included FeedEmptyFragmentBinding, whose own bindings run at the end of each
 * pass; invalidateAll and hasPendingBindings cover that child too. keyword is only stored.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;

public class FeedNewsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final Button sendButton;
    @NonNull
    public final EditText commentEdit;
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final RecyclerView newsList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    public final FeedEmptyFragmentBinding feedEmptyBinding;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final LinearLayout commentBoxLayout;
    @NonNull
    public final LinearLayout loadingMoreLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    public final TextView notMorePageText;
    @NonNull
    public final TextView newNumText;

    @Nullable
    private boolean loading;
    @Nullable
    private ItemActionListener item;
    @Nullable
    private Boolean sendDisabled;
    @Nullable
    private Resource uploadState;
    @Nullable
    private String keyword;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Fourteen slots: the header layout (slot 1) includes feed_empty_fragment, whose binding
        // fills slot 5, and slots 6 to 13 come from the id table.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(1, new String[] {"feed_empty_fragment"}, new int[] {5}, new int[] {R.layout.feed_empty_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_feed_new_num, 6);
        sViewsWithIds.put(R.id.feed_news_list_rv, 7);
        sViewsWithIds.put(R.id.ll_loading_more, 8);
        sViewsWithIds.put(R.id.not_more_page_text, 9);
        sViewsWithIds.put(R.id.feed_news_fab_add, 10);
        sViewsWithIds.put(R.id.ll_feed_news_comment_box, 11);
        sViewsWithIds.put(R.id.et_feed_news_comment, 12);
        sViewsWithIds.put(R.id.btn_feed_news_comment_send, 13);
    }


    public FeedNewsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 1);
        final Object[] bindings = mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds);
        this.sendButton = ((Button) bindings[13]);
        this.commentEdit = ((EditText) bindings[12]);
        this.addButton = ((FloatingActionButton) bindings[10]);
        this.newsList = ((RecyclerView) bindings[7]);
        this.refreshLayout = ((SwipeRefreshLayout) bindings[3]);
        this.refreshLayout.setTag(null);
        this.feedEmptyBinding = ((FeedEmptyFragmentBinding) bindings[5]);
        // Makes the empty panel a child binding, so its rebind requests go through this one.
        setContainedBinding(this.feedEmptyBinding);
        this.headerLayout = ((LinearLayout) bindings[1]);
        this.headerLayout.setTag(null);
        this.commentBoxLayout = ((LinearLayout) bindings[11]);
        this.loadingMoreLayout = ((LinearLayout) bindings[8]);
        this.progressBar = ((ProgressBar) bindings[4]);
        this.progressBar.setTag(null);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.contentLayout = ((RelativeLayout) bindings[2]);
        this.contentLayout.setTag(null);
        this.notMorePageText = ((TextView) bindings[9]);
        this.newNumText = ((TextView) bindings[6]);
        this.setRootTag(view);
        this.invalidateAll();
    }

    /**
     * Bits: 0x4 loading, 0x8 item, 0x10 sendDisabled, 0x20 uploadState, 0x40 full rebind.
     * executeBindings adds 0x80 or 0x100 to its local copy to record whether the upload status is
     * ERROR.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x40L;
        }
        // The child is invalidated too, so its click listeners are attached again on the next
        // pass.
        feedEmptyBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (feedEmptyBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids: 105 keyword, 65 loading, 19 item, 38 sendDisabled, 39 uploadState; any other id
        // returns false.
        if (105 == variableId) {
            setKeyword((String) variable);
        }
        else if (65 == variableId) {
            setLoading((boolean) variable);
        }
        else if (19 == variableId) {
            setItem((ItemActionListener) variable);
        }
        else if (38 == variableId) {
            setSendDisabled((Boolean) variable);
        }
        else if (39 == variableId) {
            setUploadState((Resource) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the value; no bit is raised and executeBindings never reads keyword.
     */
    public void setKeyword(@Nullable String keyword) {
        this.keyword = keyword;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public void setItem(@Nullable ItemActionListener item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setSendDisabled(@Nullable Boolean sendDisabled) {
        this.sendDisabled = sendDisabled;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public void setUploadState(@Nullable Resource uploadState) {
        this.uploadState = uploadState;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean loading = this.loading;
        com.rennoto.app.android.onlineclass.vo.ItemActionListener item = this.item;
        java.lang.Boolean sendDisabled = this.sendDisabled;
        com.rennoto.app.android.onlineclass.data.transfer.Resource uploadState = this.uploadState;
        // read !SafeUnbox.unbox(sendDisabled)
        boolean sendDisabledJavaLangBooleanTrue = (dirtyFlags & 0x50L) != 0
                ? DynamicUtil.safeUnbox(!DynamicUtil.safeUnbox(sendDisabled)) : false;
        Status uploadStateStatus = null;
        boolean uploadStateStatusNotError = false;

        // The status is read only when uploadState changed or a full rebind is pending; a null
        // uploadState leaves the status null, which counts as not ERROR.
        if ((dirtyFlags & 0x60L) != 0) {

            if (uploadState != null) {
                // read uploadState.status
                uploadStateStatus = uploadState.status;
            }
            // read uploadState.status != Status.ERROR
            uploadStateStatusNotError = uploadStateStatus != Status.ERROR;
            // Records the branch in the local flags, 0x100 for not ERROR and 0x80 for ERROR, so
            // the UNKNOWN test above is evaluated only on the non-ERROR branch.
            if((dirtyFlags & 0x60L) != 0) {
                if(uploadStateStatusNotError) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // read uploadState.status != Status.UNKNOWN
        boolean refreshVisible = (dirtyFlags & 0x100L) != 0 ? uploadStateStatus != Status.UNKNOWN : false;
        // refreshVisible stays true only for a status that is neither ERROR nor UNKNOWN. For
        // example, a null uploadState gives null != UNKNOWN, so the refresh layout is shown, while
        // Status.ERROR takes bit 0x80 and gives false.
        if ((dirtyFlags & 0x60L) != 0) {
            if (!uploadStateStatusNotError) {
                refreshVisible = false;
            }
        }
        else {
            refreshVisible = false;
        }
        if ((dirtyFlags & 0x60L) != 0) {

            VisibilityBindingAdapter.setVisible(this.refreshLayout, refreshVisible);
        }
        // 0x48 means a new item or a full rebind; the child only stores the listener, and its
        // click handlers read it when clicked.
        if ((dirtyFlags & 0x48L) != 0) {

            this.feedEmptyBinding.setItemVo(item);
        }
        // 0x44 means loading changed or a full rebind is pending.
        if ((dirtyFlags & 0x44L) != 0) {

            VisibilityBindingAdapter.setVisible(this.progressBar, loading);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // contentLayout gets the inverse of sendDisabled, and safeUnbox maps null to false:
            // null or false gives true, while Boolean.TRUE gives false.
            VisibilityBindingAdapter.setVisible(this.contentLayout, sendDisabledJavaLangBooleanTrue);
        }
        // Runs the child's pending bindings last, after setItemVo, so the child's first full pass
        // attaches its listeners within this same pass.
        executeBindingsOn(feedEmptyBinding);
    }
    public static @NonNull FeedNewsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the feed_news_fragment layout tag; any other tag, null included,
        // throws RuntimeException.
        if (!"layout/feed_news_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedNewsFragmentBinding(bindingComponent, view);
    }

}
