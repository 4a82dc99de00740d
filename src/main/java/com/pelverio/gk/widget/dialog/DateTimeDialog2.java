/*
 * Builds a bottom-anchored, full-width dialog in which the user picks a start time and an optional
 * end time on five scroll wheels (year, month, day, hour, five-minute step), with toggles for
 * start, end and all-day and two tabs that choose which time the wheels edit. The constructor
 * binds the views, wires the listeners and fills the wheel lists, but both calendars stay null
 * until setState runs, so setState must come before any toggle, tab or wheel event. Wheel
 * selections are written into the calendar of the active tab, and the labels are redrawn from both
 * calendars. Confirm checks the result and passes the millisecond values to the callback before
 * dismissing.
 */
package com.pelverio.gk.widget.dialog;

import android.app.Dialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.pelverio.gk.R;
import com.pelverio.gk.widget.dialog.widget.LoopView;

import java.util.ArrayList;
import java.util.Calendar;

public final class DateTimeDialog2 {

    public interface DateTimeCallback {
        /**
         * Receives the all-day flag, both selection flags and both times; endMillis comes from the
         * end calendar even when endSelected is false, so its value only has meaning together with
         * that flag.
         */
        void onConfirm(Dialog dialog, boolean isFullDay,
                       boolean startSelected, long startMillis,
                       boolean endSelected, long endMillis);

        /**
         * Called with the dialog just before it is dismissed by the cancel text.
         */
        void onCancel(Dialog dialog);
    }

    /**
     * Implements both the click and wheel listeners itself; onClick handles only cancel and
     * confirm, while the toggles and tabs use method references set in initListeners.
     */
    public static final class DateTimeBuilder
            extends BaseDialog2.BaseDialogBuilder<DateTimeBuilder>
            implements View.OnClickListener, LoopView.OnItemSelectedListener {

        // Views
        private TextView tvCancel, tvConfirm;
        private ImageView ivAllDay, ivStartTime, ivEndTime;
        private LinearLayout llStartTime, llEndTime;
        private TextView tvStartDate, tvEndDate, tvStartHourMinute, tvEndHourMinute;
        private View startBottomLine, endBottomLine;

        private LoopView lvYear, lvMonth, lvDay, lvHour, lvMinute;

        /**
         * Year wheel index 0 maps to MIN_YEAR, so index 24 is 2024; the index mapping in
         * setWheelTime and initWheelPositions uses the literal 2000, which has to stay equal to
         * this.
         */
        private static final int MIN_YEAR = 2000;
        private static final int MAX_YEAR = 2050;

        ArrayList<String> years = new ArrayList<>(10);
        ArrayList<String> months = new ArrayList<>(12);
        ArrayList<String> days = new ArrayList<>();
        ArrayList<String> hours = new ArrayList<>(24);
        /**
         * Twelve entries, 00 to 55; a wheel index i stands for minute i * 5.
         */
        ArrayList<String> minutes = new ArrayList<>(12);

        // Result fields
        private boolean startSelected, endSelected, allDay; //如果allDay,则显示全天，否则显示小时和分钟
        private DateTimeCallback callback;

        /**
         * Null until setState; every handler that reads them depends on that call having run.
         */
        Calendar startCalendar, endCalendar;
        /**
         * Zero means not recorded yet; refreshTimeText stores the active tab's time here, and
         * selectTab falls back to startCalendar while startMillis is zero.
         */
        long startMillis, endMillis;
        /**
         * Starts at -1 so the first selectTab call, from setState, is not skipped by its same-tab
         * check.
         */
        int selectedTab = -1; // 0: start, 1: end
        String emptyDate = "----/--/--";
        String emptyTime = "--:--";
        /**
         * While true, onItemSelected still resizes the day list but writes nothing into either
         * calendar; setState clears it at the end, and selectTab raises it around its wheel moves.
         */
        boolean suppressChanges = true; // avoid refresh loops during programmatic sets

        FragmentActivity activity;

        public DateTimeBuilder(FragmentActivity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.dialog_date_time);
            // 设置动画
            setAnimStyle(R.style.BottomAnimStyle);
            // 设置重力
            setGravity(Gravity.BOTTOM);
            // 设置宽度
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);


