/*
 * Wheel picker drawn by hand: the selected string sits in the middle with two rows above and below
 * it, each row one fifth of the view's height. Dragging moves the selection one item per full row
 * dragged. Lifting the finger snaps to the nearest item and reports it to the listener. With loop
 * on, indexes wrap around the list; otherwise they stop at its ends.
 */
package cn.talravia.kit.datetimepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮：选中项在中间，上下各显示两项；拖动后停在最近的一项并回调
 */
public class DatePickerView extends View {
    private static final int VISIBLE_ABOVE = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> data = new ArrayList<>();
    private int selected;
    private boolean loop;
    private boolean canScroll = true;
    private int normalColor = 0xFF9E9E9E;
    private int selectedColor = 0xFF333333;
    private float lastY;
    private float offset;
    private OnSelectListener listener;

    public interface OnSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data.clear();
        this.data.addAll(data);
        // Keeps the current index if it still fits, else clamps to the last item; an empty list
        // gives 0. E.g. index 30 with 28 new items becomes 27.
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setSelected(int index) {
        // Out-of-range indexes, including -1 from an unknown string, are ignored.
        if (index >= 0 && index < data.size()) {
            selected = index;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(data.indexOf(text));
    }

    public void setItemColors(@ColorInt int normalColor, @ColorInt int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        invalidate();
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        // Five rows fill the height: a 500 px view gives 100 px rows.
        return getHeight() / (2f * VISIBLE_ABOVE + 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float height = itemHeight();
        // One extra row on each side, so items sliding in during a drag are already drawn.
        for (int i = -VISIBLE_ABOVE - 1; i <= VISIBLE_ABOVE + 1; i++) {
            int index = selected + i;
            if (loop) {
                // Wraps negative indexes too: with 12 items, -1 becomes 11.
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = getHeight() / 2f + i * height + offset;
            paint.setTextSize(height * (i == 0 ? 0.6f : 0.5f));
            paint.setColor(i == 0 ? selectedColor : normalColor);
            // Ascent is negative, so subtracting half of descent plus ascent centers the glyphs
            // vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canScroll || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                // The cast truncates toward zero: with 100 px rows, dragging down 250 px gives 2
                // steps, the selection moves back two items and 50 px stays in offset.
                int steps = (int) (offset / itemHeight());
                if (steps != 0) {
                    move(-steps);
                    offset -= steps * itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps one more item when the leftover drag passes half a row; with 100 px rows,
                // 60 px down moves back one, 50 px does not.
                if (Math.abs(offset) > itemHeight() / 2) {
                    move(offset > 0 ? -1 : 1);
                }
                offset = 0;
                invalidate();
                // Fires on every release, even when the selection did not change.
                if (listener != null) {
                    listener.onSelect(data.get(selected));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(int steps) {
        int index = selected + steps;
        selected = loop ? ((index % data.size()) + data.size()) % data.size()
                : Math.max(0, Math.min(data.size() - 1, index));
    }
}
