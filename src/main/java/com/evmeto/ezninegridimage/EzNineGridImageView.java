/*
 * Turns an adapter's image list into up to nine square image views and places them on a
 * three-column grid. Each view goes to the shared loader and to the adapter's click handler.
 * setAdapter rebuilds the children, onMeasure derives the cell size from the width and the child
 * count, and onLayout places the children with that size.
 */
package com.evmeto.ezninegridimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Lays out up to nine images in three columns; a single image is shown larger. Every image loads
 * through the one loader set with {@link #setImageLoaderListener}.
 */
public class EzNineGridImageView extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 3;

    /**
     * Static, so one loader serves every grid. It must be set before setAdapter, because views
     * added earlier are never loaded again.
     */
    private static ImageLoader imageLoader;

    private EzNineGridImageViewAdapter adapter;
    private int gap;
    private int cellSize;

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }

    public EzNineGridImageView(Context context) {
        this(context, null);
    }

    public EzNineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4 dp gap in pixels: 12 on a density-3 screen.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoaderListener(ImageLoader loader) {
        imageLoader = loader;
    }

    public void setAdapter(EzNineGridImageViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<EzImage> images = adapter.getImageList();
        // Images past the ninth get no view, yet clicks still pass the full list with the tapped
        // index.
        int count = images == null ? 0 : Math.min(images.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> adapter.onImageItemClick(getContext(), this, index, images));
            addView(imageView);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageView, images.get(i).getUrl());
            }
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int available = width - getPaddingLeft() - getPaddingRight();
        // A single image takes two thirds of the width. Otherwise three cells share the width less
        // two gaps: 300 px with a 12 px gap gives (300 - 24) / 3 = 92.
        cellSize = count == 1 ? available * 2 / 3 : (available - gap * (COLUMNS - 1)) / COLUMNS;
        int rows = (count + COLUMNS - 1) / COLUMNS;
        // Rows round up: four images make two rows, 2 * 92 + 12 = 196 px high. No images gives
        // height 0 plus padding.
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gap;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Cells fill row by row, so index 4 is column 1, row 1. A single image sits at the top
            // left.
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + gap);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + gap);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