            tvCancel = (TextView) findViewById(R.id.tv_dialog_wheel_cancel);
            tvConfirm = (TextView) findViewById(R.id.tv_dialog_wheel_confirm);
            ivAllDay = (ImageView) findViewById(R.id.iv_fullday);
            ivStartTime = (ImageView) findViewById(R.id.iv_starttime);
            ivEndTime = (ImageView) findViewById(R.id.iv_endtime);
            llStartTime = (LinearLayout) findViewById(R.id.ll_starttime);
            llEndTime = (LinearLayout) findViewById(R.id.ll_endtime);
            tvStartDate = (TextView) findViewById(R.id.tv_starttime_ymd);
            tvEndDate = (TextView) findViewById(R.id.tv_endtime_ymd);
            tvStartHourMinute = (TextView) findViewById(R.id.tv_starttime_hm);
            tvEndHourMinute = (TextView) findViewById(R.id.tv_endtime_hm);
            startBottomLine = findViewById(R.id.starttime_bottom_line);
            endBottomLine = findViewById(R.id.endtime_bottom_line);

            lvYear = (LoopView) findViewById(R.id.lv_year);
            lvMonth = (LoopView) findViewById(R.id.lv_month);
            lvDay = (LoopView) findViewById(R.id.lv_day);
            lvHour = (LoopView) findViewById(R.id.lv_hour);
            lvMinute = (LoopView) findViewById(R.id.lv_minute);

