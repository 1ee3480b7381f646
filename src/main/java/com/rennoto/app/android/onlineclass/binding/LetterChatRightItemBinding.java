/*
 * Binds one right-side chat letter row with the same dirty-mask scheme as the left row, using
 * three variables: a click listener, a list item and a letter record. Setting the letter record,
 * or invalidating everything, recomputes the time, avatar, text, file details and thumbnail, and
 * the message type chooses which of the text, image, audio and file parts are visible. The
 * listener and list item only reach the included jx_letter_right_audio_voice binding, which
 * executeBindings flushes at the end of each pass. Its view slot numbers differ from the left row,
 * so the two classes are not interchangeable.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.support.binding.FragmentBindingAdapters;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.TimeUtil;
import com.rennoto.uikit.vo.CommonRvItem;
import com.rennoto.uikit.vo.PostItem;
import com.rennoto.wiget.uikit.binding.LetterRightAudioVoiceBinding;

public class LetterChatRightItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The container in slot 2 includes the right-side audio layout, and its binding goes into
        // slot 10.
        sIncludes.setIncludes(2, new String[]{"jx_letter_right_audio_voice"}, new int[]{10},
                new int[]{R.layout.jx_letter_right_audio_voice});
    }

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView fileImage;
    @NonNull
    public final ImageView extImage;
    @NonNull
    private final LinearLayout bubble;
    @NonNull
    private final TextView time;
    @NonNull
    private final LinearLayout containerLayout;
    @Nullable
    private final LetterRightAudioVoiceBinding audioVoice;
    @NonNull
    private final TextView fileSize;
    @NonNull
    private final TextView message;
    @NonNull
    private final ImageView avatar;
    @NonNull
    public final TextView fileName;
    /**
     * Bits 1, 2, 4 and 8 mean item, rvItem, letterRecord and full invalidation. The constructor's
     * invalidateAll call replaces the -1 start value with 8.
     */
    private long mDirtyFlags = -1L;

    public LetterChatRightItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot indexes used by the casts below (for example fileImage at 7 and avatar at 9)
        // must match this layout, not the left one.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Throws at construction without a binding component, which executeBindings needs for its
        // image-loading adapters.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.root = (ConstraintLayout) bindings[3];
        this.root.setTag(null);
        this.fileImage = (ImageView) bindings[7];
        this.fileImage.setTag(null);
        this.extImage = (ImageView) bindings[4];
        this.extImage.setTag(null);
        this.bubble = (LinearLayout) bindings[0];
        this.bubble.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.audioVoice = (LetterRightAudioVoiceBinding) bindings[10];
        this.setContainedBinding(this.audioVoice);
        this.fileSize = (TextView) bindings[6];
        this.fileSize.setTag(null);
        this.message = (TextView) bindings[8];
        this.message.setTag(null);
        this.avatar = (ImageView) bindings[9];
        this.avatar.setTag(null);
        this.fileName = (TextView) bindings[5];
        this.fileName.setTag(null);
        // Ties this binding to the root view before the first full pass is scheduled.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A lone bit 8 satisfies every mask tested in executeBindings, so the next pass
            // rewrites all views.
            this.mDirtyFlags = 8L;
        }

        // Cascades the full invalidation into the included audio binding.
        this.audioVoice.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Local bits first; if none are set, pending work can still come from the audio
            // binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return this.audioVoice.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true only for the three ids this layout declares; the others are ignored and
        // return false.
        boolean variableSet = true;
        if (113 == variableId) {
            this.setItem((PostItem.ViewClickListener) variable);
        } else if (114 == variableId) {
            this.setRvItem((CommonRvItem) variable);
        } else if (70 == variableId) {
            this.setLetterRecord((LetterRecordBean) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }


    @Nullable
    private PostItem.ViewClickListener mItem;

    /**
     * Bit 1 only affects the audio binding's handler through mask 0x9.
     */
    public void setItem(@Nullable PostItem.ViewClickListener Item) {
        this.mItem = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Nullable
    private CommonRvItem mRvItem;

    /**
     * Bit 2 only affects audioVoice.setItem through mask 0xa.
     */
    public void setRvItem(@Nullable CommonRvItem RvItem) {
        this.mRvItem = RvItem;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(114);
        super.requestRebind();
    }

    @Nullable
    private LetterRecordBean mLetterRecord;

    /**
     * Bit 4 makes the next pass reread every field of the record.
     */
    public void setLetterRecord(@Nullable LetterRecordBean LetterRecord) {
        this.mLetterRecord = LetterRecord;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(70);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the mask under one lock means a change arriving mid-pass is kept for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PostItem.ViewClickListener item = this.mItem;
        String letterRecordFileUrl = null;
        String letterRecordAvatar = null;
        long letterRecordMsgTime = 0L;
        int letterRecordMsgType = 0;
        String letterRecordMsg = null;
        String letterRecordExt = null;
        CommonRvItem rvItem = this.mRvItem;
        String letterRecordFileName = null;
        LetterRecordBean letterRecord = this.mLetterRecord;
        String letterRecordSize = null;
        boolean isFileMsg;
        int messageVisibility;
        String fileNameText;
        String timeText;
        int fileImageVisibility;
        String fileSizeText;
        int audioVoiceVisibility;
        // A null record leaves type 0 and null strings, so every typed part is GONE and the image
        // loaders receive nulls.
        if ((dirtyFlags & 0xcL) != 0) {
            if (letterRecord != null) {
                letterRecordFileUrl = letterRecord.getFileUrl();
                letterRecordAvatar = letterRecord.getAvatar();
                letterRecordMsgTime = letterRecord.getMsgTime();
                letterRecordMsgType = letterRecord.getMsgType();
                letterRecordMsg = letterRecord.getMsg();
                letterRecordExt = letterRecord.getExt();
                letterRecordFileName = letterRecord.getFileName();
                letterRecordSize = letterRecord.getSize();
            }
            timeText = TimeUtil.formatDisplayTime(Long.valueOf(letterRecordMsgTime));
            boolean isAudioMsg = letterRecordMsgType == 101101;
            boolean isTextMsg = letterRecordMsgType == 101100;
            boolean isImageMsg = letterRecordMsgType == 101102;
            isFileMsg = letterRecordMsgType == 101103;
            fileNameText = QiniuTools.convertHexToString(letterRecordFileName);
            fileSizeText = QiniuTools.formatSize(letterRecordSize);
            // These bit pairs record each type test on the local copy; the 0x100 case is consulted
            // for the file layout decision.
            if ((dirtyFlags & 0xcL) != 0) {
                if (isAudioMsg) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isTextMsg) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isImageMsg) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (isFileMsg) {
                    dirtyFlags |= 0x200L;
                } else {
                    // 0x100 marks that the second file type still has to be checked
                    dirtyFlags |= 0x100L;
                }
            }
            // Exactly one of these three can be VISIBLE, because one type value cannot match two
            // constants.
            messageVisibility = isTextMsg ? View.VISIBLE : View.GONE;
            fileImageVisibility = isImageMsg ? View.VISIBLE : View.GONE;
            audioVoiceVisibility = isAudioMsg ? View.VISIBLE : View.GONE;
        } else {
            // Not applied: the writes further down run only under the same 0xc condition.
            messageVisibility = 0;
            isFileMsg = false;
            audioVoiceVisibility = 0;
            letterRecordMsg = null;
            letterRecordMsgType = 0;
            letterRecordFileUrl = null;
            fileSizeText = null;
            letterRecordExt = null;
            letterRecordAvatar = null;
            timeText = null;
            fileImageVisibility = 0;
            fileNameText = null;
        }
        boolean showFileLayout;
        // Type 101104 shows the file layout through this test, and 101103 through the override
        // below. Example: 101103 skips this test (0x100 unset) but isFileMsg sets showFileLayout
        // to true.
        if ((dirtyFlags & 0x100L) != 0) {
            showFileLayout = letterRecordMsgType == 101104;
        } else {
            showFileLayout = false;
        }
        int rootVisibility;
        if ((dirtyFlags & 0xcL) != 0) {
            if (isFileMsg) {
                showFileLayout = true;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (showFileLayout) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            rootVisibility = showFileLayout ? View.VISIBLE : View.GONE;
        } else {
            rootVisibility = 0;
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // Applies every record-derived value together; the image url and message type go to
            // loadFitScreenImage.
            this.root.setVisibility(rootVisibility);
            this.fileImage.setVisibility(fileImageVisibility);
            this.mBindingComponent.getFragmentBindingAdapters().loadFitScreenImage(this.fileImage, letterRecordFileUrl, letterRecordMsgType);
            this.mBindingComponent.getFragmentBindingAdapters().loadFileThumbnail(this.extImage, letterRecordExt);
            TextViewBindingAdapter.setText(this.time, timeText);
            // Shows or hides the included audio layout as a whole.
            this.audioVoice.getRoot().setVisibility(audioVoiceVisibility);
            TextViewBindingAdapter.setText(this.fileSize, fileSizeText);
            TextViewBindingAdapter.setText(this.message, letterRecordMsg);
            this.message.setVisibility(messageVisibility);
            this.mBindingComponent.getFragmentBindingAdapters().loadAvatar(this.avatar, letterRecordAvatar);
            TextViewBindingAdapter.setText(this.fileName, fileNameText);
        }
        // Masks 0x9 and 0xa forward the listener and list item when each changed, or on full
        // invalidation.
        if ((dirtyFlags & 0x9L) != 0) {
            this.audioVoice.setHandler(item);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.audioVoice.setItem(rvItem);
        }
        // Flushes the audio binding in this pass, whether or not its inputs changed.
        executeBindingsOn(this.audioVoice);
    }

    @NonNull
    public static LetterChatRightItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view without the right-item layout tag makes this throw RuntimeException, which
        // reports the tag it found.
        if (!"layout/letter_chat_right_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LetterChatRightItemBinding(bindingComponent, view);
    }
}
