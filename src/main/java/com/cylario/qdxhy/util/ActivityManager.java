/*
 * Process-wide registry of live activities, keyed by each activity's toString(), so that exit()
 * can finish all of them at once. Activities register when created and unregister when destroyed.
 * The map holds only soft references, so a tracked activity can still be collected, and exit()
 * then skips it.
 */
package com.cylario.qdxhy.util;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps the open activities (BasePresentActivity registers each one) so they can be closed together. */
public class ActivityManager {

    /**
     * Created lazily by the synchronized getter and never reset, so every caller shares one map.
     */
    private static ActivityManager instance;

    /** Open activities by their identity string. */
    public Map<String, SoftReference<Activity>> taskMap = new LinkedHashMap<>();

    private ActivityManager() {
    }

    /** The context is not kept (callers pass an activity still being built). */
    public static synchronized ActivityManager getActivityManager(Context context) {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void putActivity(Activity activity) {
        // Putting the same activity twice replaces its entry; LinkedHashMap keeps the position of
        // the first insertion.
        taskMap.put(activity.toString(), new SoftReference<>(activity));
    }

    public void removeActivity(Activity activity) {
        taskMap.remove(activity.toString());
    }

    /** Finishes every tracked activity and forgets them. */
    public void exit() {
        // The values are copied and the map is cleared before any finish() call, so the loop never
        // iterates the live map, and later removeActivity calls find nothing to remove.
        List<SoftReference<Activity>> refs = new ArrayList<>(taskMap.values());
        taskMap.clear();
        for (SoftReference<Activity> ref : refs) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
