/*
 * Binds one attachment row of a post. A CommonRvItem decides whether the row shows a title and
 * file icon or an included voice attachment view. A PostItem.ViewClickListener reaches that voice
 * view wrapped in a reusable ClickHandler. Dirty bit 2 tracks the listener, bit 4 the item and bit
 * 8 a full invalidation; executeBindings applies the item part under mask 12 and the listener part
 * under mask 10. The included voice binding is invalidated, checked for pending work and executed
 * together with this one, and the icon is loaded through FragmentBindingAdapters, so the binding
 * component must supply it.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.wiget.uikit.binding.PostAttachmentVoiceBinding;

public class FeedNewsPostAttachmentItemBinding extends android.databinding.ViewDataBinding {
    /**
     * Five slots. The include table set in the static block puts the voice layout binding in slot
     * 3.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ImageView iconView;
    @Nullable
    public final PostAttachmentVoiceBinding voiceLayout;
    @NonNull
    
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView titleText;
    
    @Nullable
    private PostItem.ViewClickListener clickListener;
    @Nullable
    private CommonRvItem item;
    private long dirtyFlags;
    /**
     * Created on the first pass that has a listener and kept afterwards; only the listener it
     * wraps changes.
     */
    private ClickHandler clickHandler;
    
    public FeedNewsPostAttachmentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        this.dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Checks up front that the binding component supplies FragmentBindingAdapters, since
        // executeBindings calls getFragmentBindingAdapters on it.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.closeButton = (ImageView) bindings[4];
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.voiceLayout = (PostAttachmentVoiceBinding) bindings[3];
        setContainedBinding(this.voiceLayout);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is the full-refresh bit here because bits 2 and 4 belong to the two variables.
            this.dirtyFlags = 8L;
        }
        // The included binding is invalidated too, so a full refresh also redraws the voice view.
        this.voiceLayout.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in the voice view counts as pending for this row.
        return this.voiceLayout.hasPendingBindings();
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Ids 113 and 7 are the only accepted variables. Each goes to its typed setter, and
            // any other id returns false.
            case 113:
                setClickListener((PostItem.ViewClickListener) variable);
                break;
            case 7:
                setItem((CommonRvItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setClickListener(@Nullable PostItem.ViewClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    
    public void setItem(@Nullable CommonRvItem Item) {
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    
    @Nullable
    public CommonRvItem getItem() {
        return this.item;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        PostItem.ViewClickListener clickListener = this.clickListener;
        CommonRvItem commonrvitem = this.item;
        ClickHandler clickhandler;
        // Mask 10 is listener changed (2) or full refresh (8). With a null listener clickhandler
        // stays null, and the voice view is given no handler.
        if ((dirtyFlags & 10L) != 0L && clickListener != null) {
            ClickHandler handler;
            if (this.clickHandler == null) {
                handler = new ClickHandler();
                this.clickHandler = handler;
            } else {
                handler = this.clickHandler;
            }
            // setListener returns the same instance, so the voice view keeps one handler object
            // whose target is swapped on each listener change.
            clickhandler = handler.setListener(clickListener);
        } else {
            clickhandler = null;
        }
        String url;
        String name;
        int voiceAttachmentGONE;
        int voiceAttachmentVISIBLE;
        // Mask 12 is item changed (4) or full refresh (8). A null item gives type 0, so it is
        // treated as a non-voice attachment.
        if ((dirtyFlags & 12L) != 0L) {
            int type;
            if (commonrvitem != null) {
                url = commonrvitem.getImgUrl();
                name = commonrvitem.getName();
                type = commonrvitem.getType();
            } else {
                type = 0;
                name = null;
                url = null;
            }
            // 101101 marks a voice attachment
            boolean isVoiceAttachment = type == 101101;
            // Bits 16 to 128 only record the branch taken in this pass and are not read
            // afterwards.
            if ((dirtyFlags & 12L) != 0L) {
                if (isVoiceAttachment) {
                    dirtyFlags = 32L | dirtyFlags | 128L;
                } else {
                    dirtyFlags = 16L | dirtyFlags | 64L;
                }
            }
            if (isVoiceAttachment) {
                // 8 and 0 are View.GONE and View.VISIBLE. A voice attachment hides title and icon
                // and shows the voice view; any other type does the reverse.
                voiceAttachmentGONE = 8;
            } else {
                voiceAttachmentGONE = 0;
            }
            voiceAttachmentVISIBLE = isVoiceAttachment ? 0 : 8;
        } else {
            voiceAttachmentVISIBLE = 0;
            name = null;
            voiceAttachmentGONE = 0;
            url = null;
        }
        if ((dirtyFlags & 12L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, name);
            this.titleText.setVisibility(voiceAttachmentGONE);
            this.iconView.setVisibility(voiceAttachmentGONE);
            // The icon load runs on every item change, even for voice attachments whose icon is
            // hidden, and with a null url when the item is null.
            mBindingComponent.getFragmentBindingAdapters().loadFileIcon(this.iconView, url);
            this.voiceLayout.getRoot().setVisibility(voiceAttachmentVISIBLE);
            // The voice view receives the item for every type, not only voice attachments.
            this.voiceLayout.setItem(commonrvitem);
        }
        if ((10L & dirtyFlags) != 0L) {
            this.voiceLayout.setHandler(clickhandler);
        }
        // Runs the voice view's own pending bindings each pass, after it has received the item and
        // handler above.
        executeBindingsOn(this.voiceLayout);
    }
    
    @NonNull
    public static FeedNewsPostAttachmentItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException names the tag it
        // found.
        if ("layout/feed_news_post_attachment_item_0".equals(view.getTag())) {
            return new FeedNewsPostAttachmentItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        // Declares that the root (slot 0) includes the jx_post_attachment_voice layout, whose
        // binding goes into slot 3.
        sIncludes.setIncludes(0, new String[]{"jx_post_attachment_voice"}, new int[]{3}, new int[]{R.layout.jx_post_attachment_voice});
        sViewsWithIds = new SparseIntArray();
        // The close button is found by id into slot 4 and gets no bound value; it is only exposed
        // as a field.
        sViewsWithIds.put(R.id.news_post_attachment_item_close, 4);
    }
    
    /**
     * Forwards each click to the listener last given to setListener. setListener returns null for
     * a null listener, so its result can be passed straight to setHandler.
     */
    public static class ClickHandler implements PostItem.ViewClickListener {
        private PostItem.ViewClickListener listener;
        
        public ClickHandler setListener(PostItem.ViewClickListener clickHandlerListener) {
            this.listener = clickHandlerListener;
            return clickHandlerListener == null ? null : this;
        }
        
        @Override
        public void onViewClick(View view) {
            this.listener.onViewClick(view);
        }
        
    }
}
