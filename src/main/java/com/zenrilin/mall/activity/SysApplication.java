package com.zenrilin.mall.activity;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Despite the name, the base class of screens. getInstance() is the list of the screens that
 * registered themselves with addActivity; exit() finishes all of them at once (e.g. the payment
 * flow, or every screen before the main screen is opened again).
 */
public class SysApplication extends AppCompatActivity {

    private static final OpenScreens OPEN_SCREENS = new OpenScreens();

    public static OpenScreens getInstance() {
        return OPEN_SCREENS;
    }

    @Override
    protected void onDestroy() {
        OPEN_SCREENS.remove(this);
        super.onDestroy();
    }

    /** The registered screens, in the order they registered. */
    public static class OpenScreens {
        private final List<Activity> activities = new ArrayList<>();

        public void addActivity(Activity activity) {
            if (activity != null && !activities.contains(activity)) {
                activities.add(activity);
            }
        }

        void remove(Activity activity) {
            activities.remove(activity);
        }

        /** Finishes every registered screen. */
        public void exit() {
            List<Activity> open = new ArrayList<>(activities);
            activities.clear();
            for (Activity activity : open) {
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
