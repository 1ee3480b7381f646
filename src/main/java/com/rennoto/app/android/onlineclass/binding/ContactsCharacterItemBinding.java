/*
 * Binds one MultiRvItem to a single TextView and shows the item's name. setItem records a dirty
 * bit under the instance lock and requests a rebind. executeBindings later takes and clears the
 * pending bits and writes the text, so the view changes only when the item has changed or a full
 * invalidation is pending. A null item sets the text to null.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.vo.MultiRvItem;

public class ContactsCharacterItemBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    public final TextView nameText;

    @Nullable
    private MultiRvItem item;
    // bit 0x1 for item, 0x2 forces a full rebind
    private long mDirtyFlags = -1L;

    public ContactsCharacterItemBinding(@NonNull android.databinding.DataBindingComponent Component_, @NonNull View view) {
        super(Component_, view, 0);
        // mapBindings returns an array of size 1 whose slot 0 is the root view, which is cast to
        // the TextView, so the layout root must be that TextView.
        final Object[] f = mapBindings(Component_, view, 1, sIncludes, sViewsWithIds);
        this.nameText = (TextView) f[0];
        this.nameText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only the full-rebind bit is enough because the mask in executeBindings (0x3)
            // includes it. It also replaces the initial -1 value.
            mDirtyFlags = 0x2l;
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

    // variableId values are the generated binding variable ids
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller that this binding has no such
        // variable.
        if (70 == variableId) {
            setItem((MultiRvItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MultiRvItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs while binding is
            // under way then marks its change for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemName = null;
        MultiRvItem item = this.item;

        if ((dirtyFlags & 0x3l) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3l) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }

    @NonNull
    public static ContactsCharacterItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including null, throws instead of
        // casting the wrong views.
        if (!"layout/contacts_character_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsCharacterItemBinding(bindingComponent, view);
    }
}
