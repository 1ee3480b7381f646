/*
 * Renders feed issues (TeamIssuePageBean) as data-bound rows: each bind sets the subject font and
 * type background, the comment block, a read label, a watermark and the subject text, then
 * attaches click listeners that report to an OnIssueActionListener. Two adapter-wide settings, the
 * current user id and a read-only flag, change what bindItem shows and which comment taps count,
 * so they should be set before rows are bound. Diffing keys rows by issue id.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.model.CommentInfo;
import com.rennoto.uikit.ui.widget.EzCommentListTextView;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class NewsAdapter extends DataBoundListAdapter<TeamIssuePageBean, FeedNewsItemBinding> {

    /**
     * Defaults to 0L; until setCurrentUserId is called, only ids equal to 0 are treated as the
     * current user.
     */
    private Long currentUserId = 0L;
    private final DataBindingComponent bindingComponent;
    private final OnIssueActionListener listener;
    /**
     * When true, the read label may appear and the watermark never does.
     */
    private boolean isReadOnly = false;

    /**
     * Each callback receives the row's bound item at tap time. onIssueLongClick is fired by the
     * comment button's click in bindClickListeners, and onReplyClick carries the id of the tapped
     * comment.
     */
    public interface OnIssueActionListener {
        void onIssueClick(TeamIssuePageBean issue);

        void onIssueLongClick(TeamIssuePageBean issue);

        void onReplyClick(TeamIssuePageBean issue, Long commentId);
    }

    public NewsAdapter(DataBindingComponent bindingComponent, OnIssueActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected FeedNewsItemBinding createBinding(ViewGroup parent) {
        return DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.feed_news_item,
                parent,
                false,
                bindingComponent);
    }

    /**
     * Rows are recycled, so each branch below sets or hides its view explicitly: the comment block
     * is hidden when the list is empty, and the listeners are attached again on every bind.
     */
    @Override
    protected void bindItem(FeedNewsItemBinding binding, TeamIssuePageBean item) {
        // 设置字体
        Typeface mTypeface = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectText.setTypeface(mTypeface);
        setTypeBackground(binding, item.getIssueType());

        if (ObjectsUtil.isNotEmpty(item.getCommentList())) {
            bindComments(binding, item.getCommentList());
        } else {
            binding.commentLayout.setVisibility(View.GONE);
        }

        // The read label shows only when the current user produced this issue, the issue's read
        // data is non-empty and the adapter is read-only; all three must hold.
        boolean isShowRead = ObjectsUtil.equals(item.getProducerId(), currentUserId) && ObjectsUtil.isNotEmpty(item.getIssueRead())
                && isReadOnly;
        binding.readText.setVisibility(isShowRead ? View.VISIBLE : View.GONE);

        // For type 100100 outside read-only mode with a producer id that differs from the current
        // user: status 4 shows the commit watermark, status 5 swaps in the rated one, and status 3
        // or lower hides it because setShowWaterMark gets false.
        boolean isShowWaterMark = item.getProducerId() != currentUserId && !isReadOnly && item.getIssueType() == 100100;
        // When false the watermark is hidden so a recycled row does not keep it.
        if (isShowWaterMark) {
            // The commit drawable is set first and overridden only for status 5, so any other
            // status above 3 keeps it.
            binding.watermarkLayout.setResId(R.drawable.ico_water_bg_commit);
            // 已点评
            if (item.getIssueStatus() == 5) {
                binding.watermarkLayout.setResId(R.drawable.ico_water_bg_rated);
            }
            binding.watermarkLayout.setShowWaterMark(item.getIssueStatus() > 3);
        } else {
            binding.watermarkLayout.setShowWaterMark(false);
        }

        // Subject text is picked by matching the subject name exactly; an unknown name leaves the
        // previous text, and a null subject counts as an unknown name.
        if (item.getIssueType() == 100100) {
            // The null guard matters because switching on a null String throws
            // NullPointerException.
            switch (item.getIssueSubject() == null ? "" : item.getIssueSubject()) {
                case "语文":
                    binding.subjectText.setText(R.string.jx_online_font_chinese);
                    break;
                case "数学":
                    binding.subjectText.setText(R.string.jx_online_font_math);
                    break;
                case "英语":
                    binding.subjectText.setText(R.string.jx_online_font_english);
                    break;
                case "物理":
                    binding.subjectText.setText(R.string.jx_online_font_physical);
                    break;
                case "化学":
                    binding.subjectText.setText(R.string.jx_online_font_chemical);
                    break;
                case "生物":
                    binding.subjectText.setText(R.string.jx_online_font_biological);
                    break;
                case "历史":
                    binding.subjectText.setText(R.string.jx_online_font_history);
                    break;
                case "政治":
                    binding.subjectText.setText(R.string.jx_online_font_political);
                    break;
                case "地理":
                    binding.subjectText.setText(R.string.jx_online_font_geographic);
                    break;
            }
        }
        // These two checks run after the 100100 switch; the three type values are distinct, so at
        // most one branch sets the text.
        if (item.getIssueType() == 100102) {
            binding.subjectText.setText(R.string.jx_online_font_announcement);
        }
        if (item.getIssueType() == 100101) {
            binding.subjectText.setText(R.string.jx_online_font_notice);
        }

        // 设置click事件
        bindClickListeners(binding);

        // 绑定数据到UI上.
        binding.setItem(item);
    }

    /**
     * Payloads are discarded here and the parent's two-argument overload handles the bind, so no
     * payload reaches the binding code.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected boolean areItemsTheSame(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    /**
     * Only these ten fields decide whether an existing row is redrawn.
     */
    @Override
    protected boolean areContentsTheSame(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        return ObjectsUtil.equals(oldItem.getIssueContent(), newItem.getIssueContent())
                && ObjectsUtil.equals(oldItem.getCommentList(), newItem.getCommentList())
                && ObjectsUtil.equals(oldItem.getProducerName(), newItem.getProducerName())
                && ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime())
                && ObjectsUtil.equals(oldItem.getIssueType(), newItem.getIssueType())
                && ObjectsUtil.equals(oldItem.getIssueRead(), newItem.getIssueRead())
                && ObjectsUtil.equals(oldItem.getViewCount(), newItem.getViewCount())
                && ObjectsUtil.equals(oldItem.getIssueSubmit(), newItem.getIssueSubmit())
                && ObjectsUtil.equals(oldItem.getIssueSubject(), newItem.getIssueSubject())
                && ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());
    }

    /**
     * The payload is a Boolean: true when view count, submit data, read data, isSubmit and status
     * all match between the two items, false when any differ. The three-argument onBindViewHolder
     * above discards it.
     */
    @Override
    protected Object getChangePayload(TeamIssuePageBean oldItem, TeamIssuePageBean newItem) {
        return ObjectsUtil.equals(oldItem.getViewCount(), newItem.getViewCount())
                && ObjectsUtil.equals(oldItem.getIssueSubmit(), newItem.getIssueSubmit())
                && ObjectsUtil.equals(oldItem.getIssueRead(), newItem.getIssueRead())
                && ObjectsUtil.equals(oldItem.getIsSubmit(), newItem.getIsSubmit())
                && ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());
    }

    /**
     * The comment callbacks read this field at tap time, so a new id applies to them at once,
     * while the read label, watermark and reply names change only when a row is bound again.
     */
    public void setCurrentUserId(Long currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setReadOnly(boolean readOnly) {
        isReadOnly = readOnly;
    }

    /**
     * Five areas of the row report onIssueClick, and the comment button reports onIssueLongClick
     * instead. New listener objects replace the old ones on every bind.
     */
    private void bindClickListeners(FeedNewsItemBinding binding) {
        binding.watermarkLayout.setOnClickListener(v -> notifyIssueClick(binding));
        binding.viewCountText.setOnClickListener(v -> notifyIssueClick(binding));
        binding.readText.setOnClickListener(v -> notifyIssueClick(binding));
        binding.submitText.setOnClickListener(v -> notifyIssueClick(binding));
        binding.bodyLayout.setOnClickListener(v -> notifyIssueClick(binding));

        binding.commentButton.setOnClickListener(v -> {
            TeamIssuePageBean item = binding.getItem();
            if (item != null && listener != null) {
                listener.onIssueLongClick(item);
            }
        });
    }

    /**
     * Reads the item at tap time, so the callback gets the issue currently bound to this recycled
     * row; this is why bindClickListeners may run before setItem. Nothing is sent when no item is
     * bound or there is no listener.
     */
    private void notifyIssueClick(FeedNewsItemBinding binding) {
        TeamIssuePageBean item = binding.getItem();
        if (item != null && listener != null) {
            listener.onIssueClick(item);
        }
    }

    /**
     * 设置背景
     */
    private void setTypeBackground(FeedNewsItemBinding binding, int issue) {
        int drawable = getTypeBackgroundRes(issue);
        binding.typeLayout.setBackgroundResource(drawable);
    }

    @DrawableRes
    private int getTypeBackgroundRes(int issue) {
        @DrawableRes final int drawable;
        // Any type other than 100101 and 100102, including 100100, falls to
        // jx_feed_news_item_type_homework_chinese_bg, so an unknown type still gets a background.
        switch (issue) {
            case 100102:
                drawable = R.drawable.jx_feed_news_item_type_announcement_bg;
                break;
            case 100101:
                drawable = R.drawable.jx_feed_news_item_type_notice_bg;
                break;
            case 100100:
            default:
                drawable = R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        }
        return drawable;
    }

    /**
     * 绑定评论信息
     */
    private void bindComments(FeedNewsItemBinding binding, List<CommentBean> comments) {
        // A null or empty list returns early without touching commentLayout; bindItem hides it
        // itself in that case.
        if (comments == null || comments.size() == 0) {
            return;
        }
        binding.commentLayout.setVisibility(View.VISIBLE);
        EzCommentListTextView commentView = binding.commentList;
        // Starts with a limit of 20 lines; onMoreToggle later switches between the full comment
        // count and 3.
        commentView.setMaxShowLines(20);
        commentView.setMoreStr("查看更多");//设置查看更多文本
        commentView.setReplayStr("回复");//设置回复文本
        commentView.setCollapseStr("全部收起");//设置收起文本
        commentView.setIconRes(R.mipmap.ic_comment_num);//设置icon
        List<CommentInfo> commentInfos = new ArrayList<>();
        for (CommentBean comment : comments) {
            // The addressee's nickname is blanked when the comment is addressed to the current
            // user and kept for anyone else.
            CommentInfo mInfo = new CommentInfo()
                    .setCommentId(comment.getCommentId())
                    .setComment(comment.getContent())
                    .setNickname(comment.getProducerName())
                    .setFromId(comment.getProducerId())
                    .setToId(comment.getConsumerId())
                    .setToNickname(ObjectsUtil.equals(comment.getConsumerId(), currentUserId) ? "" : comment.getConsumerName());
            commentInfos.add(mInfo);
        }
        if (commentInfos == null || commentInfos.size() == 0) {
            commentView.setVisibility(View.GONE);
        } else {
            commentView.setVisibility(View.VISIBLE);
            commentView.setCommentInfos(commentInfos).apply();
            commentView.setListener(new EzCommentListTextView.CommentActionListener() {
                @Override
                public void onNameClick(int position, CommentInfo mInfo) {
                    // Tapping an author's name starts a reply only when the author has a non-null,
                    // non-zero id other than the current user, so the current user's own name does
                    // not open a reply; the issue passed is the one bound at tap time.
                    if (mInfo.getFromId() != null && !mInfo.getFromId().equals(currentUserId)
                            && mInfo.getFromId() != 0L && listener != null) {
                        listener.onReplyClick(binding.getItem(), mInfo.getCommentId());
                    }
                }

                @Override
                public void onReplyClick(int position, CommentInfo mInfo) {
                    Timber.d("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                    // Same rule as onNameClick, applied to the addressee id instead of the author
                    // id.
                    if (mInfo.getToId() != null && !mInfo.getToId().equals(currentUserId)
                            && mInfo.getToId() != 0L && listener != null) {
                        listener.onReplyClick(binding.getItem(), mInfo.getCommentId());
                    }
                }

                @Override
                public void onContentClick(int position, CommentInfo mInfo) {
                    Timber.d("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");

                    // clickCondition holds when the addressee is a real other user. The tap is
                    // dropped only for the current user's own comment with no such addressee: with
                    // current user 7, a comment from 7 to 9 still opens a reply, one from 7 with
                    // no addressee does not, and any comment from another user does.
                    boolean clickCondition =
                            (mInfo.getToId() != null && !mInfo.getToId().equals(currentUserId) && mInfo.getToId() != 0L);
                    if ((ObjectsUtil.equals(mInfo.getFromId(), currentUserId) && !clickCondition)) {
                        return;
                    }

                    if (listener != null) {
                        listener.onReplyClick(binding.getItem(), mInfo.getCommentId());
                    }
                }

                @Override
                public void onContentLongClick(int position, CommentInfo mInfo) {
                    Timber.d("---- 长按事件需要单独实现");
                    Timber.d("onCommentItemLongClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onMoreToggle(boolean isExpand) {
                    Timber.d("---- 收起：%s", isExpand);
                    // commentInfos is the list built in this bind, so with 25 comments the view
                    // starts at 20 lines, expands to 25 and collapses to 3, below the starting
                    // limit.
                    if (isExpand) {
                        commentView.setMaxShowLines(commentInfos.size());
                    } else {
                        commentView.setMaxShowLines(3);
                    }
                    commentView.apply();
                }

                @Override
                public void onExpandClick() {
                    Timber.d("onOtherClick\r\n");
                }
            });
        }
    }
}
