/*
 * Shows schedule entries as a selectable timeline list and keeps the chosen ones in a map keyed by
 * entry id, which persists across rebinds and scrolling. Tapping anywhere on a row toggles its
 * entry, whether or not the checkbox is visible. Setters for hiding the checkbox or time and for
 * masking titles affect only rows bound afterwards, and getSelectedIds and getSelectedItems hand
 * out new lists built from the map.
 */
package com.pelverio.gk.adapter;

import android.view.View;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;
import com.pelverio.gk.bean.ScheduleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.talravia.file.util.DateUtils;

public class ScheduleSelectAdapter extends BaseRecyclerAdapter<ScheduleInfo> {

    /**
     * Holds each selected entry under its id, so an entry appears at most once; list order follows
     * the map's iteration, not the order of selection.
     */
    Map<Long, ScheduleInfo> selectedItems = new HashMap<>();
    boolean hideCheckbox;
    boolean hideTime;

    public List<Long> getSelectedIds() {
        List<Long> selectedIds = new ArrayList<>(selectedItems.keySet());
        return selectedIds;
    }

    public List<ScheduleInfo> getSelectedItems() {
        List<ScheduleInfo> selectedIds = new ArrayList<>(selectedItems.values());
        return selectedIds;
    }

    boolean maskTitle;

    @Override
    protected void onBindItem(ScheduleInfo item, CommonViewHolder holder, int position, int viewType) {
        holder.setText(R.id.tv_title, maskTitle ? "******" : item.getTitle());
        // The checkbox state is recomputed from the map on every bind, and the top and bottom
        // connector lines are hidden on the first and last rows respectively.
        holder.setChecked(R.id.cb_select, selectedItems.get(item.getId()) != null)
            .setVisible(R.id.v_line_top, position != 0)
            .setVisible(R.id.v_line_bottom, position != getDataSize() - 1)
            .setVisible(R.id.cb_select, !hideCheckbox)
            .setVisible(R.id.tv_time, !hideTime);

        try {
            holder.setText(R.id.tag, ScheduleInfo.Grade[item.getGrade()]).setBackgroundRes(R.id.tag, ScheduleInfo.GradeIconItem[item.getGrade()]);
            long startTime = DateUtils.parseSecondsToMillis(item.getTips_start_datetime());
            long endTime = DateUtils.parseSecondsToMillis(item.getTips_end_datetime());

            // Same time rule as the main schedule list but without a full-day case; for example
            // 23:00 one day to 01:00 the next gives "MM.dd HH:mm-MM.dd HH:mm" with both dates.
            if (startTime != endTime && endTime != 0) {
                if(!DateUtils.formatDateMillis(startTime, "yyyy-MM-dd").equals(DateUtils.formatDateMillis(endTime, "yyyy-MM-dd"))) {
                    holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "MM.dd HH:mm") + "-" + DateUtils.formatDateMillis(endTime, "MM.dd HH:mm"));
                } else {
                    holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "HH:mm") + "-" + DateUtils.formatDateMillis(endTime, "HH:mm"));
                }
            } else {
                holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "HH:mm") + "开始");
            }
        } catch (Exception e) {
            holder.setText(R.id.tv_time, item.getTips_start_datetime() + " " + item.getTips_end_datetime());
            e.printStackTrace();
        }

        // A fresh listener replaces the old one on each bind, so a recycled row toggles the entry
        // it now shows; it updates the checkbox directly without notifying the adapter.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //添加或移除选择的数据
                if (selectedItems.get(item.getId()) != null) {
                    selectedItems.remove(Long.valueOf(item.getId()));
                } else {
                    selectedItems.put(item.getId(), item);
                }
                holder.setChecked(R.id.cb_select, selectedItems.get(item.getId()) != null );
            }
        });
    }

    /**
     * Returns the adapter so it can be chained with setMaskTitle.
     */
    public ScheduleSelectAdapter setHideCheckbox(boolean hideCheckbox) {
        this.hideCheckbox = hideCheckbox;
        return this;
    }

    public void setHideTime(boolean hideTime) {
        this.hideTime = hideTime;
    }

    public ScheduleSelectAdapter setMaskTitle(boolean maskTitle) {
        this.maskTitle = maskTitle;
        return this;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_schedule_select;
    }
}
