/*
 * Binds a change-password screen to five variables: two text-change listeners, two JxEditText
 * values and a MenuItem2 for the toolbar. Each setter stores its value, sets one bit in
 * dirtyFlags, announces the property id and schedules a rebind. executeBindings then takes and
 * clears the bits under the lock and pushes only the affected values into the included toolbar and
 * the two EditTextInputBinding children, then runs the children's own bindings. Listeners reach
 * the children through reusable binder objects that forward onTextChanged. The constructor maps
 * the view tree and ends with invalidateAll, so the first pass applies every value.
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

import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

public class ChangePasswordFragmentBinding extends ViewDataBinding {

    /**
     * Describes three included layouts: the toolbar at slot 2 under view 0, and two
     * jx_edit_text_input copies at slots 3 and 4 under view 1. These slot numbers are the indices
     * the constructor reads from the mapBindings array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1,
                new String[]{"jx_edit_text_input", "jx_edit_text_input"},
                new int[]{3, 4},
                new int[]{com.rennoto.app.android.onlineclass.R.layout.jx_edit_text_input, com.rennoto.app.android.onlineclass.R.layout.jx_edit_text_input});
        sIncludes.setIncludes(0,
                new String[]{"toolbar_default"},new int[]{2},
                new int[]{com.rennoto.app.android.onlineclass.R.layout.toolbar_default});
        // Only the send button is found by resource id, and it is stored at index 5. The other
        // views are reached through layout tags or includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.change_password_btn_send, 5);
    }

    // views
    @NonNull
    public final Button sendButton;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    private final LinearLayout titleLayout;
    @NonNull
    private final LinearLayout contentLayout;
    @Nullable
    private final EditTextInputBinding oldPasswordInputView;
    @Nullable
    private final EditTextInputBinding newPasswordInputView;
    // variables
    @Nullable
    private JxEditText.TextChangeListener oldPasswordWatcher;
    @Nullable
    private JxEditText oldPasswordEdit;
    @Nullable
    private JxEditText newPasswordEdit;
    @Nullable
    private MenuItem2 accountInfo;
    @Nullable
    private JxEditText.TextChangeListener confirmWatcher;

    /**
     * These binders are created lazily in executeBindings and reused on later passes, so a changed
     * watcher only retargets the existing forwarding object.
     */
    private ChangePasswordFragmentBinding.OldPasswordWatcherBinder oldPasswordWatcherBinder;
    private ChangePasswordFragmentBinding.ConfirmWatcherBinder confirmWatcherBinder;
    /**
     * Bits 0x1, 0x2, 0x4, 0x8 and 0x10 mark one variable each, and 0x20 marks a full refresh.
     * Every mask in executeBindings pairs one variable bit with 0x20, so a full refresh reapplies
     * every value.
     */
    private long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, leaving only the full-refresh bit. That is enough,
            // because each mask includes 0x20. The children are invalidated too, so their views
            // refresh in the same pass.
            dirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        oldPasswordInputView.invalidateAll();
        newPasswordInputView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true if this binding or any of its three included children still has
            // unapplied changes.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if(oldPasswordInputView.hasPendingBindings()) {
            return true;
        }
        if(newPasswordInputView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Maps numeric property ids to setters and returns false for an id this layout does not
        // declare. A value of the wrong type fails the cast with a ClassCastException.
        switch(variableId) {
            case 107 :
                setOldPasswordWatcher((JxEditText.TextChangeListener) variable);
                return true;
            case 41 :
                setOldPasswordEdit((JxEditText) variable);
                return true;
            case 106 :
                setNewPasswordEdit((JxEditText) variable);
                return true;
            case 12 :
                setAccountInfo((MenuItem2) variable);
                return true;
            case 42 :
                setConfirmWatcher((JxEditText.TextChangeListener) variable);
                return true;
            default:
                return false;
        }
    }

    /**
     * All setters follow this pattern. The rebind is only scheduled, so several setter calls in a
     * row are applied together in one executeBindings pass.
     */
    public void setOldPasswordWatcher(@Nullable JxEditText.TextChangeListener oldPasswordWatcher) {
        this.oldPasswordWatcher = oldPasswordWatcher;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    public void setOldPasswordEdit(@Nullable JxEditText oldPasswordEdit) {
        this.oldPasswordEdit = oldPasswordEdit;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    public void setNewPasswordEdit(@Nullable JxEditText newPasswordEdit) {
        this.newPasswordEdit = newPasswordEdit;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    public void setAccountInfo(@Nullable MenuItem2 accountInfo) {
        this.accountInfo = accountInfo;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    public void setConfirmWatcher(@Nullable JxEditText.TextChangeListener confirmWatcher) {
        this.confirmWatcher = confirmWatcher;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Snapshots and clears the flags under the lock. A setter that runs during the pass then
        // marks bits for the next pass instead of having them wiped at the end.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads each field into a local once, so the whole pass works from one consistent set of
        // values.
        JxEditText.TextChangeListener oldPasswordWatcher = this.oldPasswordWatcher;
        JxEditText oldPasswordEdit = this.oldPasswordEdit;
        JxEditText newPasswordEdit = this.newPasswordEdit;
        com.rennoto.app.android.onlineclass.vo.MenuItem2 accountInfo = this.accountInfo;
        ChangePasswordFragmentBinding.OldPasswordWatcherBinder oldPasswordWatcherJavaLangObjectNull = null;
        JxEditText.TextChangeListener confirmWatcher = this.confirmWatcher;
        ChangePasswordFragmentBinding.ConfirmWatcherBinder confirmWatcherJavaLangObjectNull = null;
        // confirmWatcher
        if ((dirtyFlags & 0x30L) != 0) {

            // A null confirmWatcher leaves the local null, and the child then receives null. For
            // example, setConfirmWatcher(w) sets 0x10, and 0x10 & 0x30 is non-zero. The binder is
            // created on the first such pass and setWatcher(w) returns that binder.
            if (confirmWatcher != null) {
                if (confirmWatcherBinder == null) {
                    confirmWatcherBinder = new ChangePasswordFragmentBinding.ConfirmWatcherBinder();
                }
                confirmWatcherJavaLangObjectNull = confirmWatcherBinder.setWatcher(confirmWatcher);
            }
        }
        // oldPasswordWatcher
        if ((dirtyFlags & 0x21L) != 0) {

            if (oldPasswordWatcher != null) {
                if (oldPasswordWatcherBinder == null) {
                    oldPasswordWatcherBinder = new ChangePasswordFragmentBinding.OldPasswordWatcherBinder();
                }
                oldPasswordWatcherJavaLangObjectNull = oldPasswordWatcherBinder.setWatcher(oldPasswordWatcher);
            }
        }
        // Mask 0x28 is the accountInfo bit 0x8 plus the full-refresh bit, so the toolbar item is
        // only reset when accountInfo changed or everything is refreshed.
        if ((dirtyFlags & 0x28L) != 0) {
            toolbar.setItem(accountInfo);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            this.oldPasswordInputView.setTextListener(confirmWatcherJavaLangObjectNull);
        }
        // Mask 0x22 combines the oldPasswordEdit bit 0x2 with 0x20. Mask 0x24 below does the same
        // for newPasswordEdit.
        if ((dirtyFlags & 0x22L) != 0) {
            this.oldPasswordInputView.setText(oldPasswordEdit);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.newPasswordInputView.setTextListener(oldPasswordWatcherJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.newPasswordInputView.setText(newPasswordEdit);
        }
        // Each child applies the values it just received within this same pass, rather than
        // waiting for its own scheduled rebind.
        executeBindingsOn(toolbar);
        executeBindingsOn(oldPasswordInputView);
        executeBindingsOn(newPasswordInputView);
    }
    /**
     * mapBindings fills 6 slots from the root's tags, ids and includes. Tags on the two plain
     * layouts are cleared after mapping. setContainedBinding registers each child with this
     * binding.
     */
    public ChangePasswordFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.sendButton = (Button) bindings[5];
        this.toolbar = (ToolbarDefaultBinding) bindings[2];
        setContainedBinding(toolbar);
        this.titleLayout = (LinearLayout) bindings[0];
        this.titleLayout.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.oldPasswordInputView = (EditTextInputBinding) bindings[3];
        setContainedBinding(oldPasswordInputView);
        this.newPasswordInputView = (EditTextInputBinding) bindings[4];
        setContainedBinding(newPasswordInputView);
        setRootTag(root);
        invalidateAll();
    }
    public static ChangePasswordFragmentBinding bind(@NonNull View view,
                                                     @Nullable DataBindingComponent bindingComponent) {
        // Any view whose tag differs from the expected layout tag, including a view with no tag,
        // is rejected with a RuntimeException before construction.
        if (!"layout/me_change_password_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.rennoto.app.android.onlineclass.binding.ChangePasswordFragmentBinding(bindingComponent, view);
    }public static class OldPasswordWatcherBinder implements JxEditText.TextChangeListener{
        private JxEditText.TextChangeListener watcher;
        public ChangePasswordFragmentBinding.OldPasswordWatcherBinder setWatcher(JxEditText.TextChangeListener value) {
            watcher = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.watcher.onTextChanged(s, start, before, count);        }
    }
    /**
     * Same forwarding pattern for the confirm listener. The binder keeps only the latest watcher
     * passed to setWatcher.
     */
    public static class ConfirmWatcherBinder implements JxEditText.TextChangeListener{
        private JxEditText.TextChangeListener watcher;
        public ChangePasswordFragmentBinding.ConfirmWatcherBinder setWatcher(JxEditText.TextChangeListener value) {
            watcher = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            this.watcher.onTextChanged(s, start, before, count);        }
    }
}
