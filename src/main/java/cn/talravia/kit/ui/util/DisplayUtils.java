package cn.talravia.kit.ui.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class DisplayUtils {
    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
