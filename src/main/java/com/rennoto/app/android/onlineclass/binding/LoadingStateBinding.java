/*
 * Binds a status panel to a Resource by reading its status, message and data. It shows a progress
 * bar while LOADING and the message plus a retry button on ERROR. The whole panel is hidden only
 * when data is present and the status is SUCCESS. A retry-button click goes through the click
 * callback built in the constructor into _internalCallbackOnClick, which calls the RetryListener
 * last stored by setRetryListener. Setters only store a value, flag it and request a rebind; the
 * views change in the next executeBindings pass.
 */
package com.rennoto.app.android.onlineclass.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.binding.VisibilityBindingAdapter;
import com.rennoto.app.android.onlineclass.ui.common.RetryListener;

public class LoadingStateBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        // Only the status icon is captured by id, at slot 4; root, progress bar, message and retry
        // button fill slots 0 to 3.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.iv_status, 4);
    }

    public final TextView message;
    public final ImageView statusIcon;
    public final ProgressBar progress;
    public final Button retryButton;
    private final LinearLayout root;
    private final View.OnClickListener retryClickListener;

    /**
     * Bit 1 is the retry listener, bit 2 the resource, and bit 4 a full refresh. Within a pass,
     * 0x8 and 0x10 mark data present or absent, and 0x20 and 0x40 mark the message present or
     * absent.
     */
    private long dirtyFlags;
    private RetryListener retryListener;
    private Resource resource;

    public LoadingStateBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                               @NonNull View view) {
        super(bindingComponent, view, 0);
        Object[] bindings = mapBindings(bindingComponent, view, 5, includes, viewsWithIds);
        this.dirtyFlags = -1L;
        this.message = (TextView) bindings[2];
        this.message.setTag(null);
        this.statusIcon = (ImageView) bindings[4];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.progress = (ProgressBar) bindings[1];
        this.progress.setTag(null);
        this.retryButton = (Button) bindings[3];
        this.retryButton.setTag(null);
        setRootTag(view);
        // Id 1 is passed back to _internalCallbackOnClick(int, View) when the retry button is clicked.
        this.retryClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Mask 0x6 includes bit 4, so a full refresh recomputes every view and also attaches
            // the click listener.
            this.dirtyFlags = 0x4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Ids 9 and 82 select the two variables; any other id returns false.
        if (9 == variableId) {
            setRetryListener((RetryListener) value);
        } else if (82 == variableId) {
            setResource((Resource) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Changing the listener needs no view update, because the click callback reads this field when
     * the button is pressed.
     */
    public void setRetryListener(@Nullable RetryListener RetryListener) {
        this.retryListener = RetryListener;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setResource(@Nullable Resource Resource) {
        this.resource = Resource;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean resourceDataNull = false;
        String resourceMessage = null;
        RetryListener retryListener = this.retryListener;
        Resource resource = this.resource;
        Status resourceStatus;
        boolean resourceError;
        boolean resourceMessageNull;
        boolean resourceLoading;
        // Mask 0x6 means resource changed or a full refresh. A null resource behaves like one
        // whose status, message and data are all null.
        if ((dirtyFlags & 0x6) != 0) {
            Object resourceData;
            if (resource != null) {
                resourceMessage = resource.message;
                resourceStatus = resource.status;
                resourceData = resource.data;
            } else {
                resourceData = null;
                resourceStatus = null;
            }
            resourceMessageNull = resourceMessage == null;
            resourceLoading = resourceStatus == Status.LOADING;
            resourceError = resourceStatus == Status.ERROR;
            resourceDataNull = resourceData == null;
            if ((dirtyFlags & 0x6) != 0) {
                if (resourceMessageNull) {
                    dirtyFlags |= 0x40;
                } else {
                    dirtyFlags |= 0x20;
                }
            }
            if ((dirtyFlags & 0x6) != 0) {
                if (resourceDataNull) {
                    dirtyFlags |= 0x10;
                } else {
                    dirtyFlags |= 0x8;
                }
            }
        } else {
            // These are the defaults when only the retry listener changed; none of the views below
            // is updated in that case.
            resourceMessage = null;
            resourceLoading = false;
            resourceError = false;
            resourceStatus = null;
            resourceMessageNull = false;
        }
        // A missing message falls back to the generic "unknown" text.
        String messageText = ((dirtyFlags & 0x6) != 0)
                ? (resourceMessageNull ? this.message.getResources().getString(R.string.msg_unknown) : resourceMessage)
                : null;
        // The state view stays visible while there is no data or the status is not SUCCESS.
        boolean rootVisible = ((dirtyFlags & 0x8) != 0) ? (resourceStatus != Status.SUCCESS) : false;
        // Worked cases: null data gives true whatever the status; data with SUCCESS gives false;
        // data with LOADING or ERROR gives true. Without 0x6 the value is false and is not
        // applied.
        if ((dirtyFlags & 0x6) != 0) {
            if (resourceDataNull) {
                rootVisible = true;
            }
        } else {
            rootVisible = false;
        }

        if ((dirtyFlags & 0x6) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.message, messageText);
            // The message and retry button appear only on ERROR and the progress bar only on
            // LOADING. With SUCCESS or a null status none of them shows, though the panel itself
            // stays visible while data is null.
            VisibilityBindingAdapter.setVisible(this.message, resourceError);
            VisibilityBindingAdapter.setVisible(this.root, rootVisible);
            VisibilityBindingAdapter.setVisible(this.progress, resourceLoading);
            VisibilityBindingAdapter.setVisible(this.retryButton, resourceError);
        }
        if ((dirtyFlags & 0x4) != 0) {
            // The click listener object never changes, so it is attached only on a full refresh.
            this.retryButton.setOnClickListener(this.retryClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int id, View view) {
        RetryListener listener = this.retryListener;
        boolean retryListenerNonNull = listener != null;
        if (retryListenerNonNull) {
            listener.retry();
        }
    }

    @NonNull
    public static LoadingStateBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; otherwise construction is refused with a
        // RuntimeException.
        if (!"layout/loading_state_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoadingStateBinding(bindingComponent, view);
    }
}
