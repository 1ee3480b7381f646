/*
 * Binds a list screen's layout to a loading Resource, a hasData flag, a retry listener and a
 * MenuItem2 shown by the included toolbar. Setters store a value, mark their bit in mDirtyFlags
 * and request a rebind. executeBindings takes those bits and decides whether the refresh layout
 * and the content layout are visible. It also hands the resource and a fixed retry callback to the
 * included loading-state binding, and hands postInfo to the included toolbar binding. A retry from
 * the loading state comes back through _internalCallbackRetry, which forwards it to whatever
 * retryListener is set at that moment.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class FeedOtherListFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots: the header root includes the toolbar into slot 4, and the title layout in
        // slot 1 includes the loading state into slot 5. The button and the list have no
        // expressions and are found by id in slots 6 and 7.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"loading_state"},
            new int[] {5},
            new int[] {com.rennoto.app.android.onlineclass.R.layout.loading_state});
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_default"},
            new int[] {4},
            new int[] {com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.btn_add_my_course, 6);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rv_other_feed_list, 7);
    }
    // views
    @NonNull
    public final android.widget.Button addCourseButton;
    @NonNull
    private final android.widget.LinearLayout headerLayout;
    @NonNull
    private final android.widget.LinearLayout titleLayout;
    @Nullable
    private final com.rennoto.app.android.onlineclass.binding.LoadingStateBinding loadingState;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @Nullable
    public final com.rennoto.app.android.onlineclass.binding.ToolbarDefaultBinding toolbar;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private Boolean hasData;
    @Nullable
    private RetryListener retryListener;
    @Nullable
    private Resource resource;
    @Nullable
    private MenuItem2 postInfo;
    // listeners
    @Nullable
    private final com.rennoto.app.android.onlineclass.ui.common.RetryListener retryCallback;

    public FeedOtherListFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The casts follow these slots: 0 header root, 1 title layout, 2 refresh layout, 3 content
        // layout, 4 toolbar, 5 loading state, 6 button, 7 list.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addCourseButton = (android.widget.Button) bindings[6];
        this.headerLayout = (android.widget.LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.titleLayout = (android.widget.LinearLayout) bindings[1];
        this.titleLayout.setTag(null);
        this.loadingState = (com.rennoto.app.android.onlineclass.binding.LoadingStateBinding) bindings[5];
        setContainedBinding(this.loadingState);
        this.contentLayout = (android.widget.LinearLayout) bindings[3];
        this.contentLayout.setTag(null);
        this.toolbar = (com.rennoto.app.android.onlineclass.binding.ToolbarDefaultBinding) bindings[4];
        setContainedBinding(this.toolbar);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[7];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.retryCallback = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    /**
     * Bit 0x20 stands for a full rebind and is part of every mask tested in executeBindings. Both
     * included bindings are invalidated as well, then a pass is scheduled.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        loadingState.invalidateAll();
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
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (64 == variableId) {
            setHasData((Boolean) variable);
        }
        else if (84 == variableId) {
            setRetryListener((RetryListener) variable);
        }
        else if (77 == variableId) {
            setResource((Resource) variable);
        }
        else if (76 == variableId) {
            setPostInfo((MenuItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHasData(@Nullable Boolean hasData) {
        this.hasData = hasData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    /**
     * Marks bit 0x4, which no mask in executeBindings tests. The callback already held by the
     * loading state reads this field when pressed, so a new listener takes effect without pushing
     * anything to the views.
     */
    public void setRetryListener(@Nullable RetryListener retryListener) {
        this.retryListener = retryListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    /**
     * Bit 0x8 drives the loading state and the refresh layout, and together with hasData it drives
     * the content layout.
     */
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(77);
        super.requestRebind();
    }

    /**
     * Bit 0x10 reaches only the included toolbar.
     */
    public void setPostInfo(@Nullable MenuItem2 postInfo) {
        this.postInfo = postInfo;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(76);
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
        boolean resourceNotError = false;
        Boolean hasData = this.hasData;
        Status resourceStatus = null;
        boolean resourceNotUnknown = false;
        RetryListener retryListener = this.retryListener;
        boolean resourceNotLoading = false;
        Resource resource = this.resource;
        MenuItem2 postInfo = this.postInfo;
        boolean hasDataUnboxed;
        if ((dirtyFlags & 0x2aL) != 0) {
            // A null hasData unboxes to false, which hides the content layout.
            hasDataUnboxed = android.databinding.DynamicUtil.safeUnbox(hasData);
            if ((dirtyFlags & 0x2aL) != 0) {
                if(hasDataUnboxed) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        } else {
            hasDataUnboxed = false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // A null resource leaves the status null, which is treated as not ERROR.
            if (resource != null) {
                resourceStatus = resource.status;
            }
            resourceNotError = resourceStatus != Status.ERROR;
            if ((dirtyFlags & 0x28L) != 0) {
                if(resourceNotError) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // The status is read again because a hasData-only change skips the block above. Example:
        // only hasData is set to true while the status is LOADING. Then 0x200 is set,
        // resourceNotLoading is false and the content layout is hidden.
        if ((dirtyFlags & 0x280L) != 0) {
            if (resource != null) {
                resourceStatus = resource.status;
            }
            if ((dirtyFlags & 0x80L) != 0) {
                resourceNotUnknown = resourceStatus != Status.UNKNOWN;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                resourceNotLoading = resourceStatus != Status.LOADING;
            }
        }
        // the list is shown while the resource is neither failed nor unknown
        boolean refreshLayoutVisible = (dirtyFlags & 0x28L) != 0 ? (resourceNotError ? resourceNotUnknown : false) : false;
        // the content is shown only with data that is not loading
        boolean contentLayoutVisible = (dirtyFlags & 0x2aL) != 0 ? (hasDataUnboxed ? resourceNotLoading : false) : false;
        // Needed only on a full rebind, because the callback object never changes.
        if ((dirtyFlags & 0x20L) != 0) {
            this.loadingState.setRetryListener(retryCallback);
        }
        // The loading state and the refresh layout depend on the resource alone, so a hasData-only
        // change leaves them untouched.
        if ((dirtyFlags & 0x28L) != 0) {
            this.loadingState.setResource(resource);
            com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter.setVisible(this.contentLayout, contentLayoutVisible);
        }
        // Mask 0x30 means postInfo or a full rebind.
        if ((dirtyFlags & 0x30L) != 0) {
            this.toolbar.setItem(postInfo);
        }
        // Flushes both included bindings so the values pushed above show in this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingState);
    }
    // callback impls
    @Override
    public final void _internalCallbackRetry(int callbackArg_0) {
        // localize variables for thread safety
        final com.rennoto.app.android.onlineclass.ui.common.RetryListener retryListener = this.retryListener;
        // retryListener != null
        boolean retryListenerNotNull = false;

        retryListenerNotNull = (retryListener) != (null);
        if (retryListenerNotNull) {
            retryListener.retry();
        }
    }

    @NonNull
    public static FeedOtherListFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/feed_other_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedOtherListFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
