/*
 * Checks that EzAttachmentView rebuilds its rows when the adapter is replaced and lays them out
 * inside its own bounds. The view sits at a 500-pixel left margin in a 1200-wide parent and gets a
 * new one-item adapter twice; after each measure and layout it must hold exactly the new row at
 * its own left edge. A very long file name must then stay within the view's 600-pixel width.
 */
package com.rennoto.uikit.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennoto.uikit.ui.model.EzAttachmentInfo;
import com.rennoto.wiget.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EzAttachmentViewTest {

    /**
     * Builds a one-file attachment; only the title differs between calls, so each pass can tell
     * its own row from a leftover one.
     */
    private static EzAttachmentInfo file(String title) {
        EzAttachmentInfo info = new EzAttachmentInfo();
        info.setTitle(title);
        info.setType(101103);
        info.setExtension("pdf");
        return info;
    }

    @Test
    public void reboundRowShowsItsOwnAttachmentsInsideItsBounds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        EzAttachmentView view = new EzAttachmentView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(600, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The margin places the view at x=500 in the parent, so a row left of 500 would mean the
        // row was placed in the parent's coordinates instead of the view's own.
        params.leftMargin = 500;
        parent.addView(view, params);

        for (String title : new String[]{"first.pdf", "second.pdf"}) {
            view.setAdapter(new EzAttachmentAdapter(activity, Arrays.asList(file(title))));
            parent.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            parent.layout(0, 0, 1200, 800);

            // A single child after the second adapter shows the first row was removed, not kept
            // beside the new one.
            assertEquals(1, view.getChildCount());
            View row = view.getChildAt(0);
            assertEquals(title, ((TextView) row.findViewById(R.id.tv_ez_attachment_view_file)).getText().toString());
            assertEquals(0, row.getLeft());
            // Width equal to measured width shows layout gave the row exactly the size it
            // measured.
            assertEquals(row.getMeasuredWidth(), row.getWidth());
        }

        // a long name wraps inside the view instead of running past its right edge
        view.setAdapter(new EzAttachmentAdapter(activity, Arrays.asList(file(new String(new char[2000]).replace('\0', 'a') + ".pdf"))));
        // 2000 letters plus .pdf is far wider than 600 pixels on one line.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1200, 800);
        // 600 is the width the layout params fix for the view.
        assertTrue(view.getChildAt(0).getWidth() <= 600);
    }
}
