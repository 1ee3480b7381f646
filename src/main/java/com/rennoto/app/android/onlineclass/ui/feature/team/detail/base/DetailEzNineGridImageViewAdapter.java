/*
 * Extends the nine-grid image adapter so that tapping an image first runs the base class's own
 * click handling and then passes that image's URL to an optional callback.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.base;

import android.content.Context;

import com.evmeto.ezninegridimage.EzImage;
import com.evmeto.ezninegridimage.EzNineGridImageView;
import com.evmeto.ezninegridimage.EzNineGridImageViewAdapter;

import java.util.List;

public class DetailEzNineGridImageViewAdapter extends EzNineGridImageViewAdapter {
    private OnImageClickListener clickCallback;

    public DetailEzNineGridImageViewAdapter(Context context, List<EzImage> imageList, OnImageClickListener clickCallback) {
        super(context, imageList);
        this.clickCallback = clickCallback;
    }

    @Override
    protected void onImageItemClick(Context context, EzNineGridImageView nineGridImageView, int index, List<EzImage> imageList) {
        super.onImageItemClick(context, nineGridImageView, index, imageList);
        if (clickCallback != null) {
            // The grid's index is read from the same list the grid passes in, so the callback gets
            // the URL of the tapped image.
            clickCallback.onImageClick(imageList.get(index).getUrl());
        }
    }

}
