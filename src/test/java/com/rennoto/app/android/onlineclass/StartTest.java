package com.rennoto.app.android.onlineclass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;

import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.auth.login.LoginFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;

import static org.junit.Assert.assertTrue;

/**
 * The start: the Application from the manifest, the server replacement with the app pointed at it,
 * and MainActivity launched as a user opens the app. `bash build/build.sh start` runs this class
 * alone; it writes the first screen to target/start-screen.png and names it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    /**
     * Closes the launched activity and clears the event bus after each test.
     */
    @Rule
    public final TestRule closer = AppDriver.closer();

    /**
     * Started once, before any launch, so the app finds the server when it starts.
     */
    @BeforeClass
    public static void startServer() {
        LocalServer.start();
    }

    @Test
    public void opensLoginWithNoSignedInUser() throws Exception {
        Fragment screen = start();
        assertTrue(String.valueOf(screen), screen instanceof LoginFragment);
    }

    private static Fragment start() throws Exception {
        MainActivity activity = AppDriver.launch();
        Fragment screen = AppDriver.screen(activity);
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero size, so this relies on the launch having made the window
        // visible and laid out; NATIVE graphics mode gives real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target", "start-screen.png");
        // Creates target when it is missing; an existing directory is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the first screen's class name and the image path.
        System.out.println("Start screen: " + (screen == null ? "none" : screen.getClass().getSimpleName())
                + ", drawn to " + file.getAbsolutePath());
        return screen;
    }
}
