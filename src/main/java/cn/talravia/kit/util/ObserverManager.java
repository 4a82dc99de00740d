/*
 * Keeps weak references to registered activities so they can later all be finished except those of
 * one class.
 */
package cn.talravia.kit.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 登记打开的页面，以便之后一起关掉
 */
public class ObserverManager {
    private static final ObserverManager INSTANCE = new ObserverManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ObserverManager getInstance() {
        return INSTANCE;
    }

    public void register(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** 关掉登记过的页面，这一种除外 */
    public void finishAllExcept(Class<? extends Activity> kept) {
        // Each entry is finished unless it is an instance of kept, then dropped unless it is a
        // kept instance; entries whose activity was collected are just dropped. With A, B and C
        // registered and B of the kept class, A and C are finished and removed while B stays.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity != null && !kept.isInstance(activity)) {
                activity.finish();
            }
            if (activity == null || !kept.isInstance(activity)) {
                it.remove();
            }
        }
    }
}
