/*
 * Glide-backed ImageLoader for EzImageView that chooses the caching behaviour and the url from the
 * type argument.
 */
package com.rennoto.app.android.onlineclass.support.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.widget.ezimage.EzImageView;
import com.rennoto.uikit.ui.widget.ezimage.loader.ImageLoader;

public class EzImageLoader implements ImageLoader {
    @Override
    public void loadImage(EzImageView imageView,String url,int type) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_default_loading);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        // Types below 9 bypass the memory cache and load the url unchanged. Types 9 and above keep
        // memory caching and append the thumbnail query to a non-empty url, so a null or empty url
        // is passed on as it is. In both cases a failure loads the error drawable as a separate
        // request.
        if (type < 9) {
            options.skipMemoryCache(true);
        } else {
            if (ObjectsUtil.isNotEmpty(url)) {
                url += "?imageMogr2/thumbnail/!75p";
            }
        }
        Glide.with(imageView.getContext()).load(url)
                .error(Glide.with(imageView.getContext()).load(Integer.valueOf(R.drawable.ic_default_error))).apply(options)
                .into(imageView);
    }
}
