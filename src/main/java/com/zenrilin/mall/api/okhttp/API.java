/*
 * Turns the ApiParams into a form body, resolves the path against the server root and queues the
 * call on one shared OkHttp client. The OkHttp callback runs on a background thread; it turns the
 * reply into an ApiResult and passes it to deliver, which posts it to the main looper. A URL that
 * cannot be parsed, a network error or a non-2xx status each produce a failed result instead of a
 * parsed one.
 */
package com.zenrilin.mall.api.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenrilin.mall.api.okhttp.support.ApiParams;
import com.zenrilin.mall.api.okhttp.support.IResultHandler;
import com.zenrilin.mall.pojosql.Constants;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * POSTs to the server with OkHttp. A path such as "CarInternet/api/Order_listOrder.htm?" is taken
 * from the server root Constants.IP_top; an absolute URL is used as it is. The parameters go as
 * form fields. The ApiResult reaches the handler on the main thread, for a failure too.
 */
public class API {

    private static final String TAG = "okhttp.API";
    private static final int TIMEOUT_SECONDS = 40;

    /**
     * One client is shared by all requests, so connections and threads are pooled. Connecting,
     * reading and writing each time out after 40 seconds.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    public static void post(String url, ApiParams params, final IResultHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        // With null params the request still goes out, with an empty form.
        if (params != null) {
            for (int i = 0; i < params.size(); i++) {
                Object value = params.getValue(i);
                // As with loopj's RequestParams, a null value is not sent.
                if (params.getName(i) != null && value != null) {
                    form.add(params.getName(i), String.valueOf(value));
                }
            }
        }
        Request request;
        try {
            // OkHttp's builder throws IllegalArgumentException when the resolved URL cannot be
            // parsed. The handler then gets a failure, and no request is sent.
            request = new Request.Builder().url(fullUrl(url)).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "bad url " + url, e);
            deliver(handler, ApiResult.failed("网络地址错误"));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, call.request().url() + " failed: " + e);
                deliver(handler, ApiResult.failed("网络失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                ApiResult result;
                try {
                    ResponseBody body = response.body();
                    // A missing body is read as empty text so that the parse step still runs.
                    String text = body == null ? "" : body.string();
                    // For a non-2xx status the body has already been read, but it is discarded and
                    // the handler gets a generic failure.
                    if (response.isSuccessful()) {
                        result = ApiResult.parse(text);
                    } else {
                        Log.e(TAG, call.request().url() + " HTTP " + response.code());
                        result = ApiResult.failed("网络失败");
                    }
                } catch (IOException e) {
                    Log.e(TAG, call.request().url() + " failed: " + e);
                    result = ApiResult.failed("网络失败");
                } finally {
                    // Closing in finally releases the connection whether reading the body
                    // succeeded or threw.
                    response.close();
                }
                deliver(handler, result);
            }
        });
    }

    /**
     * Joins the base and the path with exactly one slash. For example, "B/" with "/x" drops one
     * slash, and "B" with "x" inserts one. The other two cases are joined as they are.
     */
    static String fullUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = Constants.IP_top;
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    private static void deliver(final IResultHandler handler, final ApiResult result) {
        // A null handler makes the call fire-and-forget; the result is dropped.
        if (handler == null) {
            return;
        }
        // Posting to the main looper lets the handler touch views. A new Handler is made for each
        // delivery.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onResult(result);
            }
        });
    }
}
