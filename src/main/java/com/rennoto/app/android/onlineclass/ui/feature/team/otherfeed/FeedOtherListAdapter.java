/*
 * Binds IssueByTypeBean feed items to feed_other_list_item rows for a DataBoundListAdapter list,
 * and each base hook forwards to a protected helper. Rows are inflated with a click handler that
 * reports the row's current item. Binding sets a colored source line, a type background, an
 * icon-font glyph for the type or subject, and a status watermark. For diffing, items with the
 * same issueId are the same item, content is checked on four fields, and the change payload says
 * whether the status is unchanged.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.otherfeed;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import timber.log.Timber;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedOtherListItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.IssueByTypeBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

public class FeedOtherListAdapter extends DataBoundListAdapter<IssueByTypeBean, FeedOtherListItemBinding> {

    private final OnIssueClickListener itemClickListener;
    private final DataBindingComponent dataBindingComponent;

    /**
     * itemClickListener may be null, and clicks are then ignored.
     */
    public FeedOtherListAdapter(DataBindingComponent dataBindingComponent, OnIssueClickListener itemClickListener) {
        this.dataBindingComponent = dataBindingComponent;
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected FeedOtherListItemBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    @Override
    protected void bindItem(FeedOtherListItemBinding binding, IssueByTypeBean item) {
        bindItemView(binding, item);
    }

    @Override
    protected boolean areItemsTheSame(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        return isSameIssue(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        return isSameContent(oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        return getStatusPayload(oldItem, newItem);
    }

    protected FeedOtherListItemBinding createItemBinding(ViewGroup parent) {
        FeedOtherListItemBinding binding = DataBindingUtil
                .inflate(LayoutInflater.from(parent.getContext()),
                        R.layout.feed_other_list_item,
                        parent,
                        false,
                        dataBindingComponent);
        // Reads the item at click time, so a recycled row reports what it shows now; a row not yet
        // bound has no item and is ignored.
        binding.getRoot().setOnClickListener(v -> {
            IssueByTypeBean issue = binding.getItem();
            if (issue != null && itemClickListener != null) {
                itemClickListener.onIssueClick(issue);
            }
        });
        return binding;
    }

    protected void bindItemView(FeedOtherListItemBinding binding, IssueByTypeBean item) {
        try {
            // When a status is present, the source line shows the producer name in the
            // announcement color; without a status the line is hidden. The watermark is applied in
            // both cases.
            if (item.getIssueStatus() != null) {
                String sourFull = binding.getRoot().getContext().getString(R.string.feed_other_item_source, item.getProducerName());
                // Colors the first place the producer name appears in the formatted text. Example:
                // a 4-character name found at index 3 gets a span over characters 3 to 7.
                int startIndex = sourFull.indexOf(item.getProducerName());

                SpannableStringBuilder styled = new SpannableStringBuilder(sourFull);
                styled.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(binding.getRoot().getContext(), R.color.jx_feed_news_item_type_announcement)), startIndex, startIndex + item.getProducerName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                binding.sourceText.setText(styled);
                binding.sourceText.setVisibility(View.VISIBLE);
                applyStatusWatermark(binding, item);
            } else {
                binding.sourceText.setVisibility(View.GONE);
                applyStatusWatermark(binding, item);
            }
        } catch (Exception e) {
            // Any failure while building the source line is printed and binding goes on, but the
            // watermark call inside the try is skipped.
            e.printStackTrace();
        }

        // subjectText is drawn in the app's asset font, and the string resources set below are
        // shown in it.
        Typeface typeface = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectText.setTypeface(typeface);


        Timber.d("------ bind ----- %s",item.toString());
        // The background depends only on the issue type; see getTypeBackgroundRes.
        setTypeBackground(binding, item.getIssueType());

        // text设置
        if (item.getIssueType() == 100100) {
            // A null subject becomes an empty string, which matches no case, and any name not
            // listed sets no text here.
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
        if (item.getIssueType() == 100102) {
            //公告
            binding.subjectText.setText(R.string.jx_online_font_announcement);
        }
        if (item.getIssueType() == 100101) {
            //通知
            binding.subjectText.setText(R.string.jx_online_font_notice);
        }

        // setItem runs after the manual view setup, and it is what the click handler reads back.
        binding.setItem(item);
    }


    protected boolean isSameIssue(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // Identity is issueId alone, so two items with the same id count as one row.
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    protected boolean isSameContent(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // Only these four fields count as content, so a change in another field, such as the
        // producer name or the type, does not mark the row as changed.
        return ObjectsUtil.equals(oldItem.getIssueSubject(), newItem.getIssueSubject())
                && ObjectsUtil.equals(oldItem.getCreateTime(), newItem.getCreateTime())
                && ObjectsUtil.equals(oldItem.getIssueContent(), newItem.getIssueContent())
                && ObjectsUtil.equals(oldItem.getIssueStatus(), newItem.getIssueStatus());// 显示 状态
    }

    protected Object getStatusPayload(IssueByTypeBean oldItem, IssueByTypeBean newItem) {
        // A missing item or status counts as 0. Returns Boolean true when the status is unchanged:
        // old null and new 0 give true, while old 4 and new 5 give false.
        Integer oldStatus = oldItem != null && oldItem.getIssueStatus() != null ?
                oldItem.getIssueStatus().getStatus() : 0;
        Integer newStatus = newItem != null && newItem.getIssueStatus() != null ?
                newItem.getIssueStatus().getStatus() : 0;
        return ObjectsUtil.equals(oldStatus, newStatus);
    }

    private void setTypeBackground(FeedOtherListItemBinding binding, int type) {
        binding.typeLayout.setBackgroundResource(getTypeBackgroundRes(type));
    }

    /**
     * Type 100100 and any unknown type keep the default background; 100102 and 100101 get their
     * own drawables.
     */
    @DrawableRes
    private int getTypeBackgroundRes(int type) {
        int typeBgRes = R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        if (type == 100100) {
            //作业
        } else if (type == 100102) {
            //公告
            typeBgRes = R.drawable.jx_feed_news_item_type_announcement_bg;
        } else if (type == 100101) {
            //通知
            typeBgRes = R.drawable.jx_feed_news_item_type_notice_bg;
        }
        return typeBgRes;
    }


    private void applyStatusWatermark(FeedOtherListItemBinding binding, IssueByTypeBean item) {
        // A missing status counts as 0, and so does the type of a missing item, which hides the
        // watermark.
        int status = item != null && item.getIssueStatus() != null ? item.getIssueStatus().getStatus() : 0;
        int type = item != null ? item.getIssueType() : 0;

        // Worked cases: status 4 on any type, or status 5 on a type other than 100100, uses the
        // commit drawable, and status 5 on type 100100 uses the rated drawable.
        Timber.d(" ========= ---------- ez water ll type: %s, issue type:%s", status, type);

        //已提交 and 作业 已评价
        if (status == 4 || (type != 100100 && status == 5)) {
            binding.container.setResId(R.drawable.ico_water_bg_commit);
        }
        if (type == 100100 && status == 5) {
            binding.container.setResId(R.drawable.ico_water_bg_rated);

        }

        // The watermark shows for any status above 3; for statuses above 5 it shows without this
        // method setting a drawable.
        binding.container.setShowWaterMark(status > 3);
    }

    /**
     * Called with the item bound to the tapped row.
     */
    public interface OnIssueClickListener {
        void onIssueClick(IssueByTypeBean issue);
    }
}
