/*
 * Full-screen overlay that pages through a list of image URLs and shows a "current / total"
 * counter at the top. The caller must call setImageLoader before show(). show() then picks the
 * start page from the given URL, builds a fresh pager adapter for the list and reveals the
 * overlay. Every page selection refreshes the counter. Tapping an image runs close(), which
 * recycles the adapter, drops the list, makes the background transparent and hides every child.
 */
package com.rennoto.uikit.ui.widget.ezimage;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennoto.uikit.ui.widget.ezimage.loader.ImageLoader;

import java.util.List;

/**
 * 大图查看控件
 */
public class EzImageSee extends FrameLayout implements ViewPager.OnPageChangeListener{
    private static final String TAG = EzImageSee.class.getSimpleName();
    private ViewPager viewPager;

    private List<String> images;
    private EzImageSeePagerAdapter adapter;
    /**
     * Pinned top-centre with a 50-pixel top margin. It is hidden when the list is empty or the
     * overlay is closed.
     */
    private final TextView counter;

    private long delay = 0;
    /**
     * Holds the last colour set through the override below, so show() can restore it after close()
     * has made the view transparent.
     */
    private int backgroundColor = 0;
    private int currentPosition;

    @DrawableRes
    private int errorResId = 0;

    private ImageLoader imageLoader;

    public EzImageSee(@NonNull Context context){
        this(context,null);
    }

    public EzImageSee(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context,attrs);
        viewPager = new ViewPager(context);
        addView(viewPager);
        viewPager.addOnPageChangeListener(this);
        // The overlay starts hidden, and only show() makes it visible.
        setVisibility(INVISIBLE);
        counter = new TextView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        params.setMargins(0,50,0,0);
        counter.setLayoutParams(params);
        counter.setTextColor(0xAAFFFFFF);
        addView(counter);
        // Goes through the override, so 0xEE000000 is also recorded in backgroundColor.
        setBackgroundColor(0xEE000000);
    }

    public void setErrorResId(@DrawableRes int resId){
        errorResId = resId;
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so the ViewPager child receives every swipe and tap.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumed are not taken here, so they fall through to the views
        // underneath.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are 0-based: selecting position 2 of a 5-item list shows "3 / 5".
        updateCounter(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setImageLoader(@NonNull ImageLoader loader){
        imageLoader = loader;
    }

    /**
     * Throws if no loader has been set or the list is null.
     */
    public void show(List<String> list,String url){
        if (imageLoader == null){
            throw new NullPointerException("please invoke `setImageLoader` first [loader == null]");
        }
        if ( list == null ){
            throw new IllegalArgumentException("error args");
        }

        // Passing a different list empties the previously shown one. Passing the same list again
        // skips the clear, so its contents survive.
        if (images != null && images != list){
            images.clear();
        }

        this.images = list;
        // The start page is the index of url in the list. A missing url makes indexOf return -1,
        // which falls back to 0. For example, with [a, b, c] and url "c", the index is 2 and the
        // counter reads "3 / 3".
        if(url != null && url != ""){
            currentPosition = list.indexOf(url);
        }else{
            currentPosition = 0;
        }
        if(currentPosition == -1){
            currentPosition = 0;
        }

        setVisibility(VISIBLE);
        setBackgroundColor(backgroundColor);
        viewPager.setVisibility(VISIBLE);
        // A new adapter is built on every call. The error resource becomes its placeholder, and a
        // tap on any image closes the overlay.
        adapter = new EzImageSeePagerAdapter(list,imageLoader);
        adapter.setPlaceholderResId(errorResId);
        adapter.setEzImageViewOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
        updateCounter(currentPosition);
    }

    private void updateCounter(int currentItem) {
        // Depends on images being non-null, which show() guarantees before its first call.
        if (images.size() > 0){
            counter.setVisibility(VISIBLE);
            counter.setText((currentItem + 1) + " / " + images.size());
        }
        else
            counter.setVisibility(GONE);
    }

    public boolean isShowing(){
        return getVisibility() == VISIBLE && dismiss();
    }

    public boolean dismiss(){
        close();
        // Always reports true after closing.
        return true;
    }

    private void close(){
        if ( adapter != null ){
            adapter.recycle();
        }
        if (images != null){
            images = null;
        }
        // Bypasses the override, so the stored backgroundColor is kept for the next show.
        super.setBackgroundColor(0x00000000);
        viewPager.setVisibility(GONE);
        counter.setVisibility(GONE);
        setVisibility(GONE);
    }
}
