/*
 * A RelativeLayout that makes its height equal to the width it is offered.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightSpec) {
		// getDefaultSize with 0 yields the spec size for EXACTLY and AT_MOST and 0 for
		// UNSPECIFIED.
		setMeasuredDimension(RelativeLayout.getDefaultSize(0, widthMeasureSpec) , RelativeLayout.getDefaultSize(0 , heightSpec));
		int width = getMeasuredWidth();
		getMeasuredHeight();
		// The width is used as an exact spec for both sides, e.g. an offered width of 360 gives
		// 360 by 360.
		int mw = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		super.onMeasure(mw, mw);
	}
}
