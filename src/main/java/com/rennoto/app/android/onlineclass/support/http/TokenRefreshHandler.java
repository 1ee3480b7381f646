/*
 * Both hooks run the same recovery: read the cached token, ask UserApi for a new one with the old
 * access and refresh tokens, store it, and replay the current request with the new access token in
 * the X-JXC-TOKEN header. The refresh call runs synchronously on the interceptor's thread. If
 * there is no cached token, the refresh returns no usable token, or anything throws, a synthetic
 * response with code 43001 is returned instead of the replay.
 */
package com.rennoto.app.android.onlineclass.support.http;

import android.text.TextUtils;

import com.rennoto.app.android.onlineclass.data.http.ApiClient;
import com.rennoto.app.android.onlineclass.data.remote.api.UserApi;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import retrofit2.Call;
import timber.log.Timber;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class TokenRefreshHandler implements RefreshHandler {
    @Override
    public Response onUnauthorized(Interceptor.Chain chain, Response source) {
        return refreshToken(chain, source);
    }

    @Override
    public Response onForbidden(Interceptor.Chain chain, Response source) {
        return refreshToken(chain, source);
    }


    private Response refreshToken(Interceptor.Chain chain, Response source) {

        try {
            // The token is stored under PREF_USER_TOKEN in the auth cache file, and the same key
            // is rewritten below, so the next refresh sends the new refresh token.
            Token tokenCached = CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).getParcelable("PREF_USER_TOKEN", Token.CREATOR);
            if (ObjectsUtil.isNotEmpty(tokenCached)) {
                Call<Token> responseCall = ApiClient.getInstance().getRetrofit().create(UserApi.class).refreshToken(tokenCached.getAccessToken(), tokenCached.getRefreshToken());
                Timber.d("--------->refresh token");
                Token newToken = responseCall.execute().body();
                if (newToken != null && !TextUtils.isEmpty(newToken.getAccessToken())) {
                    Timber.d("--------->new token received");
                    CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).remove("PREF_USER_TOKEN");
                    CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).put("PREF_USER_TOKEN", newToken);
                    // header() replaces any existing X-JXC-TOKEN value rather than adding a second
                    // one.
                    Request request = chain.request().newBuilder().header("X-JXC-TOKEN", newToken.getAccessToken()).build();
                    return chain.proceed(request);
                }
            } else {
                Timber.d("------ token cache is null!");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The failed response's body is reused so the caller can still read it, and the request
        // set here is the original one, not the copy carrying a new token.
        return new Response.Builder()
                .protocol(Protocol.HTTP_1_1)
                .body(source.body())
                .request(chain.request())
                .code(43001)
                .message("Token异常！")
                .build();

    }

}
