/*
 * Keeps the feed details fragment's views in step with four bindable variables. Each setter stores
 * its value, sets a dirty bit under the object lock and requests a rebind. executeBindings() later
 * takes and clears those bits and pushes only the affected values into the views: the resource
 * goes to the included loading-state layout and decides whether the swipe-refresh container is
 * visible, while feedVo goes to the included toolbar. The callback given to the loading state is
 * built with this object as its Listener, and _internalCallbackRetry forwards to whichever handler
 * is set when it runs.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.ItemActionListener;

/**
 * Binds the feed details fragment layout. Bits in mDirtyFlags: 2 handler, 4 resource, 8 feedVo, 32
 * full reset from invalidateAll(). Bits 64 and 128 exist only inside one executeBindings() pass, to record whether the
 * status was an error.
 */
public class FeedDetailsFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnTeacherWriteRemark;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout llFeedDetailCommitBox;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final LoadingStateBinding loadingState;
    @NonNull
    public final RecyclerView rvFeedDetailsList;
    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Starts with every bit set, so nothing counts as clean before invalidateAll() replaces it with 32.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private RetryListener handler;
    @Nullable
    private Resource resource;
    @Nullable
    private MenuItem2 feedVo;
    @Nullable
    private final RetryListener callback;
    @Nullable
    private ItemActionListener uiModel;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(8);
        // Index 1 of the bindings array, contentLayout, holds two included layouts whose bindings
        // are stored at indices 3 and 4; the constructor reads them back from exactly those slots.
        sIncludes.setIncludes(1, new String[]{"toolbar_default", "loading_state"}, new int[]{3, 4}, new int[]{R.layout.toolbar_default, R.layout.loading_state});
        // Views that carry only an id, not a binding tag, are located by id and placed at indices
        // 5 to 7 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_feed_details_list, 5);
        sViewsWithIds.put(R.id.ll_feed_detail_commit_box, 6);
        sViewsWithIds.put(R.id.btn_teacher_write_remark, 7);
    }

    public FeedDetailsFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills 8 slots from the tagged views, the includes and the id map; every cast
        // below depends on those fixed indices matching the layout.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnTeacherWriteRemark = (Button) bindings[7];
        this.toolbar = (ToolbarDefaultBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.contentLayout = (LinearLayout) bindings[1];
        // Once the view has been captured, its binding marker tag is cleared.
        this.contentLayout.setTag(null);
        this.llFeedDetailCommitBox = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingState = (LoadingStateBinding) bindings[4];
        setContainedBinding(this.loadingState);
        this.rvFeedDetailsList = (RecyclerView) bindings[5];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[2];
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        // Id 1 is passed in here, but _internalCallbackRetry(int) ignores the source id and only forwards to the
        // current handler.
        this.callback = new android.databinding.generated.callback.RetryListener(this, 1);
        // Requests the first full bind so every branch in executeBindings() runs once even if no
        // variable is ever set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough: bit 32 alone passes every mask tested in
            // executeBindings() (36, 40 and 32), so all bindings are recomputed.
            this.mDirtyFlags = 32;
        }
        // Included bindings are invalidated too, so their own views rebind in the same pass.
        this.toolbar.invalidateAll();
        this.loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            // Any own dirty bit means pending work; the two included bindings are asked only when
            // none is set.
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        if (!(this.toolbar.hasPendingBindings() || this.loadingState.hasPendingBindings())) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Compares against the generated variable ids and returns false for any id this layout
        // does not declare, so the caller can tell the variable was not applied.
        if (86 == variableId) {
            setHandler((RetryListener) variable);
        } else if (34 == variableId) {
            setResource((Resource) variable);
        } else if (45 == variableId) {
            setFeedVo((MenuItem2) variable);
        } else if (35 == variableId) {
            setUiModel((ItemActionListener) variable);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Marks bit 2, but no binding in executeBindings() reads that bit; a new handler takes effect
     * because _internalCallbackRetry reads the field at call time.
     */
    public void setHandler(@Nullable RetryListener handler) {
        this.handler = handler;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(86);
        super.requestRebind();
    }

    /**
     * Marks bit 4, which reruns the status check, the loading state update and the container
     * visibility.
     */
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    /**
     * Marks bit 8; only the toolbar item depends on it.
     */
    public void setFeedVo(@Nullable MenuItem2 feedVo) {
        this.feedVo = feedVo;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    /**
     * This setter sets no dirty bit and sends no notification. Assigning uiModel never causes a
     * recompute, and executeBindings() never reads it.
     */
    public void setUiModel(@Nullable ItemActionListener UiModel) {
        this.uiModel = UiModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and zeroed under the lock, so a setter that runs during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        RetryListener handler = this.handler;
        boolean notError = false;
        Status resourceStatus = null;
        Resource resource = this.resource;
        MenuItem2 feedVo = this.feedVo;
        // Mask 36 is resource (4) or full reset (32). A null resource leaves resourceStatus null,
        // which counts as not ERROR.
        if ((dirtyFlags & 36) != 0) {
            if (resource != null) {
                resourceStatus = resource.status;
            }
            if (resourceStatus != Status.ERROR) {
                notError = true;
            } else {
                notError = false;
            }
            if ((dirtyFlags & 36) != 0) {
                if (notError) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
        }
        // The list is shown only when the resource is neither in error nor unknown
        boolean contentVisible = (dirtyFlags & 128) != 0 ? resourceStatus != Status.UNKNOWN : false;
        // Together with the line above, contentVisible ends true only when the status is neither
        // ERROR nor UNKNOWN. ERROR sets bit 64 and gives false. UNKNOWN sets bit 128 but fails the
        // comparison. A null resource passes both checks and shows the container.
        if ((dirtyFlags & 36) != 0) {
            if (!notError) {
                contentVisible = false;
            }
        } else {
            // This false is never applied, because the visibility call below sits behind the same
            // mask 36.
            contentVisible = false;
        }
        if ((dirtyFlags & 40) != 0) {
            // Mask 40 is feedVo (8) or reset (32).
            this.toolbar.setItem(feedVo);
        }
        if ((dirtyFlags & 32) != 0) {
            // The callback field is final, so it is wired only on a full reset; resource changes
            // never rewire it.
            this.loadingState.setRetryListener(this.callback);
        }
        if ((dirtyFlags & 36) != 0) {
            this.loadingState.setResource(resource);
            VisibilityBindingAdapter.setVisible(this.swipeRefreshLayout, contentVisible);
        }
        // Included bindings are flushed last, so values just passed to them are applied in this
        // same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.loadingState);
    }

    // Swipe-to-refresh callback, forwarded to the bound handler
    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // With no handler set, the retry is dropped.
        RetryListener myCallback = this.handler;
        if (myCallback != null) {
            myCallback.retry();
        }
    }

    @NonNull
    public static FeedDetailsFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view whose tag marks this layout is accepted; any other view raises a
        // RuntimeException naming its tag.
        if ("layout/feed_details_fragment_0".equals(view.getTag())) {
            return new FeedDetailsFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
