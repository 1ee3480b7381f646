/*
 * Signs every outgoing request. Parameters are taken from the query string or form body, and their
 * values are hashed with a fixed secret string and a string from Strings.randomString. That hash,
 * the random string and an app id go out as X-JXC headers, and a cached access token, when stored,
 * is added as X-JXC-TOKEN.
 */
package com.rennoto.app.android.onlineclass.data.http.interceptor;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.rennoto.app.android.onlineclass.data.model.api.Token;
import com.rennoto.app.android.onlineclass.util.EncryptUtil;
import com.rennoto.app.android.onlineclass.util.ObjectsUtil;
import com.rennoto.app.android.onlineclass.util.Strings;
import com.rennoto.app.android.onlineclass.util.comm.CacheUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import timber.log.Timber;

/**
 * 为请求添加 appid、随机串、签名和 token 请求头
 */

public class SignInterceptor implements Interceptor {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept( final Chain chain) throws IOException {

        Request request = chain.request();

        Request signedRequest = signRequest(request);

        return chain.proceed(signedRequest);

    }

    /**
     * 签名请求
     * @param _request  请求实体
     */
    private Request signRequest(Request _request){

        final Map<String, String> params = extractParams(_request);

        // Requests that yield no parameters, such as a JSON body or an empty form, are signed over
        // an empty map, so the hash covers only the secret and the random string.
        final Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();

        // This one string is both hashed and sent as X-JXC-NOSTR, so the header and the sign must
        // come from the same value.
        final String nostr = Strings.randomString(5);
        String sign = computeSignature(finalParams, nostr);

        Request.Builder builder = _request.newBuilder();
        // addHeader appends, so a header of the same name already on the request is kept next to
        // these.
        builder.addHeader("X-JXC-APPID", "APP_ID")
                .addHeader("X-JXC-NOSTR", nostr)
                .addHeader("X-JXC-SIGN", sign);

        // Any failure reading the cache is logged, and the request goes on without a token header.
        try {
            Token cacheToken = CacheUtils.getInstance(CacheUtils.getAuthCacheFile()).getParcelable("PREF_USER_TOKEN", Token.CREATOR);
            if(ObjectsUtil.isNotEmpty(cacheToken)) {
                Timber.d("----- cache token loaded");
                builder.addHeader("X-JXC-TOKEN", cacheToken.getAccessToken());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return builder.build();
    }

    private String computeSignature(Map<String, String> params, String nostr) {
        return md5Sign("APP_SECRET", nostr, params);
    }

    private String md5Sign(String appSecret, String nostr, Map<String, String> params) {
        Map<String, String> finalParams = params != null ? params : new HashMap<String, String>();
        // The hashed text is always sorted parameter values, then the secret string, then the
        // random string.
        String content = concatParams(finalParams) + appSecret + nostr;
        return EncryptUtil.md5(content);
    }

    /**
     * Only values are joined, in ascending order of their names, with no separators; e.g. {b=2,
     * a=1} gives "12". A query name without a value maps to null, which StringBuffer appends as
     * the text null.
     */
    private String concatParams(Map<String, String> params) {
        // 参数名排序
        List<String> keys = new ArrayList<>();
        for (String name : params.keySet()) {
            keys.add(name);
        }
        Collections.sort(keys);
        // 将参数内容拼接起来
        StringBuffer query = new StringBuffer();
        for (String key : keys) {
            String value = params.get(key);
            query.append(value);
        }
        return query.toString();
    }

    /**
     * GET reads the query string; POST, PUT, DELETE and PATCH read only a FormBody, so query
     * parameters on those methods are not collected; other methods return null.
     */
    public static Map<String, String> extractParams(Request request) {
        Map<String, String> params = null;
        String method = request.method();
        if ("GET".equalsIgnoreCase(method)) {
            params = getQueryParams(request);
        } else if ("POST".equalsIgnoreCase(method)
                || "PUT".equalsIgnoreCase(method)
                || "DELETE".equalsIgnoreCase(method)
                || "PATCH".equalsIgnoreCase(method)) {
            RequestBody body = request.body();
            if (body != null) {
                if (body instanceof FormBody) {
                    params = getFormParams(request);
                } else if (body instanceof RequestBody) {}
            }
        }
        return params;
    }

    /**
     * 取得请求的Query参数
     */
    private static Map<String, String> getQueryParams(Request request) {
        Map<String, String> params = null;
        HttpUrl url = request.url();
        Set<String> names = url.queryParameterNames();
        if (names != null) {
            params = new HashMap<>();
            for (int index = 0; index < url.querySize(); index++) {
                // Name and value are read at the same position; a repeated name keeps its last value,
                // as form fields do.
                String value = url.queryParameterValue(index);
                params.put(url.queryParameterName(index), value);
            }
        }
        return params;
    }

    /**
     * 取得请求的表单参数
     */
    private static Map<String, String> getFormParams(Request request) {
        FormBody body = null;
        try {
            body = (FormBody) request.body();
        } catch (ClassCastException e) {
            ThrowableExtension.printStackTrace(e);
        }
        if (body != null) {
            int size = body.size();
            // An empty form returns null rather than an empty map; signRequest treats both alike.
            if (size > 0) {
                Map<String, String> params = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    params.put(body.name(i), body.value(i));
                }
                return params;
            }
        }
        return null;
    }

}
