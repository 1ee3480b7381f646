/*
 * Exercises the photo edit surface view in Robolectric, laid out at 100 by 100. Every listener
 * callback is written as text into one shared buffer. A PNG written to a temporary folder is
 * loaded, and the view is then driven with synthetic swipes. Because load polls until that buffer
 * is non-empty, each load must start with an empty buffer. The tests check handwriting across
 * undo, clear and reload, and page turns outside edit mode.
 */
package com.evmeto.ezphotoedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evmeto.ezphotoedit.listener.PhotoEditListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EzPhotoEditSurfaceViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private EzPhotoEditSurfaceView view;
    private final StringBuilder events = new StringBuilder();

    @Before
    public void setUp() {
        view = new EzPhotoEditSurfaceView(RuntimeEnvironment.getApplication(), null);
        view.layout(0, 0, 100, 100);
        view.setPhotoEditListener(new PhotoEditListener() {
            // Each result adds its code and a space, so one successful load leaves exactly "200 ".
            public void onResult(int code, String message) { events.append(code).append(' '); }
            public void onPrevious() { events.append("previous "); }
            public void onNext() { events.append("next "); }
        });
    }

    private void load(String path) throws Exception {
        view.loadImage(path);
        // Polls at most 500 times with a 10 ms sleep, about five seconds, and stops at the first
        // recorded event.
        for (int i = 0; i < 500 && events.length() == 0; i++) {
            Thread.sleep(10);
            // Idling runs the work posted to the main looper, which is how the load's result
            // reaches the listener here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private void loadWhitePhoto() throws Exception {
        File file = folder.newFile();
        // The image is 100 by 80, which differs from the 100 by 100 view so the handwriting size
        // can be checked against the photo.
        ImageIO.write(new BufferedImage(100, 80, BufferedImage.TYPE_INT_RGB), "png", file);
        load(file.getPath());
        assertEquals("200 ", events.toString());
        // Emptying the buffer lets the next load or swipe be judged only on its own events.
        events.setLength(0);
    }

    private void swipe(float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        // Four moves at fifths of the distance: from 10 to 90 they fall at x 26, 42, 58 and 74,
        // then the up event lands at 90 at 25 ms.
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * i, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 25, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void strokesMakeTheHandwritingBitmapUntilUndoneClearedOrANewPhotoLoads() throws Exception {
        loadWhitePhoto();
        view.setEdit(true);
        swipe(10, 90, 30);
        swipe(10, 90, 70);
        assertTrue(view.hasHandwriting());
        Bitmap marked = view.getHandwritingBitmap();
        // The bitmap matches the 100 by 80 photo, not the 100 by 100 view.
        assertEquals(100, marked.getWidth());
        assertEquals(80, marked.getHeight());

        // Two strokes were drawn, so the first undo still leaves one and only the second empties
        // it.
        view.undo();
        assertTrue(view.hasHandwriting());
        view.undo();
        assertFalse(view.hasHandwriting());
        assertNull(view.getHandwritingBitmap());

        swipe(10, 90, 30);
        view.clear();
        assertFalse(view.hasHandwriting());
        assertNull(view.getHandwritingBitmap());

        swipe(10, 90, 30);
        // Loading a photo drops strokes drawn on the previous one.
        loadWhitePhoto();
        assertFalse(view.hasHandwriting());
    }

    @Test
    public void outsideEditModeAFlingTurnsThePageAndDrawsNothing() throws Exception {
        loadWhitePhoto();
        // Right-to-left gives next and left-to-right gives previous, in that order in the buffer.
        swipe(90, 10, 50);
        swipe(10, 90, 50);
        assertEquals("next previous ", events.toString());
        assertFalse(view.hasHandwriting());

        events.setLength(0);
        // Decoding the missing file then fails instead of yielding a placeholder bitmap, so the
        // load reports 500.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        load(new File(folder.getRoot(), "missing.jpg").getPath());
        assertEquals("500 ", events.toString());
    }
}
