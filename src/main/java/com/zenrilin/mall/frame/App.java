package com.zenrilin.mall.frame;

import android.app.Application;
import android.content.Context;

/**
 * The application (manifest android:name). Keeps the process-wide Context so that code without a
 * screen at hand, such as util.Prefs, can open the app's preferences.
 */
public class App extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
