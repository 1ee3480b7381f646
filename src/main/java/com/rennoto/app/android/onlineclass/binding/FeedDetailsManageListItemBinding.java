/*
 * Binds one HomeworkSubmitBean to a list row: the avatar, the member name, the formatted submit
 * time and the content text. A caller sets the bean through setSubmitBean, or through setVariable
 * with id 46. That raises dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings then takes and clears the bits under the lock, reads the bean's fields once and
 * pushes them into the views. The nine-grid, attachment, comment list and rate views are only
 * exposed as fields; executeBindings never writes to them.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.uikit.ui.view.EzAttachmentView;
import com.rennoto.uikit.ui.view.EzWatermarkLinearLayout;
import com.rennoto.uikit.ui.widget.EzCommentListTextView;
import com.evmeto.ezninegridimage.EzNineGridImageView;

public class FeedDetailsManageListItemBinding extends ViewDataBinding {

    @NonNull
    public final EzAttachmentView attachmentView;
    @NonNull
    public final EzCommentListTextView commentListView;
    @NonNull
    public final EzNineGridImageView nineGridView;
    @NonNull
    public final EzWatermarkLinearLayout watermarkLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView rateText;

    /**
     * Set only through setSubmitBean; when it is null, the next pass binds null strings to the
     * three texts and the avatar.
     */
    @Nullable
    private HomeworkSubmitBean submitBean;


    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEWS;
    static {
        // Gives binding slots 5 to 8 to views that take no bound value; slots 0 to 4 are the root
        // and the four views written in executeBindings.
        VIEWS = new SparseIntArray();
        VIEWS.put(R.id.ez_nine_grid_feed_details_manage, 5);
        VIEWS.put(R.id.ez_attachment_feed_details_manage, 6);
        VIEWS.put(R.id.ez_comment_list_feed_details_manage, 7);
        VIEWS.put(R.id.tv_feed_rate_click, 8);
    }


    public FeedDetailsManageListItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        super(bindingComponent, view, 0);
        // Nine slots in all: 0 is the root, 1 to 4 are the avatar, name, time and content views,
        // and 5 to 8 come from the VIEWS table.
        final Object[] bindings = mapBindings(bindingComponent, view, 9, INCLUDES, VIEWS);
        // executeBindings calls getFragmentBindingAdapters().loadAvatar, so the component must
        // supply FragmentBindingAdapters before any binding runs.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.attachmentView = ((EzAttachmentView) bindings[6]);
        this.commentListView = ((EzCommentListTextView) bindings[7]);
        this.nineGridView = ((EzNineGridImageView) bindings[5]);
        this.watermarkLayout = ((EzWatermarkLinearLayout) bindings[0]);
        this.watermarkLayout.setTag(null);
        this.avatarImage = ((ImageView) bindings[1]);
        this.avatarImage.setTag(null);
        this.contentText = ((TextView) bindings[4]);
        this.contentText.setTag(null);
        this.timeText = ((TextView) bindings[3]);
        this.timeText.setTag(null);
        this.nameText = ((TextView) bindings[2]);
        this.nameText.setTag(null);
        this.rateText = ((TextView) bindings[8]);
        this.setRootTag(view);
        // Replaces the -1 start value with 0x2, so the first pass binds every view even if no bean
        // has been set yet.
        this.invalidateAll();
    }

    /**
     * Bit 0x1 means submitBean changed and bit 0x2 means a full rebind; the -1 initial value lasts
     * only until the constructor calls invalidateAll.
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
        // 46 is the variable id this binding uses for submitBean; any other id is ignored and the
        // method returns false.
        if (46 == variableId) {
            setSubmitBean((HomeworkSubmitBean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is written before the bit is raised under the lock, so a pass that later takes bit
     * 0x1 under the same lock reads the new bean.
     */
    public void setSubmitBean(@Nullable HomeworkSubmitBean submitBean) {
        this.submitBean = submitBean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(46);
        super.requestRebind();
    }
    @Nullable
    public HomeworkSubmitBean getSubmitBean() {
        return submitBean;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and resets the bits in one locked step, so a change that arrives during
            // this pass raises fresh bits and gets its own pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String avatarSubmitBeanGetAvatar = null;
        java.lang.String timeFormatDisplayTimeSubmitBeanGetSubmitTime = null;
        java.lang.String contentSubmitBeanGetContent = null;
        java.lang.String nameSubmitBeanGetMemberName = null;
        com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean submitBean = this.submitBean;
        long submitBeanGetSubmitTime = 0L;


        // Mask 0x3 covers both a new bean and a full rebind, so either one rereads every field.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean the strings stay null and submitTime stays 0L, and that 0L is still
            // passed to TimeUtil.formatDisplayTime.
            if (submitBean != null) {
                // read submitBean.avatar
                avatarSubmitBeanGetAvatar = submitBean.getAvatar();
                // read submitBean.content
                contentSubmitBeanGetContent = submitBean.getContent();
                // read submitBean.memberName
                nameSubmitBeanGetMemberName = submitBean.getMemberName();
                // read submitBean.submitTime
                submitBeanGetSubmitTime = submitBean.getSubmitTime();
            }


            // read TimeUtil.formatDisplayTime(submitBean.submitTime)
            timeFormatDisplayTimeSubmitBeanGetSubmitTime = TimeUtil.formatDisplayTime(submitBeanGetSubmitTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadAvatar receives null when there is no bean. The avatar is therefore reset rather
            // than left showing a recycled row's image.
            mBindingComponent.getFragmentBindingAdapters().loadAvatar(this.avatarImage, avatarSubmitBeanGetAvatar);
            TextViewBindingAdapter.setText(this.contentText, contentSubmitBeanGetContent);
            TextViewBindingAdapter.setText(this.timeText, timeFormatDisplayTimeSubmitBeanGetSubmitTime);
            TextViewBindingAdapter.setText(this.nameText, nameSubmitBeanGetMemberName);
        }
    }

    public static @NonNull FeedDetailsManageListItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag of the inflated feed_details_manage_list_item layout; any
        // other tag, null included, throws RuntimeException before a binding is built.
        if (!"layout/feed_details_manage_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedDetailsManageListItemBinding(bindingComponent, view);
    }

}
