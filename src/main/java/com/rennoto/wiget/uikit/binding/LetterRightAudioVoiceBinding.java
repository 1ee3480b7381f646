/*
 * Binds a voice-message row in which a container gets its width and click handler from the bound
 * data and a text view shows a formatted duration. Each setter stores its value, sets a bit and
 * requests a rebind: the handler sets 0x1, the item 0x2 and invalidateAll 0x4. executeBindings()
 * takes and clears the bits, then updates the width and text under mask 0x6 and the click listener
 * under mask 0x5. A cached ClickListener passes each click on voiceRoot to the handler.
 */
package com.rennoto.wiget.uikit.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class LetterRightAudioVoiceBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView durationText;
    @NonNull
    private final android.widget.LinearLayout voiceRoot;
    // com.rennoto.uikit.vo.PostItem.ViewClickListener
    private com.rennoto.uikit.vo.PostItem.ViewClickListener handler;
    // com.rennoto.uikit.vo.CommonRvItem
    private com.rennoto.uikit.vo.CommonRvItem item;
    // reused click listener wrapping handler
    private ClickListener handlerClickListener;
    /**
     * Every bit is set at first; invalidateAll() in the constructor overwrites this with 0x4.
     */
    private long dirtyFlags = -1L;

    public LetterRightAudioVoiceBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        super(bindingComponent, root, 0);
        // Expects two views, with voiceRoot at index 0 and durationText at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.voiceRoot = (android.widget.LinearLayout) bindings[0];
        this.voiceRoot.setTag(null);
        this.durationText = (android.widget.TextView) bindings[1];
        this.durationText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x4 falls in both masks 0x5 and 0x6, so a full refresh rebuilds the listener,
                // the width and the text.
                dirtyFlags = 0x4L;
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
        // Ids other than 113 and 114 return false. A wrongly typed value for either id fails at
        // the cast with ClassCastException.
        if (113 == variableId) {
            setHandler((com.rennoto.uikit.vo.PostItem.ViewClickListener) variable);
        }
        else if (114 == variableId) {
            setItem((com.rennoto.uikit.vo.CommonRvItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * After a null handler, the next pass sets voiceRoot's click listener to null.
     */
    public void setHandler(@Nullable com.rennoto.uikit.vo.PostItem.ViewClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    public void setItem(@Nullable com.rennoto.uikit.vo.CommonRvItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.rennoto.uikit.vo.PostItem.ViewClickListener handler = this.handler;
        com.rennoto.uikit.vo.CommonRvItem item = this.item;
        android.view.View.OnClickListener handlerOnClick;

        // Bit 0x5 covers a new handler and a full refresh. With a null handler, nothing is built
        // and null is applied below.
        if ((dirtyFlags & 0x5L) != 0 && handler != null) {
            ClickListener cachedListener;
            if (handlerClickListener == null) {
                cachedListener = new ClickListener();
                handlerClickListener = cachedListener;
            }
            else {
                cachedListener = handlerClickListener;
            }
            handlerOnClick = cachedListener.withItem(handler);
        }
        else {
            handlerOnClick = null;
        }
        java.lang.String itemGetsizeVoiceTimeLength;
        long itemGetitemIdUnboxed;
        // Bit 0x6 covers a new item and a full refresh. For example, setHandler() alone gives 0x1:
        // 0x1 & 0x6 is 0, so the width and text are untouched, while 0x1 & 0x5 rebinds the click.
        if ((dirtyFlags & 0x6L) != 0) {
                int itemGetsize;
                java.lang.Long itemGetitemId;
                if (item != null) {
                    // read item.size
                    itemGetsize = item.getSize();
                    // read item.itemId
                    itemGetitemId = item.getItemId();
                }
                else {
                    // A missing item yields a duration formatted from 0 and a width value of 0.
                    itemGetitemId = null;
                    itemGetsize = 0;
                }

                    // The size becomes the single boxed format argument of the duration string
                    // resource.
                    itemGetsizeVoiceTimeLength = durationText.getResources().getString(com.rennoto.app.android.onlineclass.R.string.jx_voice_time_length,
                            java.lang.Integer.valueOf(itemGetsize));
                    // A null itemId unboxes to 0L here instead of throwing.
                    itemGetitemIdUnboxed = android.databinding.DynamicUtil.safeUnbox(itemGetitemId);
        }
        else {
            itemGetitemIdUnboxed = 0L;
            itemGetsizeVoiceTimeLength = null;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // The width is set from the unboxed item id.
            com.rennoto.uikit.ui.a.ViewSizer.applyWidth(this.voiceRoot, itemGetitemIdUnboxed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, itemGetsizeVoiceTimeLength);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Passing null clears any earlier listener on voiceRoot.
            this.voiceRoot.setOnClickListener(handlerOnClick);
        }
    }
    @NonNull
    public static LetterRightAudioVoiceBinding bind(@NonNull android.view.View root, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        Object tag = root.getTag();
        if (!("layout/jx_letter_right_audio_voice_0".equals(tag))) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new LetterRightAudioVoiceBinding(bindingComponent, root);
    }
    public static class ClickListener implements android.view.View.OnClickListener {
        private com.rennoto.uikit.vo.PostItem.ViewClickListener item;

        public ClickListener withItem(com.rennoto.uikit.vo.PostItem.ViewClickListener item) {
            this.item = item;
            // A null handler gives null, so no listener without a target is ever installed.
            return (item == null) ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // item cannot be null here, because only a value returned by withItem() is attached to
            // the view.
            item.onViewClick(arg0);
        }
    }
}
