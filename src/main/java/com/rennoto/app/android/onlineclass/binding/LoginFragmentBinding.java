/*
 * Binds a login screen. Two included text-input bindings receive the username and password values,
 * while the login button's visibility follows the Resource status and its click handler follows
 * the LoginFragment handler. Setters store a value, set a dirty bit and request a rebind;
 * executeBindings updates only the affected views and then runs both included bindings. Clicks
 * reach the fragment through one LoginFragmentClickListener kept in a field. That listener is
 * created the first time a non-null handler is bound and is retargeted on each later handler
 * change.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;
import com.rennoto.uikit.ui.widget.softinputlayout.EzSoftInputLinearLayout;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

public class LoginFragmentBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // Ten slots: 0 root, 1 input container, 2 login button, 3 and 4 the included input
        // bindings, and 5 to 9 the views captured by id.
        includes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        // Both includes use the same input layout inside the container at slot 1; the one at slot
        // 3 becomes the username field and the one at slot 4 the password field.
        includes.setIncludes(1, new String[]{"jx_edit_text_input", "jx_edit_text_input"}, new int[]{3, 4}, new int[]{R.layout.jx_edit_text_input, R.layout.jx_edit_text_input});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.sv_login, 5);
        viewsWithIds.put(R.id.login_input_header_bg, 6);
        viewsWithIds.put(R.id.ib_login_input_btn_back, 7);
        viewsWithIds.put(R.id.login_btn_reg, 8);
        viewsWithIds.put(R.id.login_btn_forgot, 9);
    }

    public final Button loginButton;
    public final EzSoftInputLinearLayout root;
    public final ImageButton backButton;
    public final TextView forgotButton;
    public final TextView registerButton;
    public final ImageView headerBackground;
    public final ScrollView scrollView;
    private final LinearLayout inputContainer;

    private final EditTextInputBinding usernameLayout;

    private final EditTextInputBinding passwordLayout;

    /**
     * Bit 1 is password, 2 username, 4 resource, 8 handler and 0x10 a full refresh; 0x20 and 0x40
     * record the loading branch within a pass.
     */
    private long dirtyFlags;

    private JxEditText passwordInput;
    private JxEditText usernameInput;
    private Resource resource;
    private LoginFragment handler;
    /**
     * Created lazily and then reused for every handler, so the button keeps a single listener
     * object.
     */
    private LoginFragmentClickListener clickListener;

    public LoginFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 10, includes, viewsWithIds);
        this.loginButton = (Button) bindings[2];
        this.loginButton.setTag(null);
        this.dirtyFlags = -1L;
        this.root = (EzSoftInputLinearLayout) bindings[0];
        this.root.setTag(null);
        this.backButton = (ImageButton) bindings[7];
        this.forgotButton = (TextView) bindings[9];
        this.registerButton = (TextView) bindings[8];
        this.headerBackground = (ImageView) bindings[6];
        this.inputContainer = (LinearLayout) bindings[1];
        this.inputContainer.setTag(null);
        this.usernameLayout = (EditTextInputBinding) bindings[3];
        setContainedBinding(this.usernameLayout);
        this.passwordLayout = (EditTextInputBinding) bindings[4];
        setContainedBinding(this.passwordLayout);
        this.scrollView = (ScrollView) bindings[5];
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings (0x11, 0x12, 0x14, 0x18) includes 0x10, so this
            // bit alone refreshes all bound views.
            this.dirtyFlags = 16;
        }
        this.usernameLayout.invalidateAll();
        this.passwordLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.usernameLayout.hasPendingBindings()) {
            return true;
        }
        return this.passwordLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids 78, 109, 82 and 1 select password, username, resource and handler; any other id
        // returns false.
        if (78 == variableId) {
            setPassword((JxEditText) value);
        } else if (109 == variableId) {
            setUsername((JxEditText) value);
        } else if (82 == variableId) {
            setResource((Resource) value);
        } else if (1 == variableId) {
            setHandler((LoginFragment) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPassword(@Nullable JxEditText Password) {
        this.passwordInput = Password;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(78);
        super.requestRebind();
    }

    public void setUsername(@Nullable JxEditText Username) {
        this.usernameInput = Username;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    public void setHandler(@Nullable LoginFragment Handler) {
        this.handler = Handler;
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together keeps bits set by setters during the pass for the
        // next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int loginButtonVisibility = 0;
        JxEditText passwordInput = this.passwordInput;
        JxEditText usernameInput = this.usernameInput;
        Resource resource = this.resource;
        LoginFragment handler = this.handler;

        if ((dirtyFlags & 0x14) != 0) {
            // A null resource counts as not loading. For example, LOADING gives visibility 8
            // (GONE), and any other status or null gives 0 (VISIBLE).
            boolean notLoading = (resource != null ? resource.status : null) != Status.LOADING;
            if ((dirtyFlags & 0x14) != 0) {
                if (notLoading) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
            // The login button is hidden while a request is loading.
            loginButtonVisibility = notLoading ? 0 : 8;
        }
        LoginFragmentClickListener loginClickListener = null;
        // Mask 0x18 means handler changed or a full refresh. A null handler yields a null
        // listener, which clears the button's click handler.
        if ((dirtyFlags & 0x18) != 0) {
            if (handler != null) {
                if (this.clickListener == null) {
                    this.clickListener = new LoginFragmentClickListener();
                }
                // setFragment returns the same instance for a non-null fragment, so each handler
                // change reuses one object.
                loginClickListener = this.clickListener.setFragment(handler);
            } else {
                loginClickListener = null;
            }
        }

        if ((dirtyFlags & 0x18) != 0) {
            this.loginButton.setOnClickListener(loginClickListener);
        }
        if ((dirtyFlags & 0x14) != 0) {
            this.loginButton.setVisibility(loginButtonVisibility);
        }
        if ((dirtyFlags & 0x12) != 0) {
            // Each input binding gets its value only when its own bit or the full-refresh bit is
            // set: 0x12 for username, 0x11 for password.
            this.usernameLayout.setText(usernameInput);
        }
        if ((dirtyFlags & 0x11) != 0) {
            this.passwordLayout.setText(passwordInput);
        }

        // Run after the setText calls so that the included bindings show this pass's values.
        executeBindingsOn(this.usernameLayout);
        executeBindingsOn(this.passwordLayout);
    }

    @NonNull
    public static LoginFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise construction is refused with a
        // RuntimeException.
        if (!"layout/login_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginFragmentBinding(bindingComponent, view);
    }

    public static class LoginFragmentClickListener implements View.OnClickListener {
        private LoginFragment fragment;

        /**
         * The fragment is stored either way, but null is returned for a null fragment, so the
         * caller can pass the result straight to setOnClickListener.
         */
        public LoginFragmentClickListener setFragment(LoginFragment fragment) {
            this.fragment = fragment;
            return fragment == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // This listener is attached only when setFragment returned it, which happens only for
            // a non-null fragment.
            this.fragment.onLoginClick(view);
        }
    }

}
