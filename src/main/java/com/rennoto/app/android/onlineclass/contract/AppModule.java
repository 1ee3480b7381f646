/*
 * Builds the app's network APIs, Room database, DAOs, executors and repositories, with later
 * methods taking earlier results as arguments. The three API methods create Retrofit services from
 * the shared ApiClient singleton. Each method constructs a new object per call, and the module
 * holds no state. Method names do not follow the returned types: for example, provideUserApi
 * returns a TeamApi and provideAuthApi a UserApi.
 */
package com.rennoto.app.android.onlineclass.contract;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.rennoto.app.android.onlineclass.data.local.db.AppDao;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.local.db.TeamDao;
import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.repository.CourseRepository;
import com.rennoto.app.android.onlineclass.data.repository.TeamRepository;
import com.rennoto.app.android.onlineclass.data.repository.UserRepository;
import com.rennoto.app.android.onlineclass.support.AppExecutors;

/**
 * Provides the APIs, database, DAOs and repositories of the application.
 */
class AppModule {

    public AppModule() {}

    UserApi provideAuthApi() {
        return ApiClient.getInstance().getRetrofit().create(UserApi.class);
    }

    TeamApi provideUserApi() {
        return ApiClient.getInstance().getRetrofit().create(TeamApi.class);
    }

    CourseApi provideConfigApi() {
        return ApiClient.getInstance().getRetrofit().create(CourseApi.class);
    }

    /**
     * Main-thread queries are allowed. On a schema version with no migration, Room drops and
     * recreates the tables, so the stored data is lost.
     */
    OnlineClassDb provideDatabase(Application application) {
        return Room.databaseBuilder(application, OnlineClassDb.class, "jx_online_class.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    AppDao provideAccountDao(OnlineClassDb db) {
        return db.appDao();
    }

    TeamDao provideCacheDao(OnlineClassDb db) {
        return db.teamDao();
    }

    AppExecutors provideSupport() {
        return new AppExecutors();
    }

    UserRepository provideDataRepository(AppExecutors executors, AppDao dao, UserApi api) {
        // Arguments are passed in the order of the parameters shown here.
        return new UserRepository(executors, dao, api);
    }

    CourseRepository provideMainRepository(AppExecutors executors, TeamDao dao,
                                         CourseApi api, OnlineClassDb db) {
        // The CourseRepository constructor takes the database second, before the DAO and API,
        // which differs from this method's parameter order.
        return new CourseRepository(executors, db, dao, api);
    }

    TeamRepository provideUserRepository(AppExecutors executors, TeamDao dao, TeamApi dataService, OnlineClassDb db) {
        // Passed in the same order as received: executors, DAO, API service, database.
        return new TeamRepository(executors, dao, dataService, db);
    }
}
