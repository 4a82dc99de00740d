/*
 * Reads the display metrics of the context's resources and returns the width or height in pixels
 * as a float.
 */
package com.pelverio.gk.util;

import android.content.Context;

/**
 * 屏幕的宽高（像素）
 */
public class ScreenUtils {
    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
