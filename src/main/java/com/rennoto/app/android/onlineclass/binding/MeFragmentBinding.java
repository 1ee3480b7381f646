/*
 * Binds a profile screen to one User: the avatar image and nickname text are refreshed from it.
 * The change-password text and exit button are only exposed as fields for callers to wire up.
 * setUser marks bit 0x1 and schedules a rebind. executeBindings takes the flags under the lock
 * and, when the user changed or a full refresh is pending, loads the avatar through the binding
 * component's FragmentBindingAdapters and sets the nickname.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;

public class MeFragmentBinding extends ViewDataBinding{

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two clickable text views are found by id, at indices 3 and 4. The root, avatar
        // and nickname come from layout tags at 0, 1 and 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_change_password, 3);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.btn_me_exit_login, 4);
    }

    // views
    @NonNull
    public final TextView exitLoginButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView changePasswordText;
    @NonNull
    public final TextView nickNameText;
    // variables
    @Nullable
    private User user;

    /**
     * 0x1 means the user changed and 0x2 means a full refresh, so mask 0x3 in executeBindings
     * covers both.
     */
    private long dirtyFlags = -1L;
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-refresh bit, which mask 0x3 picks up, then schedules a pass.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This layout has no included children, so only its own flags count.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 109 is accepted. Any other id returns false without touching the binding.
        switch(variableId) {
            case 109 :
                setUser((User) variable);
                return true;
            default:
                return false;
        }
    }

    public void setUser(@Nullable User user) {
        this.user = user;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.data.model.db.User user = this.user;
        java.lang.String userNickName = null;
        java.lang.String userAvatarURL = null;
        if ((dirtyFlags & 0x3L) != 0) {

            // A null user leaves both strings null. The avatar loader then gets a null URL and the
            // nickname text is set to null, replacing what the previous user showed.
            if (user!=null) {
                // read user.nickName
                userNickName = user.getNickName();
                // read user.avatarURL
                userAvatarURL = user.getAvatarUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar goes through the component's adapter rather than a static call, which is
            // why the constructor checks that the component is present.
            this.mBindingComponent.getFragmentBindingAdapters().loadCircleAvatar(this.avatarImage, userAvatarURL);
            TextViewBindingAdapter.setText(this.nickNameText, userNickName);
        }
    }
    public MeFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Checks the binding component up front, so a missing FragmentBindingAdapters is reported
        // at construction rather than on the first binding pass.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.exitLoginButton = (TextView) bindings[4];
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.changePasswordText = (TextView) bindings[3];
        this.nickNameText = (TextView) bindings[2];
        this.nickNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MeFragmentBinding bind(@NonNull View view,
                                         @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view not tagged for this layout, including an untagged one, by throwing
        // RuntimeException.
        if (!"layout/me_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.rennoto.app.android.onlineclass.binding.MeFragmentBinding(bindingComponent, view);
    }
}
