/*
 * Binds the upload list screen. A root linear layout holds a status text and a swipe refresh
 * layout around the list, plus included toolbar and loading-state bindings. Four setters each set
 * their own dirty bit and request a rebind. executeBindings derives two visibility flags from the
 * resource status and the loading flag. It forwards the toolbar item and resource to the included
 * bindings and runs their pending work in the same pass. invalidateAll and hasPendingBindings
 * reach both included bindings too.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

/**
 * Binds the upload list screen, with an included toolbar and loading-state layout. The retry
 * callback from the loading state reaches this class through _internalCallbackRetry(int).
 */
public class TeamArchiveUploadListFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six slots. Root slot 0 includes toolbar_default into slot 3 and loading_state into slot
        // 4. Slot 5 is the list, found only by id.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar_default","loading_state"}, new int[]{3,4}, new int[]{com.rennoto.app.android.onlineclass.R.layout.toolbar_default, R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_archive_upload_list, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbarBinding;
    /**
     * Built once and handed to the loading state. Its retries come back through
     * _internalCallbackRetry, which reads retryListener at that moment. Replacing the listener
     * therefore needs no rebind of the loading state.
     */
    @Nullable
    private final RetryListener loadingRetryListener;
    @NonNull
    private final TextView statusText;
    @Nullable
    private final LoadingStateBinding loadingStateBinding;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView list;
    @Nullable
    private Resource transferResource;
    @Nullable
    private MenuItem2 toolbarViewModel;
    @Nullable
    private RetryListener retryListener;
    @Nullable
    private Boolean isLoading;
    /**
     * Bits 0x2 to 0x20 track the setters and invalidate-all. Bits 0x40 to 0x200 are set only
     * inside executeBindings, to record which side of a condition applies.
     */
    private long mDirtyFlags = -1L;

    public TeamArchiveUploadListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbarBinding = (ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbarBinding);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingStateBinding = (LoadingStateBinding) bindings[4];
        setContainedBinding(this.loadingStateBinding);
        this.statusText = (TextView) bindings[1];
        this.statusText.setTag(null);
        this.list = (RecyclerView) bindings[5];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        this.loadingRetryListener = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 is the invalidate-all bit 0x20. Both included bindings are invalidated as well,
            // so the whole screen is redrawn.
            mDirtyFlags = 32L;
        }
        toolbarBinding.invalidateAll();
        loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either included binding also counts as pending here.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 5, 6, 83 and 49 select the resource, toolbar item, retry listener and loading flag;
        // other ids return false.
        if (5 == variableId) {
            setResource((Resource) variable);
        }
        else if (6 == variableId) {
            setToolbarViewModel((MenuItem2) variable);
        }
        else if (83 == variableId) {
            setRetryListener((RetryListener) variable);
        }
        else if (49 == variableId) {
            setIsLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setResource(@Nullable Resource resource) {
        this.transferResource = resource;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setToolbarViewModel(@Nullable MenuItem2 toolbarViewModel) {
        this.toolbarViewModel = toolbarViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * The stored listener is read only when a retry fires. Bit 0x8 matches no test in
     * executeBindings, so setting it changes no view.
     */
    public void setRetryListener(@Nullable RetryListener retryListener) {
        this.retryListener = retryListener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    public void setIsLoading(@Nullable Boolean isLoading) {
        this.isLoading = isLoading;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource resource = transferResource;

        MenuItem2 toolbarViewModel = this.toolbarViewModel;

        RetryListener retryListener = this.retryListener;

        boolean isLoadingBoolean = false;
        Boolean isLoading = this.isLoading;
        Status resourceStatus = null;
        boolean resourceStatusNotError = false;
        boolean resourceStatusNotLoading = false;
        boolean resourceStatusNotUnknown = false;

        // 0x22 means the resource or invalidate-all changed. The status sets 0x80 when it is not
        // ERROR and 0x40 when it is; only 0x80 lets the UNKNOWN test below run.
        if ((dirtyFlags & 0x22L) != 0) {
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }

            // read resource.status != Status.ERROR
            resourceStatusNotError = (resourceStatus) != (Status.ERROR);
            if ((dirtyFlags & 0x22L) != 0) {
                if (resourceStatusNotError) {
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
            }
        }

        // 0x32 means the resource, the loading flag or invalidate-all changed. A null isLoading
        // unboxes to false. Bit 0x200 (loading) later enables the LOADING test.
        if ((dirtyFlags & 0x32L) != 0) {

            // read DynamicUtil.safeUnbox(isLoading)
            isLoadingBoolean = DynamicUtil.safeUnbox(isLoading);
            if ((dirtyFlags & 0x32L) != 0) {
                if (isLoadingBoolean) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        }

        // Runs when 0x80 or 0x200 was set. The status is read again because the 0x22 block is
        // skipped when only isLoading changed.
        if ((dirtyFlags & 0x280L) != 0) {
            if (resource != null) {
                // read resource.status
                resourceStatus = resource.status;
            }

            // read resource.status != Status.LOADING
            resourceStatusNotLoading = (((0x200L & dirtyFlags) != 0) ? (resourceStatus) != (Status.LOADING) : false);

            // read resource.status != Status.UNKNOWN
            resourceStatusNotUnknown = (((0x80L & dirtyFlags) != 0) ? (resourceStatus) != (Status.UNKNOWN) : false);
        }

        // read resource.status != Status.ERROR ? resource.status != Status.UNKNOWN : false
        boolean showRefreshLayout = (((dirtyFlags & 0x22L) != 0) ? (resourceStatusNotError ? resourceStatusNotUnknown : false) : false);

        // read DynamicUtil.safeUnbox(isLoading) ? resource.status != Status.LOADING : false
        boolean showStatusText = (((dirtyFlags & 0x32L) != 0) ? (isLoadingBoolean ? resourceStatusNotLoading : false) : false);

        if ((dirtyFlags & 0x24L) != 0) {
            toolbarBinding.setItem(toolbarViewModel);
        }
        // The retry wrapper never changes, so it is given to the loading state only on a full
        // invalidate.
        if ((dirtyFlags & 0x20L) != 0) {
            loadingStateBinding.setRetryListener(loadingRetryListener);
        }
        // The refresh layout is visible only when the status is neither ERROR nor UNKNOWN. For
        // example, SUCCESS gives true, and ERROR gives false without testing UNKNOWN.
        if ((dirtyFlags & 0x22L) != 0) {
            loadingStateBinding.setResource(resource);
            VisibilityBindingAdapter.setVisible(refreshLayout, showRefreshLayout);
        }
        // The status text shows only when isLoading is true and the status is not LOADING.
        // isLoading true with ERROR shows it; isLoading false or null hides it whatever the
        // status.
        if ((dirtyFlags & 0x32L) != 0) {
            VisibilityBindingAdapter.setVisible(statusText, showStatusText);
        }
        // Runs the included bindings' pending work now, so the item and resource forwarded above
        // reach their views in this same pass.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(loadingStateBinding);
    }

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        RetryListener retryListener = this.retryListener;
		
        boolean retryJavaLangObjectNull = (retryListener) != (null);
		
        if (retryJavaLangObjectNull) {

            retryListener.retry();
        }
    }
    /* flag mapping
        0x2L: resource
        0x4L: toolbarViewModel
        0x8L: retryListener
        0x10L: isLoading
        0x20L: invalidate all
        0x40L: resource.status == Status.ERROR
        0x80L: resource.status != Status.ERROR
        0x100L: !isLoading
        0x200L: isLoading
    */
    @NonNull
    public static TeamArchiveUploadListFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as team_archive_upload_list_fragment, throwing with its tag.
        if (!"layout/team_archive_upload_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamArchiveUploadListFragmentBinding(bindingComponent, view);
    }
}
