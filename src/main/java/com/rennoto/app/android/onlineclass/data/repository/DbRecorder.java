/*
 * Stores resumable upload records for the qiniu storage Recorder interface in the local database
 * through AppDao, keyed by the upload key. set and del hand their writes to the disk executor and
 * return at once, while get reads on the caller's thread and drops rows past their expiry.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.qiniu.android.storage.Recorder;

public final class DbRecorder implements Recorder {

    private AppDao localDao;
    private AppExecutors executors;

    public DbRecorder(AppDao dao, AppExecutors executors) {
        this.localDao = dao;
        this.executors = executors;
    }

    @Override
    public void set(String key, byte[] data) {
        if (localDao == null) {
            Log.d("-DbRecorder-", "---- set: is null!");
            return;
        }
        ChunkUpload upload = new ChunkUpload();
        upload.chunkKey = key;
        upload.chunkData = data;
        upload.createAt = System.currentTimeMillis();
        try {
            // The insert runs later on the disk executor, so a get for the same key right after
            // set may not yet see the new row. Only errors from submitting the task are caught
            // here.
            executors.diskIO().execute(() -> localDao.insertChunkUpload(upload));
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    public byte[] get(String key) {
        Log.d("-DbRecorder-", "----^^^^^^^^  get: key:" + key);
        if (localDao == null) {
            Log.d("-DbRecorder-", "---- get: is null!");
            return null;
        }
        try {
            // This is a synchronous DAO read, so get must not be called on a thread where blocking
            // database access is disallowed.
            ChunkUpload upload = localDao.getChunkUpload(key);
            if (upload == null) {
                return null;
            }
            // An expired row is queued for deletion and reported as absent, so the caller starts
            // that upload afresh.
            if (isExpired(upload.createAt)) {
                del(key);
                return null;
            }

            return upload.chunkData;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    @Override
    public void del(String key) {
        if (localDao != null) {
            Log.e("del chunk", "del: chunk-------- key:" + key);

            executors.diskIO().execute(() -> localDao.deleteChunkUpload(key));
        }

    }

    // chunks older than six days are expired
    private boolean isExpired(long createAt) {
        // For example, createAt = 1,000 stays valid until the clock passes 518,401,000 ms, and at
        // exactly that time it is still returned.
        return 518400000L + createAt < System.currentTimeMillis();
    }
}
