package com.rennoto.app.android.onlineclass.ui.feature.team.detail.base;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.r;
import com.bumptech.glide.request.RequestOptions;
import com.rennoto.app.android.onlineclass.R;
import com.evmeto.ezninegridimage.EzNineGridImageView;

/**
 * Loads nine-grid thumbnails with Glide, a loading placeholder and an error image.
 */
public class GlideNineGridImageLoader implements EzNineGridImageView.a_2 {
    @Override
    public void a(Context context, ImageView imageView, String imgUrl) {
        RequestOptions glideOptions = new RequestOptions();
        glideOptions.a(R.drawable.ic_default_loading);
        glideOptions.diskCacheStrategy(DiskCacheStrategy.a);
        glideOptions.a(new r(5));

        // The error request loads a local drawable by resource id, shown when the URL fails to
        // load.
        Glide
                .with(context)
                .load(imgUrl)
                .a(Glide.with(context).load(Integer.valueOf(R.drawable.ic_default_error)))
                .apply(glideOptions)
                .into(imageView);
    }
}
