/*
 * Room database that provides the app DAO and the team DAO.
 */
package com.rennoto.app.android.onlineclass.data.local.db;

import android.arch.persistence.room.RoomDatabase;

public abstract class OnlineClassDb extends RoomDatabase {
    public abstract AppDao appDao();

    public abstract TeamDao teamDao();
}
