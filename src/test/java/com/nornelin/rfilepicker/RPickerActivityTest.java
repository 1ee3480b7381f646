/*
 * Starts the picker with file type 3 and a single-select flag in the intent. It feeds FileEntity
 * objects through onFileSelected and onFileDeselected and checks isSelectionFull. Selection is
 * full after nine files in multi-select and after one in single-select. Clicking send sets result
 * code 100 with the chosen paths under "EXTRA_FILE_PATHs" and finishes the activity.
 */
package com.nornelin.rfilepicker;

import android.app.Application;
import android.content.Intent;

import com.nornelin.rfilepicker.model.FileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RPickerActivityTest {

    /**
     * setup runs the activity through create, start and resume, so the binding and its views exist
     * before files are selected.
     */
    private static RPickerActivity start(boolean singleSelect) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RPickerActivity.class)
                .putExtra("EXTRA_FILE_TYPE", 3)
                .putExtra("EXTRA_FILE_SINGLE_SELECT", singleSelect);
        return Robolectric.buildActivity(RPickerActivity.class, intent).setup().get();
    }

    /**
     * Builds a file with id i and path f<i>.pdf, so selections can be matched to expected paths.
     */
    private static FileEntity file(int i) {
        FileEntity file = new FileEntity();
        file.setFileId(i);
        file.setFilePath("/sdcard/Download/f" + i + ".pdf");
        return file;
    }

    @Test
    public void selectionIsFullAtNineFilesAndTheirPathsAreReturned() {
        RPickerActivity activity = start(false);
        ArrayList<String> expected = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            // Checked before each add, so the selection is not full at any count from zero to
            // eight.
            assertFalse(activity.isSelectionFull());
            activity.onFileSelected(file(i));
            expected.add("/sdcard/Download/f" + i + ".pdf");
        }
        assertTrue(activity.isSelectionFull());

        activity.binding.tvSend.performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(100, shadow.getResultCode());
        // The paths come back in the order the files were selected.
        assertEquals(expected, shadow.getResultIntent().getStringArrayListExtra("EXTRA_FILE_PATHs"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleSelectIsFullAtOneFile() {
        RPickerActivity activity = start(true);
        FileEntity first = file(1);
        activity.onFileSelected(first);
        assertTrue(activity.isSelectionFull());
        // Deselecting the only file frees the single slot.
        activity.onFileDeselected(first);
        assertFalse(activity.isSelectionFull());
        activity.onFileSelected(file(2));
        activity.binding.tvSend.performClick();
        // Only the second file is returned, so the deselected one left the selection.
        assertEquals(Arrays.asList("/sdcard/Download/f2.pdf"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("EXTRA_FILE_PATHs"));
    }
}
