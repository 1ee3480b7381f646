/*
 * Renders NewMemberMsgBean rows in a data-bound list. Each untyped DataBoundListAdapter hook
 * (create, bind, identity, content, payload) casts its items and delegates to a typed protected
 * method. Tapping a row passes the item currently bound to it to the OnItemClickListener given at
 * construction. Binding picks a background drawable and a label string from the item's issue type
 * code, and for code 100100 also from its subject. It then sets the item on the binding so the
 * layout's expressions can read it.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.news.rss;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Typeface;
import android.support.annotation.DrawableRes;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsNewRemindItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.NewMemberMsgBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

public class NewRssAdapter extends DataBoundListAdapter {

    /**
     * Passed to DataBindingUtil.inflate for every row, so the row layout's binding adapters
     * resolve against this component.
     */
    private final DataBindingComponent bindingComponent;
    /**
     * May be null; the row click handler checks for null before calling it.
     */
    private final OnItemClickListener itemClickListener;


    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return createRemindItemBinding(parent);
    }

    /**
     * These casts assume every list item is a NewMemberMsgBean; any other type throws
     * ClassCastException here and in the diff hooks below.
     */
    @Override
    protected void bindItem(ViewDataBinding binding, Object data) {
        bindRemindItem((FeedNewsNewRemindItemBinding) binding, (NewMemberMsgBean) data);
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameIssue((NewMemberMsgBean) oldItem, (NewMemberMsgBean) newItem);
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((NewMemberMsgBean) oldItem, (NewMemberMsgBean) newItem);
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return getIssueChangePayload((NewMemberMsgBean) oldItem, (NewMemberMsgBean) newItem);
    }

    /**
     * NewRssFragment implements this as a lambda that receives the tapped row's item.
     */
    public interface OnItemClickListener {

        void onItemClick(NewMemberMsgBean item);
    }



    public NewRssAdapter(DataBindingComponent bindingComponent,
                         OnItemClickListener itemClickListener) {

        this.bindingComponent = bindingComponent;
        this.itemClickListener = itemClickListener;
    }

    protected FeedNewsNewRemindItemBinding createRemindItemBinding(ViewGroup parent) {

        FeedNewsNewRemindItemBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.feed_news_new_remind_item,
                parent,
                false,
                bindingComponent);

        // The item is read from the binding at click time rather than captured, so a recycled row
        // reports whatever item was bound to it last. A click before the first bind, when
        // getItem() is still null, is ignored.
        binding.getRoot().setOnClickListener(view -> {
            NewMemberMsgBean msgBean = binding.getItem();
            if (msgBean != null && itemClickListener != null) {
                itemClickListener.onItemClick(msgBean);
            }
        });

        return binding;
    }

    protected void bindRemindItem(FeedNewsNewRemindItemBinding binding, NewMemberMsgBean item) {

        // A new Typeface is loaded from the asset file on every bind. The subject label strings
        // set below are drawn in this font.
        Typeface typeface = Typeface.createFromAsset(binding.getRoot().getContext().getAssets(), "fonts/jxonline_app.ttf");
        binding.subjectText.setTypeface(typeface);

        // The background is applied before the text branches and for every type code, so a
        // recycled row always gets a fresh background.
        applyTypeBackground(binding, item.getIssueType());
        // Only code 100100 looks at the subject: each of nine fixed subject strings selects its
        // own string resource, and any other value falls back to the announcement label.
        // getIssueSubject() must be non-null here, because a switch on a null String throws
        // NullPointerException.
        if (item.getIssueType() == 100100) {

            switch (item.getIssueSubject()) {
                case "\u8bed\u6587":
                    binding.subjectText.setText(R.string.jx_online_font_chinese);
                    break;
                case "\u6570\u5b66":
                    binding.subjectText.setText(R.string.jx_online_font_math);
                    break;
                case "\u82f1\u8bed":
                    binding.subjectText.setText(R.string.jx_online_font_english);
                    break;
                case "\u7269\u7406":
                    binding.subjectText.setText(R.string.jx_online_font_physical);
                    break;
                case "\u5316\u5b66":
                    binding.subjectText.setText(R.string.jx_online_font_chemical);
                    break;
                case "\u751f\u7269":
                    binding.subjectText.setText(R.string.jx_online_font_biological);
                    break;
                case "\u5386\u53f2":
                    binding.subjectText.setText(R.string.jx_online_font_history);
                    break;
                case "\u653f\u6cbb":
                    binding.subjectText.setText(R.string.jx_online_font_political);
                    break;
                case "\u5730\u7406":
                    binding.subjectText.setText(R.string.jx_online_font_geographic);
                    break;
                default:
                    binding.subjectText.setText(R.string.jx_online_font_announcement);
                    break;
            }


        }

        // The three type checks test distinct codes, so at most one of them sets the text; any
        // other code sets no label text here.
        if (item.getIssueType() == 100102) {

            binding.subjectText.setText(R.string.jx_online_font_announcement);
        }


        if (item.getIssueType() == 100101) {
            binding.subjectText.setText(R.string.jx_online_font_notice);

        }


        // Set last, so the layout expressions and the click listener both see this item.
        binding.setItem(item);
    }


    /**
     * Row identity: two rows count as the same item when their issue ids are equal according to
     * ObjectsUtil.equals.
     */
    protected boolean isSameIssue(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        return ObjectsUtil.equals(oldItem.getIssueId(), newItem.getIssueId());
    }

    /**
     * Compares content, type, producer name, producer id and tip info. The subject is not
     * compared, so a change to the subject alone counts as the same content.
     */
    protected boolean isSameContent(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        return ObjectsUtil.equals(oldItem.getIssueContent(), newItem.getIssueContent())
                && ObjectsUtil.equals(oldItem.getIssueType(), newItem.getIssueType())
                && ObjectsUtil.equals(oldItem.getProducerName(), newItem.getProducerName())
                && ObjectsUtil.equals(oldItem.getProducerId(), newItem.getProducerId())
                && ObjectsUtil.equals(oldItem.getTipInfo(), newItem.getTipInfo());
    }

    /**
     * Always returns null, so no partial-change payload is offered for a changed row.
     */
    protected Object getIssueChangePayload(NewMemberMsgBean oldItem, NewMemberMsgBean newItem) {
        return null;
    }




    private void applyTypeBackground(FeedNewsNewRemindItemBinding binding, int type) {
        binding.typeLayout.setBackgroundResource(typeBackgroundRes(type));
    }


    /**
     * Starts from the homework background and overrides it only for codes 100102 and 100101; code
     * 100100 and any unknown code keep the default. For example, type 100101 returns the notice
     * drawable.
     */
    private
    @DrawableRes
    int typeBackgroundRes(int type) {
        //Homework-100100、Announcement-100102、Notice-100101
        int res = R.drawable.jx_feed_news_item_type_homework_chinese_bg;
        if (type == 100100) {

        }
        if (type == 100102) {
            res = R.drawable.jx_feed_news_item_type_announcement_bg;
        }
        if (type == 100101) {
            res = R.drawable.jx_feed_news_item_type_notice_bg;
        }
        return res;
    }
}
