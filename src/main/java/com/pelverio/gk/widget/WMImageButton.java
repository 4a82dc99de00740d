/*
 * Image button that is always square. After normal measuring, the measured height is used as the
 * width too, and the image is scaled down to fit inside when needed.
 */
package com.pelverio.gk.widget;

import android.content.Context;
import android.widget.ImageButton;

/**
 * 颜色选择条里的一个正方形按钮
 */
public class WMImageButton extends ImageButton {
    public WMImageButton(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = getMeasuredHeight();
        setMeasuredDimension(side, side);
    }
}
