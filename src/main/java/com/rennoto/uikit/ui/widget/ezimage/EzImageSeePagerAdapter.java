/*
 * Supplies one page per URL to the ViewPager. Each page is a FrameLayout stacking a hidden loading
 * ring, an EzImageView that the ImageLoader fills from the URL, and, when placeholderResId is
 * nonzero, a hidden error image on top. Live image views are tracked by page position, so
 * destroyItem and recycle can release them. The placeholder and click listener are read when a
 * page is built, so they must be set before the adapter is attached.
 */
package com.rennoto.uikit.ui.widget.ezimage;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennoto.uikit.ui.widget.EzLoadingRingView;
import com.rennoto.uikit.ui.widget.ezimage.loader.ImageLoader;

import java.util.List;

/**
 * ViewPager适配器
 */
public class EzImageSeePagerAdapter extends PagerAdapter {
    private static final String TAG = EzImageSeePagerAdapter.class.getSimpleName();

    private List<String> urls;
    private boolean loaded;

    private final FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    /**
     * Maps page position to image view for pages that currently exist. destroyItem removes the
     * entry when its page goes away.
     */
    private final SparseArray<EzImageView> views = new SparseArray<>();

    private View.OnClickListener clickListener;

    @DrawableRes
    private int placeholderResId = 0;

    public EzImageSeePagerAdapter(){

    }

    public EzImageSeePagerAdapter(List<String>urls, ImageLoader loader){
        this.urls = urls;
        this.imageLoader = loader;
        imageParams.gravity = Gravity.CENTER;
    }

    public void setPlaceholderResId(@DrawableRes @NonNull int resId){
        placeholderResId = resId;
    }

    public void setEzImageViewOnClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page's FrameLayout itself, so an identity check is enough to
        // match a view to its page.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //都使用FrameLayout包起来
        FrameLayout frameLayout = new FrameLayout(container.getContext());
        container.addView(frameLayout);

        //设置placeholder
        EzLoadingRingView ezLoadingRingView = new EzLoadingRingView(container.getContext());
        // The ring is given the same imageParams object the constructor centred, with width and
        // height set to 150 pixels.
        FrameLayout.LayoutParams layoutParams = imageParams;
        layoutParams.width=150;
        layoutParams.height=150;
        ezLoadingRingView.setLayoutParams(layoutParams);
        ezLoadingRingView.setColorInt(0xFF888888);
        ezLoadingRingView.setVisibility(View.GONE);
        frameLayout.addView(ezLoadingRingView);

        //设置图片显示区域
        EzImageView imageView = new EzImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Only pages built after a listener has been set get it.
        if ( clickListener != null ) imageView.setOnClickListener(clickListener);

        frameLayout.addView(imageView);

        views.put(position,imageView);

        //错误图片显示区域
        if (placeholderResId != 0){
            ImageView errorView = new ImageView(container.getContext());
            errorView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            errorView.setImageResource(placeholderResId);
            frameLayout.addView(errorView);
            errorView.setVisibility(View.GONE);
        }

        if ( loadImage(imageView,position,loaded) ) loaded = true;//todo 如果图片加载失败是什么情况loaded就永远为false了

        return frameLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Releases the image view before detaching the page and forgetting its position.
        EzImageView v = views.get(position);
        if ( v != null ){
            v.release();
        }
        container.removeView((View) object);
        views.remove(position);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    private ImageLoader imageLoader;

    /**
     * ImageLoader
     * @param imageView 载体View
     * @param position 位置
     * @param locaded 是否已经加载过
     * @return true or false
     */
    private boolean loadImage(EzImageView imageView,int position,boolean locaded){
        // Without a loader nothing is requested and the page stays blank. The URL is looked up by
        // position, and that position is also passed to the loader.
        if (imageLoader != null){
            String uri = urls.get(position);
            imageLoader.loadImage(imageView,uri,position);
        }

        return false;
    }

    public void recycle() {
        // Walks the map by index with keyAt because positions are sparse keys. Views are released
        // but stay in the map and the container. Any exception is printed and swallowed.
        try{
            int i,counter = 0;
            for ( i = 0,counter=views.size();i<counter;i++) {
                EzImageView v = views.get(views.keyAt(i));
                if ( v != null ) v.release();
            }
        }catch (Exception e){ e.printStackTrace();}

    }
}
