/*
 * Checks that a Parcelable stored through one CacheUtils.getInstance(dir) call is read back
 * through another call for the same directory, and that an unknown or removed key reads as null.
 */
package com.rennoto.app.android.onlineclass.util.comm;

import android.app.Application;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheUtilsTest {

    @Test
    public void parcelablePutInOneInstanceIsReadByAnotherUntilRemoved() {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "auth_test");
        // Rect is Parcelable and compares by its four fields, so assertEquals can check the copy
        // that is read back.
        CacheUtils.getInstance(dir).put("PREF_USER_TOKEN", new Rect(1, 2, 3, 4));

        assertEquals(new Rect(1, 2, 3, 4), CacheUtils.getInstance(dir).getParcelable("PREF_USER_TOKEN", Rect.CREATOR));
        assertNull(CacheUtils.getInstance(dir).getParcelable("PREF_USER", Rect.CREATOR));

        CacheUtils.getInstance(dir).remove("PREF_USER_TOKEN");
        assertNull(CacheUtils.getInstance(dir).getParcelable("PREF_USER_TOKEN", Rect.CREATOR));
    }
}
