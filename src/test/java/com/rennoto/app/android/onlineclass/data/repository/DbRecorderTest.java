/*
 * Checks that DbRecorder returns stored chunk bytes while they are younger than six days, and that
 * an older chunk is dropped both from get and from the table. The test builds an in-memory Room
 * database. It gives the recorder an AppExecutors whose disk executor runs each task on the
 * calling thread, so every write is finished before the assertions read it back.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.persistence.room.Room;

import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Executor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DbRecorderTest {

    /**
     * Six days in milliseconds: 6 × 24 × 3600 × 1000 = 518,400,000.
     */
    private static final long SIX_DAYS = 6L * 24 * 3600 * 1000;

    @Test
    public void chunkRecordsExpireAfterSixDays() {
        OnlineClassDb db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OnlineClassDb.class)
                .allowMainThreadQueries()
                .build();
        AppDao dao = db.appDao();
        DbRecorder recorder = new DbRecorder(dao, new AppExecutors() {
            @Override
            public Executor diskIO() {
                return Runnable::run;
            }
        });
        byte[] data = {1, 2, 3};

        recorder.set("fresh", data);
        // This row is one minute inside the six-day window and "old" is one minute outside it, so
        // the cutoff falls between them even if the clock moves a little during the test.
        dao.insertChunkUpload(chunk("recent", System.currentTimeMillis() - SIX_DAYS + 60000, data));
        dao.insertChunkUpload(chunk("old", System.currentTimeMillis() - SIX_DAYS - 60000, data));

        assertArrayEquals(data, recorder.get("fresh"));
        assertArrayEquals(data, recorder.get("recent"));
        // The test expects get to return null for the expired key and the row to be gone from the
        // table afterwards, not just hidden by get.
        assertNull(recorder.get("old"));
        assertNull(dao.getChunkUpload("old"));
        db.close();
    }

    /**
     * Builds a row through the dao directly, so its createAt can be set to any time, including one
     * before the cutoff.
     */
    private static ChunkUpload chunk(String key, long createAt, byte[] data) {
        ChunkUpload chunk = new ChunkUpload();
        chunk.chunkKey = key;
        chunk.chunkData = data;
        chunk.createAt = createAt;
        return chunk;
    }
}
