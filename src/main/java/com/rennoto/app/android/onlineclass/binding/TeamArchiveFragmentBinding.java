/*
 * Binds the archive list screen: a transfer Resource is passed to the included loading-state view
 * and decides the visibility value given to the swipe-refresh layout. A Boolean loading flag sets
 * the visibility of the included empty view's root, and a CommonRvItem is passed to that empty
 * view. When the loading view's retry callback fires, the current retry handler is called. Setters
 * OR 0x1 (transfer), 0x2 (item), 0x4 (retry handler) and 0x8 (loading), and invalidateAll sets
 * 0x10. executeBindings snapshots the flags, adds bits recording which branch each test took, and
 * uses them to choose which values to compute before writing views and flushing both children.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.uikit.vo.CommonRvItem;

public class TeamArchiveFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(7);

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final FloatingActionButton addButton;
    @Nullable
    private final LetterEmptyViewBinding emptyViewBinding;
    @NonNull
    private final RelativeLayout contentLayout;
    @NonNull
    private final LinearLayout loadingLayout;
    @Nullable
    private final LoadingStateBinding loadingStateBinding;
    @NonNull
    public final RecyclerView archiveList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    private final RetryListener retryClickListener;
    @Nullable
    private com.rennoto.app.android.onlineclass.data.transfer.Resource transfer;
    @Nullable
    private CommonRvItem item;
    @Nullable
    private RetryListener retryHandler;
    @Nullable
    private Boolean loading;
    private long dirtyFlags = -1;

    static {
        // The empty view is included in the root (slot 0) at slot 3, and the loading-state view is
        // included in the LinearLayout at slot 1 at slot 4; slot 2, the refresh layout, is found
        // by its tag.
        includes.setIncludes(0, new String[] {"letter_empty_view"},
            new int[] {3}, new int[] {R.layout.letter_empty_view});
        includes.setIncludes(1, new String[] {"loading_state"},
            new int[] {4}, new int[] {R.layout.loading_state});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.rv_archive_list, 5);
        viewsWithIds.put(R.id.fab_archive_add, 6);
    }

    public TeamArchiveFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.addButton = (FloatingActionButton)bindings[6];
        this.emptyViewBinding = (LetterEmptyViewBinding)bindings[3];
        setContainedBinding(emptyViewBinding);
        this.contentLayout = (RelativeLayout)bindings[0];
        this.contentLayout.setTag(null);
        this.loadingLayout = (LinearLayout)bindings[1];
        this.loadingLayout.setTag(null);
        this.loadingStateBinding = (LoadingStateBinding)bindings[4];
        setContainedBinding(loadingStateBinding);
        this.archiveList = (RecyclerView)bindings[5];
        this.refreshLayout = (SwipeRefreshLayout)bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
            // The callback is created after the views are mapped and before invalidateAll, so the
            // first pass already has a callback to attach.
            this.retryClickListener = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in every mask used later (0x11, 0x18, 0x12 and 0x10), so a full
                // invalidation recomputes and rewrites every value and attaches the retry
                // callback.
                dirtyFlags = 0x10L;
        }
        emptyViewBinding.invalidateAll();
        loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (emptyViewBinding.hasPendingBindings()) {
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
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException.
        if (5 == variableId) {
            setTransfer((com.rennoto.app.android.onlineclass.data.transfer.Resource) variable);
        }
        else if (29 == variableId) {
            setItem((CommonRvItem) variable);
        }
        else if (83 == variableId) {
            setRetryHandler((RetryListener) variable);
        }
        else if (49 == variableId) {
            setLoading((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: only 0x1 set matches the 0x11 masks, so the status is read again and the loading
     * view and refresh layout are updated; the empty view is left alone.
     */
    public void setTransfer(@Nullable com.rennoto.app.android.onlineclass.data.transfer.Resource transfer) {
        this.transfer = transfer;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Nullable
    public com.rennoto.app.android.onlineclass.data.transfer.Resource getTransfer() {
        return transfer;
    }

    public void setItem(@Nullable CommonRvItem item) {
        this.item = item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Nullable
    public CommonRvItem getItem() {
        return item;
    }

    /**
     * The handler is only stored and the bit only schedules a pass; no mask in executeBindings
     * uses 0x4 by itself.
     */
    public void setRetryHandler(@Nullable RetryListener retryHandler) {
        this.retryHandler = retryHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    @Nullable
    public RetryListener getRetryHandler() {
        return retryHandler;
    }

    /**
     * null is accepted and, through safeUnbox, behaves like false.
     */
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Nullable
    public Boolean getLoading() {
        return loading;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed in one locked block, so a setter that runs during
            // this pass keeps its bit for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.data.transfer.Resource transfer = this.transfer;
        com.rennoto.uikit.vo.CommonRvItem item = this.item;
        com.rennoto.app.android.onlineclass.ui.common.RetryListener retryHandler = this.retryHandler;
        java.lang.Boolean loading = this.loading;
        com.rennoto.app.android.onlineclass.data.transfer.Status transferStatusNew = null;
        int transferStatusNewInt0View8View0 = 0;
        boolean loadingBooleanGetAndTransferStatusNewUNKNOWNTransferStatusErrorLoadingBooleanGetAndTransferStatusNewERRORVISIBLEINVISIBLE = false;
        boolean transferStatusNewUNKNOWN = false;
        boolean transferStatusNewERROR = false;
        boolean loadingBooleanGetAndTransferStatusNewUNKNOWNTransferStatusError = false;
        boolean loadingBooleanGet = false;
        // With a null transfer the status stays null, and null != ERROR is true, so a missing
        // resource takes the not-ERROR path.
        if ((dirtyFlags & 0x11L) != 0) {
                if (transfer != null) {
                    // read transfer.status
                    transferStatusNew = transfer.status;
                }


                // read transfer.status != Status.ERROR
                transferStatusNewERROR = (transferStatusNew) != (com.rennoto.app.android.onlineclass.data.transfer.Status.ERROR);
            // This inner test always passes within the outer block. It records which side of the
            // ERROR test was taken, so the UNKNOWN comparison below runs only when the status is
            // not ERROR.
            if ((dirtyFlags & 0x11L) != 0) {
                if (transferStatusNewERROR) {
                        dirtyFlags |= 0x100L;
                } else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        // safeUnbox turns a null Boolean into false. The result is then 0 (VISIBLE) when loading
        // is true and 8 (GONE) otherwise, and only 0x40 or 0x20 is added to record the branch.
        if ((dirtyFlags & 0x18L) != 0) {

                // read loading.get()
                loadingBooleanGet = DynamicUtil.safeUnbox(loading);
            if ((dirtyFlags & 0x18L) != 0) {
                if (loadingBooleanGet) {
                        dirtyFlags |= 0x40L;
                } else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read loading.get() ? VISIBLE : GONE
                transferStatusNewInt0View8View0 = ((loadingBooleanGet) ? (0) : (8));
        }

        // 0x100 can only come from the ERROR test earlier in this pass, because the stored flags
        // are never given that bit.
        if ((dirtyFlags & 0x100L) != 0) {

                // read transfer.status != Status.UNKNOWN
                transferStatusNewUNKNOWN = (transferStatusNew) != (com.rennoto.app.android.onlineclass.data.transfer.Status.UNKNOWN);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Example: setLoading(true) gives flags 0x8, and 0x8 & 0x18 = 8, so the empty view's
            // root receives 0 (VISIBLE); setLoading(null) makes it 8 (GONE).
            this.emptyViewBinding.getRoot().setVisibility(transferStatusNewInt0View8View0);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Only item changes (0x2) or a full invalidation (0x10) reach this.
            this.emptyViewBinding.setRvItem(item);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // retryClickListener is final, so it is attached only on a full invalidation. It calls
            // _internalCallbackRetry(int), which reads retryHandler at tap time, which is why no branch tests 0x4.
            this.loadingStateBinding.setRetryListener(this.retryClickListener);
        }
        // This acts as a short-circuit AND: when the status is ERROR, the UNKNOWN flag was never
        // computed, stays false, and the result is false.
        if ((dirtyFlags & 0x11L) != 0) {

                // transfer.status != Status.ERROR && transfer.status != Status.UNKNOWN
                loadingBooleanGetAndTransferStatusNewUNKNOWNTransferStatusError = ((transferStatusNewERROR) ? (transferStatusNewUNKNOWN) : (false));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Worked cases: a null transfer passes true to setVisible, ERROR passes false, UNKNOWN
            // passes false, and any other status passes true.
            this.loadingStateBinding.setResource(transfer);
            VisibilityBindingAdapter.setVisible(this.refreshLayout, loadingBooleanGetAndTransferStatusNewUNKNOWNTransferStatusError);
        }
        // Both children are flushed on every pass, so the values just handed to them show at once.
        executeBindingsOn(this.emptyViewBinding);
        executeBindingsOn(this.loadingStateBinding);
    }
    // Generated callback entry point: forwards to the bound retry handler, if any.
    @Override
    public final void _internalCallbackRetry(int sourceId) {

            // retryHandler != null
            boolean retryHandlerJavaLangObjectNull = false;
            // The handler is read into a local once, so the null check and the call see the same
            // object; sourceId is not checked because only one callback, id 1, exists.
            RetryListener retryHandler = this.retryHandler;


            retryHandlerJavaLangObjectNull = (retryHandler) != (null);
            if (retryHandlerJavaLangObjectNull) {

                retryHandler.retry();
            }
    }
    @NonNull
    public static TeamArchiveFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than this layout tag, including no tag, throws.
        if (!"layout/team_archive_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamArchiveFragmentBinding(bindingComponent, view);
    }
}
