/*
 * Binds the feed details management screen from three variables: a MenuItem2 for the included
 * toolbar, a Boolean that hides the roster views and the detail list, and a FeedDetailEntity whose
 * producer name, issue content and deadline fill three text views. Setters store the value, set a
 * dirty bit under the lock and request a rebind. executeBindings() snapshots and clears those bits
 * and recomputes only what each bit touches. The deadline is shown only when the entity is
 * present, the deadline passes ObjectsUtil.isNotEmpty and is non-zero; a non-zero value is
 * formatted as a date without year into a string resource.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.ui.widget.EzRosterTextView;

/**
 * Binds the feed details management fragment. Bits in mDirtyFlags: 2 feedVo, 4 rateEnabled, 8
 * feedDetail, 16 full reset from invalidateAll(). Bits 32 to 16384 exist only inside one executeBindings() pass, to record
 * branch outcomes.
 */
public class FeedDetailsManageFragmentBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnFeedDetailsManageRateSend;
    @NonNull
    public final EditText etFeedDetailsManageRate;
    @NonNull
    public final EzRosterTextView tvRosterTop;
    @NonNull
    public final EzRosterTextView tvRosterMiddle;
    @NonNull
    public final EzRosterTextView tvRosterBottom;
    @NonNull
    public final FrameLayout flContent;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final ImageView ivFeedDetailTitle;
    @NonNull
    public final LinearLayout llFeedDetailManageTeacherSubmitBox;
    @NonNull
    public final LinearLayout llFeedDetailsManageRateBox;
    @NonNull
    private final TextView tvIssueContent;
    @NonNull
    private final TextView tvDeadline;
    @NonNull
    public final NestedScrollView nsvFeedDetailsManageTeacher;
    @NonNull
    public final RecyclerView rvFeedDetails;
    @NonNull
    public final TextView tvFeedDetailAt;
    @NonNull
    public final TextView tvFeedDetailTitle;
    @NonNull
    public final TextView tvProducerName;
    private long mDirtyFlags = -1L;
    @Nullable
    private MenuItem2 feedVo;
    @Nullable
    private Boolean rateEnabled;
    @Nullable
    private FeedDetailEntity feedDetail;

    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(17);
        // The root FrameLayout at index 0 contains the toolbar_default include, stored at index 8.
        sIncludes.setIncludes(0, new String[]{"toolbar_default"}, new int[]{8}, new int[]{R.layout.toolbar_default});
        // Id-only views land at indices 9 to 16. They receive no values in executeBindings() and
        // are exposed only as fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsv_feed_details_manage_teacher, 9);
        sViewsWithIds.put(R.id.ll_feed_detail_manage_teacher_submit_box, 10);
        sViewsWithIds.put(R.id.iv_feed_detail_title, 11);
        sViewsWithIds.put(R.id.tv_feed_detail_title, 12);
        sViewsWithIds.put(R.id.tv_feed_detail_at, 13);
        sViewsWithIds.put(R.id.ll_feed_details_manage_rate_box, 14);
        sViewsWithIds.put(R.id.et_feed_details_manage_rate, 15);
        sViewsWithIds.put(R.id.btn_feed_details_manage_rate_send, 16);
    }

    public FeedDetailsManageFragmentBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seventeen slots: indices 0 to 7 for tagged views, 8 for the toolbar include and 9 to 16
        // for the id map.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnFeedDetailsManageRateSend = (Button) bindings[16];
        this.etFeedDetailsManageRate = (EditText) bindings[15];
        this.tvRosterTop = (EzRosterTextView) bindings[5];
        this.tvRosterTop.setTag(null);
        this.tvRosterMiddle = (EzRosterTextView) bindings[6];
        this.tvRosterMiddle.setTag(null);
        this.tvRosterBottom = (EzRosterTextView) bindings[4];
        this.tvRosterBottom.setTag(null);
        this.flContent = (FrameLayout) bindings[0];
        this.flContent.setTag(null);
        this.toolbar = (ToolbarDefaultBinding) bindings[8];
        setContainedBinding(this.toolbar);
        this.ivFeedDetailTitle = (ImageView) bindings[11];
        this.llFeedDetailManageTeacherSubmitBox = (LinearLayout) bindings[10];
        this.llFeedDetailsManageRateBox = (LinearLayout) bindings[14];
        this.tvIssueContent = (TextView) bindings[2];
        this.tvIssueContent.setTag(null);
        this.tvDeadline = (TextView) bindings[3];
        this.tvDeadline.setTag(null);
        this.nsvFeedDetailsManageTeacher = (NestedScrollView) bindings[9];
        this.rvFeedDetails = (RecyclerView) bindings[7];
        this.rvFeedDetails.setTag(null);
        this.tvFeedDetailAt = (TextView) bindings[13];
        this.tvFeedDetailTitle = (TextView) bindings[12];
        this.tvProducerName = (TextView) bindings[1];
        this.tvProducerName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind so every view gets its initial values.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone passes masks 20, 18 and 24, so a reset recomputes the rosters, the
            // toolbar and all text.
            this.mDirtyFlags = 16;
        }
        this.toolbar.invalidateAll();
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
        // Falls back to the toolbar include when no own bit is set.
        if (!this.toolbar.hasPendingBindings()) {
            z = false;
        }
        return z;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean z = true;
        // Returns false for any variable id this layout does not declare.
        if (47 == variableId) {
            setFeedVo((MenuItem2) variable);
        } else if (52 == variableId) {
            setRateEnabled((Boolean) variable);
        } else if (32 == variableId) {
            setFeedDetail((FeedDetailEntity) variable);
        } else {
            z = false;
        }
        return z;
    }

    public void setFeedVo(@Nullable MenuItem2 feedVo) {
        this.feedVo = feedVo;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }

    /**
     * A null Boolean is accepted; executeBindings() unboxes it to false, so the roster views and
     * list stay visible.
     */
    public void setRateEnabled(@Nullable Boolean rateEnabled) {
        this.rateEnabled = rateEnabled;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    /**
     * Marks bit 8; the producer name, the issue content and the deadline text and visibility all
     * follow it.
     */
    public void setFeedDetail(@Nullable FeedDetailEntity feedDetail) {
        this.feedDetail = feedDetail;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MenuItem2 feedVo = this.feedVo;
        Boolean rateEnabled = this.rateEnabled;
        FeedDetailEntity feedDetail = this.feedDetail;
        int rosterVisibility;
        // Mask 20 is rateEnabled (4) or reset (16). DynamicUtil.safeUnbox turns a null Boolean
        // into false instead of throwing.
        if ((dirtyFlags & 20) != 0) {
            boolean rateEnabledValue = android.databinding.DynamicUtil.safeUnbox(rateEnabled);
            if ((dirtyFlags & 20) != 0) {
                if (rateEnabledValue) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
            // Roster views are hidden while rating is enabled
            rosterVisibility = rateEnabledValue ? 8 : 0;
        } else {
            // This default is never applied, because the roster visibility is written only under
            // mask 20.
            rosterVisibility = 0;
        }
        Long contentGetDeadline;
        boolean deadlineIsZero;
        long contentDeadline;
        boolean hasFeedDetail;
        String contentGetProducerName;
        String contentGetIssueContent;
        // Mask 24 is feedDetail (8) or reset (16). Bit 1024 records that the entity exists, and
        // bit 8192 below records that its deadline is non-zero.
        if ((dirtyFlags & 24) != 0) {
            if (feedDetail != null) {
                hasFeedDetail = true;
            } else {
                hasFeedDetail = false;
            }
            if ((dirtyFlags & 24) != 0) {
                if (hasFeedDetail) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            if (feedDetail != null) {
                contentGetProducerName = feedDetail.getProducerName();
                contentGetIssueContent = feedDetail.getIssueContent();
                contentGetDeadline = feedDetail.getDeadline();
            } else {
                contentGetDeadline = null;
                contentGetIssueContent = null;
                contentGetProducerName = null;
            }
            // A null deadline unboxes to 0, so a missing deadline and a zero deadline take the
            // same path.
            contentDeadline = android.databinding.DynamicUtil.safeUnbox(contentGetDeadline);
            if (contentDeadline == 0) {
                deadlineIsZero = true;
            } else {
                deadlineIsZero = false;
            }
            if ((dirtyFlags & 24) != 0) {
                if (deadlineIsZero) {
                    dirtyFlags |= 16384;
                } else {
                    dirtyFlags |= 8192;
                }
            }
        } else {
            contentGetDeadline = null;
            contentGetIssueContent = null;
            contentDeadline = 0;
            hasFeedDetail = false;
            contentGetProducerName = null;
            deadlineIsZero = false;
        }
        boolean deadlineNotEmpty;
        if ((dirtyFlags & 1024) != 0) {
            // The emptiness test runs only when the entity is present (bit 1024).
            deadlineNotEmpty = ObjectsUtil.isNotEmpty(contentGetDeadline);
        } else {
            deadlineNotEmpty = false;
        }
        String deadlineText;
        // Formatting happens only for a non-zero deadline (bit 8192); the date without year is
        // inserted into the team_feed_news_deadline string.
        if ((dirtyFlags & 8192) != 0) {
            String deadlineDate = TimeUtil.timestampToNoYearDateStr(contentDeadline);
            deadlineText = this.tvDeadline.getResources().getString(R.string.team_feed_news_deadline, deadlineDate);
        } else {
            deadlineText = null;
        }
        // A zero deadline replaces any formatted text with an empty string, and a missing entity
        // forces deadlineNotEmpty false.
        if ((dirtyFlags & 24) != 0) {
            if (!hasFeedDetail) {
                deadlineNotEmpty = false;
            }
            if (deadlineIsZero) {
                deadlineText = "";
            }
            if ((dirtyFlags & 24) != 0) {
                if (deadlineNotEmpty) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
        } else {
            deadlineText = null;
            deadlineNotEmpty = false;
        }
        boolean showDeadline;
        // Bit 64 means the entity exists and its deadline passed isNotEmpty; only then is the
        // non-zero test made.
        if ((dirtyFlags & 64) != 0) {
            showDeadline = contentDeadline != 0;
        } else {
            showDeadline = false;
        }
        int deadlineVisibility;
        // Worked cases: a null entity gives GONE; a null or 0 deadline gives empty text and GONE;
        // a non-zero deadline that passes isNotEmpty gives the formatted text and VISIBLE.
        if ((dirtyFlags & 24) != 0) {
            if (!deadlineNotEmpty) {
                showDeadline = false;
            }
            if ((dirtyFlags & 24) != 0) {
                if (showDeadline) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
            }
            deadlineVisibility = showDeadline ? 0 : 8;
        } else {
            // This default is never applied, because the deadline view is written only under mask
            // 24.
            deadlineVisibility = 0;
        }
        if ((dirtyFlags & 20) != 0) {
            // Rating enabled writes 8 (GONE) to all three roster views and the details list;
            // disabled or null writes 0 (VISIBLE).
            this.tvRosterTop.setVisibility(rosterVisibility);
            this.tvRosterMiddle.setVisibility(rosterVisibility);
            this.tvRosterBottom.setVisibility(rosterVisibility);
            this.rvFeedDetails.setVisibility(rosterVisibility);
        }
        if ((dirtyFlags & 18) != 0) {
            // Mask 18 is feedVo (2) or reset (16).
            this.toolbar.setItem(feedVo);
        }
        if ((dirtyFlags & 24) != 0) {
            // When the entity is null, the issue content and producer name texts are set to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvIssueContent, contentGetIssueContent);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeadline, deadlineText);
            this.tvDeadline.setVisibility(deadlineVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProducerName, contentGetProducerName);
        }
        // Toolbar bindings run last, so the item just set appears in this pass.
        executeBindingsOn(this.toolbar);
    }

    @NonNull
    public static FeedDetailsManageFragmentBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged for this layout is accepted; otherwise a RuntimeException reports the
        // tag found.
        if ("layout/feed_details_manage_fragment_0".equals(view.getTag())) {
            return new FeedDetailsManageFragmentBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
