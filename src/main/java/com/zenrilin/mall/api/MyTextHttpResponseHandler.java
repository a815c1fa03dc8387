package com.zenrilin.mall.api;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Keeps the body of a synchronous request (API.post without a handler): getResult is the text the
 * server answered, or null when the request failed.
 */
public class MyTextHttpResponseHandler extends TextHttpResponseHandler {

    private String result;

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        result = responseString;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        result = null;
    }

    public String getResult() {
        return result;
    }
}
