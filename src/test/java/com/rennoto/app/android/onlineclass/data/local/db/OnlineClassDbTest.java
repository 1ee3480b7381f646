/*
 * Tests the Room DAOs on a database built from the application context, with queries allowed on
 * the calling thread. setUp swaps ArchTaskExecutor for a delegate that runs everything inline and
 * reports the main thread. Because of that, LiveData observers registered with observeForever get
 * each change right after the write. tearDown closes the database and resets the delegate. The
 * cases cover replacing a user row, team and archive rows, a check rating update, and a duplicate
 * letter record aborting its whole batch.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.core.executor.ArchTaskExecutor;
import android.arch.core.executor.TaskExecutor;
import android.arch.persistence.room.Room;
import android.database.sqlite.SQLiteConstraintException;

import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.CheckRating;
import com.rennoto.app.android.onlineclass.data.model.db.LetterRecordBean;
import com.rennoto.app.android.onlineclass.data.model.db.Teams;
import com.rennoto.app.android.onlineclass.data.model.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnlineClassDbTest {

    private OnlineClassDb db;

    @Before
    public void setUp() {
        // LiveData and Room's invalidation work run inline, as on one thread.
        ArchTaskExecutor.getInstance().setDelegate(new TaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable runnable) {
                runnable.run();
            }

            @Override
            public void postToMainThread(Runnable runnable) {
                runnable.run();
            }

            @Override
            public boolean isMainThread() {
                // LiveData checks it is on the main thread before observing or setting a value, so
                // this must return true.
                return true;
            }
        });
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), OnlineClassDb.class, "test.db")
                .allowMainThreadQueries()
                .build();
    }

    @After
    public void tearDown() {
        db.close();
        // A null delegate puts back the default executor, so later tests do not inherit the inline
        // one.
        ArchTaskExecutor.getInstance().setDelegate(null);
    }

    @Test
    public void userRowIsReplacedByNameAndDeleted() {
        AppDao dao = db.appDao();
        List<User> seen = new ArrayList<>();
        // Each emitted value is appended, so the last element is the query's current result.
        dao.getUser("13800000000").observeForever(seen::add);

        dao.insertUser(user("old nick"));
        // Same user name twice: the second insert replaces the first row instead of adding one.
        dao.insertUser(user("new nick"));

        assertEquals("new nick", seen.get(seen.size() - 1).getNickName());
        // A count of 1 shows only one row was left after both inserts.
        assertEquals(1, dao.deleteUser("13800000000"));
        // Once the row is gone, the live query emits null.
        assertNull(seen.get(seen.size() - 1));
    }

    @Test
    public void teamRowsAreKeptPerPhoneAndArchivesPerFileKey() {
        TeamDao dao = db.teamDao();
        // Two rows with team id 7 and phones "a" and "b" are kept apart, so deleting one leaves
        // the other.
        dao.insertTeams(Arrays.asList(new Teams(7L, "a", 1, "n", 2, 9L), new Teams(7L, "b", 2, "m", 2, 10L)));
        assertEquals(1, dao.deleteTeamById(7L, "a"));
        assertNull(dao.getTeam(7L, "a"));
        assertEquals(Long.valueOf(10L), dao.getTeam(7L, "b").getCurrentUserTeamMemberId());

        Archive uploading = archive("k1", 40f);
        dao.insertArchive(uploading);
        dao.insertArchive(archive("k2", 100f));
        // Only k1, at 40, counts as uploading; k2 at 100 does not.
        assertEquals(Collections.singletonList("k1"), keys(dao.getUploadingArchives(7L, "b")));

        uploading.uploadProgress = 100f;
        // The update finds the row by its key, and at 100 no archive of the team and phone is
        // uploading.
        dao.updateArchive(uploading);
        assertEquals(0, dao.getUploadingArchives(7L, "b").size());
        // Both k1 and k2 have form type 1 and belong to team 7, phone "b".
        assertEquals(2, dao.getArchives(7L, "b", 1).size());
        Archive othersUpload = archive("k3", 100f);
        othersUpload.phone = "a";
        dao.insertArchive(othersUpload);
        assertEquals(2, dao.getArchives(7L, "b", 1).size()); // not another phone's finished upload
        assertEquals(1, dao.deleteArchive(uploading));
        // Only k2 is left for phone "b" after k1 was deleted; k3 under phone "a" is not counted.
        assertEquals(1, dao.deleteArchivesByTeam(7L, "b"));

        dao.insertCheckRating(new CheckRating(3L, "k2", 0L, null, "/tmp/x.png"));
        CheckRating rating = dao.getCheckRating(3L, "k2");
        rating.createAt = 99L;
        // The row fetched, changed and updated must be the one read back through the team's list.
        dao.updateCheckRating(rating);
        assertEquals(Long.valueOf(99L), dao.getCheckRatings(3L).get(0).createAt);
    }

    @Test
    public void letterRecordsAbortOnDuplicateKey() {
        TeamDao dao = db.teamDao();
        List<List<LetterRecordBean>> seen = new ArrayList<>();
        // The live list shows what a duplicate insert leaves behind.
        dao.getLetterRecordsLive(7L, 5L).observeForever(seen::add);

        dao.insertLetterRecords(Collections.singletonList(letter(1000L)));
        try {
            // The new 2000 record comes first and the duplicate 1000 second, so a rollback of the
            // batch removes 2000 as well.
            dao.insertLetterRecords(Arrays.asList(letter(2000L), letter(1000L)));
            fail("duplicate letter record inserted");
        } catch (SQLiteConstraintException expected) {
            // the whole batch is rolled back
        }

        List<LetterRecordBean> rows = seen.get(seen.size() - 1);
        // Only the first 1000 record remains.
        assertEquals(1, rows.size());
        assertEquals(1000L, dao.getLetterRecord(7L, 5L, 1000L).getMsgTime());
    }

    private static User user(String nickName) {
        User user = new User();
        user.setUserName("13800000000");
        user.setNickName(nickName);
        return user;
    }

    /**
     * Every archive is team 7, phone "b", form type 1 and marked for upload; only the key and
     * progress vary.
     */
    private static Archive archive(String fileKey, float uploadProgress) {
        Archive archive = new Archive();
        archive.teamId = 7L;
        archive.phone = "b";
        archive.fileKey = fileKey;
        archive.formType = 1;
        archive.isUpload = 1;
        archive.uploadProgress = uploadProgress;
        return archive;
    }

    private static List<String> keys(List<Archive> archives) {
        List<String> keys = new ArrayList<>();
        for (Archive archive : archives) {
            keys.add(archive.fileKey);
        }
        return keys;
    }

    /**
     * Every letter is team 7, member 5 and producer 5, so msgTime is what separates records.
     */
    private static LetterRecordBean letter(long msgTime) {
        LetterRecordBean record = new LetterRecordBean();
        record.setTeamId(7L);
        record.setMemberId(5L);
        record.setProducerId(5L);
        record.setMsgTime(msgTime);
        record.setMsg("hi");
        return record;
    }
}
