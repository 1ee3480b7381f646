/*
 * Shows one attachment of a feed detail. Depending on the attachment's file type, it displays the
 * included voice layout, an image thumbnail, or a box with a file-type icon and the file name.
 * Three setters store selection, rvItem and attachment and set bits 0x1, 0x2 and 0x4, while
 * invalidateAll() sets 0x8. executeBindings() derives all visibilities and texts from the
 * attachment only when 0x4 or 0x8 is set. Selection and rvItem are passed straight to the included
 * voice binding as its handler and item, and the voice binding's own bindings run at the end of
 * each pass.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.api.AttachmentBean;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.wiget.uikit.binding.PostAttachmentVoiceBinding;

public class FeedDetailsContentAttachmentItemBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  static {
    // Six slots; the root in slot 0 includes the voice layout into slot 5.
    includedLayouts = new ViewDataBinding.IncludedLayouts(6);
    includedLayouts.setIncludes(0,
        new String[] {"jx_post_attachment_voice"},
        new int[] {5},
        new int[] {R.layout.jx_post_attachment_voice});
  }

  @NonNull
  public final ImageView fileIcon;
  @NonNull
  public final LinearLayout contentBox;
  @NonNull
  private final LinearLayout root;
  @NonNull
  private final ImageView thumbnail;
  @NonNull
  public final TextView fileName;
  @Nullable
  private final PostAttachmentVoiceBinding voiceAttachment;
  private long mDirtyFlags = -1L;
  @Nullable
  private static final SparseIntArray viewsWithIds;

  static {
    viewsWithIds = null;
  }

  @Nullable
  private PostItem.ViewClickListener selection;
  @Nullable
  private CommonRvItem rvItem;
  @Nullable
  private AttachmentBean attachment;

  public FeedDetailsContentAttachmentItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View view) {
    super(bindingComponent, view, 0);
    // The remaining slots are found by binding tag: thumbnail 1, content box 2, file icon 3, file
    // name 4.
    Object[] bindings = mapBindings(bindingComponent, view, 6, includedLayouts, viewsWithIds);
    // executeBindings() calls FragmentBindingAdapters for the icon and the thumbnail, so a missing
    // binding component fails here rather than at the first bind.
    ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
    this.fileIcon = (ImageView) bindings[3];
    this.fileIcon.setTag(null);
    this.contentBox = (LinearLayout) bindings[2];
    this.contentBox.setTag(null);
    this.root = (LinearLayout) bindings[0];
    this.root.setTag(null);
    this.voiceAttachment = (PostAttachmentVoiceBinding) bindings[5];
    setContainedBinding(this.voiceAttachment);
    this.thumbnail = (ImageView) bindings[1];
    this.thumbnail.setTag(null);
    this.fileName = (TextView) bindings[4];
    this.fileName.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 selection, 0x2 rvItem, 0x4 attachment, 0x8 "invalidate all". Bits 0x10 to 0x200
      // are set only inside executeBindings() for its branches.
      mDirtyFlags = 0x8L;
    }
    // The included voice binding is invalidated too, so its views are refreshed in the next pass.
    voiceAttachment.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (voiceAttachment.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Accepts ids 113, 114 and 7; any other id returns false and changes nothing.
    if (113 == variableId) {
      setSelection((PostItem.ViewClickListener) variable);
    }
    else if (114 == variableId) {
      setRvItem((CommonRvItem) variable);
    }
    else if (7 == variableId) {
      setAttachment((AttachmentBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSelection(@Nullable PostItem.ViewClickListener selection) {
    this.selection = selection;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(113);
    super.requestRebind();
  }

  public void setRvItem(@Nullable CommonRvItem rvItem) {
    this.rvItem = rvItem;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(114);
    super.requestRebind();
  }

  public void setAttachment(@Nullable AttachmentBean attachment) {
    this.attachment = attachment;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Nullable
  public AttachmentBean getAttachment() {
    return attachment;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean attachmentIsImage = false;
    PostItem.ViewClickListener selection = this.selection;
    java.lang.String attachmentFileType = null;
    java.lang.String attachmentExt = null;
    CommonRvItem rvItem = this.rvItem;
    AttachmentBean attachment = this.attachment;
    java.lang.String attachmentUrl;
    java.lang.String attachmentFileNameConvertHexToString;
    int voiceAttachmentVisibility;
    boolean attachmentNotVoice;
    // Mask 0xc covers the attachment bit (0x4) and full invalidation (0x8); without them, the
    // derived values are left at defaults and none of the attachment views are touched below.
    if ((dirtyFlags & 0xcL) != 0) {
      java.lang.String attachmentDomain;
      java.lang.String attachmentFileKey;
      java.lang.String attachmentFileName;
      if (attachment != null) {
        attachmentFileType = attachment.getFileType();
        attachmentDomain = attachment.getDomain();
        attachmentFileKey = attachment.getFileKey();
        attachmentExt = attachment.getExt();
        attachmentFileName = attachment.getFileName();
      } else {
        attachmentFileName = null;
        attachmentFileKey = null;
        attachmentDomain = null;
      }
      boolean attachmentIsVoice;
      if (attachmentFileType != null) {
        // The type is a string compared with the decimal text of each number; for example, file
        // type "101101" gives isVoice true and isImage false. A null type leaves both false.
        attachmentIsVoice = attachmentFileType.equals(String.valueOf(101101));
        attachmentIsImage = attachmentFileType.equals(String.valueOf(101102));
      } else {
        attachmentIsVoice = false;
      }
      if ((dirtyFlags & 0xcL) != 0) {
        if (attachmentIsVoice) {
          // Bits 0x10 to 0x200 only record which branch each condition took, in the local copy;
          // they are never written back to mDirtyFlags.
          dirtyFlags |= 0x200L;
        } else {
          dirtyFlags |= 0x100L;
        }
      }
      java.lang.String attachmentDomainPrefix = attachmentDomain + "/";
      // The stored file name passes through QiniuTools.convertHexToString before it reaches the
      // file name view.
      attachmentFileNameConvertHexToString = QiniuTools.convertHexToString(attachmentFileName);
      attachmentNotVoice = !attachmentIsVoice;
      // 0 and 8 are View.VISIBLE and View.GONE, so the voice layout is shown only for the voice
      // type.
      voiceAttachmentVisibility = attachmentIsVoice ? 0 : 8;
      // The image address is the domain, a slash, then the file key.
      attachmentUrl = attachmentDomainPrefix + attachmentFileKey;
      if ((dirtyFlags & 0xcL) != 0) {
        if (attachmentNotVoice) {
          dirtyFlags |= 0x80L;
        } else {
          dirtyFlags |= 0x40L;
        }
      }
    } else {
      attachmentIsImage = false;
      attachmentFileType = null;
      attachmentUrl = null;
      attachmentFileNameConvertHexToString = null;
      attachmentExt = null;
      // These defaults are not applied, since the block that sets visibilities is guarded by the
      // same 0xc mask.
      voiceAttachmentVisibility = 0;
      attachmentNotVoice = false;
    }
    // the content box is shown only for attachments that are neither voice nor image
    boolean contentBoxShown;
    // Bit 0x80 was set above only for non-voice attachments, so only then does the image check
    // decide.
    if ((dirtyFlags & 0x80L) != 0) {
      contentBoxShown = !attachmentIsImage;
    } else {
      contentBoxShown = false;
    }
    int contentBoxVisibility;
    if ((dirtyFlags & 0xcL) != 0) {
      // Traced: "101101" ends with contentBoxShown false (voice layout shown), "101102" also false
      // because it is an image (thumbnail shown), and any other type true, giving
      // contentBoxVisibility 0.
      if (!attachmentNotVoice) {
        contentBoxShown = false;
      }
      if ((dirtyFlags & 0xcL) != 0) {
        if (contentBoxShown) {
          dirtyFlags |= 0x20L;
        } else {
          dirtyFlags |= 0x10L;
        }
      }
      contentBoxVisibility = contentBoxShown ? 0 : 8;
    } else {
      contentBoxVisibility = 0;
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // The icon is chosen from the extension, and the thumbnail loader gets both the url and the
      // file type.
      mBindingComponent.getFragmentBindingAdapters().loadFileIcon(this.fileIcon, attachmentExt);
      this.contentBox.setVisibility(contentBoxVisibility);
      this.voiceAttachment.getRoot().setVisibility(voiceAttachmentVisibility);
      VisibilityBindingAdapter.setVisible(this.thumbnail, attachmentIsImage);
      mBindingComponent.getFragmentBindingAdapters().loadImageWithThumbnail(this.thumbnail, attachmentUrl, attachmentFileType);
      android.databinding.adapters.TextViewBindingAdapter.setText(this.fileName, attachmentFileNameConvertHexToString);
    }
    // Mask 0x9 is selection (0x1) or full invalidation (0x8); the 0xa mask below is rvItem (0x2)
    // or full invalidation.
    if ((dirtyFlags & 0x9L) != 0) {
      this.voiceAttachment.setHandler(selection);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.voiceAttachment.setItem(rvItem);
    }
    // Runs the voice binding's pending work now, so the handler and item set just above take
    // effect in this pass.
    executeBindingsOn(voiceAttachment);
  }

  @NonNull
  public static FeedDetailsContentAttachmentItemBinding bind(@NonNull View view,
      @Nullable android.databinding.DataBindingComponent bindingComponent) {
    if (!"layout/feed_details_content_attachment_item_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FeedDetailsContentAttachmentItemBinding(bindingComponent, view);
  }
}
