/*
 * Declares a one-method callback that receives an ApiResult.
 */
package com.zenrilin.mall.api.okhttp.support;

import com.zenrilin.mall.api.okhttp.ApiResult;

public interface IResultHandler {
    void onResult(ApiResult result);
}
