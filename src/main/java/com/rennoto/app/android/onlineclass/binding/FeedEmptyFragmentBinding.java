/*
 * Binds an empty-state panel whose three text views act as buttons, forwarding clicks to an
 * ItemActionListener held as itemVo. The constructor builds three click wrappers numbered 1 to 3,
 * and executeBindings attaches them only on a full rebind. Each click lands in
 * _internalCallbackOnClick, which reads the current itemVo at the moment of the click. Because of
 * that, replacing itemVo through setItemVo, or setVariable with id 20, needs no reattachment. The
 * image, divider and bottom box are found by id and only exposed.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.vo.ItemActionListener;

public class FeedEmptyFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @NonNull
    private final TextView thirdTextView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout bottomBoxLayout;
    @NonNull
    public final TextView firstTextView;
    @NonNull
    public final TextView secondTextView;
    @NonNull
    public final LinearLayout dividerLayout;
    @NonNull
    public final ImageView emptyImage;


    /**
     * Read on every click rather than captured when listeners are attached, so while it is null
     * the clicks simply do nothing.
     */
    @Nullable
    private ItemActionListener itemVo;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS;
    static {
        VIEWS = new SparseIntArray();
        // Slots 4 to 6 come from this id table; slots 0 to 3 are the root and the three clickable
        // texts.
        VIEWS.put(R.id.iv_empty, 4);
        VIEWS.put(R.id.feed_empty_box_bottom_line, 5);
        VIEWS.put(R.id.feed_empty_box_bottom, 6);
    }


    public FeedEmptyFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        final Object[] bindings = mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.bottomBoxLayout = ((ConstraintLayout) bindings[6]);
        this.firstTextView = ((TextView) bindings[3]);
        this.firstTextView.setTag(null);
        this.secondTextView = ((TextView) bindings[1]);
        this.secondTextView.setTag(null);
        this.dividerLayout = ((LinearLayout) bindings[5]);
        this.emptyImage = ((ImageView) bindings[4]);
        this.thirdTextView = ((TextView) bindings[2]);
        this.thirdTextView.setTag(null);
        this.setRootTag(view);
        // listeners
        mCallbackOne = new android.databinding.generated.callback.OnClickListener(this, 1);
        mCallbackThree = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallbackTwo = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.invalidateAll();
    }

    /**
     * Bit 0x1 marks a new itemVo and bit 0x2 marks a full rebind.
     */
    private long dirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 20 is the variable id for itemVo; any other id returns false.
        if (20 == variableId) {
            setItemVo((ItemActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Raises bit 0x1, which executeBindings never tests, so the pass it requests attaches nothing;
     * clicks still see the new value because they read the field directly.
     */
    public void setItemVo(@Nullable ItemActionListener itemVo) {
        this.itemVo = itemVo;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.app.android.onlineclass.vo.ItemActionListener itemVo = this.itemVo;
        // The listener objects never change, so they are attached only on a full rebind (bit 0x2),
        // which the constructor's invalidateAll ensures for the first pass.
        if ((dirtyFlags & 0x2L) != 0) {

            // The mapping crosses over: firstTextView gets callback 3 (onClose), secondTextView
            // gets callback 1 (onEdit) and thirdTextView gets callback 2 (onDelete).
            this.firstTextView.setOnClickListener(mCallbackThree);
            this.secondTextView.setOnClickListener(mCallbackOne);
            this.thirdTextView.setOnClickListener(mCallbackTwo);
        }
    }
    // Listener Stub Implementations
    // callback impl #1
    @Nullable
    private final android.view.View.OnClickListener mCallbackOne;
    // callback impl #3
    @Nullable
    private final android.view.View.OnClickListener mCallbackThree;
    // callback impl #2
    @Nullable
    private final android.view.View.OnClickListener mCallbackTwo;

    @Override
    public final void _internalCallbackOnClick(int sourceView, android.view.View callbackArg_0) {
        // Each case copies itemVo into a local once, so the null check and the call use the same
        // reference; any id other than 1 to 3 falls through and does nothing.
        switch (sourceView) {
            case 1: {
                com.rennoto.app.android.onlineclass.vo.ItemActionListener itemVo = this.itemVo;
                // itemVo != null
                boolean itemVoJavaLangObjectNull = false;



                itemVoJavaLangObjectNull = (itemVo) != (null);
                if (itemVoJavaLangObjectNull) {


                    itemVo.onEdit();
                }
                break;
            }
            case 2: {
                com.rennoto.app.android.onlineclass.vo.ItemActionListener itemVo = this.itemVo;
                // itemVo != null
                boolean itemVoJavaLangObjectNull = false;



                itemVoJavaLangObjectNull = (itemVo) != (null);
                if (itemVoJavaLangObjectNull) {


                    itemVo.onDelete();
                }
                break;
            }
            case 3: {
                com.rennoto.app.android.onlineclass.vo.ItemActionListener itemVo = this.itemVo;
                // itemVo != null
                boolean itemVoJavaLangObjectNull = false;



                itemVoJavaLangObjectNull = (itemVo) != (null);
                if (itemVoJavaLangObjectNull) {


                    itemVo.onClose();
                }
                break;
            }
        }
    }
    public static @NonNull FeedEmptyFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with the feed_empty_fragment layout tag is accepted; anything else
        // throws RuntimeException.
        if (!"layout/feed_empty_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedEmptyFragmentBinding(bindingComponent, view);
    }

}
