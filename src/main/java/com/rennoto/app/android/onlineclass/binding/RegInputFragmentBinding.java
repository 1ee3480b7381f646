/*
 * Binds the registration input screen: three included edit-text rows receive JxEditText values for
 * account, password and code, and the code row gets a done callback. Each setter stores its value,
 * ORs its own dirty bit (account 0x4, listener 0x8, password 0x10, code 0x20) and requests a
 * rebind. invalidateAll sets 0x40 and also invalidates the three child bindings. executeBindings
 * snapshots and clears the flags, pushes only the changed values into the children, then runs each
 * child's pending bindings. The card, buttons, header image and scroll view are only located by
 * id.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.uikit.ui.widget.softinputlayout.EzSoftInputLinearLayout;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

/**
 * Binds three included input rows (account, password, code) and routes the code row's done
 * callback to inputListener.
 */
public class RegInputFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.DoneListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(11);

    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    public final CardView card;
    @NonNull
    public final EzSoftInputLinearLayout softInputLayout;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final LinearLayout formLayout;
    @Nullable
    public final EditTextInputBinding passwordInputBinding;
    @Nullable
    public final EditTextInputBinding accountInputBinding;
    @Nullable
    private final EditTextInputBinding codeInputBinding;
    @NonNull
    public final TextView loginText;
    @NonNull
    public final Button registerButton;
    @NonNull
    public final ImageView headerBackground;
    @NonNull
    public final ScrollView scrollView;
    @Nullable
    private JxEditText accountInput;
    @Nullable
    private JxEditText passwordInput;
    @Nullable
    private JxEditText.DoneListener inputListener;
    @Nullable
    private final JxEditText.DoneListener clickListener;
    @Nullable
    private JxEditText codeInput;
    private long dirtyFlags = -1;

    static {
        // The three rows are included inside the view at slot 1 (formLayout) and take slots 2, 3
        // and 4, which the constructor casts to the account, password and code bindings in that
        // order; all three share one layout.
        includes.setIncludes(1, new String[] {"jx_edit_text_input", "jx_edit_text_input", "jx_edit_text_input"},
            new int[] {2, 3, 4}, new int[] {R.layout.jx_edit_text_input, R.layout.jx_edit_text_input,
                R.layout.jx_edit_text_input});
        viewsWithIds = new SparseIntArray();
        // These six views are found by id in slots 5 to 10; with slots 0 to 4 that makes the 11
        // slots given to IncludedLayouts and mapBindings.
        viewsWithIds.put(R.id.sv_reg, 5);
        viewsWithIds.put(R.id.reg_input_header_bg, 6);
        viewsWithIds.put(R.id.ib_reg_input_btn_back, 7);
        viewsWithIds.put(R.id.cv_reg_body, 8);
        viewsWithIds.put(R.id.reg_btn_register, 9);
        viewsWithIds.put(R.id.reg_btn_login, 10);
    }

    public RegInputFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.card = (CardView)bindings[8];
        this.softInputLayout = (EzSoftInputLinearLayout)bindings[0];
        this.softInputLayout.setTag(null);
        this.backButton = (ImageButton)bindings[7];
        this.formLayout = (LinearLayout)bindings[1];
        this.formLayout.setTag(null);
        this.passwordInputBinding = (EditTextInputBinding)bindings[3];
        setContainedBinding(passwordInputBinding);
        this.accountInputBinding = (EditTextInputBinding)bindings[2];
        setContainedBinding(accountInputBinding);
        this.codeInputBinding = (EditTextInputBinding)bindings[4];
        setContainedBinding(codeInputBinding);
        this.loginText = (TextView)bindings[10];
        this.registerButton = (Button)bindings[9];
        this.headerBackground = (ImageView)bindings[6];
        this.scrollView = (ScrollView)bindings[5];
        setRootTag(root);
            // Created once with source id 1. It calls _internalCallbackOnDone(int), which reads inputListener when it
            // fires, so replacing the listener never needs the callback to be reattached.
            this.clickListener = new android.databinding.generated.callback.DoneListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask in executeBindings (0x60, 0x50, 0x40, 0x44), so a
                // full invalidation rewrites all three texts and attaches the done callback again.
                dirtyFlags = 0x40L;
        }
        // The children are invalidated as well, so their own bindings rerun when executeBindingsOn
        // reaches them in the next pass.
        passwordInputBinding.invalidateAll();
        accountInputBinding.invalidateAll();
        codeInputBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true once this binding or any child has work pending; the children are
            // checked outside the lock, in password, account, code order.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (passwordInputBinding.hasPendingBindings()) {
            return true;
        }
        if (accountInputBinding.hasPendingBindings()) {
            return true;
        }
        if (codeInputBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type for a known id throws
        // ClassCastException.
        if (60 == variableId) {
            setAccountInput((JxEditText) variable);
        }
        else if (17 == variableId) {
            setInputListener((JxEditText.DoneListener) variable);
        }
        else if (16 == variableId) {
            setPasswordInput((JxEditText) variable);
        }
        else if (78 == variableId) {
            setCodeInput((JxEditText) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Example: only 0x4 set gives 0x60&0x4 = 0, 0x50&0x4 = 0, 0x40&0x4 = 0 and 0x44&0x4 = 4, so
     * only the account row gets setText.
     */
    public void setAccountInput(@Nullable JxEditText accountInput) {
        this.accountInput = accountInput;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Nullable
    public JxEditText getAccountInput() {
        return accountInput;
    }

    public void setInputListener(@Nullable JxEditText.DoneListener inputListener) {
        this.inputListener = inputListener;
        synchronized(this) {
            // No branch in executeBindings tests 0x8. The listener is read only when _internalCallbackOnDone(int) fires, so
            // this bit just schedules a pass.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    @Nullable
    public JxEditText.DoneListener getInputListener() {
        return inputListener;
    }

    /**
     * 0x10 matches only the 0x50 mask, so only the password row is updated.
     */
    public void setPasswordInput(@Nullable JxEditText passwordInput) {
        this.passwordInput = passwordInput;
        synchronized(this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public JxEditText getPasswordInput() {
        return passwordInput;
    }

    /**
     * 0x20 matches only the 0x60 mask, so only the code row is updated.
     */
    public void setCodeInput(@Nullable JxEditText codeInput) {
        this.codeInput = codeInput;
        synchronized(this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }
    @Nullable
    public JxEditText getCodeInput() {
        return codeInput;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and zeroed together under the lock, so a setter that runs during
        // this pass keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.uikit.vo.JxEditText accountInput = this.accountInput;
        com.rennoto.uikit.vo.JxEditText.DoneListener inputListener = this.inputListener;
        com.rennoto.uikit.vo.JxEditText passwordInput = this.passwordInput;
        com.rennoto.uikit.vo.JxEditText codeInput = this.codeInput;
        if ((dirtyFlags & 0x60L) != 0) {
            this.codeInputBinding.setText(codeInput);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.passwordInputBinding.setText(passwordInput);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only a full invalidation reaches this, and the constructor calls invalidateAll, so
            // the code row has its callback after the first pass.
            this.codeInputBinding.setClickCallback(clickListener);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.accountInputBinding.setText(accountInput);
        }
        // The children run after their texts are set, so they show the new values in this same
        // pass; this runs whether or not any bit of this binding was set.
        executeBindingsOn(this.accountInputBinding);
        executeBindingsOn(this.passwordInputBinding);
        executeBindingsOn(this.codeInputBinding);
    }
    // Generated callback entry point: forwards to the bound input listener, if any.
    @Override
    public final void _internalCallbackOnDone(int sourceId) {

            // inputListener != null
            boolean inputListenerJavaLangObjectNull = false;
            // The listener is read into a local once, so the null check and the call see the same
            // object. sourceId is not checked because only one callback, id 1, is created.
            JxEditText.DoneListener inputListener = this.inputListener;


            inputListenerJavaLangObjectNull = (inputListener) != (null);
            if (inputListenerJavaLangObjectNull) {

                inputListener.onDone();
            }
    }
    @NonNull
    public static RegInputFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root tag other than this layout tag, including a missing one, throws.
        if (!"layout/reg_input_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegInputFragmentBinding(bindingComponent, view);
    }
}
