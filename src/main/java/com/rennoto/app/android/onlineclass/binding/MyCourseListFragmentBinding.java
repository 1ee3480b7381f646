/*
 * Binds a course-list screen to a toolbar item, a Resource, a loading flag and a RetryListener
 * presenter. The Resource status and the loading flag decide whether the refresh layout and the
 * empty layout are visible. The toolbar and loading-state includes receive the item, the resource
 * and a retry callback. Setters mark bits 0x2 to 0x10, with 0x20 for a full refresh.
 * executeBindings adds branch bits 0x40 to 0x200 during the pass, so it only computes the
 * comparisons the chosen branch needs. Retry requests come back through _internalCallbackRetry to
 * the presenter set at that moment.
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
import android.widget.Button;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class MyCourseListFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The toolbar is included at slot 4 under view 0 and loading_state at slot 5 under view 1.
        // The add button and the recycler view are found by id at 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_default"},new int[]{4},
                new int[]{com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
        sIncludes.setIncludes(1,
                new String[]{"loading_state"},
                new int[]{5},
                new int[]{com.rennoto.app.android.onlineclass.R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.btn_add_my_course, 6);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rv_my_course_list, 7);
    }

    // views
    @NonNull
    public final Button addButton;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout headerLayout;
    @Nullable
    private final LoadingStateBinding loadingState;
    @NonNull
    private final LinearLayout emptyLayout;
    @NonNull
    public final RecyclerView courseList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    // variables
    @Nullable
    private Boolean loadingFlag;
    @Nullable
    private Resource resource;
    @Nullable
    private MenuItem2 viewModel;
    @Nullable
    private RetryListener presenter;

    // listeners
    private final RetryListener callback;
    /**
     * 0x2 is the loading flag, 0x4 the resource, 0x8 the view model, 0x10 the presenter and 0x20 a
     * full refresh. Bits 0x40 to 0x200 exist only in the local copy during executeBindings.
     */
    private long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized (this) {
            // Only 0x20 is set, and every mask includes it. Both included children are invalidated
            // so they refresh in the same pass.
            dirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        loadingState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if(loadingState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 64, 67, 44 and 84 are accepted. Any other id returns false, and a value of the wrong
        // type fails its cast.
        switch(variableId) {
            case 64 :
                setLoadingFlag((Boolean) variable);
                return true;
            case 67 :
                setResource((Resource) variable);
                return true;
            case 44 :
                setViewModel((MenuItem2) variable);
                return true;
            case 84 :
                setPresenter((RetryListener) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLoadingFlag(@Nullable Boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setViewModel(@Nullable MenuItem2 viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setPresenter(@Nullable RetryListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x10 is not tested in executeBindings. The presenter is read at retry time
            // instead.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean loadingFlag = this.loadingFlag;
        Resource resource = this.resource;
        MenuItem2 viewModel = this.viewModel;
        RetryListener presenter = this.presenter;
        boolean booleanLoadingFlagJavaLangObjectNull = false;
        boolean booleanViewResourceStatusError = false;
        boolean booleanLoadintViewViewResourceStatusErrorViewResourceStatusUnknown = false;
        boolean booleanViewResourceStatusErrorViewResourceStatusUnknown = false;
        Status statusJavaLangObjectNull = null;
        // loadingFlag
        if ((dirtyFlags & 0x26L) != 0) {

            // safeUnbox turns a null Boolean into false, so an unset loading flag behaves like
            // false. True selects branch bit 0x80 and false selects 0x40.
            booleanLoadingFlagJavaLangObjectNull = DynamicUtil.safeUnbox(loadingFlag);
            if (booleanLoadingFlagJavaLangObjectNull) {
                dirtyFlags |= 0x80L;
            }
            else {
                dirtyFlags |= 0x40L;
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {

            if (resource != null) {
                statusJavaLangObjectNull = resource.status;
            }
            // Mask 0x24 is the resource bit plus a full refresh. Not ERROR selects 0x200, and
            // ERROR selects 0x100. A null resource counts as not ERROR.
            booleanViewResourceStatusError = (statusJavaLangObjectNull) != (Status.ERROR);
            if((dirtyFlags & 0x24L) != 0) {
                if(booleanViewResourceStatusError) {
                    dirtyFlags |= 0x200L;
                }
                else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // Entered when the non-error branch (0x200) or the flag-true branch (0x80) was taken. The
        // status is read again because, when only the loading flag changed, the block above was
        // skipped and the status is still null.
        if ((dirtyFlags & 0x280L) != 0) {

            if (resource != null) {
                statusJavaLangObjectNull = resource.status;
            }
            if ((dirtyFlags & 0x200L) != 0) {
                booleanViewResourceStatusErrorViewResourceStatusUnknown = (statusJavaLangObjectNull) != (Status.UNKNOWN);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // Example: flag true with status ERROR gives 0x80, and ERROR is not LOADING, so
                // the empty layout is shown while the refresh layout is hidden. Flag true with
                // status LOADING hides the empty layout.
                booleanLoadintViewViewResourceStatusErrorViewResourceStatusUnknown = (statusJavaLangObjectNull) != (Status.LOADING);
            }
        }
        // the empty layout is only shown while the loading flag is set and nothing is loading
        if ((dirtyFlags & 0x26L) != 0) {

            if (!booleanLoadingFlagJavaLangObjectNull) {
                booleanLoadintViewViewResourceStatusErrorViewResourceStatusUnknown = false;
            }
        } else {
            // When neither the flag, the resource nor a full refresh is pending the value is
            // unused, because the final setVisible call uses the same 0x26 guard.
            booleanLoadintViewViewResourceStatusErrorViewResourceStatusUnknown = false;
        }
        // the refresh layout is only shown when the status is neither ERROR nor UNKNOWN
        if ((dirtyFlags & 0x24L) != 0) {

            if (!booleanViewResourceStatusError) {
                booleanViewResourceStatusErrorViewResourceStatusUnknown = false;
            }
        } else {
            // Same reasoning: outside mask 0x24 the refresh visibility is not applied, so the
            // value does not matter.
            booleanViewResourceStatusErrorViewResourceStatusUnknown = false;
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The toolbar item updates only when the view model bit 0x8 or the full-refresh bit is
            // set.
            this.toolbar.setItem(viewModel);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The callback never changes after construction, so it is handed over only on a full
            // refresh.
            this.loadingState.setRetryListener(callback);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.loadingState.setResource(resource);
            VisibilityBindingAdapter.setVisible(this.refreshLayout, booleanViewResourceStatusErrorViewResourceStatusUnknown);
        }
        // Re-evaluated when the loading flag, the resource or everything changed, since the
        // empty-layout result depends on both inputs.
        if ((dirtyFlags & 0x26L) != 0) {

            VisibilityBindingAdapter.setVisible(this.emptyLayout, booleanLoadintViewViewResourceStatusErrorViewResourceStatusUnknown);
        }
        // The included toolbar and loading state apply the values they received in this same pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingState);
    }
    public MyCourseListFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight slots are filled. Views 0 to 3 come from tags, which are cleared afterwards, slots
        // 4 and 5 are includes, and 6 and 7 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.addButton = (Button) bindings[6];
        this.toolbar = (ToolbarDefaultBinding) bindings[4];
        setContainedBinding(toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.loadingState = (LoadingStateBinding) bindings[5];
        setContainedBinding(loadingState);
        this.emptyLayout = (LinearLayout) bindings[3];
        this.emptyLayout.setTag(null);
        this.courseList = (RecyclerView) bindings[7];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        callback = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }
    public static MyCourseListFragmentBinding bind(@NonNull View view,
                                                   @Nullable DataBindingComponent bindingComponent) {
        // Any view not tagged for this layout, including an untagged view, makes bind throw a
        // RuntimeException.
        if (!"layout/my_course_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.rennoto.app.android.onlineclass.binding.MyCourseListFragmentBinding(bindingComponent, view);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // The single callback uses source id 1, so sourceId is ignored. If no presenter is set,
        // the retry is dropped.
        boolean presenterJavaUtilObjectsIsNull = false;
        RetryListener presenter = this.presenter;
        presenterJavaUtilObjectsIsNull = (presenter) != (null);

        if (presenterJavaUtilObjectsIsNull) {
            presenter.retry();
        }
    }
}
