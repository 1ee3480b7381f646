package com.rennoto.app.android.onlineclass.ui.feature.team.personal;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.LetterListItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundViewHolder;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;

import java.util.List;

/**
 * List adapter for letter conversations, one row per contact, diffed by contact id.
 */
public class LetterAdapter extends DataBoundListAdapter<LetterListBean, LetterListItemBinding> {

    private final DataBindingComponent dataBindingComponent;
    private final OnItemClickListener clickListener;

    @Override
    protected boolean areItemsTheSame(LetterListBean oldItem, LetterListBean newItem) {
        // Rows are matched by contact id, so a new message for the same contact updates the
        // existing row instead of adding one.
        return isSameContact(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(LetterListBean oldItem, LetterListBean newItem) {
        // Any change to message id, type, text, time or unread count marks the row changed and
        // triggers a rebind.
        return isSameContent(oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(LetterListBean oldItem, LetterListBean newItem) {
        // The payload is computed but never used, because bindWithPayloads rebinds the whole row.
        return buildChangePayload(oldItem, newItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List<Object> payloads) {
        DataBoundViewHolder<LetterListItemBinding> dataBoundViewHolder = (DataBoundViewHolder) holder;
        bindWithPayloads(dataBoundViewHolder, position, payloads);
    }

    public LetterAdapter(DataBindingComponent dataBindingComponent,
                         OnItemClickListener clickListener) {
        this.dataBindingComponent = dataBindingComponent;
        this.clickListener = clickListener;
    }

    @Override
    protected LetterListItemBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    protected LetterListItemBinding createItemBinding(ViewGroup parent) {
        LetterListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.letter_list_item,
                parent,
                false,
                dataBindingComponent);
        // The item is read from the binding at click time, so the click always reflects the row
        // currently bound, and rows without an item are ignored.
        binding.getRoot().setOnClickListener(e -> {
            LetterListBean item = binding.getLetter();
            if (clickListener != null && item != null) {
                clickListener.onItemClick(item);
            }
        });
        return binding;
    }

    // payloads are ignored, the item is always rebound in full
    public void bindWithPayloads(DataBoundViewHolder<LetterListItemBinding> holder, int position, List<Object> payloads) {
        bindViewHolder(holder, position);
    }

    @Override
    protected void bindItem(LetterListItemBinding binding, LetterListBean item) {
        binding.setLetter(item);
        // The unread count is written directly as text; a count of 0 shows "0".
        binding.unreadBadge.setText(String.valueOf(item.getTotalNoReadMsg()));
    }

    protected boolean isSameContact(LetterListBean oldItem, LetterListBean newItem) {

        return ObjectsUtil.equals(oldItem.getContactId(), newItem.getContactId());
    }

    protected boolean isSameContent(LetterListBean oldItem, LetterListBean newItem) {
        return ObjectsUtil.equals(oldItem.getMsgId(), newItem.getMsgId())
                && ObjectsUtil.equals(oldItem.getMsgType(), newItem.getMsgType())
                && ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg())
                && ObjectsUtil.equals(oldItem.getLastTime(), newItem.getLastTime())
                && ObjectsUtil.equals(oldItem.getTotalNoReadMsg(), newItem.getTotalNoReadMsg());
    }

    protected Object buildChangePayload(LetterListBean oldItem, LetterListBean newItem) {
        Bundle diff = new Bundle();
        // Each matching check overwrites the same key, so only the last check that matches is
        // stored; with nothing to record, the method returns null.
        if (!ObjectsUtil.equals(oldItem.getTotalNoReadMsg(), newItem.getTotalNoReadMsg())) {
            diff.putInt("KEY_PAYLOAD", 1);
        }

        if (ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg())) {
            diff.putInt("KEY_PAYLOAD", 2);
        }

        if (ObjectsUtil.equals(oldItem.getLastTime(), newItem.getLastTime())) {
            diff.putInt("KEY_PAYLOAD", 3);
        }

        return diff.size() == 0 ? null : diff;
    }

    public interface OnItemClickListener {
        void onItemClick(LetterListBean letter);
    }

}
