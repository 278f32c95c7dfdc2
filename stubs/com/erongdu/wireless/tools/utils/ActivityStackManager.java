package com.erongdu.wireless.tools.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for the erongdu tools library's ActivityStackManager (the library is not served):
 * the activities the app has added, newest last.
 */
public final class ActivityStackManager {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static void addActivity(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static void removeActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static Activity currentActivity() {
        return ACTIVITIES.isEmpty() ? null : ACTIVITIES.get(ACTIVITIES.size() - 1);
    }

    /** Finishes and forgets every tracked activity whose class simple name is the given one. */
    public static void finishActivity(String simpleName) {
        Iterator<Activity> it = ACTIVITIES.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                it.remove();
                activity.finish();
            }
        }
    }
}
