package cn.talravia.kit.ui.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行
 */
public class DisplayUtils {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        main.post(task);
    }
}
