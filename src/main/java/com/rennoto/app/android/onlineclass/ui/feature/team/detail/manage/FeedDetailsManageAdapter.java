/*
 * Renders a list of homework submissions as RecyclerView rows. Each bound HomeworkSubmitBean is
 * split into review comments for an EzCommentListTextView, images for a nine-grid view and other
 * files for an attachment list. Inflating a row wires its rate button once. Each bind rebuilds the
 * comment list and both child adapters from the bean, and the diff callbacks compare submit ids
 * and content. Clicks on the rate button, grid images and attachments all go to the one
 * OnItemActionListener given to the constructor, and the shared status field decides whether rate
 * buttons show.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.manage;

import android.content.Context;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.binding.FeedDetailsManageListItemBinding;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.data.model.db.CommentBean;
import com.rennoto.app.android.onlineclass.ui.common.DataBoundListAdapter;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.b.FileNameUtil;
import com.rennoto.uikit.ui.model.CommentInfo;
import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.view.EzAttachmentAdapter;
import com.rennoto.uikit.ui.widget.EzAttachmentComponent;
import com.rennoto.uikit.ui.widget.EzCommentListTextView;
import com.evmeto.ezninegridimage.EzImage;
import com.evmeto.ezninegridimage.EzNineGridImageView;
import com.evmeto.ezninegridimage.EzNineGridImageViewAdapter;

import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedDetailsManageAdapter extends DataBoundListAdapter<HomeworkSubmitBean, FeedDetailsManageListItemBinding> {
    /**
     * Passed to DataBindingUtil.inflate so each row binding is created with this component.
     */
    private final DataBindingComponent bindingComponent;
    /**
     * Handed to every per-row grid and attachment adapter; the row views themselves are inflated
     * from the parent's context instead.
     */
    private final Context context;
    /**
     * May be null; each use is guarded, so with a null listener rate, image and attachment clicks
     * get only the library adapters' own handling.
     */
    private final OnItemActionListener listener;
    /**
     * Read only in bindData: 0 (the default) or 100100 shows the rate button on every row, and any
     * other value hides it.
     */
    private int status = 0;

    public FeedDetailsManageAdapter(Context context, DataBindingComponent bindingComponent,
                                    OnItemActionListener listener) {
        this.context = context;
        this.bindingComponent = bindingComponent;
        this.listener = listener;
    }

    @Override
    protected FeedDetailsManageListItemBinding createBinding(ViewGroup parent) {
        return inflateBinding(parent);
    }

    protected FeedDetailsManageListItemBinding inflateBinding(ViewGroup parent) {
        FeedDetailsManageListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent
                .getContext()), R.layout.feed_details_manage_list_item, parent, false,
                bindingComponent);
        // The listener is set once per inflated row and reads the bean from the binding at click
        // time. After the row is recycled, it therefore reports whichever submission is bound now,
        // not the first one.
        binding.rateText.setOnClickListener(v -> {
            HomeworkSubmitBean item = binding.getSubmitBean();
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        return binding;
    }

    @Override
    protected void bindItem(FeedDetailsManageListItemBinding holder, HomeworkSubmitBean item) {
        bindData(holder, item);
    }

    /**
     * Builds everything from scratch on every bind. Review texts become CommentBeans, review
     * images and submitted images feed one EzImage list, and other submitted files become
     * EzAttachmentInfos. Each view is then shown or hidden depending on whether its list ended up
     * empty.
     */
    protected void bindData(FeedDetailsManageListItemBinding binding, HomeworkSubmitBean item) {
        binding.setSubmitBean(item);
        Timber.d("   ************** --------> bind : %s", item);
        List<EzImage> imgList = new ArrayList<>();
        List<HomeworkSubmitBean.ReadContentBean> commentBeans;
        List<AttachmentBean> submitAnnexs = item.getSubmitAnnex();
        List<AttachmentBean> readAnnexs;
        commentBeans = item.getReadContent();
        List<EzAttachmentInfo> attachmentInfos = new ArrayList<>();
        readAnnexs = new ArrayList<>();
        // Hidden first because bindings are recycled; only bindComments makes it visible again, so
        // a row without review text never shows the previous row's comments.
        binding.commentListView.setVisibility(View.GONE);
        if (commentBeans != null && commentBeans.size() > 0) {
            List<CommentBean> comments = new ArrayList<>();
            // One review entry can yield both a text comment and image attachments; an entry with
            // empty text still contributes its images.
            for (HomeworkSubmitBean.ReadContentBean comment : commentBeans) {
                if (ObjectsUtil.isNotEmpty(comment.getReadContent())) {
                    CommentBean commentBean = new CommentBean();
                    // Every comment of a row takes the row's issue submit id as its comment id, so
                    // comment ids repeat within a row.
                    commentBean.setCommentId(item.getIssueSubmitId());
                    commentBean.setContent(comment.getReadContent());
                    commentBean.setProducerId(comment.getTeacherId());
                    commentBean.setProducerName(comment.getTeacherName());
                    comments.add(commentBean);
                }
                // 获取点评附件
                if (comment.getReadAnnex() != null && comment.getReadAnnex().size() > 0) {
                    for (AttachmentBean attachmentBean : comment.getReadAnnex()) {
                        // Only review files whose extension FileNameUtil.isImage accepts are kept;
                        // other review files are shown nowhere.
                        if (FileNameUtil.isImage(attachmentBean.getExt())) {
                            readAnnexs.add(attachmentBean);
                        }
                    }
                }
            }
            if (comments != null && comments.size() > 0) {
                bindComments(comments, binding.commentListView);
            }
        }
        // Review images count only when the read flag is set, and they enter imgList first, so
        // they lead the grid. The URL joins domain, File.separator and file key; for example,
        // domain "d" and key "k" give "d/k". Entries missing either part are skipped.
        if (item.isIsRead() && readAnnexs.size() > 0) {
            for (AttachmentBean readAnnex : readAnnexs) {
                if (ObjectsUtil.isNotEmpty(readAnnex.getDomain())
                        && ObjectsUtil.isNotEmpty(readAnnex.getFileKey())) {
                    imgList.add(new EzImage(readAnnex.getDomain() + File.separator + readAnnex.getFileKey()));
                }
            }
        }
        if (submitAnnexs != null && submitAnnexs.size() > 0) {
            for (AttachmentBean attachmentBean : submitAnnexs) {
                if (ObjectsUtil.isNotEmpty(attachmentBean.getDomain())
                        && ObjectsUtil.isNotEmpty(attachmentBean.getFileKey())) {
                    String url = attachmentBean.getDomain() + File.separator + attachmentBean.getFileKey();
                    // Only a type string exactly equal to "101102" takes this branch; every other
                    // submitted file with a domain and key goes to the attachment list.
                    if (String.valueOf(101102).equals(attachmentBean.getFileType())) {
                        // 图片类型交给图片控件
                        if (item.isIsRead()) {
                            // Inside the read branch this reduces to checking whether readAnnexs
                            // is non-empty. Example: for a read row with two review images and
                            // three submitted images, the grid shows only the two review images.
                            // With no review images, all three submitted ones show.
                            if (!item.isIsRead() || readAnnexs.size() != 0) {
                                continue; // 存在点评图像时，不再显示作业图像
                            }
                        }
                        imgList.add(new EzImage(url));
                    } else {
                        // Non-image files keep their name and extension for display, and the type
                        // string is parsed to an int for the attachment view.
                        EzAttachmentInfo attachmentInfo = new EzAttachmentInfo();
                        attachmentInfo.setUrl(url);
                        attachmentInfo.setTitle(attachmentBean.getFileName());
                        attachmentInfo.setExtension(attachmentBean.getExt());
                        try {
                            attachmentInfo.setType(Integer.valueOf(attachmentBean.getFileType()));
                        } finally {
                            attachmentInfos.add(attachmentInfo);
                        }
                    }
                }
            }
        }
        // The grid and attachment adapters are set only when there is data; a row with an empty
        // list hides the view instead.
        if (imgList != null && imgList.size() > 0) {
            binding.nineGridView.setVisibility(View.VISIBLE);
            try {
                // A new grid adapter is built on every bind and carries the row's bean, so image
                // clicks can report which submission they came from.
                binding.nineGridView.setAdapter(new DetailManageEzNineGridImageViewAdapter(context, imgList, listener, item));
            } catch (Exception e) {
            }
        } else {
            binding.nineGridView.setVisibility(View.GONE);
        }
        if (attachmentInfos != null && attachmentInfos.size() > 0) {
            binding.attachmentView.setVisibility(View.VISIBLE);
            try {
                binding.attachmentView.setAdapter(new MyEzAttachmentAdapter(context, attachmentInfos, listener));
            } catch (Exception e) {
            }
        } else {
            binding.attachmentView.setVisibility(View.GONE);
        }
        // The watermark follows the read flag, so it appears only on rows marked read.
        binding.watermarkLayout.setShowWaterMark(item.isIsRead());
        if ((status == 0) || (status == 100100)) {
            binding.rateText.setVisibility(View.VISIBLE);
        } else {
            binding.rateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    protected boolean areItemsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        // Rows count as the same item when their issue submit ids match.
        return hasSameIssueSubmitId(oldItem, newItem);
    }

    @Override
    protected boolean areContentsTheSame(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        return hasSameContent(oldItem, newItem);
    }

    @Override
    protected Object getChangePayload(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        // Boxed to a Boolean. When contents differ, true means the review lists match and the
        // change lies in the submitted attachments, text or read flag.
        return hasSameReadContent(oldItem, newItem);
    }

    protected boolean hasSameIssueSubmitId(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        return ObjectsUtil.equals(oldItem.getIssueSubmitId(), newItem.getIssueSubmitId());
    }

    /**
     * Only these four fields matter; a change in any other field of the bean never makes a row
     * count as changed.
     */
    protected boolean hasSameContent(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        return ObjectsUtil.equals(oldItem.getSubmitAnnex(), newItem.getSubmitAnnex()) &&
                ObjectsUtil.equals(oldItem.getContent(), newItem.getContent()) &&
                oldItem.isIsRead() == newItem.isIsRead() &&
                ObjectsUtil.equals(oldItem.getReadContent(), newItem.getReadContent());
    }

    protected Object hasSameReadContent(HomeworkSubmitBean oldItem, HomeworkSubmitBean newItem) {
        return ObjectsUtil.equals(oldItem.getReadContent(), newItem.getReadContent());
    }

    /**
     * Sets up the collapsible comment view and fills it with one CommentInfo per CommentBean.
     * bindData calls it only with a non-empty list.
     */
    private void bindComments(List<CommentBean> comments, EzCommentListTextView commentListTextView) {
        // Starts at six lines. The toggle below switches between the comment count and three, so
        // after the first collapse the limit is three, not six. Example with ten comments: 6 at
        // first, 10 when expanded, 3 when collapsed again.
        commentListTextView.setMaxShowLines(6);
        commentListTextView.setMoreStr("查看更多");
        commentListTextView.setReplayStr("回复");
        commentListTextView.setCollapseStr("收起");
        commentListTextView.setIconRes(-1);
        List<CommentInfo> infos = new ArrayList<>();
        for (CommentBean commentBean : comments) {
            // toNickname comes from the consumer name, which bindData never sets on these beans.
            CommentInfo info = new CommentInfo().setCommentId(commentBean.getCommentId()).setComment(commentBean.getContent()).setNickname(commentBean.getProducerName()).setToNickname(commentBean.getConsumerName());
            infos.add(info);
        }

        if (infos == null || (infos != null && infos.size() == 0)) { // invisible
            commentListTextView.setVisibility(View.GONE);
        } else { //visible
            commentListTextView.setVisibility(View.VISIBLE);
            commentListTextView.setCommentInfos(infos).apply();
            // A fresh listener is set on every bind; apart from onMoreToggle, every callback only
            // logs.
            commentListTextView.setListener(new EzCommentListTextView.CommentActionListener() {
                @Override
                public void onNameClick(int position, CommentInfo mInfo) {
                    Timber.d("onNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onReplyClick(int position, CommentInfo mInfo) {
                    Timber.d("onToNickNameClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onContentClick(int position, CommentInfo mInfo) {
                    Timber.d("onCommentItemClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onContentLongClick(int position, CommentInfo mInfo) {
                    Timber.d("---- 长按事件需要单独实现");
                    Timber.d("onCommentItemLongClick  position = [" + position + "], mInfo = [" + mInfo + "]\r\n");
                }

                @Override
                public void onMoreToggle(boolean isExpand) {
                    Timber.d("---- 收起：%s", isExpand);
                    if (isExpand) {
                        commentListTextView.setMaxShowLines(infos.size());
                    } else {
                        commentListTextView.setMaxShowLines(3);
                    }
                    commentListTextView.apply();
                }

                @Override
                public void onExpandClick() {
                    Timber.d("onOtherClick\r\n");
                }
            });

        }
    }

    /**
     * Only stores the value. Rows already on screen keep their rate-button state until they are
     * bound again, so a rebind is needed for the change to show there.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Attachment list adapter that runs the library's own click handling first, then forwards the
     * clicked entry and its view to the listener.
     */
    public static class MyEzAttachmentAdapter extends EzAttachmentAdapter {
        private OnItemActionListener clickCallback;

        public MyEzAttachmentAdapter(Context context, List<EzAttachmentInfo> attList, OnItemActionListener listener) {
            super(context, attList);
            this.clickCallback = listener;
        }

        /**
         * Leaves the callback null, so clicks get only the library's handling.
         */
        public MyEzAttachmentAdapter(Context context, List<EzAttachmentInfo> attList) {
            super(context, attList);
        }

        @Override
        protected void onAttachmentItemClick(Context context, EzAttachmentComponent ezAttachmentView, int position, List<EzAttachmentInfo> attList) {
            super.onAttachmentItemClick(context, ezAttachmentView, position, attList);
            Timber.d("----- attachment click item:%s", attList.get(position).toString());
            if(clickCallback != null){
                EzAttachmentInfo attachmentInfo = attList.get(position);
                if(attachmentInfo != null){
                    clickCallback.onAttachmentClick(attachmentInfo, ezAttachmentView);
                }
            }
        }
    }

    /**
     * Grid adapter tied to one submission. On a click it runs the library's handling, then reports
     * the bean and the URL of the image at the clicked index.
     */
    private static class DetailManageEzNineGridImageViewAdapter extends EzNineGridImageViewAdapter {
        private OnItemActionListener clickCallback;
        private HomeworkSubmitBean hsb;

        public DetailManageEzNineGridImageViewAdapter(Context context, List<EzImage> imgList, OnItemActionListener listener, HomeworkSubmitBean homeworkSubmitBean) {
            super(context, imgList);
            clickCallback = listener;
            hsb = homeworkSubmitBean;
        }

        @Override
        protected void onImageItemClick(Context context, EzNineGridImageView nineGridView, int index, List<EzImage> imgList) {
            super.onImageItemClick(context, nineGridView, index, imgList);
            if (clickCallback != null) {
                clickCallback.onImageClick(hsb, imgList.get(index).getUrl());
            }
        }
    }

    /**
     * Row callbacks: onItemClick comes from the rate text, onImageClick from the image grid with
     * the image URL, and onAttachmentClick from a non-image file with the clicked view.
     */
    public interface OnItemActionListener {
        void onItemClick(HomeworkSubmitBean bean);

        void onImageClick(HomeworkSubmitBean bean, String imageUrl);

        void onAttachmentClick(EzAttachmentInfo attachmentInfo, View attView);
    }
}
