/*
 * An AppCompatImageView whose width and height specs are both recomputed from the incoming pair by
 * MeasureSpecUtil before normal measuring.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.talravia.common.ui.MeasureSpecUtil;

public final class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec comes from resolveMaxSpec and the height spec from resolveExactSpec, each
        // given both original specs.
        int max = MeasureSpecUtil.resolveMaxSpec(widthMeasureSpec, heightMeasureSpec);
        int exact = MeasureSpecUtil.resolveExactSpec(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(max, exact);
    }
}
