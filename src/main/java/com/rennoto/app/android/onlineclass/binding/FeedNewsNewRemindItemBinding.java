/*
 * Binds a NewMemberMsgBean to a reminder row: content, tip, a formatted creation time and a week
 * label go to four text views, while the type layout and subject text are only exposed. It follows
 * the same cycle as the other item bindings. setItem or setVariable stores the bean and sets dirty
 * bit 1, invalidateAll sets bit 2, and executeBindings takes the bits under the lock and refreshes
 * all four texts when either is set.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgBean;
import com.rennoto.app.android.onlineclass.util.TimeUtil;

public class FeedNewsNewRemindItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    private final TextView weekText;
    @NonNull
    public final TextView tipText;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView subjectText;
    
    @Nullable
    private NewMemberMsgBean item;
    private long dirtyFlags;
    
    public FeedNewsNewRemindItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // Seven slots: 0 to 4 hold views that receive values, and 5 and 6 are the id-only views
        // from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.tipText = (TextView) bindings[4];
        this.tipText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        this.typeLayout = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weekText = (TextView) bindings[1];
        this.weekText.setTag(null);
        this.subjectText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the constructor's -1 with just the full-refresh bit.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 21 is accepted. Other ids return false without touching state.
            case 21:
                setItem((NewMemberMsgBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setItem(@Nullable NewMemberMsgBean Item) {
        // A null item is accepted and shows empty content and tip.
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }
    
    @Nullable
    public NewMemberMsgBean getItem() {
        return this.item;
    }
    
    @Override
    protected void executeBindings() {
        // Declared before the lock and left null when no refresh bit is set, while the other texts
        // are assigned in both branches.
        String contentWeek = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        NewMemberMsgBean bean = this.item;
        String content;
        String tip;
        String time;
        if ((dirtyFlags & 3L) != 0L) {
            long contentTime;
            if (bean != null) {
                content = bean.getIssueContent();
                tip = bean.getTipInfo();
                contentTime = bean.getCreateTime();
            } else {
                tip = null;
                content = null;
                // A null bean clears content and tip but still formats time 0. The time and week
                // views therefore show whatever TimeUtil yields for 0 rather than blanks.
                contentTime = 0L;
            }
            // Uses formatDisplayTinySessionTime, unlike the news item binding's formatDisplayTime.
            // The week label comes from the same timestamp.
            time = TimeUtil.formatDisplayTinySessionTime(contentTime);
            contentWeek = TimeUtil.dateToWeek(contentTime);
        } else {
            tip = null;
            content = null;
            time = null;
        }
        // All four texts are written together whenever bit 1 or bit 2 is set. A pass with neither
        // leaves the views untouched.
        if ((dirtyFlags & 3L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tipText, tip);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, content);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekText, contentWeek);
        }
    }
    
    @NonNull
    public static FeedNewsNewRemindItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, otherwise a RuntimeException names the tag it
        // found.
        if ("layout/feed_news_new_remind_item_0".equals(view.getTag())) {
            return new FeedNewsNewRemindItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        // Maps the type layout and subject ids to slots 5 and 6. Both get no bound value.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.feed_news_remind_type, 5);
        sViewsWithIds.put(R.id.tv_feed_news_new_remind_item_subject, 6);
    }
}
