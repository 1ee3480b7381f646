/*
 * Tests the request interceptors against LocalServer. Before each test the cached token is removed
 * and a client is built with a TokenRefreshHandler. UserApi comes from ApiClient.getInstance(), so
 * the tests rely on that build being the instance the singleton returns. The cases cover sign, app
 * id, token and Accept headers, error bodies mapped to codes, and an expired token being refreshed
 * and the request replayed.
 */
package com.rennoto.app.android.onlineclass.data.http.interceptor;

import com.google.gson.Gson;
import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.http.LocalServer;
import com.rennoto.app.android.onlineclass.data.model.api.RetBooleanBean;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.transfer.ApiResponse;
import com.rennoto.app.android.onlineclass.support.http.TokenRefreshHandler;
import com.rennoto.app.android.onlineclass.util.Utils;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;
import com.sun.net.httpserver.Headers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class InterceptorsTest {

    private LocalServer server;
    private CacheUtils authCache;
    private UserApi api;

    @Before
    public void setUp() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        authCache = CacheUtils.getInstance(CacheUtils.getAuthCacheFile());
        // Each test starts without a token; the no-refresh case depends on this.
        authCache.remove("PREF_USER_TOKEN");
        server = new LocalServer();
        // The return value is ignored; only the build matters here.
        server.apiClient(new TokenRefreshHandler());
        api = ApiClient.getInstance().getRetrofit().create(UserApi.class);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void requestIsSignedOverSortedFormValuesAndCarriesCachedToken() throws Exception {
        authCache.put("PREF_USER_TOKEN",
                new Gson().fromJson("{\"accessToken\":\"acc-1\",\"refreshToken\":\"ref-1\"}", Token.class));
        server.reply(200, "{\"isTrue\":true}");

        Response<RetBooleanBean> response = api.isPhoneExist("13800000000", "jx_online").execute();

        assertTrue(response.body().isTrue());
        // The first recorded request is the only one sent in this test.
        Headers sent = server.headers.get(0);
        String nostr = sent.getFirst("X-JXC-NOSTR");
        // The nonce is five characters and is part of the signed text.
        assertEquals(5, nostr.length());
        // values of phone, then stemFrom (names sorted), then the secret, then the nonce
        assertEquals(md5("13800000000" + "jx_online" + "APP_SECRET" + nostr), sent.getFirst("X-JXC-SIGN"));
        assertEquals("APP_ID", sent.getFirst("X-JXC-APPID"));
        assertEquals("acc-1", sent.getFirst("X-JXC-TOKEN"));
        assertEquals("application/vnd.jxapi.v1.0+json", sent.getFirst("Accept"));
    }

    @Test
    public void errorBodiesAreReportedUnderTheirCode() throws Exception {
        // An errcode in a 200 body still makes the response unsuccessful, reported under that
        // errcode.
        server.reply(200, "{\"errcode\":80704,\"message\":\"wrong password\"}");
        ApiResponse<Token> login = new ApiResponse<>(
                api.authorize("13800000000", "x", "ANDROID", "jx_online", "d").execute());
        assertFalse(login.isSuccessful());
        assertEquals(80704, login.code);

        // a server error page: "status" and "message", no errcode
        server.reply(500, "{\"timestamp\":1,\"status\":500,\"error\":\"Internal Server Error\",\"message\":\"boom\"}");
        ApiResponse<Token> failed = new ApiResponse<>(
                api.authorize("13800000000", "x", "ANDROID", "jx_online", "d").execute());
        assertEquals(500, failed.code);
    }

    @Test
    public void expiredTokenIsRefreshedAndTheRequestReplayed() throws Exception {
        String expired = "{\"errcode\":40001,\"message\":\"token is expire\"}";
        server.reply(200, expired);
        // no cached token: no refresh, the caller gets 43001
        assertEquals(43001, api.authorize("13800000000", "x", "ANDROID", "jx_online", "d").execute().code());
        // Exactly one request reached the server, so nothing was retried.
        assertEquals(1, server.paths.size());

        authCache.put("PREF_USER_TOKEN",
                new Gson().fromJson("{\"accessToken\":\"acc-1\",\"refreshToken\":\"ref-1\"}", Token.class));
        // Three bodies: the expired reply, the refresh reply with acc-2, then "done" for the
        // replayed request, which also repeats afterwards.
        server.reply(200, expired,
                "{\"accessToken\":\"acc-2\",\"refreshToken\":\"ref-2\"}",
                "{\"accessToken\":\"done\",\"refreshToken\":\"r\"}");
        // Sends the refresh call to the local server; the finally block clears it so other tests
        // do not see it.
        System.setProperty("onlineclass.tokenHost", server.url());
        try {
            Response<Token> response = api.authorize("13800000000", "x", "ANDROID", "jx_online", "d").execute();

            assertEquals("done", response.body().getAccessToken());
            // The first entry is the request from the no-token case. It is followed by the expired
            // call, the refresh and the replay.
            assertEquals(Arrays.asList("/app/authorize", "/app/authorize", "/auth/refreshToken", "/app/authorize"),
                    server.paths);
            // The fourth recorded request is the replay, which carries the refreshed access token.
            assertEquals("acc-2", server.headers.get(3).getFirst("X-JXC-TOKEN"));
            // The refreshed token is also stored in the auth cache for later requests.
            assertEquals("acc-2", authCache.getParcelable("PREF_USER_TOKEN", Token.CREATOR).getAccessToken());
        } finally {
            System.clearProperty("onlineclass.tokenHost");
        }
    }

    /**
     * Hex of the MD5 digest: BigInteger with signum 1 reads the bytes as positive, and %032x pads
     * to 32 digits so leading zero bytes are kept.
     */
    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
