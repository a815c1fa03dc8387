/*
 * Sends form-encoded POST requests through two shared loopj clients. The first overload runs
 * asynchronously: it returns a RequestHandle and reports the response to the caller's handler. The
 * second blocks and returns the response text collected by a MyTextHttpResponseHandler. Both set a
 * 40-second timeout and add sign=1 when Constants.SIGN is 1.
 */
package com.zenrilin.mall.api;

import com.zenrilin.mall.pojosql.Constants;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;

public class API {


    private static AsyncHttpClient client = new AsyncHttpClient();
    private static SyncHttpClient syncClient = new SyncHttpClient();
    private static final int DEFAULT_TIMEOUT = 40 * 1000;


    public static RequestHandle post(String url, RequestParams params,
                                     ResponseHandlerInterface resp) {
        // Only this async overload exempts the balance URL from the sign parameter; the blocking
        // overload adds it for every URL. Either way the caller's params object is modified.
        if (!url.equals(Constants.URL_getBalance)) {
            if (Constants.SIGN == 1) {
                params.put("sign", 1);
            }
        }
        client.setTimeout(DEFAULT_TIMEOUT);
        return client.post(url, params, resp);
    }


    public static String post(String url, RequestParams params) {
        if (Constants.SIGN == 1) {
            params.put("sign", 1);
        }
        syncClient.setTimeout(DEFAULT_TIMEOUT);
        MyTextHttpResponseHandler handler = new MyTextHttpResponseHandler();
        // SyncHttpClient runs the request on the calling thread, so the handler already holds the
        // result when this returns.
        syncClient.post(url, params, handler);
        return handler.getResult();
    }

}
