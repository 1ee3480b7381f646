/*
 * Binds the empty-team screen, whose add-team button passes its clicks to an ItemActionListener.
 * The click wrapper is built once in the constructor and attached to the button on a full
 * invalidate. Each click comes back through _internalCallbackOnClick, which reads the current
 * handler at the moment of the click.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;

public class TeamEmptyFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    /**
     * The view with this id fills slot 2, which the constructor stores as emptyText. Slot 1
     * (addTeamButton) and slot 0 (the root) are found by their tags.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.empty_team_btn_new_add_team, 2);
    }
    @NonNull
    public final Button addTeamButton;
    @NonNull
    public final TextView emptyText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ItemActionListener teamHandler;
    @Nullable
    private MenuItem2 teamViewModel;
    @Nullable
    private final android.view.View.OnClickListener addTeamClickListener;
    private long mDirtyFlags = -1L;

    public TeamEmptyFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyText = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.addTeamButton = (Button) bindings[1];
        this.addTeamButton.setTag(null);
        setRootTag(root);
        this.addTeamClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 4 is the only bit executeBindings tests, so the first pass attaches the click
            // listener.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 30 stores the view model and id 57 the handler; other ids return false.
        if (30 == variableId) {
            setTeamViewModel((MenuItem2) variable);
        }
        else if (57 == variableId) {
            setTeamHandler((ItemActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested.
     */
    public void setTeamViewModel(@Nullable MenuItem2 teamViewModel) {
        this.teamViewModel = teamViewModel;
    }

    /**
     * Sets bit 0x2, but executeBindings acts only on 0x4, so a new handler changes no view. Clicks
     * still reach it because the callback reads the field when the click happens.
     */
    public void setTeamHandler(@Nullable ItemActionListener teamHandler) {
        this.teamHandler = teamHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(57);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.vo.ItemActionListener teamHandler = this.teamHandler;

        // The listener object lasts for the life of the binding, so it is attached only on a full
        // invalidate.
        if ((dirtyFlags & 0x4L) != 0) {
            addTeamButton.setOnClickListener(addTeamClickListener);
		}
    }

    @Override
    public final void _internalCallbackOnClick(int viewId, View view) {
        ItemActionListener teamHandler = this.teamHandler;
		
        boolean teamHandlerJavaLangObjectNull = (teamHandler) != (null);
		
        if (teamHandlerJavaLangObjectNull) {

            teamHandler.onEdit();
        }
    }
    /* flag mapping
        0x2L: teamHandler
        0x4L: invalidate all
    */
    @NonNull
    public static TeamEmptyFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged as team_empty_fragment, throwing with its actual tag.
        if (!"layout/team_empty_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamEmptyFragmentBinding(bindingComponent, view);
    }
}
