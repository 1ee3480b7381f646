/*
 * Binds the default toolbar to one MenuItem2. Title, subtitle and tag each fill a text view that
 * shows only when the value is non-null. isChecked switches the back button, and isSelected
 * switches the menu button, whose image comes from getIconRes. setItem sets bit 0x1 and requests a
 * rebind. executeBindings clears the bits and, when the item changed or a full rebind is pending,
 * rereads every getter and applies all views together.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.uikit.ui.a.ViewSizer;

public class ToolbarDefaultBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final ImageButton menuButton;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView actionText;
    @Nullable
    private MenuItem2 item;
    /**
     * Bit 0x1 is item and 0x2 is the full rebind from invalidateAll. Starting at -1 keeps every
     * bit set until the constructor narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public ToolbarDefaultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, all reached by layout tag: 0 root, 1 back button, 2 subtitle, 3 title, 4
        // action text, 5 menu button. Each tag is cleared once mapped.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.backButton = (ImageButton) bindings[1];
        this.backButton.setTag(null);
        this.menuButton = (ImageButton) bindings[5];
        this.menuButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.actionText = (TextView) bindings[4];
        this.actionText.setTag(null);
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
        // Only this id is accepted. A containing binding, such as the contacts screen, calls
        // setItem directly, which notifies with the same id.
        if (44 == variableId) {
            setItem(((MenuItem2) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable MenuItem2 Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemSubtitle = null;
        int itemIconRes = 0;
        boolean itemSelected = false;
        java.lang.String itemTag = null;
        java.lang.String itemTitle = null;
        boolean itemChecked = false;
        MenuItem2 item = this.item;

        boolean itemTagAndroidDatabindingAdaptersAViewAVisible = false;
        boolean itemTitleAndroidDatabindingAdaptersAViewAVisible = false;
        boolean itemSubtitleAndroidDatabindingAdaptersAViewAVisible = false;

        if ((dirtyFlags & 0x3) != 0) {


            // With a null item every text is null and both flags are false, so all three text
            // views and both buttons are hidden and the icon resource passed on is 0.
            if (item != null) {
                itemTitle = item.getTitle();
                itemIconRes = item.getIconRes();
                itemTag = item.getTag();
                itemChecked = item.isChecked();
                itemSelected = item.isSelected();
                itemSubtitle = item.getSubtitle();
            }


            // Visibility tests only for null: an empty title "" still shows the title view, just
            // with no text.
            itemTagAndroidDatabindingAdaptersAViewAVisible = itemTag != null;
            itemTitleAndroidDatabindingAdaptersAViewAVisible = itemTitle != null;
            itemSubtitleAndroidDatabindingAdaptersAViewAVisible = itemSubtitle != null;
        }
        if ((dirtyFlags & 0x3) != 0) {

            VisibilityBindingAdapter.setVisible(this.backButton, itemChecked);
            // The icon is set whether or not the button ends up visible, so a hidden menu button
            // still carries the current icon.
            ViewSizer.applyImageResource(this.menuButton, itemIconRes);
            VisibilityBindingAdapter.setVisible(this.menuButton, itemSelected);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            VisibilityBindingAdapter.setVisible(this.titleText, itemTitleAndroidDatabindingAdaptersAViewAVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
            VisibilityBindingAdapter.setVisible(this.subtitleText, itemSubtitleAndroidDatabindingAdaptersAViewAVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, itemTag);
            VisibilityBindingAdapter.setVisible(this.actionText, itemTagAndroidDatabindingAdaptersAViewAVisible);
        }
    }

    @NonNull
    public static ToolbarDefaultBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/toolbar_default_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarDefaultBinding(bindingComponent, view);
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
