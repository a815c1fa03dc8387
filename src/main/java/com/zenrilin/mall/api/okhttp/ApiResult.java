package com.zenrilin.mall.api.okhttp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A reply of api.okhttp.API: the server's {code, remark, data}. isSuccess is code 1; a request that
 * failed (no connection, HTTP error, a body that is not that object) gives code -1 with the reason
 * as remark. getData is the data as JSON text, "" when there is none.
 */
public class ApiResult {

    static final int CODE_FAILED = -1;

    private final int code;
    private final String remark;
    private final String data;

    ApiResult(int code, String remark, String data) {
        this.code = code;
        this.remark = remark == null ? "" : remark;
        this.data = data == null ? "" : data;
    }

    static ApiResult failed(String reason) {
        return new ApiResult(CODE_FAILED, reason, "");
    }

    /** Reads the server's reply body. */
    static ApiResult parse(String body) {
        JsonObject obj;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                return failed("返回数据格式错误");
            }
            obj = root.getAsJsonObject();
        } catch (RuntimeException e) {
            return failed("返回数据格式错误");
        }
        int code = CODE_FAILED;
        JsonElement c = obj.get("code");
        if (c != null && c.isJsonPrimitive()) {
            try {
                code = c.getAsInt();
            } catch (NumberFormatException e) {
                code = CODE_FAILED;
            }
        }
        JsonElement r = obj.get("remark");
        String remark = r == null || r.isJsonNull() ? "" : (r.isJsonPrimitive() ? r.getAsString() : r.toString());
        JsonElement d = obj.get("data");
        String data;
        if (d == null || d.isJsonNull()) {
            data = "";
        } else if (d.isJsonPrimitive() && d.getAsJsonPrimitive().isString()) {
            data = d.getAsString();
        } else {
            data = d.toString();
        }
        return new ApiResult(code, remark, data);
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public String getRemark() {
        return remark;
    }

    public String getData() {
        return data;
    }
}
