package com.rennoto.app.android.onlineclass.support.image;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.engine.g;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.uikit.ui.widget.ezimage.EzImageView;
import com.rennoto.uikit.ui.widget.ezimage.loader.ImageLoader;

public class EzImageLoader implements ImageLoader {
    @Override
    public void loadImage(EzImageView imageView,String url,int type) {
        com.bumptech.glide.request.e options = new com.bumptech.glide.request.e();
        options.a(R.drawable.ic_default_loading);
        options.b(g.a);
        // Types below 9 take the loaded image unchanged; types 9 and above get a thumbnail query
        // on a non-empty url.
        if (type < 9) {
            options.b(true);
        } else {
            if (ObjectsUtil.isNotEmpty(url)) {
                // The query suffix is added only when the url is non-empty, so an empty or null
                // url is passed through untouched.
                url += "?imageMogr2/thumbnail/!75p";
            }
        }
        c_2.b(imageView.getContext()).a(url)
                .a(c_2.b(imageView.getContext()).a(Integer.valueOf(R.drawable.ic_default_error))).a(options)
                .a(imageView);
    }
}
