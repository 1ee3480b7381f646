/*
 * Tests a class's files page against a shared LocalServer: listing, uploading through the file
 * picker, downloading with resume, opening the detail and deleting. Each test creates its own team
 * and members with TeamSteps.member, stores lesson resources on the server, and lists them on the
 * team through the upload route as a member. The UI is then driven as the signed-in member.
 * waitRow finds a file's swipe row, delete swipes it open and confirms, and serverFiles reads the
 * names back from the server as Bob to check the result.
 */
package com.rennoto.app.android.onlineclass.ui.feature.team.document;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rennoto.app.android.onlineclass.R;
import com.rennoto.app.android.onlineclass.ui.MainActivity;
import com.rennoto.app.android.onlineclass.ui.feature.team.feed.FeedFragment;
import com.rennoto.app.android.onlineclass.util.QiniuTools;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;
import org.junit.Rule;
import org.junit.rules.TestRule;
import com.rennoto.app.android.onlineclass.AppDriver;

import static com.rennoto.app.android.onlineclass.AppDriver.find;
import static com.rennoto.app.android.onlineclass.AppDriver.idle;
import static com.rennoto.app.android.onlineclass.AppDriver.launch;
import static com.rennoto.app.android.onlineclass.AppDriver.waitForScreen;
import static com.rennoto.app.android.onlineclass.AppDriver.waitUntil;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.click;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.deviceFile;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.member;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.openTeam;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.pickFile;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.shows;
import static com.rennoto.app.android.onlineclass.ui.feature.team.TeamSteps.tab;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A class's files: the list, uploading from the file picker, downloading, the detail and deleting. */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest {
    @Rule
    public final TestRule closer = AppDriver.closer();

    private static LocalServer server;

    @BeforeClass
    public static void startServer() {
        server = LocalServer.start();
    }

    @Test
    public void uploadsFromThePickerDownloadsWithProgressAndDeletesOwnFilesOnly() throws Exception {
        // Bob joins by the first code and Ann by the second; Ann is the one who signs in.
        long team = server.addTeam("Class 6A", "T60001", "T60002");
        member(server, "13900060002", "Bob", "T60001");
        member(server, "13900060001", "Ann", "T60002");
        // 300000 bytes, which the detail shows as 300000 / 1024 = 292.97KB; the last byte is
        // non-zero so the content's end is checked along with its length.
        byte[] plan = new byte[300_000];
        plan[299_999] = 7;
        long lesson = server.addLesson(server.addCourse("Shared", "T6", null), "Shared");
        // The file key follows the pattern "lesson/<lesson id>/<resource id>.pdf".
        String planKey = "lesson/" + lesson + "/" + server.addResource(lesson, "plan", "pdf", plan) + ".pdf";
        // Bob lists the plan on the team, so for Ann it is another member's file.
        server.call("13900060002", "/communication/uploadTeamFile", "teamId", String.valueOf(team), "fileKey", planKey);
        deviceFile("notes.pdf", "my notes".getBytes("UTF-8"));

        MainActivity activity = launch();
        FeedFragment feed = openTeam(activity, "13900060001", "Class 6A");
        ArchiveFragment files = tab(feed, 1, ArchiveFragment.class);
        // Tab 1 is the files page; the row must show the file and its uploader.
        waitUntil("Bob's file listed", () -> shows(files.getView(), "plan.pdf") && shows(files.getView(), "Bob"));

        // upload: the picker opens on its files tab; the picked file goes through the upload list
        click(files.binding.get().addButton);
        // The picker must open on tab 3, its files tab, for this screen.
        pickFile(activity, "notes.pdf", 3);
        ArchiveUploadListFragment uploads = waitForScreen(activity, ArchiveUploadListFragment.class);
        waitUntil("the upload listed", () -> shows(uploads.getView(), "notes.pdf"));
        // The upload list shows its empty message once every upload has finished.
        waitUntil("the upload done", () -> shows(uploads.getView(), uploads.getString(R.string.msg_archive_is_empty)));
        // Names are sorted by serverFiles, hence this fixed order.
        assertEquals("[notes.pdf, plan.pdf]", serverFiles(team).toString());
        activity.onBackPressed();
        waitUntil("both files listed", () -> shows(files.getView(), "notes.pdf") && shows(files.getView(), "plan.pdf"));

        // download: started in the detail and cancelled, the row then shows it and resumes it to the end
        click(find(files.getView(), TextView.class, "plan.pdf"));
        ArchiveDetailFragment detail = waitForScreen(activity, ArchiveDetailFragment.class);
        waitUntil("the detail", () -> shows(detail.getView(), detail.getString(R.string.team_archive_detail_btn_download, "292.97KB")));
        // Starting and at once cancelling the download leaves a partial download that the row
        // shows afterwards.
        detail.getView().findViewById(R.id.btn_download).performClick();
        detail.getView().findViewById(R.id.iv_download_cancel).performClick();
        idle();
        activity.onBackPressed();
        View row = waitRow(files, "plan.pdf");
        waitUntil("the row's progress", () -> row.findViewById(R.id.progress_bar_download_archive).isShown());
        // The row's pause button resumes the download to the end.
        click(row.findViewById(R.id.btn_archive_download_pause));
        // where the row saves it: the disk file dir, the key followed by the listed type
        File landed = new File(CacheUtils.getDiskFileDir() + File.separator + planKey + "pdf");
        waitUntil("the download done", () -> !row.findViewById(R.id.progress_bar_download_archive).isShown());
        // The saved file must hold exactly the 300000 bytes stored on the server.
        assertArrayEquals(plan, Files.readAllBytes(landed.toPath()));
        click(find(files.getView(), TextView.class, "plan.pdf"));
        View opened = waitForScreen(activity, ArchiveDetailFragment.class).getView();
        // With the file on the device, the detail offers opening it with another app.
        waitUntil("the open button", () -> shows(opened, opened.getContext().getString(R.string.team_archive_detail_btn_open_by_other)));
        activity.onBackPressed();

        // delete: the server refuses another member's file, and deletes one's own
        delete(waitRow(files, "plan.pdf"));
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("只能删除自己上传的文件"));
        delete(waitRow(files, "notes.pdf"));
        waitUntil("notes.pdf gone", () -> !shows(files.getView(), "notes.pdf"));
        // Only the own file is deleted, confirmed by the completed toast; the server then lists
        // just plan.pdf.
        assertEquals(files.getString(R.string.team_archive_del_completed), ShadowToast.getTextOfLatestToast());
        assertEquals("[plan.pdf]", serverFiles(team).toString());
    }

    @Test
    public void deletesOneOwnFileAfterAnother() {
        // Ann is the only member, and both files are hers.
        long team = server.addTeam("Class 6D", "T60031", "T60032");
        member(server, "13900060032", "Ann", "T60032");
        long lesson = server.addLesson(server.addCourse("Own", "T6", null), "Own");
        for (String name : new String[]{"first", "second"}) {
            String key = "lesson/" + lesson + "/" + server.addResource(lesson, name, "pdf", new byte[10]) + ".pdf";
            server.call("13900060032", "/communication/uploadTeamFile", "teamId", String.valueOf(team), "fileKey", key);
        }

        ArchiveFragment files = tab(openTeam(launch(), "13900060032", "Class 6D"), 1, ArchiveFragment.class);
        delete(waitRow(files, "first.pdf"));
        waitUntil("first.pdf gone", () -> !shows(files.getView(), "first.pdf"));
        delete(waitRow(files, "second.pdf"));
        waitUntil("second.pdf gone", () -> !shows(files.getView(), "second.pdf"));
        // Each successful delete shows one toast, so two deletes give exactly two.
        waitUntil("each delete confirmed", () -> ShadowToast.shownToastCount() == 2);
    }

    private static View waitRow(ArchiveFragment files, String name) {
        waitUntil(name, () -> shows(files.getView(), name));
        View row = find(files.getView(), TextView.class, name);
        // Climbs from the name to the enclosing EzSwipeLayout; a name outside any swipe row would
        // climb past the root and fail.
        while (!(row instanceof com.rennoto.uikit.ui.view.EzSwipeLayout)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Swipes the row open, taps its Delete and confirms. */
    private static void delete(View row) {
        long t = SystemClock.uptimeMillis();
        // The swipe starts 20px from the row's right edge, at half its height.
        float x = row.getWidth() - 20, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 30px every 10ms, leftward, then the release at x - 300 at 110ms, drag
            // the row open.
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 30, y, 0));
        }
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x - 300, y, 0));
        idle();
        // The Delete text is only reachable once the swipe has revealed it; the confirm dialog's
        // positive button then performs the delete.
        click(find(row, TextView.class, row.getContext().getString(R.string.team_b_delete)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The names of the class's files as the server lists them to Bob. */
    private static List<String> serverFiles(long team) {
        List<String> names = new ArrayList<>();
        // Read as Bob, who is in the first test's team; each fileName goes through
        // QiniuTools.convertHexToString before the names are sorted.
        Map<?, ?> page = (Map<?, ?>) server.call("13900060002", "/communication/getFileTeamList", "teamId", String.valueOf(team));
        for (Object row : (List<?>) page.get("rows")) {
            names.add(QiniuTools.convertHexToString((String) ((Map<?, ?>) row).get("fileName")));
        }
        Collections.sort(names);
        return names;
    }
}
