/*
 * Binds the letter chat fragment layout. It exposes the message list, text box, send button and
 * audio input, and it feeds three included layouts (a toolbar, a loading-state view and a file box
 * button row) from four variables. Each setter marks its own dirty bit and requests a rebind.
 * executeBindings then clears the bits and pushes message to the toolbar, inputState to the file
 * box row and the Resource to the loading-state view, and it shows the swipe-refresh layout only
 * when the status allows. Retry clicks in the loading-state view reach the presenter through
 * _internalCallbackRetry.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;
import com.rennoto.app.android.onlineclass.vo.MenuItem2;
import com.rennoto.uikit.vo.ItemActionListener;
import com.rennoto.wiget.uikit.binding.FileBoxButtonLayoutBinding;
import com.nornelin.ezaudioinputlib.view.EzAudioInputView;

public class LetterChatFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.RetryListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Button sendButton;
    @NonNull
    public final EzAudioInputView audioInput;
    @NonNull
    public final EditText messageEdit;
    @Nullable
    public final ToolbarDefaultBinding toolbar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout editTextBox;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final RetryListener mboundView12;
    @Nullable
    private final LoadingStateBinding mboundView2;
    @Nullable
    private final FileBoxButtonLayoutBinding fileBoxButtons;
    @NonNull
    public final RecyclerView messageList;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @Nullable
    private ItemActionListener mInputState;
    @Nullable
    private Resource mResource;
    @Nullable
    private MenuItem2 mMessage;
    @Nullable
    private RetryListener mPresenter;
    /**
     * Dirty bits: 2 is message, 4 presenter, 8 inputState, 16 resource and 32 a full refresh.
     * executeBindings adds 128 when the status is not ERROR and 64 when it is.
     */
    private long mDirtyFlags;

    public LetterChatFragmentBinding(@NonNull DataBindingComponent parseComponent, @NonNull View root) {
        super(parseComponent, root, 1);
        mDirtyFlags = -1L;
        // There are twelve slots. The toolbar and loading_state bindings land in 4 and 5 inside
        // slot 1, the file box row lands in 6 inside contentLayout at 3, and the id-mapped views
        // fill 7 to 11.
        Object[] bindings = mapBindings(parseComponent, root, 12, sIncludes, sViewsWithIds);
        sendButton = (Button) bindings[10];
        audioInput = (EzAudioInputView) bindings[11];
        messageEdit = (EditText) bindings[9];
        toolbar = (ToolbarDefaultBinding) bindings[4];
        setContainedBinding(toolbar);
        contentLayout = (LinearLayout) bindings[3];
        contentLayout.setTag(null);
        editTextBox = (LinearLayout) bindings[8];
        mboundView0 = (RelativeLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (LoadingStateBinding) bindings[5];
        setContainedBinding(mboundView2);
        fileBoxButtons = (FileBoxButtonLayoutBinding) bindings[6];
        setContainedBinding(fileBoxButtons);
        messageList = (RecyclerView) bindings[7];
        refreshLayout = (SwipeRefreshLayout) bindings[2];
        refreshLayout.setTag(null);
        setRootTag(root);
        // Generated click handler with source id 1. The loading-state layout receives it, and its
        // clicks call back into _internalCallbackRetry.
        mboundView12 = new android.databinding.generated.callback.RetryListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 32L;
        }

        // All three included bindings are invalidated so that a full refresh redraws them as well.
        // Bit 32 alone is enough to mark every branch of executeBindings as dirty.
        toolbar.invalidateAll();
        mboundView2.invalidateAll();
        fileBoxButtons.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        // Pending work in any included binding also counts; the checks run in toolbar,
        // loading-state, file box order and stop at the first true.
        return toolbar.hasPendingBindings() || mboundView2.hasPendingBindings() || fileBoxButtons.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int id, @Nullable Object value) {
        boolean handled = true;
        // Recognised ids go to their setters. Any other id returns false, so the caller knows the
        // variable does not belong here.
        if (14 == id) {
            setMessage((MenuItem2) value);
        } else if (85 == id) {
            setPresenter((RetryListener) value);
        } else if (13 == id) {
            setInputState((ItemActionListener) value);
        } else if (15 == id) {
            setResource((Resource) value);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setMessage(@Nullable MenuItem2 message) {
        mMessage = message;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public void setPresenter(@Nullable RetryListener presenter) {
        mPresenter = presenter;
        synchronized (this) {
            // Bit 4 matches none of the masks tested in executeBindings, so a new presenter
            // changes no view; clicks read mPresenter directly.
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(85);
        super.requestRebind();
    }

    public void setInputState(@Nullable ItemActionListener inputState) {
        mInputState = inputState;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource resource) {
        mResource = resource;
        synchronized (this) {
            mDirtyFlags |= 16L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under the lock keeps bits set by a setter during binding for
            // the next pass rather than losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MenuItem2 message = mMessage;
        RetryListener presenter = mPresenter;
        ItemActionListener inputState = mInputState;
        Resource resource = mResource;
        Status status = null;
        boolean notUnknown = false;
        boolean visible = false;
        boolean notError = false;
        // Mask 48 covers a resource change (16) or a full refresh (32). A null resource leaves
        // status null, which counts as not ERROR.
        if ((dirtyFlags & 48L) != 0L) {
            if (resource != null) {
                status = resource.status;
            }

            notError = status != Status.ERROR;
            if ((dirtyFlags & 48L) != 0L) {
                if (notError) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }
        }

        if ((dirtyFlags & 128L) != 0L) {
            notUnknown = status != Status.UNKNOWN;
        }

        // The refresh layout is shown only when the status is neither ERROR nor UNKNOWN
        if ((dirtyFlags & 48L) != 0L) {
            // Example: a null resource sets bit 128, notUnknown becomes true and the refresh
            // layout shows. UNKNOWN makes notUnknown false and hides it, while ERROR sets bit 64
            // and keeps visible false.
            visible = notError ? notUnknown : false;
        }

        // Mask 34 covers a message change (2) or a full refresh (32), so the toolbar item is
        // updated only in those cases.
        if ((dirtyFlags & 34L) != 0L) {
            toolbar.setItem(message);
        }

        // Only a full refresh hands the retry handler to the loading-state view: once after
        // construction and again after each invalidateAll.
        if ((dirtyFlags & 32L) != 0L) {
            mboundView2.setRetryListener(mboundView12);
        }

        if ((dirtyFlags & 48L) != 0L) {
            mboundView2.setResource(resource);
            VisibilityBindingAdapter.setVisible(refreshLayout, visible);
        }

        // Mask 40 covers an inputState change (8) or a full refresh (32).
        if ((dirtyFlags & 40L) != 0L) {
            fileBoxButtons.setItem(inputState);
        }

        // The included bindings run their pending updates now, after the values above were set on
        // them.
        executeBindingsOn(toolbar);
        executeBindingsOn(mboundView2);
        executeBindingsOn(fileBoxButtons);
    }

    @Override
    public final void _internalCallbackRetry(int sourceId) {
        // The presenter is read at click time; when none is set, the retry click is ignored.
        RetryListener presenter = mPresenter;
        boolean presenterSet = presenter != null;
        if (presenterSet) {
            presenter.retry();
        }

    }

    @NonNull
    public static LetterChatFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Only a root tagged for this layout is accepted; any other tag throws a RuntimeException
        // that names it.
        if (!"layout/letter_chat_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new LetterChatFragmentBinding(component, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Slot 1 includes the toolbar and loading-state layouts, and slot 3 includes the file box
        // button row.
        sIncludes.setIncludes(1, new String[]{"toolbar_default", "loading_state"}, new int[]{4, 5}, new int[]{R.layout.toolbar_default, R.layout.loading_state});
        sIncludes.setIncludes(3, new String[]{"jx_file_box_button_layout"}, new int[]{6}, new int[]{R.layout.jx_file_box_button_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_letter_chat, 7);
        sViewsWithIds.put(R.id.ll_chat_edit_text_box, 8);
        sViewsWithIds.put(R.id.et_letter_chat, 9);
        sViewsWithIds.put(R.id.btn_letter_chat_send, 10);
        sViewsWithIds.put(R.id.chat_ez_audio_input, 11);
    }
}
