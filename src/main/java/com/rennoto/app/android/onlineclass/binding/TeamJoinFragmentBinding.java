/*
 * Binds the team-join screen: an included toolbar, an included edit-text input, a spinner and a
 * send button under two linear layouts. Each of the four setters sets its own bit (0x1 view model,
 * 0x2 edit text, 0x4 text listener, 0x8 enabled) and requests a rebind. executeBindings pushes
 * only the changed values into the views and the included bindings, then runs those bindings' own
 * pending work. The text listener reaches the input through a reusable TextChangeListenerImpl
 * proxy. invalidateAll and hasPendingBindings also cover both included bindings, which keeps them
 * in step with this one.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

public class TeamJoinFragmentBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are six view slots: 0 and 1 are the layouts, 2 is the spinner, 3 and 4 are the
        // toolbar and input includes placed inside slots 0 and 1, and 5 is the send button, found
        // by its id.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"toolbar_default"}, new int[] {3}, new int[] {R.layout.toolbar_default});
        sIncludes.setIncludes(1, new String[] {"jx_edit_text_input"}, new int[] {4}, new int[] {R.layout.jx_edit_text_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.team_join_btn_send, 5);
    }

    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final Spinner spinner;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final LinearLayout bodyLayout;
    @Nullable
    private final EditTextInputBinding editTextInput;
    @NonNull
    public final Button sendButton;
    private TextChangeListenerImpl textWatcherProxy;

    @Nullable
    private MenuItem2 teamViewModel;
    @Nullable
    private JxEditText editText;
    @Nullable
    private JxEditText.TextChangeListener textWatcher;
    @Nullable
    private Boolean enabled;
    // one bit per variable, 0x10 forces a full rebind
    private long mDirtyFlags = -1L;

    public TeamJoinFragmentBinding(@NonNull android.databinding.DataBindingComponent Component_, @NonNull View view) {
        super(Component_, view, 0);
        // Included bindings come back in the array at their include indexes 3 and 4, and
        // setContainedBinding registers each one as a child of this binding.
        final Object[] f = mapBindings(Component_, view, 6, sIncludes, sViewsWithIds);
        this.toolbar = (ToolbarDefaultBinding) f[3];
        setContainedBinding(this.toolbar);
        this.spinner = (Spinner) f[2];
        this.spinner.setTag(null);
        this.headerLayout = (LinearLayout) f[0];
        this.headerLayout.setTag(null);
        this.bodyLayout = (LinearLayout) f[1];
        this.bodyLayout.setTag(null);
        this.editTextInput = (EditTextInputBinding) f[4];
        setContainedBinding(this.editTextInput);
        // The send button is found by id rather than by a binding tag, so its tag is not cleared.
        this.sendButton = (Button) f[5];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10l;
        }
        // The included bindings are invalidated too. Without this, a full rebind here would not
        // refresh the toolbar or the input.
        toolbar.invalidateAll();
        editTextInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, because executeBindings
        // runs both through executeBindingsOn.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (editTextInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // variableId values are the generated binding variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (58 == variableId) {
            setTeamViewModel((MenuItem2) variable);
        }
        else if (100 == variableId) {
            setEditText((JxEditText) variable);
        }
        else if (101 == variableId) {
            setTextWatcher((JxEditText.TextChangeListener) variable);
        }
        else if (53 == variableId) {
            setEnabled((Boolean) variable);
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
        notifyPropertyChanged(58);
        super.requestRebind();
    }
    public void setEditText(@Nullable JxEditText JxEditText) {
        this.editText = JxEditText;
        synchronized(this) {
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setTextWatcher(@Nullable JxEditText.TextChangeListener JxTextWatcher) {
        this.textWatcher = JxTextWatcher;
        synchronized(this) {
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized(this) {
            mDirtyFlags |= 0x8l;
        }
        notifyPropertyChanged(53);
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
        JxEditText editText = this.editText;
        JxEditText.TextChangeListener textWatcher = this.textWatcher;
        TextChangeListenerImpl textWatcherProxy = null;
        Boolean enabled = this.enabled;
        boolean enabledBoolean = false;

        // Mask 0x14 is the text-listener bit plus the full-rebind bit. A null listener leaves
        // textWatcherProxy null, so the input receives null rather than a proxy that wraps null.
        if ((dirtyFlags & 0x14l) != 0) {
                if (textWatcher != null) {
                    // read textWatcher::onTextChanged
                    if (this.textWatcherProxy == null) {
                        // The proxy is created once and then reused. wrap swaps its target, so
                        // later listener changes keep handing the same instance to the input.
                        this.textWatcherProxy = new TextChangeListenerImpl();
                    }
                    textWatcherProxy = this.textWatcherProxy.wrap(textWatcher);
                }
        }
        // 0x18 covers a change to enabled or a full rebind. safeUnbox turns a null Boolean into
        // false, so the spinner receives false until enabled is set to true.
        if ((dirtyFlags & 0x18l) != 0) {
                // read android.databinding.DynamicUtil.safeUnbox(enabled)
                enabledBoolean = android.databinding.DynamicUtil.safeUnbox(enabled);
        }
        // 0x11 is the view-model bit plus the full-rebind bit; the toolbar receives the same
        // MenuItem2.
        if ((dirtyFlags & 0x11l) != 0) {
            this.toolbar.setItem(teamViewModel);
        }
        if ((dirtyFlags & 0x18l) != 0) {
            VisibilityBindingAdapter.setVisible(this.spinner, enabledBoolean);
        }
        if ((dirtyFlags & 0x14l) != 0) {
            this.editTextInput.setTextListener(textWatcherProxy);
        }
        // 0x12 is the edit-text bit plus the full-rebind bit.
        if ((dirtyFlags & 0x12l) != 0) {
            this.editTextInput.setText(editText);
        }
        // The included bindings apply their own pending changes only after this pass has pushed
        // values into them.
        executeBindingsOn(toolbar);
        executeBindingsOn(editTextInput);
    }

    @NonNull
    public static TeamJoinFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/team_join_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TeamJoinFragmentBinding(bindingComponent, view);
    }
    /**
     * Forwards onTextChanged to whatever listener was last passed to wrap. wrap returns null for a
     * null target, so executeBindings never hands the input a proxy that has no target.
     */
    public static class TextChangeListenerImpl implements JxEditText.TextChangeListener{
        private JxEditText.TextChangeListener value;
        public TextChangeListenerImpl wrap(JxEditText.TextChangeListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.value.onTextChanged(s, start, before, count);
        }
    }
}
