/*
 * Lets a floating action button be dragged inside its parent while still allowing taps.
 * onTouchEvent records where a touch starts and moves the button once the finger travels past the
 * system touch slop. On release it swallows the event after a drag, or passes it to normal
 * handling otherwise. A click therefore fires only when no drag happened.
 */
package com.pelverio.gk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 可以拖动位置的悬浮按钮；没拖动时是一次点击
 */
public class DragFloatActionButton extends FloatingActionButton {
    private float downX;
    private float downY;
    /**
     * Set on the first move past the slop and cleared at each new touch; it decides whether UP
     * counts as a click.
     */
    private boolean dragging;

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the last handled position, since downX and downY are
                // reset after each applied move.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // Once dragging has started, every move counts, so small moves after the slop has
                // been passed are not lost.
                if (dragging || Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    View parent = (View) getParent();
                    // Clamps the new position to the parent's bounds; for example, a parent 1080
                    // wide and a button 168 wide keep x between 0 and 912.
                    setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
                    setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
                    downX = event.getRawX();
                    downY = event.getRawY();
                }
                // MOVE is always consumed here, so the base class never handles moves.
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Clears the pressed state the base class set on DOWN, and returns without
                    // calling super, so no click is performed.
                    setPressed(false);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
