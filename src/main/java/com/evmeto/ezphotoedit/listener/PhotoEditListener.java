package com.evmeto.ezphotoedit.listener;

/**
 * Events of EzPhotoEditSurfaceView: an image load result (200 loaded, 501 dropped because a newer
 * load started, any other code failed with a message to show) and horizontal flings while not
 * editing.
 */
public interface PhotoEditListener {

    /**
     * Always called on the main thread.
     */
    void onResult(int code, String message);

    void onPrevious();

    void onNext();
}
