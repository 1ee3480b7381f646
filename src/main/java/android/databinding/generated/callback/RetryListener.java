package android.databinding.generated.callback;

/**
 * Forwards retry() with a source id, so one Listener can serve several views.
 */
public final class RetryListener implements com.rennoto.app.android.onlineclass.ui.common.RetryListener {
    final Listener mListener;
    final int mSourceId;

    public RetryListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void retry() {
        mListener._internalCallbackRetry(mSourceId);
    }

    public interface Listener {
        void _internalCallbackRetry(int sourceId);
    }
}
