/*
 * Declares the local-storage operations for users, subjects and upload chunks. Writes return
 * nothing, deletes return an int, user and subject reads come back as observable LiveData, and the
 * chunk read returns a plain object.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.lifecycle.LiveData;

import com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.model.db.User;

import java.util.List;

public interface AppDao {

    void insertUser(User dataUser);

    void insertSubjects(List<Subject> subjects);

    void insertChunkUpload(ChunkUpload chunkUpload);

    int deleteUser(String userName);

    int deleteChunkUpload(String chunkKey);

    LiveData<User> getUser(String userName);

    LiveData<List<Subject>> getSubjects();

    ChunkUpload getChunkUpload(String chunkKey);


}
