/*
 * Binds one contact row to a MultiRvItem. The name fills a text view, isShowSelect decides whether
 * the badge icon shows, and the image value goes to the binding component's
 * FragmentBindingAdapters to load a small avatar. setItem sets bit 0x1 and requests a rebind.
 * executeBindings clears the bits and reapplies all three views whenever the item changed or a
 * full rebind is pending.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.vo.MultiRvItem;

public class ContactsUserItemBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView avatar;
    @Nullable
    private MultiRvItem item;
    /**
     * Bit 0x1 is item and 0x2 is the full rebind from invalidateAll. 0x4 and 0x8 are only set on
     * the local copy while binding.
     */
    private long dirtyFlags = -1;

    public ContactsUserItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Fails at construction when no binding component was supplied, instead of at the first
        // bind where executeBindings calls an instance adapter on it.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.nameText = (TextView) bindings[3];
        this.nameText.setTag(null);
        this.badgeIcon = (ImageView) bindings[1];
        this.badgeIcon.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (ImageView) bindings[2];
        // All four views are found by layout tag, so each tag is cleared after mapping.
        this.avatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any other id so callers can tell the variable is not this layout's.
        if (70 == variableId) {
            setItem(((MultiRvItem) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MultiRvItem Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int itemIsShowSelectAndroidDatabindingAdaptersAViewAViewVISIBLEViewGONE = 0;
        java.lang.String itemName = null;
        java.lang.String itemImg = null;
        MultiRvItem item = this.item;

        boolean itemIsShowSelect = false;
        if ((dirtyFlags & 0x3) != 0) {


            // A null item leaves the name and the image null and the badge flag false. The row
            // then shows no text, hides the badge and asks for an avatar with a null image.
            if (item != null) {
                itemIsShowSelect = item.isShowSelect();
                itemImg = item.getImg();
                itemName = item.getName();
            }
            if ((dirtyFlags & 0x3) != 0) {
                if (itemIsShowSelect) {
                    dirtyFlags |= 0x8;
                } else {
                    dirtyFlags |= 0x4;
                }
            }
            // GONE rather than INVISIBLE, so a hidden badge also gives up its space in the row.
            itemIsShowSelectAndroidDatabindingAdaptersAViewAViewVISIBLEViewGONE = itemIsShowSelect ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
            this.badgeIcon.setVisibility(itemIsShowSelectAndroidDatabindingAdaptersAViewAViewVISIBLEViewGONE);
            // The binding component supplies the FragmentBindingAdapters instance
            this.mBindingComponent.getFragmentBindingAdapters().loadSmallAvatar(this.avatar, itemImg);
        }
    }

    @NonNull
    public static ContactsUserItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/contacts_user_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsUserItemBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
