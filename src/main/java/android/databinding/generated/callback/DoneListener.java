package android.databinding.generated.callback;

/**
 * Forwards JxEditText's done event with a source id, so one Listener can serve several views.
 */
public final class DoneListener implements com.rennoto.uikit.vo.JxEditText.DoneListener {
    final Listener mListener;
    final int mSourceId;

    public DoneListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onDone() {
        mListener._internalCallbackOnDone(mSourceId);
    }

    public interface Listener {
        void _internalCallbackOnDone(int sourceId);
    }
}
