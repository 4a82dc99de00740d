/*
 * A FrameLayout that measures itself as a square, choosing the side from the incoming sizes.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the specs are used; their modes are ignored.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int dimensionSize;
        // With both sizes 0, the children are measured normally and the smaller measured side
        // becomes the square side.
        if (width == 0 && height == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            dimensionSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            setMeasuredDimension(dimensionSize, dimensionSize);
        } else {
            // If one size is 0, the other is used; otherwise the smaller wins, e.g. 400 by 300
            // gives an exact 300 by 300.
            if (width == 0 || height == 0) {
                dimensionSize = Math.max(width, height);
            } else {
                dimensionSize = Math.min(width, height);
            }
            int m = MeasureSpec.makeMeasureSpec(dimensionSize, MeasureSpec.EXACTLY);
            super.onMeasure(m, m);
        }
    }
}