            // Listeners are attached before the wheel data is set; suppressChanges is still true
            // here, so any selection callback this causes cannot touch the still-null calendars.
            initListeners();
            initData();
        }

        private void initListeners() {
            tvCancel.setOnClickListener(this);
            tvConfirm.setOnClickListener(this);

            lvYear.setLoopListener(this);
            lvMonth.setLoopListener(this);
            lvDay.setLoopListener(this);
            lvHour.setLoopListener(this);
            lvMinute.setLoopListener(this);

            ivStartTime.setOnClickListener(this::onStartToggle);
            ivEndTime.setOnClickListener(this::onEndToggle);
            ivAllDay.setOnClickListener(this::onAllDayToggle);
            llStartTime.setOnClickListener(this::onStartTabClick);
            llEndTime.setOnClickListener(this::onEndTabClick);
        }

        private void initData() {
            // build years: 2000..2050
            for (int i = MIN_YEAR; i <= MAX_YEAR; i++) {
                years.add(i + "年");
            }
            // months 01..12 with label '月'
            for (int i = 1; i <= 12; i++) {
                // Prefixing two zeros and keeping the last two characters pads to two digits: 7
                // gives "007", then "07".
                String m = ("00" + i);
                m = m.substring(m.length() - 2);
                months.add(m + "月");
            }
            // hours 00..23
            for (int i = 0; i < 24; i++) {
                String h = ("00" + i);
                h = h.substring(h.length() - 2);
                hours.add(h);
            }
            // minutes step 5: 00,05,...,55
            for (int i = 0; i < 60; i += 5) {
                String mi = ("00" + i);
                mi = mi.substring(mi.length() - 2);
                minutes.add(mi);
            }
            // days loop: default to current month length
            Calendar now = Calendar.getInstance();
            // onItemSelected later clears and refills this same list when the year or month wheel
            // picks a month of another length.
            days = new ArrayList<>(now.getActualMaximum(Calendar.DAY_OF_MONTH));
            for (int i = 1; i <= now.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                days.add(String.format("%02d日", i));
            }

            lvYear.setData(years);
            lvMonth.setData(months);
            lvDay.setData(days);
            lvHour.setData(hours);
            lvMinute.setData(minutes);
        }

        /**
         * Only flips the flag and redraws the labels; the start calendar keeps its value, so
         * switching start off and on again shows the earlier time.
         */
        private void onStartToggle(View v) {
            startSelected = !startSelected;
            setToggleIcon(ivStartTime, startSelected);
            refreshTimeText();
        }

        private void onEndToggle(View v) {
            endSelected = !endSelected;
            setToggleIcon(ivEndTime, endSelected);
            // Each time end is switched on, it is reset to one hour after the current start (start
            // 09:30 gives end 10:30), replacing any earlier end; switching it off leaves
            // endCalendar as it was.
            if (endSelected) {
                // initialize default end = start + 1 hour
                endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                endCalendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            refreshTimeText();
        }

        /**
         * Hides the hour and minute wheels but keeps the calendars' hour and minute; onConfirm
         * later sets them to the bounds of the whole day.
         */
        private void onAllDayToggle(View v) {
            allDay = !allDay;
            setToggleIcon(ivAllDay, allDay);
            updateWheelVisibility();
            refreshTimeText();
        }

        private void onStartTabClick(View v) {
            selectTab(0);
            refreshTimeText();
        }

        private void onEndTabClick(View v) {
            selectTab(1);
            refreshTimeText();
        }

        private void setToggleIcon(ImageView iv, boolean on) {
            iv.setImageResource(on ? R.mipmap.wedate_sch_new_select : R.mipmap.wedate_sch_new_unselect);
        }

        private void updateWheelVisibility() {
            // hour and minute wheels visible only when not allDay
            lvMinute.setVisibility(allDay ? View.GONE : View.VISIBLE);
            lvHour.setVisibility(allDay ? View.GONE : View.VISIBLE);
        }

        /**
         * Moves the wheels to the chosen tab's time and shows that tab's underline;
         * suppressChanges is raised around the wheel moves so they are not written back into a
         * calendar. Index 0 selects start, and any other value selects end.
         */
        private void selectTab(int idx) {
            // avoid reloading wheel when selecting same tab
            if (idx == selectedTab) return;
            suppressChanges = true;
            selectedTab = idx;
            if (selectedTab == 0) {
                // startMillis stays zero until refreshTimeText has run with the start tab active,
                // so the start calendar is used until then.
                long ti = (startMillis == 0) ? startCalendar.getTimeInMillis() : startMillis;
                setWheelTime(com.pelverio.gk.util.DateUtils.calendarFromMillis(ti));
                startBottomLine.setVisibility(View.VISIBLE); //底部线
                endBottomLine.setVisibility(View.INVISIBLE); //底部线
            } else {
                long ti = endCalendar.getTimeInMillis();
                setWheelTime(com.pelverio.gk.util.DateUtils.calendarFromMillis(ti));
                startBottomLine.setVisibility(View.INVISIBLE);
                endBottomLine.setVisibility(View.VISIBLE);
            }
            Log.d("test_date", "setTimeText选tab: " + cn.talravia.file.util.DateUtils.formatMillis(startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm") + "   " + cn.talravia.file.util.DateUtils.formatMillis(endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm"));
            suppressChanges = false;
        }


        /**
         * Stores the active tab's time in startMillis when tab 0 is active and in endMillis
         * otherwise, then redraws all four labels from both calendars.
         */
        private void refreshTimeText() {

            // update texts
            int syear = startCalendar.get(Calendar.YEAR);
            int eyear = endCalendar.get(Calendar.YEAR);
            long startTime = startCalendar.getTimeInMillis();
            long endTime = endCalendar.getTimeInMillis();

            if (selectedTab == 0) {
                startMillis = startTime;
            } else {
                endMillis = endTime;
            }

            Log.d("test_date", "setTimeText: " + cn.talravia.file.util.DateUtils.formatMillis(startTime, "yyyy-MM-dd HH:mm") + "   " + cn.talravia.file.util.DateUtils.formatMillis(endTime, "yyyy-MM-dd HH:mm"));

            // A selected time in all-day mode shows the year over MM.dd (for example 2024 and
            // 03.15), otherwise yyyy/MM/dd over HH:mm; an unselected time shows the dash
            // placeholders.
            tvStartDate.setText(startSelected ? (allDay ? syear + "" : cn.talravia.file.util.DateUtils.formatMillis(startTime, "yyyy/MM/dd")) : emptyDate);
            tvStartHourMinute.setText(startSelected ? (allDay ? cn.talravia.file.util.DateUtils.formatMillis(startTime, "MM.dd") : cn.talravia.file.util.DateUtils.formatMillis(startTime, "HH:mm")) : emptyTime);

            tvEndDate.setText(endSelected ? (allDay ? eyear + "" : cn.talravia.file.util.DateUtils.formatMillis(endTime, "yyyy/MM/dd")) : emptyDate);
            tvEndHourMinute.setText(endSelected ? (allDay ? cn.talravia.file.util.DateUtils.formatMillis(endTime, "MM.dd") : cn.talravia.file.util.DateUtils.formatMillis(endTime, "HH:mm")) : emptyTime);
        }

        /**
         * Runs for every wheel; after the year or month wheel moves, it recomputes the month
         * length from those two wheels and rebuilds the day list only if the count differs.
         */
        @Override
        public void onItemSelected(LoopView loopView, int position) {
            Log.d("test_date", "onItemSelect() called with: loopView = [" + loopView + "], position = [" + position + "]");
            // day adjust: if days length differ, rebuild days list
            Calendar c = Calendar.getInstance();
            if (loopView == lvYear || loopView == lvMonth) {
                // Example: year index 24 and month index 1 give 1 February 2024, whose actual
                // maximum is 29 days.
                c.set(lvYear.getSelectedItem() + MIN_YEAR, (lvMonth.getSelectedItem()), 1);
                int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                if (maxDay != days.size()) {
                    days.clear();
                    for (int i = 1; i <= maxDay; i++) {
                        days.add(String.format("%02d日", i));
                    }
                    lvDay.setData(days);
                }
            }
            // If the day wheel still points past the end of a shorter list, day 1 is used: day 31
            // after switching to a 30-day month gives index 0.
            int dayIdx = (lvDay.getSelectedItem() > days.size() - 1) ? 0 : lvDay.getSelectedItem();

            if (!suppressChanges) {
                // update calendar selected
                Calendar target = (selectedTab == 0) ? startCalendar : endCalendar;
                // Calendar.set with five fields leaves seconds and milliseconds as they were; the
                // minute is the wheel index times five, so index 7 gives 35.
                target.set(lvYear.getSelectedItem() + MIN_YEAR,
                        lvMonth.getSelectedItem(),
                        dayIdx + 1,
                        lvHour.getSelectedItem(),
                        lvMinute.getSelectedItem() * 5);
                // if start changed and end selected, keep end one hour after start
                if (selectedTab == 0 && endSelected) {
                    endCalendar.set(lvYear.getSelectedItem() + MIN_YEAR,
                            lvMonth.getSelectedItem(),
                            dayIdx + 1,
                            lvHour.getSelectedItem(),
                            lvMinute.getSelectedItem() * 5);
                    // Adding the hour can roll the end into the next day: a start of 23:30 gives
                    // an end of 00:30 on the following date.
                    endCalendar.add(Calendar.HOUR, 1);
                }

                refreshTimeText();
            }
        }

        protected void onCancel() {

            if (callback != null) {
                callback.onCancel(getDialog());
            }
            dismiss();

        }


        /**
         * A missing start time keeps the dialog open and shows a toast. Without a callback, the
         * dialog is simply dismissed, and the all-day adjustment and the order check are skipped.
         */
        protected void onConfirm() {
            if (!startSelected) {
                Toast.makeText(activity, "还未选择开始时间", Toast.LENGTH_SHORT).show();
                return;
            }

            if (callback != null) {
                if (allDay) {
                    // All-day mode widens the range to whole days: start becomes 00:00:00 and end
                    // 23:59:59 on their dates, with milliseconds unchanged. These changes stay in
                    // the calendars even if the order check below rejects the input.
                    startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                    startCalendar.set(Calendar.MINUTE, 0);
                    startCalendar.set(Calendar.SECOND, 0);
                    endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                    endCalendar.set(Calendar.MINUTE, 59);
                    endCalendar.set(Calendar.SECOND, 59);
                }

                // Order is checked only when end is selected as well; equal times pass.
                if (startSelected && endSelected && startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
                    Toast.makeText(activity, "开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
                    return;
                }


                callback.onConfirm(getDialog(), allDay, startSelected, startCalendar.getTimeInMillis(), endSelected, endCalendar.getTimeInMillis());
            }

            dismiss();

        }

        /**
         * Creates both calendars from the given millis and sets the three toggles and their icons.
         * The order matters: the wheels are placed at the tab's time, selectTab moves them and
         * marks the tab, the labels are drawn, and only then are wheel events allowed to change
         * the calendars.
         */
        public DateTimeBuilder setState(int tabIdx, boolean fromState, boolean toState, boolean isFullDay, long startTime, long endTime) {
            startSelected = fromState;
            setToggleIcon(ivStartTime, fromState);
            endSelected = toState;
            setToggleIcon(ivEndTime, toState);
            allDay = isFullDay;
            setToggleIcon(ivAllDay, allDay);
            updateWheelVisibility();
            // initial times
            startCalendar = com.pelverio.gk.util.DateUtils.calendarFromMillis(startTime);
            endCalendar = com.pelverio.gk.util.DateUtils.calendarFromMillis(endTime);

            // initialize loops positions to current selected time
            initWheelPositions(tabIdx == 0 ? startTime : endTime);
            selectTab(tabIdx); // will set wheel values too
            refreshTimeText();


            suppressChanges = false; // enable listener-driven updates
            return this;
        }

        /**
         * Maps a time to wheel indexes the same way setWheelTime does, but passes them to
         * setInitPosition instead of setCurrentPosition.
         */
        public void initWheelPositions(long inittime) {
            Calendar target = com.pelverio.gk.util.DateUtils.calendarFromMillis(inittime);
            int yearIndex = target.get(Calendar.YEAR) - 2000;
            int monthIndex = target.get(Calendar.MONTH); //0-11
            int dayIndex = target.get(Calendar.DAY_OF_MONTH) - 1;
            int hourIndex = target.get(Calendar.HOUR_OF_DAY);
            // Minutes round up to the next five-minute step: 17 gives ceil(3.4) = 4, shown as 20,
            // and 56 to 59 are capped at index 11 (55) instead of rounding to 60.
            int minuteIndex = target.get(Calendar.MINUTE) > 55 ? 11 : (int) Math.ceil(target.get(Calendar.MINUTE) / 5.0);

            lvYear.setInitPosition(yearIndex);
            lvMonth.setInitPosition(monthIndex);
            lvDay.setInitPosition(dayIndex);
            lvHour.setInitPosition(hourIndex);
            lvMinute.setInitPosition(minuteIndex);

        }

        /**
         * Without a listener, cancel and confirm only dismiss the dialog.
         */
        public DateTimeBuilder setListener(DateTimeCallback callback) {
            this.callback = callback;
            return this;
        }

        public DateTimeBuilder setTitle(CharSequence title) {
            return this;
        }

        /**
         * Any exception while mapping or moving the wheels is caught and printed, so wheels moved
         * before the failure keep their new position.
         */
        public DateTimeBuilder setWheelTime(Calendar wheelTime) {
            try {

                int yearIndex = wheelTime.get(Calendar.YEAR) - 2000;
                int monthIndex = wheelTime.get(Calendar.MONTH); //0-11
                int dayIndex = wheelTime.get(Calendar.DAY_OF_MONTH) - 1;
                int hourIndex = wheelTime.get(Calendar.HOUR_OF_DAY);
                int minuteIndex = wheelTime.get(Calendar.MINUTE) > 55 ? 11 : (int) Math.ceil(wheelTime.get(Calendar.MINUTE) / 5.0);

                Log.d("test_date", "setTimeText设置时间: " + hourIndex + "点   " + cn.talravia.file.util.DateUtils.formatMillis(wheelTime.getTimeInMillis(), "yyyy-MM-dd HH:mm"));

                lvYear.setCurrentPosition(yearIndex);
                lvMonth.setCurrentPosition(monthIndex);
                lvDay.setCurrentPosition(dayIndex);

                lvHour.setCurrentPosition(hourIndex);
                lvMinute.setCurrentPosition(minuteIndex);
            } catch (Exception e) {
                System.out.println("设置开始时间出错：" + e);
            }


            return this;
        }


        @Override
        public void onClick(View v) {


            // Compares the view by identity with the two action texts; any other view reaching
            // onClick does nothing.
            if (v == tvCancel) {
                onCancel();
            }

            if (v == tvConfirm) {
                onConfirm();
            }


        }

    }

}
