/*
 * Two hooks that take an interceptor chain and its response and return a replacement response.
 */
package com.rennoto.app.android.onlineclass.support.http;

import okhttp3.Interceptor;
import okhttp3.Response;

public interface RefreshHandler {

    Response onUnauthorized(Interceptor.Chain chain, Response source);

    Response onForbidden(Interceptor.Chain chain, Response source);

}
