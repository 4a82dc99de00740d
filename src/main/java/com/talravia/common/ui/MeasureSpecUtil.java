package com.talravia.common.ui;

import android.view.View.MeasureSpec;

/**
 * 正方形控件的测量：边长取两个方向中已知的较小值
 */
public class MeasureSpecUtil {

    private static int side(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? 0 : MeasureSpec.getSize(heightMeasureSpec);
        if (width == 0 || height == 0) {
            return Math.max(width, height);
        }
        return Math.min(width, height);
    }

    /** 宽度：两边中可用的最大正方形边长 */
    public static int resolveMaxSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return resolveExactSpec(widthMeasureSpec, heightMeasureSpec);
    }

    /** 高度：正好是边长 */
    public static int resolveExactSpec(int widthMeasureSpec, int heightMeasureSpec) {
        return MeasureSpec.makeMeasureSpec(side(widthMeasureSpec, heightMeasureSpec), MeasureSpec.EXACTLY);
    }
}
