/*
 * Binds one feed details list row from a TeamFeedDetailRvItem, plus a click handler and a row item
 * that are handed straight to the included voice attachment binding. executeBindings() reads the
 * item's group type, title, type, image url and attr. From these it sets GONE or VISIBLE on the
 * status, bottom, voice, title and time sections, then loads two images through the
 * FragmentBindingAdapters taken from the binding component. Setters mark dirty bits and request a
 * rebind, and the included binding is invalidated, queried and executed together with this one.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.vo.TeamFeedDetailRvItem;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.wiget.uikit.binding.PostAttachmentVoiceBinding;

/**
 * Binds one feed details list row. Bits in mDirtyFlags: 1 item, 2 viewData, 4 rvItem, 8 full reset
 * from invalidateAll(). The higher bits exist only inside one executeBindings() pass, to record branch outcomes.
 */
public class FeedDetailsItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView ivFeedImage;
    @NonNull
    public final ImageView ivFeedIcon;
    @NonNull
    public final LinearLayout layoutStatus;
    @NonNull
    private final LinearLayout layoutTop;
    @NonNull
    private final LinearLayout layoutBottom;
    @Nullable
    private final PostAttachmentVoiceBinding voiceAttachment;
    @NonNull
    private final TextView tvFeedTitle;
    @NonNull
    private final LinearLayout layoutTime;
    @NonNull
    public final TextView tvFeedDeadline;
    private long mDirtyFlags = -1L;
    @Nullable
    private TeamFeedDetailRvItem item;
    @Nullable
    private PostItem.ViewClickListener viewData;
    @Nullable
    private CommonRvItem rvItem;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(9);
        // The bottom layout at index 1 holds the voice attachment include, stored at index 8. With
        // sViewsWithIds null, every other view is found through its binding tag.
        sIncludes.setIncludes(1, new String[]{"jx_post_attachment_voice"}, new int[]{8}, new int[]{R.layout.jx_post_attachment_voice});
        sViewsWithIds = null;
    }

    public FeedDetailsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Checks at construction that a binding component is present, since executeBindings()
        // calls getFragmentBindingAdapters() on it for both images.
        ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.ivFeedImage = (ImageView) bindings[5];
        this.ivFeedImage.setTag(null);
        this.ivFeedIcon = (ImageView) bindings[3];
        this.ivFeedIcon.setTag(null);
        this.layoutStatus = (LinearLayout) bindings[4];
        this.layoutStatus.setTag(null);
        this.layoutTop = (LinearLayout) bindings[0];
        this.layoutTop.setTag(null);
        this.layoutBottom = (LinearLayout) bindings[1];
        this.layoutBottom.setTag(null);
        this.voiceAttachment = (PostAttachmentVoiceBinding) bindings[8];
        setContainedBinding(this.voiceAttachment);
        this.tvFeedTitle = (TextView) bindings[2];
        this.tvFeedTitle.setTag(null);
        this.layoutTime = (LinearLayout) bindings[7];
        this.layoutTime.setTag(null);
        this.tvFeedDeadline = (TextView) bindings[6];
        this.tvFeedDeadline.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 passes every mask tested below (9, 10 and 12), so a full reset recomputes
            // every view and both voice attachment inputs.
            this.mDirtyFlags = 8;
        }
        this.voiceAttachment.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean z = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return z;
            }
        }
        // Own dirty bits answer first; otherwise the row is pending only if the voice attachment
        // is.
        if (!this.voiceAttachment.hasPendingBindings()) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Returns false for any variable id the row layout does not declare.
        if (54 == variableId) {
            setItem((TeamFeedDetailRvItem) variable);
        } else if (113 == variableId) {
            setViewData((PostItem.ViewClickListener) variable);
        } else if (114 == variableId) {
            setRvItem((CommonRvItem) variable);
        } else {
            z = false;
        }
        return z;
    }

    /**
     * Marks bit 1, which drives every view of the row except the voice attachment's two inputs.
     */
    public void setItem(@Nullable TeamFeedDetailRvItem item) {
        this.item = item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Nullable
    public TeamFeedDetailRvItem getItem() {
        return this.item;
    }

    /**
     * Marks bit 2; the value is only passed on as the voice attachment's handler.
     */
    public void setViewData(@Nullable PostItem.ViewClickListener viewData) {
        this.viewData = viewData;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    /**
     * Marks bit 4; the value is only passed on as the voice attachment's item.
     */
    public void setRvItem(@Nullable CommonRvItem rvItem) {
        this.rvItem = rvItem;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int voiceAttachmentVisibility = 0;
        TeamFeedDetailRvItem item = this.item;
        boolean notVoice = false;
        PostItem.ViewClickListener viewData = this.viewData;
        String itemGetTitle = null;
        int itemGetType = 0;
        String imgUrl = null;
        int layoutBottomVisibility = 0;
        int tvFeedTitleVisibility = 0;
        CommonRvItem rvItem = this.rvItem;
        boolean notTitle = false;
        String attr = null;
        int layoutTimeVisibility = 0;
        // Mask 9 is item (1) or reset (8). A null item leaves type and groupType at 0 and the
        // strings null, so the row is treated as a non-group entry that is neither a title nor a
        // voice entry.
        if ((dirtyFlags & 9) != 0) {
            int groupType;
            if (item != null) {
                groupType = item.getGroupType();
                itemGetTitle = item.getTitle();
                itemGetType = item.getType();
                imgUrl = item.getImgUrl();
                attr = item.getAttr();
            } else {
                attr = null;
                groupType = 0;
            }
            // A non-zero group type selects the bottom layout and zero selects the time layout, so
            // exactly one of the two is visible.
            boolean isGroup = groupType != 0;
            boolean notGroup = groupType == 0;
            // 101101 marks a voice entry, -100 a title entry
            boolean isVoice = itemGetType == 101101;
            notTitle = itemGetType != -100;
            boolean isTitle = itemGetType == -100;
            if ((dirtyFlags & 9) != 0) {
                if (isGroup) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (notGroup) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (isVoice) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (notTitle) {
                    dirtyFlags |= 131072;
                } else {
                    dirtyFlags |= 65536;
                }
            }
            if ((dirtyFlags & 9) != 0) {
                if (isTitle) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            // 0 and 8 are View.VISIBLE and View.GONE.
            layoutBottomVisibility = isGroup ? 0 : 8;
            voiceAttachmentVisibility = isVoice ? 0 : 8;
            tvFeedTitleVisibility = isTitle ? 0 : 8;
            layoutTimeVisibility = notGroup ? 0 : 8;
        }
        // Bit 131072 is set only when the type is not -100, so the 101101 comparison runs only for
        // those rows.
        if ((131072 & dirtyFlags) != 0) {
            notVoice = itemGetType != 101101;
        }
        // After this block, notVoice is true only for a type that is neither -100 nor 101101.
        // Without a dirty item or a reset it is false.
        if ((9 & dirtyFlags) != 0) {
            if (!notTitle) {
                notVoice = false;
            }
            if ((9 & dirtyFlags) != 0) {
                if (notVoice) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
        } else {
            notVoice = false;
        }
        boolean showStatus;
        // Bit 128 records a true notVoice, so 101102 is compared only for rows that passed both
        // earlier checks.
        if ((128 & dirtyFlags) != 0) {
            showStatus = itemGetType != 101102;
        } else {
            showStatus = false;
        }
        int layoutStatusVisibility;
        // showStatus ends true only when the type is none of -100, 101101 and 101102. For example,
        // type 7 shows layoutStatus, type 101102 hides it, and a null item (type 0) shows it.
        if ((9 & dirtyFlags) != 0) {
            if (!notVoice) {
                showStatus = false;
            }
            if ((9 & dirtyFlags) != 0) {
                if (showStatus) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            layoutStatusVisibility = showStatus ? 0 : 8;
        } else {
            // This default is never applied, because the views are written only under mask 9
            // below.
            layoutStatusVisibility = 0;
        }
        if ((9 & dirtyFlags) != 0) {
            // The file icon is loaded from attr, and the icon from imgUrl together with the type,
            // both through the component's FragmentBindingAdapters.
            mBindingComponent.getFragmentBindingAdapters().loadFileIcon(this.ivFeedImage, attr);
            mBindingComponent.getFragmentBindingAdapters().loadImageById(this.ivFeedIcon, imgUrl, itemGetType);
            this.layoutStatus.setVisibility(layoutStatusVisibility);
            this.layoutBottom.setVisibility(layoutBottomVisibility);
            // voiceAttachment is a binding, not a View, so its visibility is set on its root view.
            this.voiceAttachment.getRoot().setVisibility(voiceAttachmentVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedTitle, itemGetTitle);
            this.tvFeedTitle.setVisibility(tvFeedTitleVisibility);
            this.layoutTime.setVisibility(layoutTimeVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvFeedDeadline, itemGetTitle);
        }
        // Mask 10 is viewData (2) or reset (8); mask 12 below is rvItem (4) or reset.
        if ((10 & dirtyFlags) != 0) {
            this.voiceAttachment.setHandler(viewData);
        }
        if ((12 & dirtyFlags) != 0) {
            this.voiceAttachment.setItem(rvItem);
        }
        // Runs the voice attachment's pending bindings now, so the values passed above appear in
        // this pass.
        executeBindingsOn(this.voiceAttachment);
    }

    @NonNull
    public static FeedDetailsItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view tagged for this row layout and throws a RuntimeException with the
        // actual tag otherwise.
        if ("layout/feed_details_item_0".equals(view.getTag())) {
            return new FeedDetailsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
