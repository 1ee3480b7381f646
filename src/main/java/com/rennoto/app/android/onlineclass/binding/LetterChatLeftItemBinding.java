/*
 * Binds one left-side chat letter row by mapping the inflated views into fields and holding three
 * variables: a click listener, a list item and a letter record. Each setter sets a bit in a shared
 * dirty mask and requests a rebind, and executeBindings reads and clears that mask to decide what
 * to refresh. The letter record supplies the time, avatar, text, image, file name, size and
 * thumbnail, and its message type picks which of the text, image, audio and file parts are
 * visible. The listener and list item are passed on to the included audio-voice binding, which is
 * flushed at the end of every pass.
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
import com.rennoto.wiget.uikit.binding.LetterLeftAudioVoiceBinding;

public class LetterChatLeftItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The view in slot 2 (containerLayout) hosts jx_letter_left_audio_voice, and that layout's
        // binding is stored in slot 10.
        sIncludes.setIncludes(2, new String[]{"jx_letter_left_audio_voice"}, new int[]{10},
                new int[]{R.layout.jx_letter_left_audio_voice});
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
    private final LetterLeftAudioVoiceBinding audioVoice;
    @NonNull
    private final ImageView avatar;
    @NonNull
    private final TextView message;
    @NonNull
    private final TextView fileSize;
    @NonNull
    public final TextView fileName;
    /**
     * Bit 1 is item, 2 is rvItem, 4 is letterRecord and 8 is full invalidation; higher bits are
     * set only on a local copy inside executeBindings. The -1 start value is replaced by 8 when
     * the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public LetterChatLeftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Each cast below depends on these slot numbers matching the inflated layout; a mismatch
        // fails with ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Fails at construction when no binding component was supplied, since executeBindings
        // loads images through its FragmentBindingAdapters.
        this.ensureBindingComponentIsNotNull(FragmentBindingAdapters.class);
        this.root = (ConstraintLayout) bindings[6];
        // Clears the tag that mapBindings used to find each view.
        this.root.setTag(null);
        this.fileImage = (ImageView) bindings[5];
        this.fileImage.setTag(null);
        this.extImage = (ImageView) bindings[7];
        this.extImage.setTag(null);
        this.bubble = (LinearLayout) bindings[0];
        this.bubble.setTag(null);
        this.time = (TextView) bindings[1];
        this.time.setTag(null);
        this.containerLayout = (LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.audioVoice = (LetterLeftAudioVoiceBinding) bindings[10];
        this.setContainedBinding(this.audioVoice);
        this.avatar = (ImageView) bindings[3];
        this.avatar.setTag(null);
        this.message = (TextView) bindings[4];
        this.message.setTag(null);
        this.fileSize = (TextView) bindings[9];
        this.fileSize.setTag(null);
        this.fileName = (TextView) bindings[8];
        this.fileName.setTag(null);
        // Attaches this binding to the root view, then invalidateAll schedules the first full
        // pass.
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 8 instead of OR-ing it in: every test in executeBindings (0xc, 0x9, 0xa)
            // includes bit 8, so this one bit refreshes everything, for example 8 & 0xc = 8.
            this.mDirtyFlags = 8L;
        }

        // The included audio binding is invalidated too, so it also redraws completely.
        this.audioVoice.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if any local bit is still set; otherwise the answer comes from
            // the included audio binding.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        return this.audioVoice.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a generic variable by id to its typed setter. It returns false for any other
        // id so the caller knows nothing was stored, and a value of the wrong type throws
        // ClassCastException at the cast.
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
     * Sets bit 1, which is tested only by the 0x9 mask that hands the listener to the audio
     * binding, so no record views are reloaded.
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
     * Sets bit 2, which is tested only by the 0xa mask for audioVoice.setItem.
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
     * Sets bit 4, which makes the whole 0xc section recompute every record-derived view.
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
        // The mask is copied and cleared under the lock, so a setter called during this pass sets
        // fresh bits and schedules another pass.
        long dirtyFlags = 0;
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
        // Runs when the record changed or everything was invalidated. With a null record the
        // defaults above stay: type 0 matches no case, so the text, image, audio and file parts
        // all end up GONE.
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
            // The file name and size are derived for every message type, and null is passed in
            // when the record is missing.
            fileNameText = QiniuTools.convertHexToString(letterRecordFileName);
            fileSizeText = QiniuTools.formatSize(letterRecordSize);
            // Each type test sets one of a pair of bits. Only 0x100, set when the type is not
            // 101103, is read again below.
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
            // Example: type 101102 makes fileImageVisibility VISIBLE, while the message and audio
            // stay GONE.
            messageVisibility = isTextMsg ? View.VISIBLE : View.GONE;
            fileImageVisibility = isImageMsg ? View.VISIBLE : View.GONE;
            audioVoiceVisibility = isAudioMsg ? View.VISIBLE : View.GONE;
        } else {
            // These values never reach a view, because the block that applies them uses the same
            // 0xc test.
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
        // The file layout shows for 101103 or 101104: without 101103 (0x100 set) it tests 101104,
        // and with 101103 the override below forces true. Example: 101104 gives true and VISIBLE;
        // 101100 gives false and GONE.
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
            // All record-derived values are written in one block. loadFitScreenImage receives the
            // message type as well as the url, and the avatar and thumbnail also load through the
            // component's FragmentBindingAdapters.
            this.root.setVisibility(rootVisibility);
            this.fileImage.setVisibility(fileImageVisibility);
            this.mBindingComponent.getFragmentBindingAdapters().loadFitScreenImage(this.fileImage, letterRecordFileUrl, letterRecordMsgType);
            this.mBindingComponent.getFragmentBindingAdapters().loadFileThumbnail(this.extImage, letterRecordExt);
            TextViewBindingAdapter.setText(this.time, timeText);
            // Only the root view of the included audio layout is hidden or shown here; its
            // contents are bound through the setters below.
            this.audioVoice.getRoot().setVisibility(audioVoiceVisibility);
            this.mBindingComponent.getFragmentBindingAdapters().loadAvatar(this.avatar, letterRecordAvatar);
            TextViewBindingAdapter.setText(this.message, letterRecordMsg);
            this.message.setVisibility(messageVisibility);
            TextViewBindingAdapter.setText(this.fileSize, fileSizeText);
            TextViewBindingAdapter.setText(this.fileName, fileNameText);
        }
        // Runs when the listener changed (1) or on full invalidation (8).
        if ((dirtyFlags & 0x9L) != 0) {
            this.audioVoice.setHandler(item);
        }
        // Runs when the list item changed (2) or on full invalidation (8).
        if ((dirtyFlags & 0xaL) != 0) {
            this.audioVoice.setItem(rvItem);
        }
        // Runs the included binding's pending work in this same pass, so the handler and item set
        // above are shown right away.
        executeBindingsOn(this.audioVoice);
    }

    @NonNull
    public static LetterChatLeftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with the left-item layout marker is accepted; any other tag, or none,
        // throws RuntimeException. bindingComponent may be null here, but the constructor then
        // fails.
        if (!"layout/letter_chat_left_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LetterChatLeftItemBinding(bindingComponent, view);
    }
}
