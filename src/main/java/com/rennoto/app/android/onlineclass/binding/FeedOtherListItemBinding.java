/*
 * Binds one feed row to an IssueByTypeBean, filling its week-day, time, source and content texts.
 * setItem stores the bean and marks bit 0x1, and invalidateAll marks bit 0x2. executeBindings, run
 * later by the base class, turns the bean into four strings and writes all of them whenever either
 * bit is set. bind checks the root's layout tag, and the constructor maps seven views and requests
 * a full first pass.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rennoto.app.android.onlineclass.data.model.api.IssueByTypeBean;

public class FeedOtherListItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No layouts are included. The type layout and the subject text carry no expressions and
        // are found by id in slots 5 and 6.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.feed_news_remind_type, 5);
        sViewsWithIds.put(com.rennoto.app.android.onlineclass.R.id.tv_feed_other_item_subject, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout typeLayout;
    @NonNull
    private final android.widget.TextView weekText;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView sourceText;
    @NonNull
    public final android.widget.TextView subjectText;
    @NonNull
    public final android.widget.TextView contentText;
    @NonNull
    public final com.rennoto.uikit.ui.view.EzWatermarkLinearLayout container;
    // variables
    @Nullable
    private IssueByTypeBean item;

    public FeedOtherListItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots: 0 container, 1 week, 2 content, 3 time, 4 source, 5 type layout, 6 subject.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.typeLayout = (android.widget.LinearLayout) bindings[5];
        this.weekText = (android.widget.TextView) bindings[1];
        this.weekText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        this.sourceText = (android.widget.TextView) bindings[4];
        this.sourceText.setTag(null);
        this.subjectText = (android.widget.TextView) bindings[6];
        this.contentText = (android.widget.TextView) bindings[2];
        this.contentText.setTag(null);
        this.container = (com.rennoto.uikit.ui.view.EzWatermarkLinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Bit 0x2 forces the next pass to write the texts even if no item was ever set.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 21 is the item. Any other id returns false.
        boolean variableSet = true;
        if (21 == variableId) {
            setItem((IssueByTypeBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1. The texts change only when the scheduled pass runs.
     */
    public void setItem(@Nullable IssueByTypeBean item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    @Nullable
    public IssueByTypeBean getItem() {
        return this.item;
    }

    @Override
    protected void executeBindings() {
        java.lang.String weekDayText = null;
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IssueByTypeBean item = this.item;
        java.lang.String itemGetIssueContent;
        java.lang.String sourceString;
        java.lang.String displayTimeText;
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String itemGetProducerName;
            long itemGetCreateTime;
            // With a null item the texts fall back to null and the creation time to 0. That 0 is
            // still passed to the time helpers below.
            if (item != null) {
                itemGetIssueContent = item.getIssueContent();
                itemGetProducerName = item.getProducerName();
                itemGetCreateTime = item.getCreateTime();
            } else {
                itemGetProducerName = null;
                itemGetIssueContent = null;
                itemGetCreateTime = 0;
            }
            // read sourceText.getResources().getString(R.string.feed_other_item_source, item.getProducerName())
            sourceString = sourceText.getResources().getString(com.rennoto.app.android.onlineclass.R.string.feed_other_item_source, itemGetProducerName);
            // The time text and the week-day text come from the same long creation time. Their
            // formats are decided in TimeUtil.
            displayTimeText = com.rennoto.app.android.onlineclass.util.TimeUtil.formatDisplayTinySessionTime(itemGetCreateTime);
            // read TimeUtil.dateToWeek(item.getCreateTime())
            weekDayText = com.rennoto.app.android.onlineclass.util.TimeUtil.dateToWeek(itemGetCreateTime);
        } else {
            itemGetIssueContent = null;
            sourceString = null;
            displayTimeText = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each string goes through the platform's TextView adapter.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekText, weekDayText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, displayTimeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sourceText, sourceString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, itemGetIssueContent);
        }
    }

    @NonNull
    public static FeedOtherListItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/feed_other_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FeedOtherListItemBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
