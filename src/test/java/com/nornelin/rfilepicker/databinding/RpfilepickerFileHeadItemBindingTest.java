/*
 * Inflates the directory header item through data binding and binds a FileEntity. The header text
 * is built from the name and the count, for example "Camera" and 3 give "Camera (3)". The first
 * check uses executePendingBindings. The second attaches the root to a shown activity and idles
 * the main looper to apply a changed count.
 */
package com.nornelin.rfilepicker.databinding;

import android.app.Application;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.nornelin.rfilepicker.R;
import com.nornelin.rfilepicker.model.FileEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RpfilepickerFileHeadItemBindingTest {

    @Test
    public void inflatedBindingShowsItsVariable() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        RpfilepickerFileHeadItemBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.rpfilepicker_file_head_item, new FrameLayout(RuntimeEnvironment.getApplication()), false);
        FileEntity dir = new FileEntity();
        dir.setFileName("Camera");
        dir.setDirFileCount(3);
        binding.setFile(dir);
        // Applies the binding at once, so the text can be read without running the looper.
        binding.executePendingBindings();
        assertEquals("Camera (3)", binding.tvHeader.getText().toString());

        // a later change is applied by the rebind posted to the main thread (the root on a window)
        org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().visible().get().setContentView(binding.getRoot());
        // The same object is changed and set again, so the rebind must read the new count from it.
        dir.setDirFileCount(4);
        binding.setFile(dir);
        // Runs the rebind posted to the main thread.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Camera (4)", binding.tvHeader.getText().toString());
    }
}
