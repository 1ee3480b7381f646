/*
 * Drives UserRepository, TeamRepository and CourseRepository against the local server, with two
 * seeded accounts acting as a teacher and a student. Before each test, setUp starts a new server,
 * API client and Room database. signIn logs an account in, keeps its user and token through
 * UserRepository and returns a new TeamRepository, so a test switches sides by signing in again.
 * Every repository answer is LiveData, which await drives by idling the Robolectric main looper
 * until a value that is not loading appears. Teams, courses, cards, SMS codes and token expiry are
 * set up directly on the LocalServer.
 */
package com.rennoto.app.android.onlineclass.data.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.arch.persistence.room.Room;
import android.os.Looper;

import com.evmeto.upload.UploadCallback;
import com.evmeto.upload.UploadRequest;
import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.local.db.OnlineClassDb;
import com.rennoto.app.android.onlineclass.data.model.api.AuthBean;
import com.rennoto.app.android.onlineclass.data.model.api.FeedDetailEntity;
import com.rennoto.app.android.onlineclass.data.model.api.HomeworkSubmitBean;
import com.rennoto.app.android.onlineclass.data.model.api.LetterListBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamIssuePageBean;
import com.rennoto.app.android.onlineclass.data.model.api.TeamRetBean;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.model.api.course.CourseCatalogues;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestCourse;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseRequestIssue;
import com.rennoto.app.android.onlineclass.data.model.api.request.BaseTeamPageEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.SendTeamIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.api.request.StudentSubmitIssueEntity;
import com.rennoto.app.android.onlineclass.data.model.db.Archive;
import com.rennoto.app.android.onlineclass.data.model.db.User;
import com.rennoto.app.android.onlineclass.data.remote.api.CourseApi;
import com.rennoto.app.android.onlineclass.data.remote.api.TeamApi;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.transfer.Resource;
import com.rennoto.app.android.onlineclass.data.transfer.Status;
import com.rennoto.app.android.onlineclass.support.AppExecutors;
import com.rennoto.app.android.onlineclass.support.http.TokenRefreshHandler;
import com.rennoto.app.android.onlineclass.support.http.upload.QiniuUploader;
import com.rennoto.app.android.onlineclass.util.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The repositories, joined as AppModule joins them, against the server replacement that a run
 * points the app at (LocalServer.start sets onlineclass.baseUrl and the other settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServerJobsTest {
    /**
     * Phone numbers double as user names. setUp registers both with the password "pw-" plus the
     * phone, which is the same password user() puts on a User, so signIn works for either one.
     */
    private static final String TEACHER = "13900000001";
    private static final String STUDENT = "13900000002";

    private LocalServer server;
    private AppExecutors executors;
    private OnlineClassDb db;
    /**
     * Rebuilt in setUp for every test; it holds the signed-in session that signIn and logout
     * change.
     */
    private UserRepository users;

    @Before
    public void setUp() {
        // Utils gets the Robolectric application first, ahead of the client and repositories built
        // below.
        Utils.init(RuntimeEnvironment.getApplication());
        server = LocalServer.start();
        // The built client is not kept here; api() later reaches a client through
        // ApiClient.getInstance(). The base URL is read from the system property that
        // LocalServer.start has just set, so the server must be started first. The
        // TokenRefreshHandler is what the expired-token test depends on.
        new ApiClient.Builder()
                .accept("application/vnd.jxapi.v1.0+json")
                .tokenHandler(new TokenRefreshHandler())
                .baseUrl(System.getProperty("onlineclass.baseUrl"))
                .build();
        executors = new AppExecutors();
        // allowMainThreadQueries lets Room run on the test thread, which is the Robolectric main
        // thread. fallbackToDestructiveMigration drops an older schema instead of needing a
        // migration.
        db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), OnlineClassDb.class, "jx_online_class.db")
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
        users = new UserRepository(executors, db.appDao(), api(UserApi.class));
        // These display names are what later assertions read back as nick name, member name and
        // archive creator.
        server.addAccount(TEACHER, "pw-" + TEACHER, "王老师");
        server.addAccount(STUDENT, "pw-" + STUDENT, "李同学");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginKeepsTheSessionAndLogoutEndsIt() throws Exception {
        // A wrong password has to end in ERROR before any session exists.
        User wrong = user(TEACHER);
        wrong.setPassword("nope");
        assertEquals(Status.ERROR, await(users.login(wrong)).status);

        signIn(TEACHER);
        // getUserInfo is awaited so that the current user carries the server's nick name before it
        // is read.
        await(users.getUserInfo());
        assertEquals("王老师", users.getCurrentUser().getNickName());

        users.logout();
        assertNull(users.getCurrentUser());
        assertNull(users.getAccessToken());
        // without a token the server refuses signed-in calls and nothing can be refreshed
        assertEquals(43001, await(users.verifyToken("avatar-key")).code);
    }

    @Test
    public void expiredTokenIsRefreshedThroughTheTokenHost() throws Exception {
        signIn(TEACHER);
        String first = users.getAccessToken();
        // Every access token issued so far stops working on the server, so the next signed-in call
        // has to go through the TokenRefreshHandler given to the client in setUp.
        server.expireAccessTokens();

        AuthBean name = new AuthBean();
        name.setTrueName("王老师");
        assertEquals(Status.SUCCESS, await(users.updateTrueName(name)).status);
        // A different token afterwards shows that the refresh happened and that its result was
        // stored where getAccessToken reads it.
        assertNotEquals(first, users.getAccessToken());
    }

    @Test
    public void registerWithTheSmsCodeSentToThePhone() throws Exception {
        String phone = "13900000009";
        AuthBean bean = new AuthBean();
        bean.setPhone(phone);
        bean.setStemFrom("jx_online");
        bean.setAction("register");
        bean.setPassword("secret9");
        bean.setPlatform("ANDROID");
        // Before this phone is registered, sendRegisterCode is expected to answer false; near the
        // end it answers true. sendVerifyCode is the call that makes the server issue an SMS code.
        assertFalse(await(users.sendRegisterCode(bean)).data.isTrue());
        assertTrue(await(users.sendVerifyCode(bean)).isSuccessful());

        // Reads the code the server recorded for this phone, as the SMS would carry it.
        String code = server.smsCode(phone);
        // Picks a code that is sure to differ from the real one: a real "111111" gives "222222",
        // and anything else gives "111111". That mismatch must not verify.
        bean.setSmsCode("111111".equals(code) ? "222222" : "111111");
        assertFalse(await(users.verifySmsCode(bean)).data.isTrue());
        bean.setSmsCode(code);
        assertTrue(await(users.verifySmsCode(bean)).data.isTrue());

        // Phone login returns a token but stores no session, so the user and token are saved by
        // hand, as signIn does, before updateTrueName needs them.
        Token token = await(users.loginByPhone(bean)).data;
        User user = user(phone);
        user.setPassword("secret9");
        users.saveUser(user);
        users.saveToken(token);
        bean.setTrueName("新同学");
        assertEquals(Status.SUCCESS, await(users.updateTrueName(bean)).status);

        // Once the name is set, the phone counts as registered and a normal password login with
        // the user built above succeeds.
        assertTrue(await(users.sendRegisterCode(bean)).data.isTrue());
        assertEquals(Status.SUCCESS, await(users.login(user)).status);
    }

    @Test
    public void joinTeamByItsCode() throws Exception {
        long teamId = server.addTeam("初一(1)班", "T1001", "S1001");
        TeamRepository teams = signIn(TEACHER);
        // An unknown code comes back as a result with isIsExist false, not as an error.
        assertFalse(await(users.getTeamInfo("X0000")).data.isIsExist());

        TeamRetBean code = await(users.getTeamInfo("T1001")).data;
        assertTrue(code.isIsExist());
        // The teacher code T1001 yields position 1. joinTeam is then called with 2 as its second
        // argument and must report that same position.
        assertEquals(1, code.getPosition());
        assertEquals(1, await(teams.joinTeam(code.getTeamId(), 2)).data.getPosition());

        assertEquals("初一(1)班", await(teams.getTeams(new BaseTeamPageEntity(20, 1, null), true)).data.get(0).getTeamName());
        // The id from the code lookup is the id the server assigned in addTeam.
        assertEquals(teamId, (long) code.getTeamId());

        // A second team is looked up and joined the same way, so the user has two teams for the
        // paging check.
        long other = server.addTeam("初一(3)班", "T3003", "S3003");
        await(users.getTeamInfo("T3003"));
        await(teams.joinTeam(other, 2));
        // With a page size of 1, asking for page 2 is expected to return both teams: the list
        // keeps page 1's team and adds page 2's.
        assertEquals("page 2 of one team each keeps page 1's team", 2,
                await(teams.getTeams(new BaseTeamPageEntity(1, 2, null), true)).data.size());
    }

    @Test
    public void issueReleasedByTeacherIsReadAndCommentedByStudent() throws Exception {
        long teamId = team()[0];
        TeamRepository teacher = signIn(TEACHER);
        // The teacher posts with type 100101 and submit type 0; the student then finds the post
        // through the notice count and the issue list.
        assertEquals(Status.SUCCESS, await(teacher.sendTeamIssue(issue(teamId, 100101, "明天春游", 0))).status);

        TeamRepository student = signIn(STUDENT);
        // The notice count is synced before the list is read, and exactly one unread issue is
        // expected.
        assertEquals(1, await(student.syncTeamNotice(teamId)).data.getTotalMsg());
        TeamIssuePageBean issue = await(student.getTeamIssues(new BaseTeamPageEntity(20, 1, teamId))).data.get(0);
        BaseRequestIssue request = new BaseRequestIssue(teamId, issue.getIssueId());
        assertEquals("明天春游", await(student.getFeedDetail(request)).data.getIssueContent());
        request.setContent("收到");
        // The reply goes out on the same request object that fetched the detail, now with content
        // set.
        assertEquals(Status.SUCCESS, await(student.sendComment(request)).status);

        teacher = signIn(TEACHER);
        // Signed in as the teacher again, the student appears among the issue's members and the
        // reply among its comments.
        assertEquals("李同学", await(teacher.getIssueMembers(request)).data.get(0).getMemberName());
        assertEquals("收到", await(teacher.getIssueComments(request)).data.get(0).getContent());
    }

    @Test
    public void homeworkSubmittedByStudentIsRatedByTeacher() throws Exception {
        long teamId = team()[0];
        TeamRepository teacher = signIn(TEACHER);
        await(teacher.sendTeamIssue(issue(teamId, 100100, "背诵课文", 1)));

        TeamRepository student = signIn(STUDENT);
        BaseRequestIssue byType = page(teamId);
        // Filtering the team's issues by type 100100 finds the issue the teacher posted with
        // submit type 1.
        byType.setMsgType(100100);
        Long issueId = await(student.getIssueTypes(byType)).data.getRows().get(0).getIssueId();
        StudentSubmitIssueEntity submit = new StudentSubmitIssueEntity();
        submit.setTeamId(teamId);
        submit.setIssueId(issueId);
        submit.setContent("已背诵");
        assertEquals(Status.SUCCESS, await(student.submitStudentIssue(submit)).status);

        teacher = signIn(TEACHER);
        BaseRequestIssue submits = page(teamId);
        submits.setIssueId(issueId);
        // The teacher's list of submissions for that issue holds the student's entry; its submit
        // id is what the rating refers to.
        HomeworkSubmitBean row = await(teacher.getHomeworkSubmits(submits)).data.getRows().get(0);
        assertEquals("已背诵", row.getContent());
        BaseRequestIssue rating = new BaseRequestIssue(teamId);
        rating.setSubmitId(row.getIssueSubmitId());
        rating.setContent("很好");
        rating.setAnnexs("");
        assertEquals(Status.SUCCESS, await(teacher.submitHomework(rating)).status);

        student = signIn(STUDENT);
        FeedDetailEntity.IssueStatusBean status =
                await(student.getFeedDetail(new BaseRequestIssue(teamId, issueId))).data.getIssueStatus();
        // After the rating, the student's view of the issue is expected to report status 5 and to
        // list the rating text as read content.
        assertEquals(5, status.getStatus());
        assertEquals("很好", status.getRead().getContentList().get(0).getContent());
    }

    @Test
    public void privateLetterReachesTheOtherMember() throws Exception {
        long[] team = team();
        TeamRepository teacher = signIn(TEACHER);
        BaseRequestIssue letter = new BaseRequestIssue(team[0]);
        // team[2] is the student's id from the join result and serves as the letter's member id;
        // the message type is 101100.
        letter.setMemberId(team[2]);
        letter.setMsgType(101100);
        letter.setContent("请来办公室");
        assertEquals(Status.SUCCESS, await(teacher.sendVoiceMessage(letter)).status);

        TeamRepository student = signIn(STUDENT);
        // One unread letter is counted before the student reads anything.
        assertEquals(1, await(student.syncTeamLink(team[0])).data.getTotalMsg());
        LetterListBean conversation = await(student.getLetters(page(team[0]))).data.getRows().get(0);
        assertEquals("请来办公室", conversation.getMsg());
        BaseRequestIssue records = page(team[0]);
        records.setMemberId(conversation.getContactId());
        // Records are synced for the contact id taken from the conversation list; the record page
        // and the zero count below depend on this step.
        assertEquals(Status.SUCCESS, await(student.syncLetterRecords(records)).status);
        assertEquals("请来办公室", await(student.getLetterRecordsPage(records)).data.get(0).getMsg());
        // Once the records are synced, the unread letter count drops back to 0.
        assertEquals(0, await(student.syncTeamLink(team[0])).data.getTotalMsg());
    }

    @Test
    public void teamFileIsUploadedListedAndDeleted() throws Exception {
        long teamId = team()[0];
        TeamRepository teacher = signIn(TEACHER);
        // The file is written into the app cache so the uploader can read it from a real path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("lesson plan".getBytes(StandardCharsets.UTF_8));
        }
        // A one-slot array lets the callback, which may run on another thread, hand back its
        // result; null means no answer yet.
        String[] outcome = {null};
        UploadRequest request = new UploadRequest() {
            public String getName() { return "教案.txt"; }
            public String getFilePath() { return file.getPath(); }
            public Object getKey() { return "team/plan-1"; }
            public boolean isCancelled() { return false; }
        };
        // The uploader records its progress through a DbRecorder over the same DAO the
        // repositories use.
        QiniuUploader uploader = new QiniuUploader(new DbRecorder(db.appDao(), executors));
        // The upload runs on the network executor rather than on the test thread.
        executors.networkIO().execute(() -> uploader.upload(request, new UploadCallback() {
            public void onProgress(UploadRequest r, long uploaded, long total, double percent) { }
            public void onSuccess(UploadRequest r) { outcome[0] = "ok"; }
            public void onFailure(UploadRequest r, int code, String message) { outcome[0] = code + " " + message; }
        }));
        // Polls up to 500 times with 10 ms sleeps, about five seconds plus looper work, idling the
        // main looper so callbacks posted there can run.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("ok", outcome[0]);

        // Describes the file just uploaded: the same key as the upload request, marked as
        // uploaded, with both progress values full.
        Archive archive = new Archive();
        archive.teamId = teamId;
        archive.fileKey = "team/plan-1";
        archive.name = "教案.txt";
        archive.path = file.getPath();
        archive.formType = 1;
        archive.isUpload = 1;
        archive.uploadProgress = 100f;
        archive.downloadProgress = 100;
        // The archive is registered with the team only after the storage upload has succeeded.
        assertEquals(Status.SUCCESS, await(teacher.uploadArchive(archive)).status);
        BaseRequestIssue files = page(teamId);
        Archive listed = await(teacher.getTeamArchives(files)).data.get(0);
        assertEquals("王老师", listed.creator);
        assertEquals("教案.txt", listed.name);
        // 11 is the byte length of "lesson plan" in UTF-8, as written above; the creator is the
        // teacher's display name from setUp.
        assertEquals(11, listed.size);

        // Deleting removes the server entry, so listing again with the same request comes back
        // empty.
        assertEquals(Status.SUCCESS, await(teacher.deleteArchiveAndDownload(listed)).status);
        assertTrue(await(teacher.getTeamArchives(files)).data.isEmpty());
    }

    @Test
    public void onlyARegisteredCardUnlocksItsCourses() throws Exception {
        // A course with one lesson, reachable only through card C1001 with password 8888.
        long course = server.addCourse("古诗词", "语文精讲", null);
        server.addLesson(course, "第一课");
        server.addCard("C1001", "8888", course);
        signIn(STUDENT);
        CourseRepository courses = new CourseRepository(executors, db, db.teamDao(), api(CourseApi.class));
        // Before any card is used, the student's courses come back as null data rather than an
        // empty list.
        assertNull(await(courses.loadMyCourses(new BaseRequestCourse("jx_online"))).data);

        AuthBean card = new AuthBean();
        card.setStemFrom("jx_online");
        card.setPhone("C9999");
        card.setPassword("8888");
        // There are four logins: an unknown card, a wrong password, the right pair, then the same
        // card again. Only the third succeeds, so a card unlocks once.
        assertEquals(Status.ERROR, await(courses.login(card)).status);
        card.setPhone("C1001");
        card.setPassword("0000");
        assertEquals(Status.ERROR, await(courses.login(card)).status);
        card.setPassword("8888");
        assertEquals(Status.SUCCESS, await(courses.login(card)).status);
        assertEquals(Status.ERROR, await(courses.login(card)).status);

        assertEquals("古诗词", await(courses.loadMyCourses(new BaseRequestCourse("jx_online"))).data.get(0).getName());
        BaseRequestCourse catalogue = new BaseRequestCourse("jx_online");
        catalogue.setCourseId(course);
        CourseCatalogues.CataloguesBean lesson = await(courses.loadCourseCatalogues(catalogue)).data.getCatalogues().get(0);
        assertEquals("第一课", lesson.getName());
    }

    // ---- helpers ----

    private <A> A api(Class<A> type) {
        // Each call creates a new Retrofit proxy of the interface on the client that
        // ApiClient.getInstance() returns.
        return ApiClient.getInstance().getRetrofit().create(type);
    }

    /**
     * Login form for a seeded account: the phone is the user name and "pw-" plus the phone is the
     * password, matching setUp. Platform, source and device are fixed.
     */
    private static User user(String phone) {
        User user = new User();
        user.setUserName(phone);
        user.setPassword("pw-" + phone);
        user.setPlatform("ANDROID");
        user.setStemFrom("jx_online");
        user.setDeviceId("device-1");
        return user;
    }

    /** Logs in and keeps the session as AuthViewModel.saveToken does; the team repository reads that user. */
    private TeamRepository signIn(String phone) throws Exception {
        // The login token is put on the user before saveUser, and the full token is then saved
        // separately.
        User user = user(phone);
        Token token = await(users.login(user)).data;
        user.setToken(token.getAccessToken());
        users.saveUser(user);
        users.saveToken(token);
        // A new repository is made for each sign-in, so tests fetch a fresh one after switching
        // accounts.
        return new TeamRepository(executors, db.teamDao(), api(TeamApi.class), db);
    }

    /** A team the teacher and the student joined by code: {teamId, teacher's memberId, student's memberId}. */
    private long[] team() throws Exception {
        long teamId = server.addTeam("初一(2)班", "T2002", "S2002");
        // ids[0] is the team; the loop fills ids[1] for the teacher and ids[2] for the student.
        long[] ids = {teamId, 0, 0};
        String[][] joins = {{TEACHER, "T2002"}, {STUDENT, "S2002"}};
        for (int i = 0; i < joins.length; i++) {
            TeamRepository teams = signIn(joins[i][0]);
            await(users.getTeamInfo(joins[i][1]));
            // Each account signs in, looks its code up, then joins. The teacher passes 2 as the
            // second joinTeam argument and the student passes null. The userId of each join result
            // becomes that member's id.
            ids[i + 1] = await(teams.joinTeam(teamId, i == 0 ? 2 : null)).data.getUserId();
        }
        return ids;
    }

    /**
     * Builds a team post with a single consumer entry "0", comments allowed, and the given type
     * and submit type.
     */
    private static SendTeamIssueEntity issue(long teamId, int type, String content, int submitType) {
        SendTeamIssueEntity entity = new SendTeamIssueEntity();
        entity.setTeamId(teamId);
        entity.setType(type);
        entity.setContent(content);
        entity.setConsumerJsons(Collections.singletonList(new SendTeamIssueEntity.ConsumerJsonsBean("0")));
        entity.setIsComment(1);
        entity.setSubmitType(submitType);
        return entity;
    }

    /**
     * First page of 20, the paging shape used by the list calls in these tests.
     */
    private static BaseRequestIssue page(long teamId) {
        BaseRequestIssue request = new BaseRequestIssue(teamId);
        request.setPageSize(20);
        request.setPageNumber(1);
        return request;
    }

    /** Observes until the first answer that is not LOADING, running the main looper meanwhile. */
    private static <T> T await(LiveData<T> live) throws InterruptedException {
        // The observer does nothing; it only makes the LiveData active, so a source that starts
        // its work when observed produces a value.
        Observer<T> observer = value -> { };
        live.observeForever(observer);
        try {
            // Up to 1000 rounds of idling plus 10 ms, about ten seconds, before giving up.
            for (int i = 0; i < 1000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = live.getValue();
                // A null value, or a Resource still LOADING, keeps the loop waiting. Any other
                // value is returned, an ERROR Resource included.
                if (value != null && !(value instanceof Resource && ((Resource<?>) value).status == Status.LOADING)) {
                    return value;
                }
                Thread.sleep(10);
            }
            // Reaching this line means no settled value arrived in time; finally still removes the
            // observer.
            throw new AssertionError("no answer from " + live);
        } finally {
            live.removeObserver(observer);
        }
    }
}
