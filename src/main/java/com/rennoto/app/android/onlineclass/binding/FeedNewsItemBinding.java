/*
 * Binds one feed news item to its card layout. A TeamIssuePageBean given to setItem or setVariable
 * is read in executeBindings, turned into display strings and visibility flags, and written to the
 * text views and the comment button. Setters and invalidateAll only set bits in dirtyFlags under a
 * lock and request a rebind. executeBindings later takes and clears those bits and does all view
 * work in one pass. Views with no bound value, such as the card, body layouts, subject and comment
 * list, are only exposed as fields, and bind checks the root tag before wiring anything.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.uikit.ui.view.EzWatermarkLinearLayout;
import com.rennoto.uikit.ui.widget.EzCommentListTextView;

public class FeedNewsItemBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to binding slots 10 to 16. Those views carry no bound value, so they
     * are reached by id and only exposed as fields.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ConstraintLayout bodyLayout;
    @NonNull
    public final CardView cardBody;
    @NonNull
    public final EzCommentListTextView commentList;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageButton commentButton;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final TextView deadlineText;
    @NonNull
    public final LinearLayout typeLayout;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final TextView weekText;
    @NonNull
    public final LinearLayout commentLayout;
    @NonNull
    public final TextView producerText;
    @NonNull
    public final EzWatermarkLinearLayout watermarkLayout;
    @NonNull
    public final TextView subjectText;
    
    @NonNull
    public final TextView readText;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final TextView viewCountText;
    @Nullable
    private TeamIssuePageBean bean;
    /**
     * Bit 1 means the item changed and bit 2 means invalidateAll ran. executeBindings treats
     * either as a reason to refresh every bound view.
     */
    private long dirtyFlags;
    
    public FeedNewsItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        // The array has 17 slots, 0 to 16. Slots 0 to 9 are views that receive values, and slots
        // 10 to 16 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.bodyLayout = (ConstraintLayout) bindings[14];
        this.cardBody = (CardView) bindings[10];
        this.commentList = (EzCommentListTextView) bindings[16];
        this.timeText = (TextView) bindings[1];
        // Only views that receive values have their tags reset to null after lookup. The id-only
        // views such as bodyLayout are left untouched.
        this.timeText.setTag(null);
        this.deadlineText = (TextView) bindings[4];
        this.deadlineText.setTag(null);
        this.typeLayout = (LinearLayout) bindings[12];
        this.producerText = (TextView) bindings[3];
        this.producerText.setTag(null);
        this.commentButton = (ImageButton) bindings[6];
        this.commentButton.setTag(null);
        this.watermarkLayout = (EzWatermarkLinearLayout) bindings[11];
        this.commentLayout = (LinearLayout) bindings[15];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.weekText = (TextView) bindings[2];
        this.weekText.setTag(null);
        this.contentText = (TextView) bindings[5];
        this.contentText.setTag(null);
        this.subjectText = (TextView) bindings[13];
        this.readText = (TextView) bindings[9];
        this.readText.setTag(null);
        this.submitText = (TextView) bindings[8];
        this.submitText.setTag(null);
        this.viewCountText = (TextView) bindings[7];
        this.viewCountText.setTag(null);
        setRootTag(root);
        // Called only after every field is assigned, since the rebind it requests reads them.
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces the constructor's -1 with just the
            // full-refresh bit.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, that is, when a setter or invalidateAll ran since the
            // last executeBindings.
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only id 69 is handled. Any other id leaves state unchanged and returns false.
            case 69:
                setItem((TeamIssuePageBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setItem(@Nullable TeamIssuePageBean Item) {
        // A null bean is accepted. executeBindings then shows empty texts, "0" counters, the
        // default producer name and no deadline.
        this.bean = Item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    
    @Nullable
    public TeamIssuePageBean getItem() {
        return this.bean;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setter that runs during this
            // pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TeamIssuePageBean bean = this.bean;
        Long createTime = null;
        int viewCount = 0;
        int isComment = 0;
        String producerName = null;
        Long deadline = null;
        String issueSubmit = null;
        String issueRead = null;
        String issueContent = null;
        boolean commentVisible;
        String week;
        String time;
        boolean producerNameNull;
        boolean submitNotEmpty;
        boolean viewCountNotEmpty;
        boolean noDeadline;
        boolean readNotEmpty;
        long deadlineValue;
        // bit 1: item changed, bit 2: full invalidation
        if ((dirtyFlags & 3L) != 0L) {
            // With a null bean every local keeps its default: createTime and deadline null, counts
            // 0, strings null.
            if (bean != null) {
                createTime = bean.getCreateTime();
                viewCount = bean.getViewCount();
                isComment = bean.getIsComment();
                producerName = bean.getProducerName();
                deadline = bean.getIssueDeadline();
                issueSubmit = bean.getIssueSubmit();
                issueRead = bean.getIssueRead();
                issueContent = bean.getIssueContent();
            }
            time = TimeUtil.formatDisplayTime(createTime);
            // safeUnbox turns a null Long into 0. A missing createTime still yields a week string
            // for time 0, and a missing deadline counts as no deadline.
            long createTimeValue = android.databinding.DynamicUtil.safeUnbox(createTime);
            viewCountNotEmpty = ObjectsUtil.isNotEmpty(viewCount);
            // Any positive isComment shows the comment button; 0 or a negative value hides it.
            commentVisible = isComment > 0;
            producerNameNull = producerName == null;
            deadlineValue = android.databinding.DynamicUtil.safeUnbox(deadline);
            submitNotEmpty = ObjectsUtil.isNotEmpty(issueSubmit);
            readNotEmpty = ObjectsUtil.isNotEmpty(issueRead);
            // The bits set here and below (4 to 2048) only record which branch was taken in this
            // pass. Of them only bit 64 is read later, and none are written back to the field.
            if ((dirtyFlags & 3L) != 0L) {
                if (viewCountNotEmpty) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (producerNameNull) {
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 1024L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (submitNotEmpty) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if ((dirtyFlags & 3L) != 0L) {
                if (readNotEmpty) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            week = TimeUtil.dateToWeek(createTimeValue);
            // Example: a null or 0 deadline gives deadlineValue 0, noDeadline true and bit 128.
            // Any nonzero deadline sets bit 64, which produces the formatted deadline text below.
            noDeadline = deadlineValue == 0L;
            if ((dirtyFlags & 3L) != 0L) {
                if (noDeadline) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        } else {
            // Reached only when neither refresh bit is set. These defaults never reach the views,
            // because every view write below sits behind the same mask.
            issueRead = null;
            issueSubmit = null;
            viewCount = 0;
            deadlineValue = 0L;
            noDeadline = false;
            issueContent = null;
            week = null;
            producerName = null;
            producerNameNull = false;
            readNotEmpty = false;
            commentVisible = false;
            viewCountNotEmpty = false;
            time = null;
            submitNotEmpty = false;
        }
        String submitString;
        String readString;
        String viewCountString;
        String producerString;
        if ((dirtyFlags & 3L) != 0L) {
            // Empty read or submit values fall back to the number 0, so the text becomes "0". For
            // example, issueRead null gives readString "0".
            Object read = readNotEmpty ? issueRead : Integer.valueOf(0);
            int shownViewCount = viewCountNotEmpty ? viewCount : 0;
            Object submit = submitNotEmpty ? issueSubmit : Integer.valueOf(0);
            // A null producer name shows a fixed default name. An empty but non-null name is shown
            // as it is.
            producerString = producerNameNull ? "示例学堂用户" : producerName;
            readString = String.valueOf(read);
            viewCountString = String.valueOf(shownViewCount);
            submitString = String.valueOf(submit);
        } else {
            producerString = null;
            viewCountString = null;
            readString = null;
            submitString = null;
        }
        String deadlineString;
        // bit 64: the item has a deadline
        if ((dirtyFlags & 64L) != 0L) {
            // Formats the deadline without the year and inserts it into the
            // team_feed_news_deadline resource string.
            String deadlineDate = TimeUtil.timestampToNoYearDateStr(deadlineValue);
            deadlineString = this.deadlineText.getResources().getString(R.string.team_feed_news_deadline, deadlineDate);
        } else {
            deadlineString = null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            // An item without a deadline gets an empty string, so the deadline view is cleared.
            if (noDeadline) {
                deadlineString = "";
            }
        } else {
            deadlineString = null;
        }
        if ((dirtyFlags & 3L) != 0L) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, time);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.deadlineText, deadlineString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.producerText, producerString);
            // commentButton, submitText and viewCountText are toggled through
            // VisibilityBindingAdapter. readText stays visible even when it shows the fallback
            // "0".
            VisibilityBindingAdapter.setVisible(this.commentButton, commentVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.weekText, week);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, issueContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.readText, readString);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.submitText, submitString);
            // submitText still receives "0" when empty but is hidden here, and viewCountText is
            // handled the same way two lines below.
            VisibilityBindingAdapter.setVisible(this.submitText, submitNotEmpty);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.viewCountText, viewCountString);
            VisibilityBindingAdapter.setVisible(this.viewCountText, viewCountNotEmpty);
        }
    }
    
    @NonNull
    public static FeedNewsItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, including one with a null tag,
        // throws with the tag in the message.
        if ("layout/feed_news_item_0".equals(view.getTag())) {
            return new FeedNewsItemBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_feed_news_item_body, 10);
        sViewsWithIds.put(R.id.ll_feed_news_item_body, 11);
        sViewsWithIds.put(R.id.feed_news_item_type, 12);
        sViewsWithIds.put(R.id.tv_feed_news_item_subject, 13);
        sViewsWithIds.put(R.id.cl_feed_news_item_body, 14);
        sViewsWithIds.put(R.id.ll_feed_news_item_comment, 15);
        sViewsWithIds.put(R.id.ezcltv_feed_news_item, 16);
    }
}
