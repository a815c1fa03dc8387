package com.zenrilin.mall.util;

import android.util.Log;

/**
 * Logs an exception caught by some object, tagged with that object's class.
 */
public class MyLog {

    public static void e(Object caller, Throwable t) {
        String tag = "MyLog";
        if (caller != null) {
            Class<?> c = caller.getClass();
            // Anonymous classes have an empty simple name.
            tag = c.getSimpleName().length() > 0 ? c.getSimpleName() : c.getName();
        }
        Log.e(tag, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }
}
