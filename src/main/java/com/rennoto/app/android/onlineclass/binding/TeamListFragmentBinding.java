/*
 * Binds the team list screen: a swipe-refresh layout holding the team RecyclerView, a join button,
 * an included empty-state layout and an included loading-state layout. The setters for loading
 * (0x1), actions (0x2), resource (0x8) and emptyState (0x10) set their bits and request a rebind.
 * executeBindings derives visibilities from loading and from the resource status, then passes the
 * resource, the empty-state handler and a retry listener into the included bindings. Retry clicks
 * come back through clickListener into _internalCallbackRetry, which forwards them to whatever
 * actions holds at that moment, so actions can change without rebinding the listener.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class TeamListFragmentBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are seven slots: 0 is the root, 1 the loading layout, 2 the swipe refresh, 3 the
        // empty-state include inside slot 0, 4 the loading-state include inside slot 1, and 5 and
        // 6 the join button and the list, both found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, new String[] {"loading_state"}, new int[] {4}, new int[] {R.layout.loading_state});
        sIncludes.setIncludes(0, new String[] {"team_empty_fragment"}, new int[] {3}, new int[] {R.layout.team_empty_fragment});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.team_list_btn_join_team, 5);
        sViewsWithIds.put(R.id.team_list_rv, 6);
    }

    @Nullable
    private final TeamEmptyFragmentBinding emptyBinding;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout loadingLayout;
    @Nullable
    private final LoadingStateBinding loadingBinding;
    @NonNull
    public final ImageButton joinTeamButton;
    @NonNull
    public final RecyclerView teamList;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @Nullable
    private final RetryListener clickListener;

    @Nullable
    private Boolean loading;
    @Nullable
    private RetryListener actions;
    @Nullable
    private MenuItem2 teamViewModel;
    @Nullable
    private Resource resource;
    @Nullable
    private ItemActionListener emptyState;
    // one bit per variable, 0x20 forces a full rebind
    private long mDirtyFlags = -1L;

    public TeamListFragmentBinding(@NonNull android.databinding.DataBindingComponent Component_, @NonNull View view) {
        super(Component_, view, 0);
        final Object[] f = mapBindings(Component_, view, 7, sIncludes, sViewsWithIds);
        this.emptyBinding = (TeamEmptyFragmentBinding) f[3];
        setContainedBinding(this.emptyBinding);
        this.rootLayout = (LinearLayout) f[0];
        this.rootLayout.setTag(null);
        this.loadingLayout = (LinearLayout) f[1];
        this.loadingLayout.setTag(null);
        this.loadingBinding = (LoadingStateBinding) f[4];
        setContainedBinding(this.loadingBinding);
        this.joinTeamButton = (ImageButton) f[5];
        this.teamList = (RecyclerView) f[6];
        this.swipeRefresh = (SwipeRefreshLayout) f[2];
        this.swipeRefresh.setTag(null);
        setRootTag(view);
        // Callback id 1 routes clicks back into this binding's _internalCallbackRetry(int), which then calls the
        // current actions listener.
        this.clickListener = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20l;
        }
        // Both includes are invalidated so that a full rebind refreshes them as well.
        emptyBinding.invalidateAll();
        loadingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, because executeBindings runs both
        // through executeBindingsOn.
        if (emptyBinding.hasPendingBindings()) {
            return true;
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variableId values are the generated binding variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (102 == variableId) {
            setLoading((Boolean) variable);
        }
        else if (84 == variableId) {
            setActions((RetryListener) variable);
        }
        else if (21 == variableId) {
            setTeamViewModel((MenuItem2) variable);
        }
        else if (103 == variableId) {
            setResource((Resource) variable);
        }
        else if (56 == variableId) {
            setEmptyState((ItemActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setActions(@Nullable RetryListener actions) {
        this.actions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }
    /**
     * Only stores the value: no dirty bit, no notification, no rebind, and executeBindings() never reads it.
     */
    public void setTeamViewModel(@Nullable MenuItem2 TeamViewModel) {
        this.teamViewModel = TeamViewModel;
    }
    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    public void setEmptyState(@Nullable ItemActionListener emptyState) {
        this.emptyState = emptyState;
        synchronized(this) {
            mDirtyFlags |= 0x10l;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean loading = this.loading;
        RetryListener actions = this.actions;
        Status resourceStatus = null;
        Resource resource = this.resource;
        ItemActionListener emptyState = this.emptyState;
        int loadingViewVISIBLEViewGONE = 0;
        boolean booleanLoadingAndroidDatabindingViewDataBindingSafeUnboxLoading = false;
        boolean resourceStatusNotError = false;

        // 0x21 is the loading bit plus the full-rebind bit. A null loading unboxes to false. The
        // empty-state root then becomes GONE and the loading layout receives true; when loading is
        // true, the empty-state root becomes VISIBLE and the loading layout receives false.
        if ((dirtyFlags & 0x21l) != 0) {
                // read android.databinding.DynamicUtil.safeUnbox(loading)
                boolean loadingAndroidDatabindingViewDataBindingSafeUnboxLoading = android.databinding.DynamicUtil.safeUnbox(loading);
            if((dirtyFlags & 0x21l) != 0) {
                if(loadingAndroidDatabindingViewDataBindingSafeUnboxLoading) {
                        dirtyFlags |= 0x80l;
                }
                else {
                        dirtyFlags |= 0x40l;
                }
            }

                // read android.databinding.DynamicUtil.safeUnbox(loading) ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = loadingAndroidDatabindingViewDataBindingSafeUnboxLoading ? View.VISIBLE : View.GONE;
                // read android.databinding.DynamicUtil.safeUnbox(!android.databinding.DynamicUtil.safeUnbox(loading))
                booleanLoadingAndroidDatabindingViewDataBindingSafeUnboxLoading = android.databinding.DynamicUtil.safeUnbox(!loadingAndroidDatabindingViewDataBindingSafeUnboxLoading);
        }
        // 0x28 is the resource bit plus the full-rebind bit. A null resource is treated as a null
        // status, which counts as not ERROR.
        if ((dirtyFlags & 0x28l) != 0) {
                if (resource != null) {
                    // read resource.status
                    resourceStatus = resource.status;
                }
                else {
                    resourceStatus = null;
                }

                // read resource.status != (Status.ERROR)
                resourceStatusNotError = resourceStatus != Status.ERROR;
            // 0x200 records for this pass that the status is not ERROR; the next step reads it to
            // decide whether to check for UNKNOWN.
            if((dirtyFlags & 0x28l) != 0) {
                if(resourceStatusNotError) {
                        dirtyFlags |= 0x200l;
                }
                else {
                        dirtyFlags |= 0x100l;
                }
            }
        }

        // Worked cases: status ERROR leaves 0x200 clear, so this is false and swipeRefreshVisible
        // is false. Status UNKNOWN gives notError true but notUnknown false. Any status other than
        // ERROR or UNKNOWN, or a null resource, makes both true, and the swipe refresh receives
        // true.
        boolean resourceStatusNotUnknown = (dirtyFlags & 0x200l) != 0 ? resourceStatus != Status.UNKNOWN : false;
        // This evaluates to true only when the resource or full-rebind bit was set. When neither
        // is set, its value goes unused, because the setVisible call below is guarded by the same
        // mask.
        boolean swipeRefreshVisible = (dirtyFlags & 0x28l) != 0 ? (resourceStatusNotError ? resourceStatusNotUnknown : false) : false;

        if ((dirtyFlags & 0x21l) != 0) {
            this.emptyBinding.getRoot().setVisibility(loadingViewVISIBLEViewGONE);
            VisibilityBindingAdapter.setVisible(this.loadingLayout, booleanLoadingAndroidDatabindingViewDataBindingSafeUnboxLoading);
        }
        // 0x30 is the emptyState bit plus the full-rebind bit.
        if ((dirtyFlags & 0x30l) != 0) {
            this.emptyBinding.setTeamHandler(emptyState);
        }
        // clickListener is final and built in the constructor, so it only needs handing to the
        // loading layout on a full rebind.
        if ((dirtyFlags & 0x20l) != 0) {
            this.loadingBinding.setRetryListener(clickListener);
        }
        if ((dirtyFlags & 0x28l) != 0) {
            this.loadingBinding.setResource(resource);
            VisibilityBindingAdapter.setVisible(this.swipeRefresh, swipeRefreshVisible);
        }
        executeBindingsOn(emptyBinding);
        executeBindingsOn(loadingBinding);
    }

    @Override
    public final void _internalCallbackRetry(int _internalCallbackFlag) {
        // actions is read at click time, so the value setActions stored last is the one used, and
        // a null actions makes the click do nothing. The flag argument is not read; the only
        // callback created here uses id 1.
        boolean actionsJavaLangObjectNull = false;
        RetryListener actions = this.actions;

        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {
            actions.retry();
        }
    }

    @NonNull
    public static TeamListFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws.
        if (!"layout/team_list_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamListFragmentBinding(bindingComponent, view);
    }
}
