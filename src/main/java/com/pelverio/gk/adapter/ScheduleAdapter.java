/*
 * Binds schedule entries to rows with a title, grade tag, time range, completion checkbox and more
 * button, choosing what to show from the viewing permission set through setSchedulePerInfo and
 * from whether the current chat user owns or operates the entry. Permission changes take effect
 * only when rows are bound again. updateFinished is also callable on its own to refresh the
 * checkbox and strike-through of a row.
 */
package com.pelverio.gk.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.file.util.DateUtils;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.pelverio.gk.R;
import com.pelverio.gk.bean.ScheduleInfo;

public class ScheduleAdapter extends BaseRecyclerAdapter<ScheduleInfo> {
    /**
     * While this is null, isLookDenied reports true.
     */
    private SchedulePerInfo schedulePerInfo;
    public boolean isLookDenied() {
        if (schedulePerInfo == null) return true;//权限不够
        return schedulePerInfo.getLook() !=  1;
    }
    @Override
    protected void onBindItem(ScheduleInfo data, CommonViewHolder holder, int position, int viewType) {
        boolean lookDenied = isLookDenied();

        // The real title is shown when look permission is denied or when the current user is the
        // operator; otherwise the fixed placeholder text replaces it.
        holder.setText(R.id.tv_title, (!lookDenied && !data.getOperatorId().equals(ChatManager.Instance().getUserId())) ? "已安排" : data.getTitle());
        holder.setVisible(R.id.tv_time, data.getType() == 0);

        TextView titleView = holder.findView(R.id.tv_title);
        if (titleView.getTag(R.id.tv_title) == null) titleView.setTag(R.id.tv_title, titleView.getMaxLines());
        if (holder.findView(R.id.tv_time).getVisibility() != View.VISIBLE) {
            titleView.setMaxLines(2);
        } else {
            titleView.setMaxLines((Integer) titleView.getTag(R.id.tv_title));
        }

        try {
            // A grade outside the Grade or GradeIconItem arrays throws here and skips the whole
            // time formatting, falling through to the raw-text catch branch.
            holder.setText(R.id.tag, ScheduleInfo.Grade[data.getGrade()]).setBackgroundRes(R.id.tag, ScheduleInfo.GradeIconItem[data.getGrade()]);
            long startTime = DateUtils.parseSecondsToMillis(data.getTips_start_datetime());
            long endTime = DateUtils.parseSecondsToMillis(data.getTips_end_datetime());
            if(data.getIs_full_day() == 1) {
                holder.setText(R.id.tv_time, "全天");
            } else if (startTime != endTime && endTime != 0) {
                if(!DateUtils.formatDateMillis(startTime, "yyyy-MM-dd").equals(DateUtils.formatDateMillis(endTime, "yyyy-MM-dd"))) {
                    holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "MM.dd HH:mm") + "-" + DateUtils.formatDateMillis(endTime, "MM.dd HH:mm"));
                } else {
                    holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "HH:mm") + "-" + DateUtils.formatDateMillis(endTime, "HH:mm"));
                }
            } else {
                holder.setText(R.id.tv_time, DateUtils.formatDateMillis(startTime, "HH:mm") + "开始");
            }
        } catch (Exception e) {
            // If a value cannot be parsed or formatted, the two raw datetime strings are shown
            // joined by a space.
            holder.setText(R.id.tv_time, data.getTips_start_datetime() + " " + data.getTips_end_datetime());
            e.printStackTrace();
        }

        // The more button appears for the owner or the operator, but only the owner may toggle
        // completion; rows of other types leave both views as they are.
        if (data.getType() == 0) {
            if (data.getUser_id().equals(ChatManager.Instance().getUserId()) || data.getOperatorId().equals(ChatManager.Instance().getUserId()))
                holder.setVisible(R.id.iv_more, true);
            else
                holder.setVisible(R.id.iv_more, false);
            holder.setEnabled(R.id.cb_complete, data.getUser_id().equals(ChatManager.Instance().getUserId()));
        }
        updateFinished(data.is_finish(), holder);

    }

    public void updateFinished(boolean isChecked, CommonViewHolder holder) {
        holder.setChecked(R.id.cb_complete, isChecked);
        TextView textView = holder.findView(R.id.tv_title);
        // Assigning the flags outright clears any other paint flags the title had, not just the
        // strike-through.
        textView.setPaintFlags(isChecked ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
    }

    public void setSchedulePerInfo(SchedulePerInfo schedulePerInfo) {
        this.schedulePerInfo = schedulePerInfo;
    }

    @Override
    protected int getItemLayoutRes(int viewType) {
        return R.layout.item_schedule;
    }
}
