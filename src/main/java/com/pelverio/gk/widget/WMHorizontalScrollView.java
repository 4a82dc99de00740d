/*
 * Holds one horizontal LinearLayout as the scroll view's single child, and addItemView appends
 * views to it. dp2px converts dp to pixels by screen density, rounded; for example, 40 dp at
 * density 2.75 gives 110 px.
 */
package com.pelverio.gk.widget;

import android.content.Context;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的一排按钮（颜色选择）
 */
public class WMHorizontalScrollView extends HorizontalScrollView {
    private final LinearLayout items;

    public WMHorizontalScrollView(Context context) {
        super(context);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.HORIZONTAL);
        addView(items);
    }

    public static int dp2px(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public void addItemView(View view) {
        items.addView(view);
    }
}
