/*
 * Binding class for the activate-card layout. It maps the inflated views into fields, holds two
 * JxEditText variables and passes each one to its included input binding. Setting a variable marks
 * its dirty bit and requests a rebind. executeBindings then takes and clears the bits under the
 * lock, updates only the inputs whose bits are set, and runs both included bindings so their own
 * changes apply.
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
import android.widget.LinearLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.uikit.vo.JxEditText;
import com.rennoto.wiget.uikit.binding.EditTextInputBinding;

/**
 * Binds the activate-card screen: card number and card password inputs (two included text
 * inputs), a back button and a confirm button. Dirty bits: 0x1 card number, 0x2 password, 0x4 full
 * rebind.
 */
public class ActiveCardFragmentBinding extends ViewDataBinding {

    /**
     * Six view slots in all; slots 2 and 3 are the two included inputs inside the layout in slot
     * 1.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(1, new String[]{"jx_edit_text_input", "jx_edit_text_input"}, new int[]{2, 3},
                new int[]{R.layout.jx_edit_text_input, R.layout.jx_edit_text_input});
        viewsWithIds = new SparseIntArray();
        // The two views found by id fill slots 4 and 5, which match the casts in the constructor.
        viewsWithIds.put(R.id.ib_active_card_btn_back, 4);
        viewsWithIds.put(R.id.btn_active_card_confirm, 5);
    }

    public final ImageButton backButton;
    public final Button confirmButton;
    private final LinearLayout rootLayout;
    private final LinearLayout inputLayout;
    private final EditTextInputBinding cardNoLayout;
    private final EditTextInputBinding passwordLayout;

    private JxEditText cardNoInput;
    private JxEditText passwordInput;
    /**
     * Starts with every bit set; invalidateAll in the constructor replaces this with 0x4.
     */
    private long dirtyFlags = -1L;

    public ActiveCardFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The result is indexed by slot, so each index below must agree with the include and id
        // tables.
        Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout = (LinearLayout) bindings[1];
        this.inputLayout.setTag(null);
        this.cardNoLayout = (EditTextInputBinding) bindings[2];
        setContainedBinding(this.cardNoLayout);
        this.passwordLayout = (EditTextInputBinding) bindings[3];
        setContainedBinding(this.passwordLayout);
        this.backButton = (ImageButton) bindings[4];
        this.confirmButton = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than adding to them, and both includes are invalidated
            // too, so the next pass updates everything.
            this.dirtyFlags = 0x4L;
        }
        this.cardNoLayout.invalidateAll();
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
        // Pending changes in either include count as pending for this binding.
        return this.cardNoLayout.hasPendingBindings() || this.passwordLayout.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 27 and 28 are the ids of the two variables; any other id returns false to tell the
        // caller it was not handled.
        if (27 == variableId) {
            setCardNoInput((JxEditText) variable);
        } else if (28 == variableId) {
            setPasswordInput((JxEditText) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCardNoInput(@Nullable JxEditText cardNoInput) {
        this.cardNoInput = cardNoInput;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    public void setPasswordInput(@Nullable JxEditText passwordInput) {
        this.passwordInput = passwordInput;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a setter called during this
            // pass sets a fresh bit and schedules another pass, and its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The inputs write the typed text back into each JxEditText's hint (two-way), which is
        // what CardFragment reads.
        if ((dirtyFlags & 0x5L) != 0) {
            // Mask 0x5 is this input's bit plus the full-rebind bit; after the constructor the
            // flags are 0x4, so both inputs are set on the first pass.
            this.cardNoLayout.setText(this.cardNoInput);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Mask 0x6 pairs the password bit with the full-rebind bit in the same way.
            this.passwordLayout.setText(this.passwordInput);
        }
        // The includes run on every pass, so changes they marked themselves apply even when no bit
        // here is set.
        executeBindingsOn(this.cardNoLayout);
        executeBindingsOn(this.passwordLayout);
    }

    @NonNull
    public static ActiveCardFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root's tag names its layout; a view from any other layout is refused with an
        // exception.
        if (!"layout/my_course_active_card_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActiveCardFragmentBinding(bindingComponent, view);
    }
}
