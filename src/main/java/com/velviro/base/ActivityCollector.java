/*
 * Keeps one process-wide list of live activities so code can finish the top one, a given one, or
 * every one of a class. Activities add and remove themselves, as BaseActivity does in onCreate and
 * onDestroy. The finish methods also drop the activity from the list before finishing it, and skip
 * finish() on one that is already finishing.
 */
package com.velviro.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开中的 Activity 栈
 */
public class ActivityCollector {
    private static final ActivityCollector instance = new ActivityCollector();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static ActivityCollector getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 结束当前（最上层）Activity
     */
    public void finishActivity() {
        if (!activities.isEmpty()) {
            finishActivity(activities.get(activities.size() - 1));
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishActivity(Class<?> cls) {
        // Iterates over a copy because finishActivity(Activity) removes entries from the list,
        // which would otherwise disturb the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }
}
