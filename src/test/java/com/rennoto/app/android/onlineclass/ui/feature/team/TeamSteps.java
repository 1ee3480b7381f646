package com.rennoto.app.android.onlineclass.ui.feature.team;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornelin.rfilepicker.RPickerActivity;
import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import localserver.LocalServer;

import static com.rennoto.app.android.onlineclass.AppDriver.find;
import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.screen;
import static com.rennoto.app.android.onlineclass.AppDriver.signIn;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the team job tests share: members, opening a class, files on the device and the file picker. */
public final class TeamSteps {

    private TeamSteps() {
    }

    /** An account that has joined the class by this code, as on its own phone; returns its member id. */
    public static long member(LocalServer server, String phone, String name, String code) {
        // Nothing catches a failure here, so every call needs a phone that has no account yet.
        server.addAccount(phone, "secret", name);
        Map<?, ?> team = (Map<?, ?>) server.call(phone, "/app/verificationTeamCode", "teamCode", code);
        String teamId = String.valueOf(team.get("teamId"));
        server.call(phone, "/communication/addInTeam", "teamId", teamId);
        // The member id is read back from memberInfo once the join is done.
        return ((Number) ((Map<?, ?>) server.call(phone, "/communication/memberInfo", "teamId", teamId))
                .get("memberId")).longValue();
    }

    /** Signs in and opens the class from the class list. */
    public static FeedFragment openTeam(MainActivity activity, String phone, String team) {
        signIn(activity, phone, "secret");
        // This waits for the name on whatever screen is current; click then climbs from the name
        // to the clickable row.
        waitUntil(team + " in the list", () -> shows(screen(activity).getView(), team));
        click(find(screen(activity).getView(), TextView.class, team));
        return waitForScreen(activity, FeedFragment.class);
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list row). */
    public static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Shows one tab of the class page (0 news, 1 files, 2 letters) and returns its fragment. */
    public static <T extends Fragment> T tab(FeedFragment feed, int index, Class<T> type) {
        ((TabLayout) feed.getView().findViewById(R.id.feed_tab_layout)).getTabAt(index).select();
        // Child fragments are added after the tab changes, so the wait is for one of the type
        // whose view exists.
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : feed.getChildFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // The first fragment of the type is returned. Null comes back only if it has gone after
        // the wait.
        for (Fragment f : feed.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Whether a view under root shows the text now. */
    public static boolean shows(View root, CharSequence text) {
        try {
            // find throws AssertionError when nothing matches. That becomes false here, so the
            // check can be polled.
            find(root, TextView.class, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Writes a file on the device's storage and lists it in the media store the picker reads. */
    public static File deviceFile(String name, byte[] content) throws IOException {
        File file = new File(android.os.Environment.getExternalStorageDirectory(), "Download/" + name);
        // This creates the Download folder the first time it is used.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        // Queries to the "media" authority, which the picker reads, are answered from the file's
        // folder.
        ShadowContentResolver.registerProviderInternal("media", new MediaStore(file.getParentFile()));
        // The picker is given read access to media without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        return file;
    }

    /**
     * Takes the picker the screen just started (checking the tab it opens on: 0 images, 3 files),
     * picks the named file there, sends, and hands the picker's result back to MainActivity as the
     * system does.
     */
    public static void pickFile(MainActivity activity, String name, int tab) {
        // The screen under test must already have started the picker for a result.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        RPickerActivity picker = Robolectric.buildActivity(RPickerActivity.class, started.intent).setup().visible().get();
        ViewPager pages = picker.findViewById(R.id.rp_vp_choose_file);
        assertEquals("the picker's tab", tab, pages.getCurrentItem());
        View page = picker.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.rp_vp_choose_file + ":" + pages.getCurrentItem()).getView();
        waitUntil("the picker's files", () -> {
            RecyclerView list = page.findViewById(R.id.rp_rc_photo);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 1;
        });
        idle();
        click(find(page, TextView.class, name));
        picker.findViewById(R.id.rp_tv_send).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The result goes back with the original request intent, so MainActivity matches it to its
        // request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), result);
        idle();
    }

    /** The device's media store: every file of one folder, images under images, the rest under files. */
    private static final class MediaStore extends ContentProvider {
        private final File dir;

        MediaStore(File dir) {
            this.dir = dir;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Row values come in a fixed order: id, path, size, then modified time. The caller's
            // projection must name those four columns in that order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A path ending in "/file" lists the files that are not .jpg. A path ending in
            // "/images/media" lists the .jpg files. Any other path gets an empty cursor.
            boolean files = uri.getPath().endsWith("/file");
            if (!files && !uri.getPath().endsWith("/images/media")) {
                return cursor;
            }
            // The folder exists, because deviceFile creates it before registering this provider.
            File[] list = dir.listFiles();
            for (int i = 0; i < list.length; i++) {
                if (list[i].getName().endsWith(".jpg") != files) {
                    // Ids start at 1. The modified time goes from milliseconds to seconds, so
                    // 5_123 becomes 5.
                    cursor.addRow(new Object[]{i + 1, list[i].getPath(), list[i].length(), list[i].lastModified() / 1000});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
