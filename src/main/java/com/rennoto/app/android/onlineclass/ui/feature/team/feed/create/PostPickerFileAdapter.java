/*
 * Shows picked attachment items (CommonRvItem) in a list, inflating one data-bound row per item
 * and passing taps to an OnFileActionListener. A tap on the icon or through the layout's own click
 * listener reports onFileClick, and the close button reports onFileRemove. Rows are matched by
 * item id and redrawn only when the image URL, size, name or type differ.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.feed.create;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedNewsPostAttachmentItemBinding;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;

public class PostPickerFileAdapter extends DataBoundListAdapter<CommonRvItem, FeedNewsPostAttachmentItemBinding> {

    private final DataBindingComponent bindingComponent;
    private final OnFileActionListener listener;

    /**
     * Callbacks receive the item currently bound to the tapped row; no call is made while a row
     * has no item bound or no listener was given.
     */
    public interface OnFileActionListener {
        void onFileClick(CommonRvItem item);

        void onFileRemove(CommonRvItem item);
    }

    public PostPickerFileAdapter(DataBindingComponent bindingComponent, OnFileActionListener listener) {
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    /**
     * Listeners are attached once per inflated row and read binding.getItem() at tap time, so a
     * recycled row reports the item it was last bound to rather than the one it was created for.
     */
    @Override
    protected FeedNewsPostAttachmentItemBinding createBinding(ViewGroup parent) {
        FeedNewsPostAttachmentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.feed_news_post_attachment_item,
                parent,
                false,
                bindingComponent);

        binding.iconView.setOnClickListener(v -> {
            CommonRvItem item = binding.getItem();
            if (item != null && listener != null) {
                listener.onFileClick(item);
            }
        });

        binding.closeButton.setOnClickListener(v -> {
            CommonRvItem item = binding.getItem();
            if (item != null && listener != null) {
                listener.onFileRemove(item);
            }
        });

        // The layout's own click variable also routes to onFileClick, the same as the icon tap.
        binding.setClickListener(new PostItem.ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                CommonRvItem item = binding.getItem();
                if (item != null && listener != null) {
                    listener.onFileClick(item);
                }
            }
        });

        return binding;
    }

    @Override
    protected void bindItem(FeedNewsPostAttachmentItemBinding binding, CommonRvItem item) {
        binding.setItem(item);
    }

    @Override
    protected boolean areItemsTheSame(CommonRvItem oldItem, CommonRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getItemId(), newItem.getItemId());
    }

    /**
     * A change in any field outside these four, with the id unchanged, counts as no change and the
     * row is not redrawn.
     */
    @Override
    protected boolean areContentsTheSame(CommonRvItem oldItem, CommonRvItem newItem) {
        return ObjectsUtil.equals(oldItem.getImgUrl(), newItem.getImgUrl())
                && ObjectsUtil.equals(oldItem.getSize(), newItem.getSize())
                && ObjectsUtil.equals(oldItem.getName(), newItem.getName())
                && ObjectsUtil.equals(oldItem.getType(), newItem.getType());
    }

    /**
     * No payload is offered for a changed item, so the diff carries no partial-update hint.
     */
    @Override
    protected Object getChangePayload(CommonRvItem oldItem, CommonRvItem newItem) {
        return null;
    }
}
