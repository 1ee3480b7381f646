package com.evmeto.ezninegridimage;

import android.content.Context;

import java.util.List;

/**
 * Holds the images of one EzNineGridImageView; subclasses override the item click.
 */
public class EzNineGridImageViewAdapter {

    protected Context context;
    private List<EzImage> imageList;

    /**
     * The list is kept as given, and views are built only in setAdapter(). Later changes to the
     * list show only after setAdapter() runs again.
     */
    public EzNineGridImageViewAdapter(Context context, List<EzImage> imageList) {
        this.context = context;
        this.imageList = imageList;
    }

    public List<EzImage> getImageList() {
        return imageList;
    }

    /**
     * Called when the image at index is clicked; the base handler does nothing.
     */
    protected void onImageItemClick(Context context, EzNineGridImageView nineGridView, int index, List<EzImage> imageList) {
    }
}
