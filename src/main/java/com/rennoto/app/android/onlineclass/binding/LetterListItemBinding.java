/*
 * Binds one list row to a LetterListBean. setLetter stores the bean and flags it, and
 * executeBindings fills the avatar image, time, message and contact name from it. The avatar is
 * loaded through the FragmentBindingAdapters that the binding component supplies. The time text
 * comes from TimeUtil applied to the bean's last-time value. The badge view is captured by id and
 * exposed, but this binding never sets it.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListBean;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.ui.widget.BadgeView;
import com.rennoto.app.android.onlineclass.util.TimeUtil;

public class LetterListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The badge is captured by id at slot 5; slots 0 to 4 are root, avatar, name, time and
        // message.
        sViewsWithIds.put(R.id.bv_letter_list_item, 5);
    }

    public final BadgeView unreadBadge;
    public final ImageView avatar;
    public final TextView time;
    public final TextView message;
    public final TextView contactName;
    private final RelativeLayout root;

    /**
     * Bit 1 means the letter changed and bit 2 means a full refresh; every block in
     * executeBindings tests both together with mask 3.
     */
    private long dirtyFlags;
    private LetterListBean letter;

    public LetterListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                                 @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        // Checks now, at construction, that a binding component was supplied, because the avatar
        // needs its FragmentBindingAdapters during binding.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.unreadBadge = (BadgeView) bindings[5];
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.time = (TextView) bindings[3];
        this.time.setTag(null);
        this.message = (TextView) bindings[4];
        this.message.setTag(null);
        this.contactName = (TextView) bindings[2];
        this.contactName.setTag(null);
        this.dirtyFlags = -1L;
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only id 62 is accepted; any other id returns false and changes nothing.
        if (62 == variableId) {
            setLetter((LetterListBean) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLetter(@Nullable LetterListBean Letter) {
        this.letter = Letter;
        synchronized (this) {
            // The flag is set under the same lock executeBindings uses to take and clear the bits.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Nullable
    public LetterListBean getLetter() {
        return letter;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the flags together keeps any bit set by setLetter during the pass
        // for the next rebind.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LetterListBean letter = this.letter;
        String timeText = null;
        long lastTime = 0;
        String messageText = null;
        String avatarUrl = null;
        String name = null;

        if ((dirtyFlags & 3) != 0) {
            // A null letter gives time 0, which TimeUtil still formats, while message, avatar and
            // name stay null.
            lastTime = (letter != null) ? letter.getLastTime() : 0;
            timeText = TimeUtil.formatDisplayTinySessionTime(lastTime);
        }
        if ((dirtyFlags & 3) != 0) {
            messageText = (letter != null) ? letter.getMsg() : null;
        }
        if ((dirtyFlags & 3) != 0) {
            avatarUrl = (letter != null) ? letter.getAvatar() : null;
        }
        if ((dirtyFlags & 3) != 0) {
            name = (letter != null) ? letter.getContactName() : null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The avatar URL, null included, is passed to the component's adapter, which does the
            // image loading; the three texts are set directly.
            mBindingComponent.getFragmentBindingAdapters().loadAvatar(this.avatar, avatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.time, timeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, messageText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contactName, name);
        }
    }

    @NonNull
    public static LetterListItemBinding bind(@NonNull View rootView, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise construction is refused with a
        // RuntimeException.
        if (!"layout/letter_list_item_0".equals(rootView.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + rootView.getTag());
        }
        return new LetterListItemBinding(bindingComponent, rootView);
    }
}
