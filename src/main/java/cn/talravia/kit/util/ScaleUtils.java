/*
 * Divides pixels by the font scaled density; at scaledDensity 3, 42 px gives 14 sp.
 */
package cn.talravia.kit.util;

import android.content.Context;

/**
 * 像素换成 sp
 */
public class ScaleUtils {
    public static float toScaledPixels(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
