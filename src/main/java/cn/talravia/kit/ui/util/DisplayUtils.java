/*
 * Posts tasks to the main thread through one shared Handler, and converts dp to pixels with the
 * system display density.
 */
package cn.talravia.kit.ui.util;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程上执行；dp 换算成像素
 */
public class DisplayUtils {
    private static final Handler main = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        main.post(task);
    }

    public static int dpToPx(int dp) {
        // Rounds rather than truncates: 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
