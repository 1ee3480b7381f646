/*
 * Binds a screen layout made of a root, a content column holding a swipe-refresh area, an included
 * empty view and an included loading-state view, plus a list and an add button found by id. Each
 * of the four setters stores a value, sets one bit in dirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits, updates only the views whose inputs changed,
 * and then runs the two included bindings. A retry requested by the loading state goes through the
 * callback object built in the constructor into _internalCallbackRetry, which calls whichever
 * listener setListener last stored.
 */
package com.rennoto.app.android.onlineclass.binding;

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
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.uikit.vo.CommonRvItem;

/**
 * Implements the retry callback interface so that the forwarding object created in the constructor
 * can call back into _internalCallbackRetry.
 */
public class LetterFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots in the mapped bindings array: 0 root, 1 content layout, 2 swipe refresh, 3
        // and 4 the included bindings, 5 and 6 the views found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // The empty-view layout is included inside slot 0 and its binding lands at slot 3; the
        // loading-state layout is included inside slot 1 and lands at slot 4.
        sIncludes.setIncludes(0, new String[]{"letter_empty_view"}, new int[]{3}, new int[]{R.layout.letter_empty_view});
        sIncludes.setIncludes(1, new String[]{"loading_state"}, new int[]{4}, new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        // These two views carry no bound values and are captured by id into slots 5 and 6.
        sViewsWithIds.put(R.id.rv_letter_list, 5);
        sViewsWithIds.put(R.id.fab_letter_add, 6);
    }

    public final FloatingActionButton addLetterButton;
    public final RecyclerView letterList;
    public final SwipeRefreshLayout swipeRefresh;
    private final RelativeLayout root;
    private final LinearLayout contentLayout;
    private final LetterEmptyViewBinding emptyView;
    private final RetryListener retryListener;

    private final LoadingStateBinding loadingState;

    /**
     * Pending-work bits: 1 loading, 2 item, 4 resource, 8 listener, and 0x10 for a full refresh
     * from invalidateAll. Higher bits are set only inside executeBindings and record which branch
     * was taken in that pass.
     */
    private long dirtyFlags;
    private Boolean loading;
    private CommonRvItem item;
    private Resource resource;
    private RetryListener listener;

    public LetterFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds);
        this.addLetterButton = (FloatingActionButton) bindings[6];
        // All bits are set while the constructor runs; invalidateAll at the end replaces this with
        // the single full-refresh bit.
        this.dirtyFlags = -1L;
        this.emptyView = (LetterEmptyViewBinding) bindings[3];
        setContainedBinding(this.emptyView);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.loadingState = (LoadingStateBinding) bindings[4];
        setContainedBinding(this.loadingState);
        this.letterList = (RecyclerView) bindings[5];
        this.swipeRefresh = (SwipeRefreshLayout) bindings[2];
        this.swipeRefresh.setTag(null);
        setRootTag(view);
        // Created after the views are bound; id 1 is the value passed back to _internalCallbackRetry(int) when the
        // loading state asks for a retry.
        this.retryListener = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x10 is set, but every mask tested in executeBindings (0x11, 0x12, 0x14,
            // 0x10) includes it, so the next pass updates every bound view.
            this.dirtyFlags = 16;
        }
        // The included bindings keep their own dirty state, so they must be invalidated
        // separately.
        this.emptyView.invalidateAll();
        this.loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.emptyView.hasPendingBindings()) {
            return true;
        }
        return this.loadingState.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids 61, 29, 63 and 87 select the four variables; any other id is ignored and reported
        // with false.
        if (61 == variableId) {
            setLoading((Boolean) value);
        } else if (29 == variableId) {
            setItem((CommonRvItem) value);
        } else if (63 == variableId) {
            setResource((Resource) value);
        } else if (87 == variableId) {
            setListener((RetryListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoading(@Nullable Boolean Loading) {
        this.loading = Loading;
        synchronized (this) {
            // The bit is set under the same lock executeBindings uses to snapshot the flags, so a
            // change made during a pass is picked up either in that pass or in the next one.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(61);
        super.requestRebind();
    }

    public void setItem(@Nullable CommonRvItem Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }

    /**
     * The listener is only stored and flagged. No view depends on it, because
     * _internalCallbackRetry reads the field at the moment a retry fires.
     */
    public void setListener(@Nullable RetryListener Listener) {
        this.listener = Listener;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together means bits set by setters during this pass stay
        // for the following rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Boolean loading = this.loading;
        CommonRvItem item = this.item;
        Resource resource = this.resource;
        boolean contentVisible = false;
        int emptyViewVisibility = 0;
        boolean notError = false;
        RetryListener listener = this.listener;
        Status resourceStatus = null;
        // Mask 0x11 means loading changed or a full refresh; a null loading unboxes to false.
        if ((dirtyFlags & 0x11) != 0) {
            boolean isLoading = android.databinding.DynamicUtil.safeUnbox(loading);
            if ((dirtyFlags & 0x11) != 0) {
                if (isLoading) {
                    dirtyFlags |= 0x100;
                } else {
                    dirtyFlags |= 0x80;
                }
            }
            // 0 is VISIBLE and 8 is GONE. For example, loading true shows the empty view and hides
            // the content, while false or null gives the empty view 8 and shows the content.
            emptyViewVisibility = isLoading ? 0 : 8;
            contentVisible = android.databinding.DynamicUtil.safeUnbox(Boolean.valueOf(!isLoading));
        }
        // Mask 0x14 means resource changed or a full refresh. A null resource leaves the status
        // null, which counts as not ERROR.
        if ((dirtyFlags & 0x14) != 0) {
            if (resource != null) {
                resourceStatus = resource.status;
            }
            notError = resourceStatus != Status.ERROR;
            if ((dirtyFlags & 0x14) != 0) {
                if (notError) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
        }
        // The refresh layout is shown only while the status is neither ERROR nor UNKNOWN.
        boolean refreshVisible = ((dirtyFlags & 0x40) != 0) ? (resourceStatus != Status.UNKNOWN) : false;
        // Worked cases: SUCCESS gives true, ERROR gives false by both paths, UNKNOWN gives false,
        // and a null resource gives true. Outside 0x14 the value is false, but it is not applied,
        // because setVisible below runs only under 0x14.
        if ((dirtyFlags & 0x14) != 0) {
            if (!notError) {
                refreshVisible = false;
            }
        } else {
            refreshVisible = false;
        }
        // Mask 0x12 means item changed or a full refresh; the item goes to the empty view.
        if ((dirtyFlags & 0x12) != 0) {
            this.emptyView.setRvItem(item);
        }
        if ((dirtyFlags & 0x11) != 0) {
            this.emptyView.getRoot().setVisibility(emptyViewVisibility);
            VisibilityBindingAdapter.setVisible(this.contentLayout, contentVisible);
        }
        // The forwarding retry callback never changes, so it is handed down only on a full
        // refresh.
        if ((dirtyFlags & 0x10) != 0) {
            this.loadingState.setRetryListener(this.retryListener);
        }
        if ((dirtyFlags & 0x14) != 0) {
            this.loadingState.setResource(resource);
            VisibilityBindingAdapter.setVisible(this.swipeRefresh, refreshVisible);
        }
        // The included bindings run after their inputs were set above, so they show this pass's
        // values immediately.
        executeBindingsOn(this.emptyView);
        executeBindingsOn(this.loadingState);
    }

    @Override
    public final void _internalCallbackRetry(int id) {
        RetryListener listener = this.listener;
        boolean listenerNonNull = listener != null;
        if (listenerNonNull) {
            listener.retry();
        }
    }

    @NonNull
    public static LetterFragmentBinding bind(@NonNull View rootView, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; a view from another layout fails here, and its
        // tag appears in the message.
        if (!"layout/letter_fragment_0".equals(rootView.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + rootView.getTag());
        }
        return new LetterFragmentBinding(bindingComponent, rootView);
    }
}
