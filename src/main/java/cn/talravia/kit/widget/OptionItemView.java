/*
 * A horizontal row built in code: a title read from android:title on the left and a description
 * set through setDesc on the right.
 */
package cn.talravia.kit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置页的一行：左边是标题（android:title），右边是说明
 */
public class OptionItemView extends LinearLayout {
    private final TextView descTextView;

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView titleTextView = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleTextView.setText(a.getText(0));
        a.recycle();
        // Zero width with weight 1 lets the title take all spare width, pushing the description to
        // the right edge.
        addView(titleTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        descTextView = new TextView(context);
        addView(descTextView);
    }

    public void setDesc(String desc) {
        descTextView.setText(desc);
    }
}
