/*
 * Drives UserRepository.getSubjects end to end against an in-memory Room database and a
 * LocalServer that records request paths and answers with canned bodies. Each test observes the
 * returned LiveData until a Resource with the wanted status arrives. Stored rows are served with
 * no request, an empty table triggers a fetch whose result is read back from the table, and an
 * error body gives ERROR with the server's code and the local list. In setUp, server.apiClient is
 * called before the UserApi is created from ApiClient's Retrofit, and Utils is initialised before
 * either.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.os.Looper;

import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.http.LocalServer;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.model.db.Subject;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * NetworkBoundResource through UserRepository.getSubjects: Room table, LiveData call adapter, local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NetworkBoundResourceTest {

    private LocalServer server;
    private OnlineClassDb db;
    private UserRepository repository;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        server = new LocalServer();
        // This must run before the UserApi below is created from ApiClient, because the repository
        // keeps that service.
        server.apiClient(null);
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), OnlineClassDb.class)
                .allowMainThreadQueries()
                .build();
        // These are real AppExecutors, so the work runs off the test thread, and await polls
        // instead of expecting synchronous delivery.
        repository = new UserRepository(new AppExecutors(), db.appDao(),
                ApiClient.getInstance().getRetrofit().create(UserApi.class));
    }

    @After
    public void tearDown() {
        db.close();
        server.close();
    }

    @Test
    public void storedSubjectsAreServedWithoutFetching() throws Exception {
        Subject math = new Subject();
        math.setId(1);
        math.setName("Math");
        db.appDao().insertSubjects(Collections.singletonList(math));

        Resource<List<Subject>> result = await(repository.getSubjects(), Status.SUCCESS);

        assertEquals("Math", result.data.get(0).getName());
        // No request reached the server, so a non-empty table was enough for the repository.
        assertTrue(server.paths.isEmpty());
    }

    @Test
    public void missingSubjectsAreFetchedSavedAndReadBack() throws Exception {
        // A 200 answer whose body is a one-element subject list.
        server.reply(200, "[{\"id\":2,\"name\":\"Physics\"}]");

        Resource<List<Subject>> result = await(repository.getSubjects(), Status.SUCCESS);

        assertEquals("/app/subjectInfo", server.paths.get(0));
        assertEquals("Physics", result.data.get(0).getName());
        assertEquals(2, result.data.get(0).getId());
    }

    @Test
    public void failedFetchKeepsLocalDataAndServerCode() throws Exception {
        // The HTTP status is still 200; the failure is carried by errcode in the body, and the
        // test expects it to surface as Resource.code 500102.
        server.reply(200, "{\"errcode\":500102,\"message\":\"no subjects\"}");

        Resource<List<Subject>> result = await(repository.getSubjects(), Status.ERROR);

        assertEquals(500102, result.code);
        // The table held no subjects, so the error resource carries the empty local list rather
        // than null.
        assertTrue(result.data.isEmpty());
    }

    /**
     * Collects every emitted Resource. For up to 500 rounds it drains the main looper, where
     * LiveData delivers, scans everything seen so far and sleeps 10 ms. That is about five seconds
     * of sleeping before failing. Earlier states such as LOADING are passed over because only the
     * first resource with the wanted status is returned.
     */
    private static <T> Resource<T> await(LiveData<Resource<T>> live, Status status) throws InterruptedException {
        List<Resource<T>> seen = new CopyOnWriteArrayList<>();
        live.observeForever(seen::add);
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Resource<T> resource : seen) {
                if (resource.status == status) {
                    return resource;
                }
            }
            Thread.sleep(10);
        }
        // fail throws, so the return below is never reached; the message lists every resource
        // seen, to show which states did arrive.
        fail("no " + status + " in " + seen);
        return null;
    }
}
