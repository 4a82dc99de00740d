package com.pelverio.gk.widget.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import cn.talravia.kit.datetimepicker.DatePickerView;

/**
 * 循环滚动的选择轮：选中的是第几项
 */
public class LoopView extends DatePickerView {
    public interface OnItemSelectedListener {
        void onItemSelected(LoopView view, int position);
    }

    private final List<String> items = new ArrayList<>();
    private int position;

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIsLoop(true);
    }

    public void setData(ArrayList<String> data) {
        items.clear();
        items.addAll(data);
        super.setData(data);
        position = Math.min(position, Math.max(items.size() - 1, 0));
        super.setSelected(position);
    }

    public void setLoopListener(OnItemSelectedListener listener) {
        setOnSelectListener(text -> {
            position = items.indexOf(text);
            listener.onItemSelected(this, position);
        });
    }

    public int getSelectedItem() {
        return position;
    }

    public void setInitPosition(int position) {
        setCurrentPosition(position);
    }

    public void setCurrentPosition(int position) {
        this.position = position;
        super.setSelected(position);
    }
}
