package com.jalvedex.tcxm.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every BaseActivity from onCreate to onDestroy, oldest first.
 */
public class ActivityCollector {

    private static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created activity still alive, or null when there is none.
     */
    public static Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }
}
