/*
 * Binds a list screen's layout to a Resource and a hasData flag, and uses them to decide which
 * parts of the screen are visible. Each setter stores its value, marks a bit in mDirtyFlags and
 * asks the base ViewDataBinding to rebind. executeBindings later takes and clears those bits under
 * the object lock, and recomputes visibility only for what changed. It also forwards the resource
 * to the included loading-state binding and flushes that binding in the same pass. bind checks the
 * root view's layout tag before constructing. The constructor maps the views and then invalidates
 * everything, so the first pass binds every value.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;

public class FeedNewsRssNewFragmentBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root layout in slot 0 includes the loading_state layout, whose binding lands in slot
        // 3. The five slots cover the three tagged views, that include and the list found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"loading_state"},
            new int[] {3},
            new int[] {com.rennoto.app.android.onlineclass.R.layout.loading_state});
        sViewsWithIds = new android.util.SparseIntArray();
        // The list carries no binding expression, so it is located by its id and placed in slot 4.
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rv_rss_new_list, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final com.rennoto.app.android.onlineclass.binding.LoadingStateBinding loadingState;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private Resource resource;
    @Nullable
    private Boolean hasData;

    public FeedNewsRssNewFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots follow the static tables: 0 root, 1 status text, 2 refresh layout, 3 included
        // loading state, 4 list. The casts below depend on that order.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.rootLayout.setTag(null);
        this.loadingState = (com.rennoto.app.android.onlineclass.binding.LoadingStateBinding) bindings[3];
        // Registers the included binding as a child of this one.
        setContainedBinding(this.loadingState);
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[4];
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // Sets only the full-rebind bit, so the first executeBindings pass binds every value,
        // including ones that are still null.
        invalidateAll();
    }

    /**
     * Bit 0x4 stands for "everything", and every mask tested in executeBindings includes it.
     * Assigning it instead of OR-ing is enough because that bit already covers the others.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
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
        if (loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (68 == variableId) {
            setResource((Resource) variable);
        }
        else if (64 == variableId) {
            setHasData((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1. The views change only when the scheduled executeBindings runs, not inside
     * this call.
     */
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(68);
        super.requestRebind();
    }

    /**
     * Marks bit 0x2, which affects only the status text's visibility.
     */
    public void setHasData(@Nullable Boolean hasData) {
        this.hasData = hasData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a setter running meanwhile marks its
        // change for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Resource resource = this.resource;
        Boolean hasData = this.hasData;
        boolean resourceNotUnknown = false;
        boolean refreshLayoutVisible = false;
        boolean resourceNotError = false;
        Status resourceStatus = null;
        boolean resourceNotLoading = false;
        boolean hasDataUnboxed;
        if ((dirtyFlags & 0x5L) != 0) {
            // A null resource leaves the status null, which counts as not ERROR, not UNKNOWN and
            // not LOADING.
            if (resource != null) {
                resourceStatus = resource.status;
            }
            resourceNotError = resourceStatus != Status.ERROR;
            if ((dirtyFlags & 0x5L) != 0) {
                if(resourceNotError) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox turns a null hasData into false.
            hasDataUnboxed = android.databinding.DynamicUtil.safeUnbox(hasData);
            if ((dirtyFlags & 0x7L) != 0) {
                if(hasDataUnboxed) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        } else {
            hasDataUnboxed = false;
        }
        // Runs when either "true" branch bit was set. The status is read again because a
        // hasData-only change skips the first block. Example: hasData true with status LOADING
        // sets 0x10 and 0x40, giving resourceNotUnknown true and resourceNotLoading false, so the
        // list shows and the status text hides.
        if ((dirtyFlags & 0x50L) != 0) {
            if (resource != null) {
                resourceStatus = resource.status;
            }
            if ((dirtyFlags & 0x10L) != 0) {
                resourceNotUnknown = resourceStatus != Status.UNKNOWN;
            }
            if ((dirtyFlags & 0x40L) != 0) {
                resourceNotLoading = resourceStatus != Status.LOADING;
            }
        }
        // the list is shown while the resource is neither failed nor unknown
        if ((dirtyFlags & 0x5L) != 0) {
            // With status ERROR, bit 0x8 was set, resourceNotUnknown is never computed and the
            // layout is hidden.
            refreshLayoutVisible = resourceNotError ? resourceNotUnknown : false;
        }
        // the status text is shown only with data that is not loading
        boolean statusTextVisible = (dirtyFlags & 0x7L) != 0 ? (hasDataUnboxed ? resourceNotLoading : false) : false;
        if ((dirtyFlags & 0x5L) != 0) {
            // The loading state receives the same resource so it can show its own view of it. Its
            // views update when executeBindingsOn runs below.
            this.loadingState.setResource(resource);
            com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter.setVisible(this.refreshLayout, refreshLayoutVisible);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter.setVisible(this.statusText, statusTextVisible);
        }
        // Flushes the included binding in this same pass, so the resource handed over above takes
        // effect immediately.
        executeBindingsOn(loadingState);
    }

    @NonNull
    public static FeedNewsRssNewFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/feed_news_rss_new_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedNewsRssNewFragmentBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
