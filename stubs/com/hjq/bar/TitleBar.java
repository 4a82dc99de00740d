/*
 * Stand-in for TitleBar (com.hjq.bar), which no registry here serves: a plain title bar with a
 * back button on the left, the title in the middle and an action on the right, from the XML
 * attributes android:title and app:rightTitle, in the default style's colour.
 */
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hjq.bar.style.LightBarStyle;

public class TitleBar extends FrameLayout {
    private static LightBarStyle defaultStyle = new LightBarStyle();
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    public static void setDefaultStyle(LightBarStyle style) {
        defaultStyle = style;
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        leftView = add(Gravity.START | Gravity.CENTER_VERTICAL);
        titleView = add(Gravity.CENTER);
        rightView = add(Gravity.END | Gravity.CENTER_VERTICAL);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
        titleView.setText(a.getText(0));
        a.recycle();
        // Of the app: attributes, only rightTitle is read here; the library's others, such as
        // leftTitle, leftIcon or barStyle, have no effect in this stub.
        if (attrs != null) {
            rightView.setText(attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "rightTitle"));
        }
        leftView.setText("返回");
        leftView.setOnClickListener(v -> {
            if (listener != null) listener.onLeftClick(this);
        });
        titleView.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(this);
        });
        rightView.setOnClickListener(v -> {
            if (listener != null) listener.onRightClick(this);
        });
    }

    private TextView add(int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(defaultStyle.getTitleColor(getContext()));
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        return this;
    }

    /** The right action as an icon. */
    public TitleBar setRightIcon(int drawable) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        return this;
    }

    public TextView getRightView() {
        return rightView;
    }
}
