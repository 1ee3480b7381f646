/*
 * Adapts a list of LetterRecordBean chat records to a RecyclerView, choosing one of two row
 * layouts by whether a record's producer id equals the id given at construction. The layout
 * resource id doubles as the view type, so createBinding receives it and inflates the matching
 * binding class. bindItem then builds a CommonRvItem from the record and routes every click on the
 * row to the one shared MessageClickListener. The diff hooks decide which rows count as the same
 * item and which need rebinding.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.personal.conversation;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.LetterChatLeftItemBinding;
import com.rennoto.app.android.onlineclass.binding.LetterChatRightItemBinding;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.ui.common.MultiDataBoundRvAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;

import java.util.List;

public class ChatMultiAdapter extends MultiDataBoundRvAdapter<LetterRecordBean> {

    private final DataBindingComponent bindingComponent;
    /**
     * May be null; each click handler checks it before calling onMessageClick, so a null listener
     * just makes taps do nothing.
     */
    private final ChatMultiAdapter.MessageClickListener clickListener;
    /**
     * Each record's producer id is compared with this one: an equal id selects the left layout and
     * any other id the right.
     */
    private final Long currentProducerId;

    public ChatMultiAdapter(DataBindingComponent bindingComponent,
            Long currentProducerId,
            ChatMultiAdapter.MessageClickListener clickListener) {
        this.bindingComponent = bindingComponent;
        this.clickListener = clickListener;
        this.currentProducerId = currentProducerId;
    }

    /**
     * Returns a layout resource id rather than a small constant, so the same value can be passed
     * on to inflation unchanged.
     */
    protected int resolveViewType(int position, LetterRecordBean item) {
        if (ObjectsUtil.equals(item.getProducerId(), currentProducerId)) {
            return R.layout.letter_chat_left_item;
        } else {
            return R.layout.letter_chat_right_item;
        }
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent, int layoutId) {

        // Only the left layout id is tested; every other id, including one this adapter never
        // produced, inflates the right-hand binding.
        if (layoutId == R.layout.letter_chat_left_item) {
            LetterChatLeftItemBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.letter_chat_left_item,
                            parent,
                            false,
                            bindingComponent);
            return binding;
        } else {
            LetterChatRightItemBinding binding = DataBindingUtil
                    .inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.letter_chat_right_item,
                            parent,
                            false,
                            bindingComponent);
            return binding;

        }

    }

    /**
     * Item identity rests on the producer id alone; the message text and time play no part here.
     */
    protected boolean areItemsTheSame(LetterRecordBean oldItem, LetterRecordBean newItem) {
        return ObjectsUtil.equals(oldItem.getProducerId(), newItem.getProducerId());
    }

    /**
     * Contents count as equal only when all four compared pairs match; any mismatch causes the row
     * to be bound again.
     */
    protected boolean areContentsTheSame(LetterRecordBean oldItem, LetterRecordBean newItem) {

        return ObjectsUtil.equals(oldItem.getAvatar(), newItem.getAvatarKey()) &&
                ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg()) &&
                ObjectsUtil.equals(oldItem.getMsgType(), newItem.getMsgType()) &&
                ObjectsUtil.equals(oldItem.getMsgTime(), newItem.getMsgTime());
    }

    /**
     * Returns a Boolean payload that is true when both the message text and the message type are
     * unchanged.
     */
    protected Object getChangePayload(LetterRecordBean oldItem, LetterRecordBean newItem) {
        return ObjectsUtil.equals(oldItem.getMsg(), newItem.getMsg()) &&
                ObjectsUtil.equals(oldItem.getMsgType(), newItem.getMsgType());
    }

    /**
     * 绑定消息列表数据
     */
    protected void bindItem(ViewDataBinding binding, LetterRecordBean message) {
        // A new CommonRvItem is made on every bind; only records whose message type is 101101 fill
        // it, and all others are bound with its default values.
        CommonRvItem rvItem = new CommonRvItem();
        if (message.getMsgType() == 101101) {

            try {
                // The item id is set to a derived length: duration × 2 + 60 in dp, converted to
                // pixels, so a duration of 10 gives 80 dp before conversion.
                rvItem.setItemId((long) SizeUtils.dp2px((long) (message.getMsgDuration() * 2 + 60)));
                rvItem.setImgUrl(message.getFileUrl());
                rvItem.setAttr(message.getExt());
                rvItem.setName(message.getFileName());
                rvItem.setSize(message.getMsgDuration());
                rvItem.setType(message.getMsgType());

            } catch (Exception e) {
                // A failure in any setter is printed and the setters after it are skipped, but the
                // partly filled item is still bound below.
                e.printStackTrace();
            }
        }

        // The row's PostItem listener, the file image and the root view all report the same
        // record, each passing the view that was tapped.
        if (binding instanceof LetterChatLeftItemBinding) {
            final LetterChatLeftItemBinding leftBinding = (LetterChatLeftItemBinding) binding;
            if (leftBinding != null && rvItem!= null) {
                leftBinding.setRvItem(rvItem);
                leftBinding.setItem(new PostItem.ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (clickListener != null) {
                            clickListener.onMessageClick(message, v);
                        }
                    }
                });
                leftBinding.fileImage.setOnClickListener(view -> {
                    if (clickListener != null)
                        clickListener.onMessageClick(message, view);
                });
                leftBinding.root.setOnClickListener(view -> {
                    if (clickListener != null)
                        clickListener.onMessageClick(message, view);

                });
            }

        }
        // A separate check rather than an else: a binding can match only one of the two generated
        // binding types.
        if (binding instanceof LetterChatRightItemBinding) {
            final LetterChatRightItemBinding rightBinding = (LetterChatRightItemBinding) binding;
            if (rightBinding != null && rvItem!= null) {
                rightBinding.setRvItem(rvItem);
                rightBinding.setItem(new PostItem.ViewClickListener() {
                    @Override
                    public void onViewClick(View v) {
                        if (clickListener != null) {
                            clickListener.onMessageClick(message, v);
                        }
                    }
                });
                rightBinding.fileImage.setOnClickListener(view -> {
                    if (clickListener != null)
                        clickListener.onMessageClick(message, view);
                });
                rightBinding.root.setOnClickListener(view -> {
                    if (clickListener != null)
                        clickListener.onMessageClick(message, view);
                });
            }
        }
    }

    /**
     * Payloads are ignored, so every partial update falls back to a full bind through the
     * two-argument onBindViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    public interface MessageClickListener {
        void onMessageClick(LetterRecordBean data, View view);
    }
}
