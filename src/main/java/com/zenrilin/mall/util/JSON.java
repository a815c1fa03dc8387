package com.zenrilin.mall.util;

import com.google.gson.Gson;

/**
 * Gson wrapper for the JSON text of server replies.
 */
public class JSON {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
