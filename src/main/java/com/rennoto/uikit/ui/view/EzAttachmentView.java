/*
 * Vertical container that shows one EzAttachmentComponent per entry of an adapter's list, stacked
 * top to bottom at the left edge. setAdapter rebuilds the children through getComponent, which
 * asks the adapter for each view and routes its clicks to onAttachmentItemClick with the row
 * index. onMeasure sums the child heights and takes the widest child, and onLayout places the
 * visible children one below another.
 */
package com.rennoto.uikit.ui.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.uikit.ui.widget.EzAttachmentComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件展示容器。
 */
public class EzAttachmentView extends ViewGroup{
    /**
     * Null until setAdapter runs; onLayout places nothing while it is null.
     */
    private List<EzAttachmentInfo> infos;
    /**
     * Holds components in child order, with index i matching list entry i, and is cleared along
     * with the children in setAdapter.
     */
    private List<EzAttachmentComponent> components;
    private EzAttachmentAdapter adapter;
    private int offsetX = 0;
    private int offsetY = 0;


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // Children are only laid out once an adapter with a list has been set; new rows of a
        // re-bound row need it even when the bounds stay the same.
        if (infos != null) {
            // Running top edge: each visible child starts where the previous one ended, and GONE
            // children take no space.
            int usedHeight = 0;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View child = getChildAt(i);
                int childHeight = 0;
                if (child.getVisibility() != View.GONE) {
                    childHeight = child.getMeasuredHeight();
                    child.layout(0, usedHeight, child.getMeasuredWidth(), usedHeight + childHeight);
                    usedHeight = usedHeight + childHeight;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int childHeight = 0;
        // Holds the widest visible child, while childHeight sums their heights; for example,
        // children 40 and 60 tall and 100 and 150 wide give 150 and 100.
        int measuredWidth = 0;
        int measuredHeight = 0;
        int sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Each child is measured within this view's own width, less its padding.
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                childHeight += child.getMeasuredHeight();
                measuredWidth = Math.max(measuredWidth, child.getMeasuredWidth());
            }
        }
        // EXACTLY takes the given size, AT_MOST caps the content size by it, and any other mode
        // keeps the content size; with AT_MOST 80 the 100 above becomes 80.
        if (View.MeasureSpec.EXACTLY == modeWidth) {
            measuredWidth = sizeWidth;
        } else if (View.MeasureSpec.AT_MOST == modeWidth) {
            measuredWidth = Math.min(measuredWidth, sizeWidth);
        }
        if (View.MeasureSpec.EXACTLY == modeHeight) {
            measuredHeight = sizeHeight;
        } else if (View.MeasureSpec.AT_MOST == modeHeight) {
            measuredHeight = Math.min(childHeight, sizeHeight);
        } else {
            measuredHeight = childHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public EzAttachmentView(Context context) {
        super(context, null);
        initComponents();
    }

    public EzAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initComponents();
    }

    public EzAttachmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initComponents();
    }

    private void initComponents() {
        components =new ArrayList<>();
    }

    /**
     * 设置适配器。
     */

    public void setAdapter(@NonNull EzAttachmentAdapter adapter) {
        this.adapter=adapter;
        // A new list replaces the rows and the cached components of the previous one.
        removeAllViews();
        components.clear();
        // The adapter's list is read only here, so a later setEzAttachmentInfoList has no effect
        // until setAdapter is called again.
        infos=adapter.getEzAttachmentInfoList();
        if (infos != null && infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                // Because components was just cleared, its size equals i on each pass, so every
                // row comes fresh from adapter.getView.
                EzAttachmentComponent component = getComponent(i);
                if (component == null) {
                    return;
                }
                addView(component);

            }
        }
        // Layout is requested even for a null or empty list, so removed rows disappear.
        requestLayout();
        invalidate();
    }


    private EzAttachmentComponent getComponent(int i) {
        // Copied into a final local so the click listener keeps this row's index.
        final int index=i;
        EzAttachmentComponent component =null;
        if (i<components.size())
            component=components.get(i);
        else {
            component = adapter.getView(i, null, null);
            component.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked view and index are passed with the adapter's current list, which
                    // may differ from infos after setEzAttachmentInfoList.
                    adapter.onAttachmentItemClick(getContext(), (EzAttachmentComponent) v, index, adapter.getEzAttachmentInfoList());
                }
            });
            components.add(component);
        }
        return component;
    }

}
