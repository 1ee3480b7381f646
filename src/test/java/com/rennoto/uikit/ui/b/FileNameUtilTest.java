/*
 * Pins FileNameUtil's rules. getExtension gives the text after the last dot, lower-cased and
 * without the dot, for a path, a bare ".ext" or just "ext", and "" for null. getFileName keeps the
 * last path segment with its case. Type checks go by that last extension alone.
 */
package com.rennoto.uikit.ui.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileNameUtilTest {

    @Test
    public void extensionIsLowerCaseWithoutDotForPathsNamesAndBareExtensions() {
        assertEquals("pdf", FileNameUtil.getExtension("/sdcard/Download/Report.v2.PDF"));
        assertEquals("pdf", FileNameUtil.getExtension(".pdf"));
        assertEquals("amr", FileNameUtil.getExtension("amr"));
        assertEquals("", FileNameUtil.getExtension(null));
        assertEquals("Report.v2.PDF", FileNameUtil.getFileName("/sdcard/Download/Report.v2.PDF"));
    }

    @Test
    public void typeCodesFollowTheExtension() {
        // As asserted: audio 101101, images 101102, other documents 101103, video 101104, with
        // letter case ignored.
        assertEquals(101101, FileNameUtil.getFileType("/a/voice.AMR"));
        assertEquals(101101, FileNameUtil.getFileType(".mp3"));
        assertEquals(101102, FileNameUtil.getFileType("photo.JPEG"));
        assertEquals(101104, FileNameUtil.getFileType("clip.mp4"));
        assertEquals(101103, FileNameUtil.getFileType("notes.docx"));
        assertTrue(FileNameUtil.isImage(".PNG"));
        // Only the last extension counts, so this zip is not an image.
        assertFalse(FileNameUtil.isImage("/a/b.png.zip"));
        assertTrue(FileNameUtil.isVideo("/a/b.3gp"));
        assertFalse(FileNameUtil.isVideo("/a/b.jpg"));
    }
}
