/*
 * A RadioGroup that places its children left to right in rows and starts a new row when the next
 * child, with its margins and the horizontal padding, would go past the width. onMeasure works out
 * the wrap-content size with this row rule; onLayout repeats the rule with the final width to
 * place each child. Every child's layout params are cast to MarginLayoutParams.
 */
package com.talravia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowRadioGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        // The cursor starts inside the top-left padding; x moves right along a row, and y moves
        // down one row height on each wrap.
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            // Wraps when the child would end past the width minus the right padding, e.g. width
            // 300, x 200, child 80, margins 5 and 5, right padding 10 give exactly 300, which
            // still fits.
            if (mp.leftMargin + x + child.getMeasuredWidth() + mp.rightMargin
                    +getPaddingRight()> r - l) {
                x = getPaddingLeft();
                // Moves down by the tallest child of the row just finished, and the new row starts
                // with this child's height.
                y += lineHeight;
                lineHeight = getChildAt(i).getMeasuredHeight() + mp.topMargin
						+ mp.bottomMargin;
            } else {
                // The row height is the tallest child in the row, margins included.
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + mp.topMargin + mp.bottomMargin);
            }
            int left = x + mp.leftMargin;
            int topMargin = y + mp.topMargin;
            child.layout(left, topMargin, left
                    + child.getMeasuredWidth(), topMargin + child.getMeasuredHeight());
            // Moves the cursor past this child's right margin for the next child.
            x += mp.leftMargin+child.getMeasuredWidth()+mp.rightMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // Children are measured first, because the rows below use their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final View child = getChildAt(i);
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int cWidth = child.getMeasuredWidth() + mp.leftMargin + mp.rightMargin;
            int cHeight = child.getMeasuredHeight() + mp.topMargin + mp.bottomMargin;
            // Both paddings are counted against the available size, the same rule onLayout uses
            // with its own width.
            if (lineWidth + cWidth + getPaddingLeft() + getPaddingRight() > sizeWidth) {
                width = Math.max(lineWidth, width);
                lineWidth = cWidth;
                height += lineHeight;
                lineHeight = cHeight;
            } else {
                lineWidth += cWidth;
                lineHeight = Math.max(lineHeight, cHeight);
            }
            // The last row is added here, because the loop adds a row's height only when the next
            // row begins.
            if (i == cCount - 1) {
                height += lineHeight;
                width = Math.max(lineWidth, width);
            }
        }
        width += getPaddingLeft()+getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An exact spec keeps the given size; any other mode uses the computed size, which is just
        // the padding when there are no children.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height);
    }
}
