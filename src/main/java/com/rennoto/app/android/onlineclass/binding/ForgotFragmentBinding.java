/*
 * Binds the forgot-password screen's layout to four variables: a phone, code and password input
 * value, and a done callback. Each setter stores its value, sets a bit in dirtyFlags and requests
 * a rebind. executeBindings later reads and clears those bits and pushes only the changed values
 * into the three included input bindings. The code input's done event reaches the stored callback
 * through a fixed wrapper, mCallback. Views are located once in the constructor through
 * mapBindings. The constructor's final invalidateAll forces a first full pass.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

public class ForgotFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.DoneListener.Listener {
    /**
     * Slot 1, the header LinearLayout, includes three copies of jx_edit_text_input, which are
     * bound into slots 2, 3 and 4.
     */
    @Nullable
    private static final IncludedLayouts INCLUDES;
    /**
     * Maps the three plain views that have ids to slots 5, 6 and 7, so mapBindings places them
     * there.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @Nullable
    private JxEditText phone;
    @Nullable
    private JxEditText.DoneListener callback;
    @Nullable
    private JxEditText code;
    @Nullable
    public final EditTextInputBinding phoneInputLayout;
    @Nullable
    public final EditTextInputBinding codeInputLayout;
    @Nullable
    private JxEditText password;
    @NonNull
    public final Button forgotPasswordButton;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayout headerLayout;
    @Nullable
    private final EditTextInputBinding passwordInputLayout;
    @NonNull
    public final ImageView headerBackground;

    static {
        INCLUDES = new IncludedLayouts(8);
        INCLUDES.setIncludes(1, new String[]{"jx_edit_text_input", "jx_edit_text_input", "jx_edit_text_input"},
                new int[]{2, 3, 4}, new int[]{R.layout.jx_edit_text_input, R.layout.jx_edit_text_input, R.layout.jx_edit_text_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.reg_input_header_bg, 5);
        sViewsWithIds.put(R.id.iv_forget_reg_input_btn_back, 6);
        sViewsWithIds.put(R.id.btn_forgot_password, 7);
    }

    /**
     * Bit set of pending work: 0x4 phone, 0x8 callback, 0x10 code, 0x20 password and 0x40 full
     * refresh. It starts as all ones, but the constructor's invalidateAll replaces it with 0x40.
     */
    private long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so earlier bits are dropped. 0x40 alone is enough
            // because every mask tested in executeBindings contains it.
            dirtyFlags = 0x40L;
        }
        phoneInputLayout.invalidateAll();
        codeInputLayout.invalidateAll();
        passwordInputLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true at the first sign of work: this binding's own flags first, then each
        // included binding in turn.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (phoneInputLayout.hasPendingBindings()) {
            return true;
        }
        if (codeInputLayout.hasPendingBindings()) {
            return true;
        }
        if (passwordInputLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // These ids are the same ones each setter passes to notifyPropertyChanged. Any other id
        // returns false, so the caller can tell that the variable does not belong to this layout.
        if (60 == variableId) {
            setPhone((JxEditText) variable);
        } else if (17 == variableId) {
            setCallback((JxEditText.DoneListener) variable);
        } else if (16 == variableId) {
            setCode((JxEditText) variable);
        } else if (78 == variableId) {
            setPassword((JxEditText) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter stores the value, sets its bit under the lock, notifies and schedules a rebind.
     * The view only changes in the next executeBindings pass.
     */
    public void setPhone(@Nullable JxEditText Phone) {
        this.phone = Phone;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    public void setCallback(@Nullable JxEditText.DoneListener Callback) {
        this.callback = Callback;
        synchronized (this) {
            // No branch in executeBindings tests 0x8. A new listener still takes effect because
            // _internalCallbackOnDone reads the field when the event fires.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setCode(@Nullable JxEditText Code) {
        this.code = Code;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setPassword(@Nullable JxEditText Password) {
        this.password = Password;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared under the lock. A setter that runs during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        JxEditText Phone = this.phone;
        JxEditText.DoneListener Callback = this.callback;
        JxEditText Code = this.code;
        JxEditText Password = this.password;
        // Example: after only setCode, the flags are 0x10. 0x10 & 0x50 is nonzero, so the code
        // text updates, while 0x60 and 0x44 give zero and the password and phone inputs are left
        // alone.
        if ((dirtyFlags & 0x60L) != 0) {
            passwordInputLayout.setText(Password);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            codeInputLayout.setText(Code);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // The click callback is set only on a full refresh, because mCallback is assigned once
            // in the constructor.
            codeInputLayout.setClickCallback(mCallback);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            phoneInputLayout.setText(Phone);
        }
        // Included bindings are flushed after this pass has given them new values, so they render
        // in the same pass.
        executeBindingsOn(phoneInputLayout);
        executeBindingsOn(codeInputLayout);
        executeBindingsOn(passwordInputLayout);
    }

    @Nullable
    private final JxEditText.DoneListener mCallback;

    @Override
    public final void _internalCallbackOnDone(int _internalCallbackId) {
        final JxEditText.DoneListener callback = this.callback;
        if (callback != null) {
            callback.onDone();
        }
    }

    public ForgotFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        // mapBindings fills 8 slots: 0 is the root, 1 the header, 2 to 4 the included inputs, and
        // 5 to 7 the views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 8,
                INCLUDES, sViewsWithIds);
        this.forgotPasswordButton = (Button) bindings[7];
        this.backButton = (ImageButton) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayout) bindings[1];
        this.headerLayout.setTag(null);
        this.passwordInputLayout = (EditTextInputBinding) bindings[4];
        this.setContainedBinding(this.passwordInputLayout);
        this.codeInputLayout = (EditTextInputBinding) bindings[3];
        this.setContainedBinding(this.codeInputLayout);
        this.headerBackground = (ImageView) bindings[5];
        this.phoneInputLayout = (EditTextInputBinding) bindings[2];
        this.setContainedBinding(this.phoneInputLayout);
        // Tags on the root and header are cleared after mapping. setRootTag then associates the
        // root view with this binding.
        setRootTag(root);
        mCallback = new android.databinding.generated.callback.DoneListener(this, 1);
        // Called last so the flags become 0x40, and the first executeBindings sets all three texts
        // and the click callback.
        invalidateAll();
    }

    @NonNull
    public static ForgotFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout string is accepted. Any other tag, including
        // null, throws a RuntimeException naming that tag.
        if (!"layout/forgot_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ForgotFragmentBinding(bindingComponent, view);
    }

}
