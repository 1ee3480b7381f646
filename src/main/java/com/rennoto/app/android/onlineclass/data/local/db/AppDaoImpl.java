/*
 * Implements the local-storage operations on a Room database with prepared SQL statements. Each
 * insert runs an INSERT OR REPLACE through an entity adapter inside a transaction, so a row that
 * clashes with an existing unique key overwrites it instead of failing. Each delete borrows a
 * shared statement, binds the key and returns the number of rows removed. The user and subject
 * reads return LiveData that re-runs its query whenever the invalidation tracker reports a write
 * to the watched table. The chunk read queries once, synchronously, on the calling thread.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.rennoto.app.android.onlineclass.data.model.db.ChunkUpload;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.model.db.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class AppDaoImpl implements AppDao {
    /**
     * Database that every statement below runs against; its transactions bracket each write and
     * delete.
     */
    private final RoomDatabase database;

    /**
     * Each insertion adapter holds the INSERT text for one entity type and binds that entity's
     * fields to it; all three are built once in the constructor and reused on every call.
     */
    private final EntityInsertionAdapter userInsertionAdapter;

    private final EntityInsertionAdapter subjectInsertionAdapter;

    private final EntityInsertionAdapter chunkUploadInsertionAdapter;

    /**
     * Reusable one-parameter DELETE statements; every use must acquire one and release it
     * afterwards so it can be handed out again.
     */
    private final SharedSQLiteStatement userDeleteStatement;

    private final SharedSQLiteStatement chunkDeleteStatement;

    /**
     * Builds all five statement holders up front; the SQL text is supplied only through
     * createQuery, so the table and column names written there must match the tables' schema.
     */
    public AppDaoImpl(RoomDatabase database) {
        this.database = database;
        this.userInsertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // Placeholders are positional: the ten ? follow the column list in order, and bind
                // below must fill indexes 1 to 10 in that same order.
                return "INSERT OR REPLACE INTO `User`(`userName`,`password`,`role`,`avatarUrl`,`nickName`,`token`,`platform`,`stemFrom`,`clientId`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // Each nullable string is bound as SQL NULL explicitly, so bindString is only ever
                // called with a non-null value.
                if (value.getUserName() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserName());
                }
                if (value.getPassword() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPassword());
                }
                // role has no null branch, so getRole must always yield a number; it is stored as
                // an integer.
                stmt.bindLong(3, value.getRole());
                if (value.getAvatarUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAvatarUrl());
                }
                if (value.getNickName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getNickName());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getToken());
                }
                if (value.getPlatform() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getPlatform());
                }
                if (value.getStemFrom() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getStemFrom());
                }
                if (value.getClientId() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getClientId());
                }
                if (value.getDeviceId() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getDeviceId());
                }
            }
        };
        // Subject rows use the same replace-on-conflict insert, so writing a subject whose unique
        // key is already stored replaces that row's name.
        this.subjectInsertionAdapter = new EntityInsertionAdapter<Subject>(database) {
            @Override
            public String createQuery() {
                // id is bound as a number with no null check; only name may be stored as NULL.
                return "INSERT OR REPLACE INTO `Subject`(`id`,`name`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Subject value) {
                stmt.bindLong(1, value.getId());
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
            }
        };
        // Chunks also use replace-on-conflict, so writing a chunk that clashes on a unique key
        // overwrites the stored data and createAt.
        this.chunkUploadInsertionAdapter = new EntityInsertionAdapter<ChunkUpload>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `ChunkUpload`(`chunkKey`,`chunkData`,`createAt`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChunkUpload value) {
                // ChunkUpload is read through its public fields rather than getters.
                if (value.chunkKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.chunkKey);
                }
                if (value.chunkData == null) {
                    stmt.bindNull(2);
                } else {
                    // chunkData is written as a BLOB exactly as the byte array holds it.
                    stmt.bindBlob(2, value.chunkData);
                }
                // createAt is compared with null, so it is a boxed Long; null is stored as SQL
                // NULL and getChunkUpload reads it back as null.
                if (value.createAt == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.createAt);
                }
            }
        };
        this.userDeleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The ? is bound freshly on each call in deleteUser.
                final String _query = "DELETE FROM User WHERE userName = ?";
                return _query;
            }
        };
        this.chunkDeleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM ChunkUpload WHERE chunkKey = ?";
                return _query;
            }
        };
    }

    @Override
    public void insertUser(User dataUser) {
        // setTransactionSuccessful is reached only if insert returns normally; when it throws,
        // endTransaction in finally rolls the write back.
        database.beginTransaction();
        try {
            userInsertionAdapter.insert(dataUser);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertSubjects(List<Subject> subjects) {
        database.beginTransaction();
        try {
            // The whole list is written inside one transaction, so if any row's insert throws,
            // none of the list is committed.
            subjectInsertionAdapter.insert(subjects);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertChunkUpload(ChunkUpload chunkUpload) {
        database.beginTransaction();
        try {
            chunkUploadInsertionAdapter.insert(chunkUpload);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public int deleteUser(String userName) {
        // The statement is acquired before the transaction begins and released in finally after
        // endTransaction, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = userDeleteStatement.acquire();
        database.beginTransaction();
        try {
            // A null name binds NULL, and because NULL = NULL is never true in SQL, the delete
            // then removes 0 rows.
            if (userName == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, userName);
            }
            // executeUpdateDelete returns the number of rows removed, for example 1 when one user
            // had that name and 0 when none did.
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            userDeleteStatement.release(_stmt);
        }
    }

    @Override
    public int deleteChunkUpload(String chunkKey) {
        // Same acquire, bind, delete, commit and release-in-finally sequence as deleteUser,
        // applied to the ChunkUpload table and its key.
        final SupportSQLiteStatement _stmt = chunkDeleteStatement.acquire();
        database.beginTransaction();
        try {
            if (chunkKey == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, chunkKey);
            }
            final int _result = _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
            chunkDeleteStatement.release(_stmt);
        }
    }

    @Override
    public LiveData<User> getUser(String userName) {
        // The pooled query is bound once here and kept for the whole life of the returned
        // LiveData, because compute may run many times against it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM User WHERE userName = ?", 1);
        if (userName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userName);
        }
        // ComputableLiveData runs compute on a background executor when the LiveData becomes
        // active and again after each invalidate, then posts the result.
        return new ComputableLiveData<User>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected User compute() {
                // The observer is registered lazily on the first compute and only once. It is kept
                // in this field because the tracker holds only a weak reference, and without a
                // strong one it could be collected and updates would stop.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("User") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any write to the User table, not just to this user's row, marks the
                            // value stale and triggers another compute.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                final Cursor _cursor = database.query(_statement);
                try {
                    // Columns are looked up by name, so their order in SELECT * does not matter; a
                    // column that is missing throws.
                    final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
                    final int _cursorIndexOfPassword = _cursor.getColumnIndexOrThrow("password");
                    final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatarUrl");
                    final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
                    final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    final int _cursorIndexOfPlatform = _cursor.getColumnIndexOrThrow("platform");
                    final int _cursorIndexOfStemFrom = _cursor.getColumnIndexOrThrow("stemFrom");
                    final int _cursorIndexOfClientId = _cursor.getColumnIndexOrThrow("clientId");
                    final int _cursorIndexOfDeviceId = _cursor.getColumnIndexOrThrow("deviceId");
                    final User _result;
                    // Only the first matching row is used; with no match the result is null, and
                    // the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        _result = new User();
                        final String _tmpUserName;
                        _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                        _result.setUserName(_tmpUserName);
                        final String _tmpPassword;
                        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
                        _result.setPassword(_tmpPassword);
                        final int _tmpRole;
                        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
                        _result.setRole(_tmpRole);
                        final String _tmpAvatarUrl;
                        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        _result.setAvatarUrl(_tmpAvatarUrl);
                        final String _tmpNickName;
                        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
                        _result.setNickName(_tmpNickName);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        _result.setToken(_tmpToken);
                        final String _tmpPlatform;
                        _tmpPlatform = _cursor.getString(_cursorIndexOfPlatform);
                        _result.setPlatform(_tmpPlatform);
                        final String _tmpStemFrom;
                        _tmpStemFrom = _cursor.getString(_cursorIndexOfStemFrom);
                        _result.setStemFrom(_tmpStemFrom);
                        final String _tmpClientId;
                        _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
                        _result.setClientId(_tmpClientId);
                        final String _tmpDeviceId;
                        _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
                        _result.setDeviceId(_tmpDeviceId);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every compute, but the query object stays bound
                    // and open for the next one.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when this object is finalized, since it has to
                // outlive every compute.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<List<Subject>> getSubjects() {
        // The query has no parameters, so it is acquired with an argument count of 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM Subject", 0);
        return new ComputableLiveData<List<Subject>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<Subject> compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("Subject") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                // This runs on every compute, so each write to Subject re-reads the whole table
                // and emits a new list.
                final Cursor _cursor = database.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    // The list is presized to the row count; an empty table yields an empty list,
                    // not null.
                    final List<Subject> _result = new ArrayList<Subject>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Subject _item;
                        _item = new Subject();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Unlike the two reads above, this runs the query synchronously on the calling thread and
     * returns a plain object, or null when no row matches.
     */
    @Override
    public ChunkUpload getChunkUpload(String chunkKey) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ChunkUpload WHERE chunkKey = ?", 1);
        if (chunkKey == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, chunkKey);
        }
        final Cursor _cursor = database.query(_statement);
        try {
            final int _cursorIndexOfChunkKey = _cursor.getColumnIndexOrThrow("chunkKey");
            final int _cursorIndexOfChunkData = _cursor.getColumnIndexOrThrow("chunkData");
            final int _cursorIndexOfCreateAt = _cursor.getColumnIndexOrThrow("createAt");
            final ChunkUpload _result;
            if (_cursor.moveToFirst()) {
                _result = new ChunkUpload();
                final String _tmpChunkKey;
                _tmpChunkKey = _cursor.getString(_cursorIndexOfChunkKey);
                _result.chunkKey = _tmpChunkKey;
                final byte[] _tmpChunkData;
                _tmpChunkData = _cursor.getBlob(_cursorIndexOfChunkData);
                _result.chunkData = _tmpChunkData;
                // isNull is checked first because getLong would turn a stored NULL into 0; this
                // keeps a missing createAt as null.
                if (_cursor.isNull(_cursorIndexOfCreateAt)) {
                    _result.createAt = null;
                } else {
                    _result.createAt = _cursor.getLong(_cursorIndexOfCreateAt);
                }
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The query goes back to the pool right after this single read, unlike the LiveData
            // reads, which keep theirs.
            _statement.release();
        }
    }
}
