/*
 * Binds feed-detail attachments to data-bound list rows and sends every tap to one optional
 * listener. Each row inflates the attachment layout with the given binding component. The row's
 * root click reports the attachment and the clicked view. For the one file type that builds an
 * embedded item, that item's click reports them too. List diffs treat rows with equal file keys as
 * the same item and compare duration, type, name and extension to decide whether content changed.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.base;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailsContentAttachmentItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.SizeUtils;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;

import java.io.File;

public class FeedDetailAttachmentAdapter extends DataBoundListAdapter {
    /**
     * Passed to every inflation so that binding adapters supplied by the caller apply to each row.
     */
    private DataBindingComponent dataBindingComponent;

    /**
     * May be null; each click path checks it first and does nothing when it is absent.
     */
    private OnAttachmentClickListener attachmentClickListener;

    public interface OnAttachmentClickListener {
        void onAttachmentClick(AttachmentBean attachment, View view);
    }

    public FeedDetailAttachmentAdapter(DataBindingComponent dataBindingComponent, OnAttachmentClickListener attachmentClickListener) {
        this.dataBindingComponent = dataBindingComponent;
        this.attachmentClickListener = attachmentClickListener;
    }

    @Override
    protected ViewDataBinding createBinding(ViewGroup parent) {
        return createItemBinding(parent);
    }

    @Override
    protected void bindItem(ViewDataBinding binding, Object item) {
        bindAttachment((FeedDetailsContentAttachmentItemBinding) binding, (AttachmentBean) item);
    }

    @Override
    protected boolean areItemsTheSame(Object oldItem, Object newItem) {
        return isSameFile((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    @Override
    protected boolean areContentsTheSame(Object oldItem, Object newItem) {
        return isSameContent((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    @Override
    protected Object getChangePayload(Object oldItem, Object newItem) {
        return getContentChangePayload((AttachmentBean) oldItem, (AttachmentBean) newItem);
    }

    protected FeedDetailsContentAttachmentItemBinding createItemBinding(ViewGroup parent) {
        final FeedDetailsContentAttachmentItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                , R.layout.feed_details_content_attachment_item, parent, false, dataBindingComponent);
        // The click reads the attachment bound at click time, not at creation, so a recycled row
        // reports its current item; it does nothing before the first bind.
        binding.getRoot().setOnClickListener(v -> {
            AttachmentBean file = binding.getAttachment();
            if (file != null && attachmentClickListener != null) {
                attachmentClickListener.onAttachmentClick(file, v);
            }
        });
        return binding;
    }

    protected void bindAttachment(FeedDetailsContentAttachmentItemBinding binding, AttachmentBean attachment) {
        binding.setAttachment(attachment);
        // voice attachments additionally get a playable item view
        if (attachment.getFileType().equals(String.valueOf(101101))) {
            try {
                CommonRvItem postItem = new CommonRvItem();
                // The item id field holds a pixel size: twice the duration plus 60, in dp. A
                // duration of 10 gives 80 dp, which dp2px turns into pixels.
                postItem.setItemId((long) SizeUtils.dp2px((long) (attachment.getFileDuration() * 2 + 60)));
                // Domain and file key are joined with the platform path separator, which is "/" on
                // Android.
                postItem.setImgUrl(attachment.getDomain() + File.separator + attachment.getFileKey());
                postItem.setAttr(attachment.getExt());
                postItem.setName(attachment.getFileName());
                postItem.setSize(attachment.getFileDuration());
                // This only runs for the matching type string, so the parse gets a numeric value.
                postItem.setType(Integer.valueOf(attachment.getFileType()));
                binding.setRvItem(postItem);
                binding.setSelection(new PostItem.ViewClickListener() {
                    @Override
                    public void onViewClick(View view) {
                        if (attachmentClickListener != null) {
                            attachmentClickListener.onAttachmentClick(attachment, view);
                        }
                    }
                });
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * Row identity depends only on the file key, so two attachments with equal keys count as one
     * item.
     */
    protected boolean isSameFile(AttachmentBean oldItem, AttachmentBean newItem) {
        return ObjectsUtil.equals(oldItem.getFileKey(), newItem.getFileKey());
    }

    /**
     * Domain is not compared, so a change to the domain alone does not count as a content change.
     */
    protected boolean isSameContent(AttachmentBean oldItem, AttachmentBean newItem) {
        return ObjectsUtil.equals(oldItem.getFileDuration(), newItem.getFileDuration())
                && ObjectsUtil.equals(oldItem.getFileType(), newItem.getFileType())
                && ObjectsUtil.equals(oldItem.getFileName(), newItem.getFileName())
                && ObjectsUtil.equals(oldItem.getExt(), newItem.getExt());
    }

    /**
     * A null payload gives no partial-change data, so a row whose content differs is rebound in
     * full.
     */
    protected Object getContentChangePayload(AttachmentBean oldItem, AttachmentBean newItem) {
        return null;
    }


}
