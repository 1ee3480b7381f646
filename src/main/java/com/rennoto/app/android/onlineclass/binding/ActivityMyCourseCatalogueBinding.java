/*
 * Binds the course catalogue activity layout. It holds typed references to the video player, the
 * expandable list and the course text views, and it drives an included loading-state layout and
 * the swipe-refresh container from a Resource. Setters record what changed as bits in mDirtyFlags
 * and request a rebind; executeBindings later reads and clears those bits and updates only the
 * affected views. Retry clicks from the loading-state layout return through a generated callback
 * to _internalCallbackRetry, which forwards them to the presenter.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.evmeto.ez_video_player.EzVideoPlayerView;

public class ActivityMyCourseCatalogueBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EzVideoPlayerView catalogueVideoPlayer;
    @NonNull
    public final ExpandableListView catalogueList;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final RetryListener mboundView11;
    @Nullable
    private final LoadingStateBinding mboundView3;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView courseNameText;
    @NonNull
    public final TextView courseSizeText;
    @Nullable
    private Resource mResource;
    @Nullable
    private RetryListener mPresenter;
    @Nullable
    private Boolean mEnabled;
    /**
     * Dirty bits: 2 is the presenter, 4 the resource and 8 a full refresh from invalidateAll.
     * executeBindings adds 32 when the status is not ERROR and 16 when it is.
     */
    private long mDirtyFlags;

    public ActivityMyCourseCatalogueBinding(@NonNull DataBindingComponent parseComponent, @NonNull View root) {
        super(parseComponent, root, 0);
        mDirtyFlags = -1L;
        // There are eight view slots: the root is 0, the inner LinearLayout 1, the refresh layout
        // 2 and the included loading_state binding 3. The id-mapped views fill slots 4 to 7, as
        // set in the static block.
        Object[] bindings = mapBindings(parseComponent, root, 8, sIncludes, sViewsWithIds);
        catalogueVideoPlayer = (EzVideoPlayerView) bindings[4];
        catalogueList = (ExpandableListView) bindings[7];
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView3 = (LoadingStateBinding) bindings[3];
        setContainedBinding(mboundView3);
        refreshLayout = (SwipeRefreshLayout) bindings[2];
        refreshLayout.setTag(null);
        courseNameText = (TextView) bindings[5];
        courseSizeText = (TextView) bindings[6];
        setRootTag(root);
        // Click handler with source id 1; clicks come back through _internalCallbackRetry(int).
        mboundView11 = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replacing the flags with bit 8 alone marks everything for rebinding, and it
            // overwrites the -1 set in the constructor.
            mDirtyFlags = 8L;
        }

        // The included loading-state binding is invalidated too, so it redraws on the same pass.
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Reports pending work when either this binding or the included loading-state binding
        // still has unapplied changes.
        return mboundView3.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        // Each recognised variable id goes to its setter. Any other id returns false, so the
        // caller knows the variable does not belong to this layout.
        if (64 == id) {
            setEnabled((Boolean) value);
        } else if (84 == id) {
            setPresenter((RetryListener) value);
        } else if (66 == id) {
            setResource((Resource) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setEnabled(@Nullable Boolean enabled) {
        mEnabled = enabled;
    }

    public void setPresenter(@Nullable RetryListener presenter) {
        mPresenter = presenter;
        synchronized (this) {
            // Presenter changes do not affect any bound view, because _internalCallbackRetry(int) reads mPresenter at
            // click time.
            mDirtyFlags = mDirtyFlags | 2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource resource) {
        mResource = resource;
        synchronized (this) {
            mDirtyFlags = mDirtyFlags | 4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter that runs while views are being
            // updated sets new bits for the next pass instead of having them wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        RetryListener presenter = mPresenter;
        Status status = null;
        boolean notUnknown = false;
        Resource resource = mResource;
        boolean visible = false;
        boolean notError = false;
        // Mask 12 covers a resource change (4) or a full refresh (8). A null resource leaves
        // status null, which counts as not ERROR.
        if ((dirtyFlags & 12L) != 0L) {
            if (resource != null) {
                status = resource.status;
            }

            notError = status != Status.ERROR;
            if ((dirtyFlags & 12L) != 0L) {
                if (notError) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
        }

        if ((dirtyFlags & 32L) != 0L) {
            notUnknown = status != Status.UNKNOWN;
        }

        // The refresh layout is shown only when the status is neither ERROR nor UNKNOWN
        if ((dirtyFlags & 12L) != 0L) {
            // Example: a null resource sets bit 32, notUnknown becomes true and the refresh layout
            // shows. ERROR sets bit 16, skips the UNKNOWN test and leaves visible false.
            visible = notError ? notUnknown : false;
        }

        // Bit 8 is set only by invalidateAll, so the retry click handler is handed to the
        // loading-state layout on the first bind and after each full refresh.
        if ((dirtyFlags & 8L) != 0L) {
            mboundView3.setRetryListener(mboundView11);
        }

        if ((dirtyFlags & 12L) != 0L) {
            mboundView3.setResource(resource);
            VisibilityBindingAdapter.setVisible(refreshLayout, visible);
        }

        // Runs the included binding's pending updates now, after its resource and retry listener
        // were set above.
        executeBindingsOn(mboundView3);
    }

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // The presenter is read at click time, so a click before setPresenter, or after it was set
        // to null, does nothing.
        RetryListener presenter = mPresenter;
        boolean presenterSet = presenter != null;
        if (presenterSet) {
            presenter.retry();
        }

    }

    @NonNull
    public static ActivityMyCourseCatalogueBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The root must carry the tag for this layout. A view inflated from any other layout fails
        // here with a RuntimeException naming its tag.
        if (!"layout/activity_my_course_catalogue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMyCourseCatalogueBinding(component, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The loading_state layout is included inside slot 1, and its binding lands in slot 3.
        sIncludes.setIncludes(1, new String[]{"loading_state"}, new int[]{3}, new int[]{R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.EzVideoPlayerView_my_course_catalogue, 4);
        sViewsWithIds.put(R.id.tv_my_course_name, 5);
        sViewsWithIds.put(R.id.tv_my_course_size, 6);
        sViewsWithIds.put(R.id.elv_my_course_catalogue_list, 7);
    }
}
