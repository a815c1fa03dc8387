package com.zenrilin.mall.api.okhttp.support;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered name/value pairs of a request of api.okhttp.API, sent as form fields.
 */
public class ApiParams {

    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    /**
     * The names followed by their values in the same order, as Utils.asParam does, e.g.
     * asParam("memberId", "orderNums", user, orderNumber). With an odd count the last argument
     * has no name and is left out.
     */
    public static ApiParams asParam(Object... namesThenValues) {
        ApiParams params = new ApiParams();
        int half = namesThenValues.length / 2;
        for (int i = 0; i < half; i++) {
            params.add(String.valueOf(namesThenValues[i]), namesThenValues[half + i]);
        }
        return params;
    }

    public ApiParams add(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public int size() {
        return names.size();
    }

    public String getName(int index) {
        return names.get(index);
    }

    public Object getValue(int index) {
        return values.get(index);
    }
}
