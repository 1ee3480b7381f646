/*
 * Binds a row of four image buttons to one ItemActionListener. The constructor builds four click
 * stubs with ids 1 to 4. executeBindings() attaches them to voiceButton, imageButton, cameraButton
 * and fileButton, but only on a full refresh (bit 0x2). A click arrives in
 * _internalCallbackOnClick with the stub's id, and the id picks the listener method to call on
 * whatever item is set at that moment. Bit 0x1 records a new item but updates no view.
 */
package com.rennoto.wiget.uikit.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FileBoxButtonLayoutBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageButton imageButton;
    @NonNull
    public final android.widget.ImageButton cameraButton;
    @NonNull
    public final android.widget.ImageButton fileButton;
    @NonNull
    public final android.widget.ImageButton voiceButton;
    @NonNull
    private final android.widget.LinearLayout root;
    /**
     * Each stub is created once and keeps its id, and that id, not the field name, decides which
     * action a click runs.
     */
    @Nullable
    private final android.view.View.OnClickListener callbackFour;
    @Nullable
    private final android.view.View.OnClickListener callbackTwo;
    @Nullable
    private final android.view.View.OnClickListener callbackThree;
    @Nullable
    private final android.view.View.OnClickListener callbackOne;
    // com.rennoto.uikit.vo.ItemActionListener
    private com.rennoto.uikit.vo.ItemActionListener item;
    /**
     * Starts with every bit set; the constructor's invalidateAll() replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public FileBoxButtonLayoutBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Expects 5 views. Index 0 is root, 1 voiceButton, 2 imageButton, 3 cameraButton and 4
        // fileButton.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageButton = (android.widget.ImageButton) bindings[2];
        this.imageButton.setTag(null);
        this.cameraButton = (android.widget.ImageButton) bindings[3];
        this.cameraButton.setTag(null);
        this.fileButton = (android.widget.ImageButton) bindings[4];
        this.fileButton.setTag(null);
        this.voiceButton = (android.widget.ImageButton) bindings[1];
        this.voiceButton.setTag(null);
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // listeners
        this.callbackFour = new android.databinding.generated.callback.OnClickListener(this, 4);
        this.callbackTwo = new android.databinding.generated.callback.OnClickListener(this, 2);
        this.callbackThree = new android.databinding.generated.callback.OnClickListener(this, 3);
        this.callbackOne = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assigns the full-refresh bit and drops any pending 0x1, since attaching the
                // listeners does not depend on the item.
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable java.lang.Object variable)  {
        boolean variableSet = true;
        // Id 9 is the only variable this layout accepts, and any other id returns false. A value
        // for id 9 that is not an ItemActionListener throws ClassCastException at the cast.
        if (9 == variableId) {
            setItem((com.rennoto.uikit.vo.ItemActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only bit 0x1 is set here, and executeBindings() never reads it. The new item still applies because the
     * click stub reads the field when a click happens.
     */
    public void setItem(@Nullable com.rennoto.uikit.vo.ItemActionListener Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the bits under the lock, so bits set during this pass are kept for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.uikit.vo.ItemActionListener item = this.item;

        // The listeners are attached only on a full refresh because the stubs never change and
        // read the item only when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            this.imageButton.setOnClickListener(callbackTwo);
            this.cameraButton.setOnClickListener(callbackThree);
            this.fileButton.setOnClickListener(callbackFour);
            // voiceButton gets id 1 and so triggers onFirstAction. imageButton triggers the second
            // action, cameraButton the third and fileButton the fourth.
            this.voiceButton.setOnClickListener(callbackOne);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // An id outside 1 to 4 falls through to default and does nothing.
        switch(sourceId) {
            case 1: {
                com.rennoto.uikit.vo.ItemActionListener callbackItem3 = this.item;

                // With no item set, the click is ignored rather than failing.
                boolean ItemJavaLangObjectNull3 = (callbackItem3) == (null);
                if (!(ItemJavaLangObjectNull3)) {
                    callbackItem3.onFirstAction();
                }
                break;
            }
            case 2: {
                com.rennoto.uikit.vo.ItemActionListener callbackItem1 = this.item;

                boolean ItemJavaLangObjectNull1 = (callbackItem1) == (null);
                if (!(ItemJavaLangObjectNull1)) {
                    callbackItem1.onSecondAction();
                }
                break;
            }
            case 3: {
                com.rennoto.uikit.vo.ItemActionListener callbackItem2 = this.item;

                boolean ItemJavaLangObjectNull2 = (callbackItem2) == (null);
                if (!(ItemJavaLangObjectNull2)) {
                    callbackItem2.onThirdAction();
                }
                break;
            }
            case 4: {
                com.rennoto.uikit.vo.ItemActionListener callbackItem = this.item;

                boolean ItemJavaLangObjectNull = (callbackItem) == (null);
                if (!(ItemJavaLangObjectNull)) {
                    callbackItem.onFourthAction();
                }
                break;
            }
            default:
                break;
        }
    }
    @NonNull
    public static FileBoxButtonLayoutBinding bind(@NonNull android.view.View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Stops a view from another layout being bound here; a wrong or missing tag throws
        // RuntimeException before the constructor runs.
        Object tag = root.getTag();
        if (!("layout/jx_file_box_button_layout_0".equals(tag))) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FileBoxButtonLayoutBinding(bindingComponent, root);
    }
}
