/*
 * Binds the team settings edit screen: an included toolbar above a nickname EditText inside a root
 * LinearLayout. The only bound variable is a MenuItem2, which is forwarded to the toolbar as its
 * item. The nickname field is only found by id and exposed for the caller to read or fill.
 * invalidateAll and hasPendingBindings include the toolbar, and executeBindings runs the toolbar's
 * own pending work after passing it the item.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class TeamSettingsEditFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are three slots: 0 is the root layout, 1 the toolbar include inside it, and 2 the
        // nickname field, found by id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {1}, new int[] {R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_edit_nickname, 2);
    }

    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final EditText nicknameEdit;
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private MenuItem2 teamViewModel;
    // bit 0x1 for teamViewModel, 0x2 forces a full rebind
    private long mDirtyFlags = -1L;

    public TeamSettingsEditFragmentBinding(@NonNull android.databinding.DataBindingComponent Component_, @NonNull View view) {
        super(Component_, view, 0);
        final Object[] f = mapBindings(Component_, view, 3, sIncludes, sViewsWithIds);
        this.toolbar = (ToolbarDefaultBinding) f[1];
        setContainedBinding(this.toolbar);
        this.nicknameEdit = (EditText) f[2];
        this.rootLayout = (LinearLayout) f[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2l;
        }
        // The toolbar is invalidated too, so that a full rebind here also redraws its contents.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because executeBindings runs it
        // through executeBindingsOn.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variableId values are the generated binding variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (25 == variableId) {
            setTeamViewModel((MenuItem2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTeamViewModel(@Nullable MenuItem2 TeamViewModel) {
        this.teamViewModel = TeamViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MenuItem2 teamViewModel = this.teamViewModel;
        // 0x3 is the view-model bit plus the full-rebind bit. The toolbar gets the item after any
        // setTeamViewModel call or invalidation, even when the value is null.
        if ((dirtyFlags & 0x3l) != 0) {
            this.toolbar.setItem(teamViewModel);
        }
        // This runs after setItem so that the toolbar applies the new item in the same pass.
        executeBindingsOn(toolbar);
    }

    @NonNull
    public static TeamSettingsEditFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other tag, including null, throws.
        if (!"layout/team_settings_edit_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamSettingsEditFragmentBinding(bindingComponent, view);
    }
}
