package com.rennoto.uikit.ui.widget.ezimage.loader;

import com.rennoto.uikit.ui.widget.ezimage.EzImageView;

/**
 * Loads a url into a page of the image viewer; position is the page index.
 */
public interface ImageLoader {
    /**
     * Called per page; the loader sets the image on imageView itself.
     */
    void loadImage(EzImageView imageView, String url, int position);
}
