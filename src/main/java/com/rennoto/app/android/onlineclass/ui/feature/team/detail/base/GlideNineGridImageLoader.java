/*
 * Loads nine-grid images with Glide, showing a loading drawable while the request runs, caching
 * both source and transformed images on disk, and rounding the corners.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.detail.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.rennoto.app.android.onlineclass.R;
import com.evmeto.ezninegridimage.EzNineGridImageView;

public class GlideNineGridImageLoader implements EzNineGridImageView.ImageLoader {
    @Override
    public void onDisplayImage(Context context, ImageView imageView, String imgUrl) {
        RequestOptions glideOptions = new RequestOptions();
        glideOptions.placeholder(R.drawable.ic_default_loading);
        glideOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        // The corner radius of 5 is in pixels, not dp.
        glideOptions.transform(new RoundedCorners(5));

        Glide
                .with(context)
                .load(imgUrl)
                .error(Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_error)))
                .apply(glideOptions)
                .into(imageView);
    }
}
