package com.rennoto.uikit.ui.widget.ezimage;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.ViewGroup;

import com.rennoto.uikit.ui.widget.ezimage.loader.ImageLoader;

/**
 * Builds an EzImageSee over the whole content area of the activity.
 */
public class EzImageSeeBuilder {
    private final Activity activity;
    private ImageLoader imageLoader;
    @DrawableRes
    private int iconResId;

    public EzImageSeeBuilder(Activity activity) {
        this.activity = activity;
    }

    public EzImageSeeBuilder setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    /**
     * The viewer's only icon is the one its pages keep for a failed image.
     */
    public EzImageSeeBuilder setDeleteIcon(@DrawableRes int resId) {
        iconResId = resId;
        return this;
    }

    /**
     * Each call creates a new viewer and adds it. Nothing here removes an earlier one.
     */
    public EzImageSee build() {
        EzImageSee imageSee = new EzImageSee(activity);
        // Unset values pass through as they are: a null loader and icon id 0.
        imageSee.setImageLoader(imageLoader);
        imageSee.setErrorResId(iconResId);
        // The content frame is the activity's content area. The viewer is added last at
        // MATCH_PARENT, so it covers and draws over everything already there.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(imageSee, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageSee;
    }
}
