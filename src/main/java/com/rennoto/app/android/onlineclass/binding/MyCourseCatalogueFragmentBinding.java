/*
 * Binds a course-catalogue screen to a Resource and a RetryListener presenter. The Resource is
 * forwarded to an included loading-state layout, and its status decides whether the swipe refresh
 * layout is visible. The included layout gets one callback object; a retry request there comes
 * back through _internalCallbackRetry, which forwards it to whatever presenter is set at that
 * moment. Bits 0x2 (presenter), 0x4 (resource) and 0x8 (full refresh) come from setters and
 * invalidateAll. 0x10 and 0x20 are set only inside a pass to record which way the ERROR test went.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;

public class MyCourseCatalogueFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only loading_state is included, at slot 3 under view 1. Seven further views are found by
        // id at indices 4 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
                new String[]{"loading_state"},
                new int[]{3},
                new int[]{com.rennoto.app.android.onlineclass.R.layout.loading_state});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.rl_my_course_catalogue, 4);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.iv_my_course_catalogue_bg, 5);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.iv_my_course_catalogue_btn_back, 6);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.ll_loading_view, 7);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_my_course_name, 8);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_my_course_size, 9);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.elv_my_course_catalogue_list, 10);
    }

    // views
    @NonNull
    public final ExpandableListView catalogueList;
    @NonNull
    public final ImageView catalogueBackground;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final LinearLayout loadingView;
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final LinearLayout emptyLayout;
    @Nullable
    private final LoadingStateBinding loadingStateBinding;
    @NonNull
    public final FrameLayout catalogueContainer;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final TextView courseName;
    @NonNull
    public final TextView courseSize;
    // variables
    @Nullable
    private Boolean loadingFlag;
    @Nullable
    private RetryListener presenter;
    @Nullable
    private Resource resource;

    // listeners
    private final RetryListener callback;
    private long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-refresh bit 0x8 is set. Masks 0xc and 0x8 both include it, so resource
            // and callback are reapplied, and the child is invalidated as well.
            dirtyFlags = 0x8L;
        }
        loadingStateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if(loadingStateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false. A value of the wrong type fails its cast.
        switch(variableId) {
            case 64 :
                setLoadingFlag((Boolean) variable);
                return true;
            case 84 :
                setPresenter((RetryListener) variable);
                return true;
            case 66 :
                setResource((Resource) variable);
                return true;
            default:
                return false;
        }
    }

    public void setLoadingFlag(@Nullable Boolean loadingFlag) {
        this.loadingFlag = loadingFlag;
    }
    /**
     * Bit 0x2 is not tested by any mask in executeBindings. The presenter takes effect because
     * _internalCallbackRetry reads this field at the moment retry is triggered.
     */
    public void setPresenter(@Nullable RetryListener presenter) {
        this.presenter = presenter;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    public void setResource(@Nullable Resource resource) {
        this.resource = resource;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RetryListener presenter = this.presenter;
        Status statusJavaLangObjectNull = null;
        Resource resource = this.resource;
        boolean booleanViewStatusError = false;
        boolean booleanLoadintViewViewStatusErrorViewStatusUnknown = false;

        // Mask 0xc is the resource bit 0x4 plus the full-refresh bit 0x8. A null resource leaves
        // the status null.
        if ((dirtyFlags & 0xcL) != 0) {

            if (resource != null) {
                statusJavaLangObjectNull = resource.status;
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Worked cases: status LOADING gives true, so 0x20 is set and the next block compares
            // against UNKNOWN. Status ERROR gives false, so 0x10 is set and the visibility stays
            // false. A null resource gives true.
            booleanViewStatusError = (statusJavaLangObjectNull) != (Status.ERROR);
            if((dirtyFlags & 0xcL) != 0) {
                if(booleanViewStatusError) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // Only evaluated on the non-error branch. Example: a null status is not UNKNOWN,
                // so with no resource yet the refresh layout is shown.
                booleanLoadintViewViewStatusErrorViewStatusUnknown = (statusJavaLangObjectNull) != (Status.UNKNOWN);
        }
        // the refresh layout is only shown when the status is neither ERROR nor UNKNOWN
        if ((dirtyFlags & 0xcL) != 0) {

            if (!booleanViewStatusError) {
                booleanLoadintViewViewStatusErrorViewStatusUnknown = false;
            }
        } else {
            // When neither the resource nor a full refresh is pending the value is unused, because
            // the setVisible call below has the same 0xc guard.
            booleanLoadintViewViewStatusErrorViewStatusUnknown = false;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback is passed only on a full refresh, since it never changes after
            // construction.
            this.loadingStateBinding.setRetryListener(callback);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // The resource and the refresh visibility are applied together so the loading view and
            // refresh layout always reflect the same status.
            this.loadingStateBinding.setResource(resource);
            VisibilityBindingAdapter.setVisible(this.refreshLayout, booleanLoadintViewViewStatusErrorViewStatusUnknown);
        }
        // Lets the loading-state child apply the resource and callback it just received in this
        // same pass.
        executeBindingsOn(loadingStateBinding);
    }
    public MyCourseCatalogueFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots are filled. Views 0, 1 and 2 come from tags, which are cleared afterwards,
        // slot 3 is the include, and the rest are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.catalogueList = (ExpandableListView) bindings[10];
        this.catalogueBackground = (ImageView) bindings[5];
        this.backButton = (ImageView) bindings[6];
        this.loadingView = (LinearLayout) bindings[7];
        this.contentLayout = (LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.emptyLayout = (LinearLayout) bindings[1];
        this.emptyLayout.setTag(null);
        this.loadingStateBinding = (LoadingStateBinding) bindings[3];
        setContainedBinding(loadingStateBinding);
        this.catalogueContainer = (FrameLayout) bindings[4];
        this.refreshLayout = (SwipeRefreshLayout) bindings[2];
        this.refreshLayout.setTag(null);
        this.courseName = (TextView) bindings[8];
        this.courseSize = (TextView) bindings[9];
        setRootTag(root);
        // listeners
        callback = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }
    public static MyCourseCatalogueFragmentBinding bind(@NonNull View view,
                                                        @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, including an untagged one, with a
        // RuntimeException.
        if (!"layout/my_course_catalogue_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.rennoto.app.android.onlineclass.binding.MyCourseCatalogueFragmentBinding(bindingComponent, view);
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // sourceId is not consulted because only one callback exists. With no presenter set, a
        // retry request does nothing.
        boolean presenterJavaUtilObjectsIsNull = false;
        RetryListener presenter = this.presenter;
        presenterJavaUtilObjectsIsNull = (presenter) != (null);

        if (presenterJavaUtilObjectsIsNull) {
            presenter.retry();
        }
    }
}
