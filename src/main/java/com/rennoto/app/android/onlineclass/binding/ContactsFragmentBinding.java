/*
 * Binds a contacts screen to three inputs. A Resource status controls the refresh layout and the
 * empty text, a MenuItem2 is handed to an included toolbar binding, and a Boolean showEmpty
 * switches the empty views. Each setter stores its value, sets one bit in dirtyFlags under the
 * instance lock and requests a rebind. executeBindings takes and clears those bits in one step and
 * updates only the views whose inputs changed. The toolbar is a child binding, so invalidation,
 * the pending check and the bind pass all continue into it after this class's own work.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.LetterSliderBar;

public class ContactsFragmentBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final RecyclerView contactList;
    @NonNull
    public final LetterSliderBar letterSlider;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView emptyText;
    @NonNull
    private final ConstraintLayout emptyLayout;
    @Nullable
    private Resource resource;
    @Nullable
    private MenuItem2 item;
    @Nullable
    private Boolean showEmpty;
    /**
     * Bits: 0x2 is resource, 0x4 item, 0x8 showEmpty, and 0x10 is set by invalidateAll to stand
     * for every input. 0x20 to 0x100 are only ever added to the local copy inside executeBindings.
     * Starting at -1 keeps every bit set until the constructor's invalidateAll narrows it to 0x10.
     */
    private long dirtyFlags = -1;

    public ContactsFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: 0 root, 1 empty text, 2 empty layout, 3 refresh layout and 4 the included
        // toolbar; 5 and 6 are the views found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.refreshLayout = (SwipeRefreshLayout) bindings[3];
        // Views reached through their layout tag have that tag cleared once mapped; the list and
        // the slider are found by id, so they are left alone.
        this.refreshLayout.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[4];
        setContainedBinding(this.toolbar);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyText = (TextView) bindings[1];
        this.emptyText.setTag(null);
        this.emptyLayout = (ConstraintLayout) bindings[2];
        this.emptyLayout.setTag(null);
        this.contactList = (RecyclerView) bindings[5];
        this.letterSlider = (LetterSliderBar) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites instead of ORing, because 0x10 already covers every input.
            dirtyFlags = 0x10;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the toolbar counts as pending here, because this binding runs the
        // toolbar's bindings at the end of its own pass.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false so the caller knows the variable is not this layout's; a
        // wrong type for a known id fails on the cast.
        if (104 == variableId) {
            setResource(((Resource) variable));
        } else if (18 == variableId) {
            setItem(((MenuItem2) variable));
        } else if (49 == variableId) {
            setShowEmpty(((Boolean) variable));
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }

    public void setItem(@Nullable MenuItem2 Item) {
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    public void setShowEmpty(@Nullable Boolean ShowEmpty) {
        this.showEmpty = ShowEmpty;
        synchronized (this) {
            dirtyFlags |= 0x8;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a setter that runs during this pass sets
            // its bit again and gets its own rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Resource resource = this.resource;
        MenuItem2 item = this.item;
        java.lang.Boolean showEmpty = this.showEmpty;

        boolean resourceStatusAndroidDatabindingAdaptersAViewAVisible = false;
        com.rennoto.app.android.onlineclass.data.transfer.Status resourceStatus = null;
        boolean resourceStatusIsLoading = false;
        boolean resourceStatusIsUnknown = false;
        boolean androidDatabindingCommonsEscapeBooleanShowEmptyAndroidDatabindingAdaptersAViewAVisible = false;
        boolean androidDatabindingCommonsEscapeBooleanShowEmpty = false;
        boolean androidDatabindingAdaptersAViewAVisible = false;

        // Runs when the resource changed or on a full rebind. A null resource leaves the status
        // null, which counts as neither ERROR nor UNKNOWN.
        if ((dirtyFlags & 0x12) != 0) {


            if (resource != null) {
                resourceStatus = resource.status;
            }


            resourceStatusAndroidDatabindingAdaptersAViewAVisible = resourceStatus != Status.ERROR;


            // Bits 0x80/0x100 record which branch the status check took
            if ((dirtyFlags & 0x12) != 0) {
                if (resourceStatusAndroidDatabindingAdaptersAViewAVisible) {
                    dirtyFlags |= 0x100;
                } else {
                    dirtyFlags |= 0x80;
                }
            }
        }
        if ((dirtyFlags & 0x1a) != 0) {
            // safeUnbox turns a null showEmpty into false, so an unset flag hides the empty text
            // and shows the empty layout.
            androidDatabindingCommonsEscapeBooleanShowEmptyAndroidDatabindingAdaptersAViewAVisible = android.databinding.DynamicUtil.safeUnbox(showEmpty);
            androidDatabindingCommonsEscapeBooleanShowEmpty = !androidDatabindingCommonsEscapeBooleanShowEmptyAndroidDatabindingAdaptersAViewAVisible;


            // Bits 0x20/0x40 record which branch the showEmpty check took
            if ((dirtyFlags & 0x1a) != 0) {
                if (androidDatabindingCommonsEscapeBooleanShowEmptyAndroidDatabindingAdaptersAViewAVisible) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
        }
        // The status is read again because the first block reads it only when the resource is
        // dirty. When only showEmpty changed (0x8), that block is skipped and resourceStatus would
        // still be null, which would pass the LOADING test below.
        if ((dirtyFlags & 0x140) != 0) {


            if (resource != null) {
                resourceStatus = resource.status;
            }


            if ((dirtyFlags & 0x40) != 0) {
                resourceStatusIsLoading = resourceStatus != Status.LOADING;
            }
            if ((dirtyFlags & 0x100) != 0) {
                resourceStatusIsUnknown = resourceStatus != Status.UNKNOWN;
            }
        }
        if ((dirtyFlags & 0x1a) != 0) {
            // The empty text shows only when showEmpty is true and the status is not LOADING. For
            // example, showEmpty true with LOADING gives false, and showEmpty true with ERROR
            // gives true.
            androidDatabindingAdaptersAViewAVisible = androidDatabindingCommonsEscapeBooleanShowEmptyAndroidDatabindingAdaptersAViewAVisible ? resourceStatusIsLoading : false;
        }
        if ((dirtyFlags & 0x12) != 0) {
            // The refresh layout shows only when the status is neither ERROR nor UNKNOWN. ERROR
            // takes the false branch (bit 0x80), while UNKNOWN passes the first test but fails the
            // check at the 0x100 step.
            resourceStatusAndroidDatabindingAdaptersAViewAVisible = resourceStatusAndroidDatabindingAdaptersAViewAVisible ? resourceStatusIsUnknown : false;
        }
        if ((dirtyFlags & 0x12) != 0) {

            VisibilityBindingAdapter.setVisible(this.refreshLayout, resourceStatusAndroidDatabindingAdaptersAViewAVisible);
        }
        if ((dirtyFlags & 0x14) != 0) {

            this.toolbar.setItem(item);
        }
        if ((dirtyFlags & 0x1a) != 0) {

            VisibilityBindingAdapter.setVisible(this.emptyText, androidDatabindingAdaptersAViewAVisible);
        }
        if ((dirtyFlags & 0x18) != 0) {

            // The empty layout shows exactly when showEmpty is false or null, the inverse of the
            // flag. It depends on showEmpty alone, hence mask 0x18.
            VisibilityBindingAdapter.setVisible(this.emptyLayout, androidDatabindingCommonsEscapeBooleanShowEmpty);
        }
        executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static ContactsFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is accepted; any other tag, or none, throws.
        if (!"layout/contacts_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContactsFragmentBinding(bindingComponent, view);
    }

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        // The root (slot 0) holds one include of toolbar_default, which is mapped into slot 4 as
        // its own binding.
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{4}, new int[]{R.layout.toolbar_default});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_contact_list, 5);
        sViewsWithIds.put(R.id.slider_bar_zm, 6);
    }
}
