/*
 * A ViewPager that, while noScroll is true (the default), ignores key and touch paging and always
 * switches pages without animation.
 */
package com.talravia.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public final class NoScrollViewPager extends ViewPager {

    boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean executeKeyEvent(@NonNull KeyEvent event) {
        // With noScroll true this returns false, so arrow keys do not change pages.
        return noScroll ? !noScroll : super.executeKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning false while noScroll is set keeps touches from being intercepted, so they
        // reach child views.
        return noScroll ? !noScroll : super.onInterceptTouchEvent(event);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declines touch handling while noScroll is set, so swipes never move the pager.
        return noScroll ? !noScroll : super.onTouchEvent(event);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Forces smoothScroll off for every single-argument page change.
        super.setCurrentItem(item, false);
    }
}
