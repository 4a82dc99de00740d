/*
 * Shows a bottom-anchored dialog of scrolling columns for year, month, day, hour and minute,
 * bounded by a start and end date, and reports the chosen moment through a listener. A Builder
 * collects texts, colors, bounds, mode and flags; the private constructor builds the dialog, looks
 * up its views and styles them once. Each show call recomputes the bound fields, fills the column
 * lists, attaches select listeners and jumps to an initial date before showing the dialog. Picking
 * a value in one column writes it into a shared Calendar and rebuilds the next finer column
 * against the bounds, which cascades down to the minute column through delayed posts. The OK
 * button passes that Calendar's time to the listener.
 */
package cn.talravia.kit.datetimepicker;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import cn.talravia.kit.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Instances come only from Builder.build, since the constructor is private; one instance owns one
 * Dialog and can be shown repeatedly, each show resetting the columns.
 */
public class DateTimePicker {

    /**
     * Picks the finest visible column; every coarser column is visible too. The update methods
     * compare the numbers, so 0 to 4 must run from coarse to fine: in HOUR mode (3), updateMinutes
     * sees 3 < 4 and ends the cascade.
     */
    public enum PickerMode {
        YEAR(0), MONTH(1), DAY(2), HOUR(3), MINUTE(4);

        public int value;

        PickerMode(int value) {
            this.value = value;
        }
    }

    /**
     * Fixed limits used when a column is not pinned by the start or end bound: hours 0 to 23,
     * minutes 0 to 59 and months up to 12, with months counted from 1 here.
     */
    private static final int MIN_HOUR = 0;
    private static final int MAX_HOUR = 23;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_MONTH = 12;

    /**
     * Start and end bounds split into parts by initCalendars on every show. Months are stored
     * 1-based (Calendar.MONTH + 1), so March is 3. The update methods compare the selected parts
     * with these to decide whether a column starts late or ends early.
     */
    private int minYear;
    private int maxYear;
    private int minMonth;
    private int maxMonth;
    private int minDay;
    private int maxDay;
    private int minHour;
    private int maxHour;
    private int minMinute;
    private int maxMinute;

    /**
     * Created once in initDialog and reused across show calls.
     */
    private Dialog dialog;
    private FrameLayout header;
    private LinearLayout body;
    private View segmentLine;
    private DatePickerView yearPicker, monthPicker, dayPicker, hourPicker, minutePicker;
    private TextView cancelButton, titleView, okButton, yearLabel, monthLabel, dayLabel, hourLabel, minuteLabel;

    /**
     * Kept after construction because the OK handler reads the listener from it at click time.
     */
    private Builder builder;
    /**
     * Copied from the builder in applyBuilder; every update method reads it to decide where the
     * cascade ends.
     */
    private PickerMode mode;
    /**
     * When true, rebuilding a column keeps the calendar's current value if it is still in the new
     * list; when false, the column resets to its first entry.
     */
    private boolean highlightCurrent;

    /**
     * Column contents as display strings: years plain, everything else padded to two digits. The
     * update methods clear and refill them in place, then hand them to the pickers again with
     * setData.
     */
    private ArrayList<String> years, months, days, hours, minutes;

    /**
     * Accumulates the choice: the select listeners and update methods write its fields and the OK
     * handler reads its time. No column sets seconds or milliseconds, so those keep whatever
     * initCalendars copied from the start bound.
     */
    private Calendar selectedCalendar;
    /**
     * Bounds of the allowed range, defaulting to 1970-01-01 00:00:00 and 2050-12-31 23:59:59
     * unless the builder supplies dates.
     */
    private Calendar minCalendar;
    private Calendar maxCalendar;

    /**
     * Shows the columns from year down to the mode's column and hides the rest; a label is visible
     * only when its column is visible and showLabels is true. For DAY, the year, month and day
     * columns and labels show while hour and minute stay gone.
     */
    private void updateVisibility(PickerMode mode, boolean showLabels) {
        switch (mode) {
            case YEAR:
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.GONE);
                dayPicker.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);

                yearLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                monthLabel.setVisibility(View.GONE);
                dayLabel.setVisibility(View.GONE);
                hourLabel.setVisibility(View.GONE);
                minuteLabel.setVisibility(View.GONE);
                break;
            case MONTH:
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.GONE);
                hourPicker.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);

                yearLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                monthLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                dayLabel.setVisibility(View.GONE);
                hourLabel.setVisibility(View.GONE);
                minuteLabel.setVisibility(View.GONE);
                break;
            case DAY:
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                hourPicker.setVisibility(View.GONE);
                minutePicker.setVisibility(View.GONE);

                yearLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                monthLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                dayLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                hourLabel.setVisibility(View.GONE);
                minuteLabel.setVisibility(View.GONE);
                break;
            case HOUR:
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                hourPicker.setVisibility(View.VISIBLE);
                minutePicker.setVisibility(View.GONE);

                yearLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                monthLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                dayLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                hourLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                minuteLabel.setVisibility(View.GONE);
                break;
            case MINUTE:
                yearPicker.setVisibility(View.VISIBLE);
                monthPicker.setVisibility(View.VISIBLE);
                dayPicker.setVisibility(View.VISIBLE);
                hourPicker.setVisibility(View.VISIBLE);
                minutePicker.setVisibility(View.VISIBLE);

                yearLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                monthLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                dayLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                hourLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                minuteLabel.setVisibility(showLabels ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Copies colors and texts from the builder onto the looked-up views, then stores mode and
     * highlightCurrent for the update methods. It runs once from the constructor, so later builder
     * changes do not reach these views.
     */
    private void applyBuilder(Builder builder) {
        header.setBackgroundColor(builder.headerColor);
        body.setBackgroundColor(builder.bodyColor);
        segmentLine.setBackgroundColor(builder.lineColor);
        // dividerHeight goes straight into LayoutParams, so it is a height in pixels, not dp.
        segmentLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, builder.dividerHeight));
        yearPicker.setItemColors(builder.pickerNormalColor, builder.pickerSelectedColor);
        monthPicker.setItemColors(builder.pickerNormalColor, builder.pickerSelectedColor);
        dayPicker.setItemColors(builder.pickerNormalColor, builder.pickerSelectedColor);
        hourPicker.setItemColors(builder.pickerNormalColor, builder.pickerSelectedColor);
        minutePicker.setItemColors(builder.pickerNormalColor, builder.pickerSelectedColor);
        cancelButton.setText(builder.cancelText);
        titleView.setText(builder.title);
        okButton.setText(builder.okText);
        yearLabel.setText(builder.yearText);
        monthLabel.setText(builder.monthText);
        dayLabel.setText(builder.dayText);
        hourLabel.setText(builder.hourText);
        minuteLabel.setText(builder.minuteText);
        cancelButton.setTextColor(builder.cancelColor);
        titleView.setTextColor(builder.titleColor);
        okButton.setTextColor(builder.okColor);
        yearLabel.setTextColor(builder.yearColor);
        monthLabel.setTextColor(builder.monthColor);
        dayLabel.setTextColor(builder.dayColor);
        hourLabel.setTextColor(builder.hourColor);
        minuteLabel.setTextColor(builder.minuteColor);

        // The mode is stored before any show because every update method reads it.
        this.mode = builder.mode;
        this.highlightCurrent = builder.highlightCurrent;
        updateVisibility(this.mode, builder.showLabels);
        setLoop(builder.loop);
    }

    /**
     * Wires each column to write its parsed value into selectedCalendar and rebuild the next finer
     * column, so one change ripples downward. The texts are list strings, so parseInt("07") yields
     * 7.
     */
    private void setListeners() {
        yearPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.YEAR, Integer.parseInt(text));
                updateMonths();
            }
        });
        monthPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                // The day is set to 1 before the month so the lenient Calendar cannot overflow:
                // going from January 31 to February would otherwise resolve February 31 into early
                // March. updateDays then picks the real day.
                selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
                selectedCalendar.set(Calendar.MONTH, Integer.parseInt(text) - 1);
                updateDays();
            }
        });
        dayPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                updateHours();
            }
        });
        hourPicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                updateMinutes();
            }
        });
        // Minute is the finest part, so no rebuild follows this write.
        minutePicker.setOnSelectListener(new DatePickerView.OnSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
    }

    /**
     * Rebuilds the day list for the selected year and month, then schedules updateHours; in modes
     * coarser than DAY it only refreshes scroll flags and ends the cascade. The start month begins
     * at minDay, the end month stops at maxDay, and other months run to their real length from
     * getActualMaximum.
     */
    private void updateDays() {
        if (mode.value < PickerMode.DAY.value) {
            updateCanScroll();
            return;
        }
        days.clear();
        int currentYear = selectedCalendar.get(Calendar.YEAR);
        int currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        // The default choice is the first entry; highlightCurrent can replace it with the
        // calendar's day when listed. Example: a start bound of March 15 with March selected gives
        // days 15 to 31, and a current day of 20 sits at index 20 - 15 = 5.
        int selectedDay = 1;
        int selectedIndex = 0;

        if (currentYear == minYear && currentMonth == minMonth) {
            selectedDay = minDay;
            // When start and end share a year and month, this range runs from minDay to maxDay,
            // for example 10 to 20.
            for (int day = minDay; day <= (currentYear == maxYear && currentMonth == maxMonth ? maxDay : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)); day++) {
                days.add(formatTwoDigits(day));
                if (highlightCurrent && currentDayOfMonth == day) {
                    selectedIndex = day - minDay;
                    selectedDay = day;
                }
            }
        } else if (currentYear == maxYear && currentMonth == maxMonth) {
            for (int day = 1; day <= maxDay; day++) {
                days.add(formatTwoDigits(day));
                if (highlightCurrent && currentDayOfMonth == day) {
                    selectedIndex = day - 1;
                    selectedDay = day;
                }
            }
        } else {
            for (int day = 1; day <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                days.add(formatTwoDigits(day));
                if (highlightCurrent && currentDayOfMonth == day) {
                    selectedIndex = day - 1;
                    selectedDay = day;
                }
            }
        }
        // The calendar takes the chosen day before the picker shows it, so the OK result matches
        // the visible selection.
        selectedCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
        dayPicker.setData(days);
        dayPicker.setSelected(selectedIndex);
        animateView(dayPicker);
        // The hour rebuild runs 100 ms later on the picker's message queue rather than inside this
        // call, so the day list and its animation are applied first.
        dayPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateHours();
            }
        }, 100);
    }

    /**
     * Fades the view out and back and grows it to 1.3 times its size and back over 200 ms, marking
     * a rebuilt column.
     */
    private void animateView(View view) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleX", 1f, 1.3f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f, 1f));
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Locks any column with one entry or none, such as the year column when start and end share a
     * year. Runs where a cascade ends and after bulk updates.
     */
    private void updateCanScroll() {
        yearPicker.setCanScroll(years.size() > 1);
        monthPicker.setCanScroll(months.size() > 1);
        dayPicker.setCanScroll(days.size() > 1);
        hourPicker.setCanScroll(hours.size() > 1);
        minutePicker.setCanScroll(minutes.size() > 1);
    }

    /**
     * Finds a display string's position in the given mode's list by exact match, returning -1 for
     * null or blank input, an empty list or no match. The value must be in list form: month 5 is
     * found as "05", not "5".
     */
    private int indexOfValue(PickerMode mode, String value) {
        if (value == null || value.trim().length() == 0) {
            return -1;
        }
        switch (mode) {
            case YEAR:
                if (this.years == null || this.years.isEmpty()) {
                    return -1;
                }
                for (int i = 0; i < this.years.size(); i++) {
                    String year = this.years.get(i);
                    if (value.equals(year)) {
                        return i;
                    }
                }
                break;
            case MONTH:
                if (this.months == null || this.months.isEmpty()) {
                    return -1;
                }
                for (int i = 0; i < this.months.size(); i++) {
                    String month = months.get(i);
                    if (value.equals(month)) {
                        return i;
                    }
                }
                break;
            case DAY:
                if (this.days == null || this.days.isEmpty()) {
                    return -1;
                }
                for (int i = 0; i < this.days.size(); i++) {
                    String day = days.get(i);
                    if (value.equals(day)) {
                        return i;
                    }
                }
                break;
            case HOUR:
                if (this.hours == null || this.hours.isEmpty()) {
                    return -1;
                }
                for (int i = 0; i < this.hours.size(); i++) {
                    String hour = hours.get(i);
                    if (value.equals(hour)) {
                        return i;
                    }
                }
                break;
            case MINUTE:
                if (this.minutes == null || this.minutes.isEmpty()) {
                    return -1;
                }
                for (int i = 0; i < this.minutes.size(); i++) {
                    String minute = minutes.get(i);
                    if (value.equals(minute)) {
                        return i;
                    }
                }
                break;
            default:
                break;
        }
        return -1;
    }

    /**
     * Pads values below 10 with a leading zero: 7 becomes "07", 12 stays "12".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? ("0" + String.valueOf(value)) : String.valueOf(value);
    }

    /**
     * Rebuilds hours for the selected day and schedules updateMinutes; stops the cascade in modes
     * coarser than HOUR. The start day begins at minHour, the end day ends at maxHour, other days
     * cover 0 to 23. Example: a start bound of 09:30 on the selected day gives hours 09 to 23, and
     * a current hour of 12 sits at index 3.
     */
    private void updateHours() {
        if (mode.value < PickerMode.HOUR.value) {
            updateCanScroll();
            return;
        }
        hours.clear();
        int currentYear = selectedCalendar.get(Calendar.YEAR);
        int currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        int currentDayOfMonth = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int selectedIndex = 0;
        int selectedHour = 0;
        if (currentYear == minYear && currentMonth == minMonth && currentDayOfMonth == minDay) {
            selectedHour = minHour;
            for (int hour = minHour; hour <= MAX_HOUR; hour++) {
                hours.add(formatTwoDigits(hour));
                if (highlightCurrent && currentHour == hour) {
                    selectedIndex = hour - minHour;
                    selectedHour = hour;
                }
            }
        } else if (currentYear == maxYear && currentMonth == maxMonth && currentDayOfMonth == maxDay) {
            for (int hour = MIN_HOUR; hour <= maxHour; hour++) {
                hours.add(formatTwoDigits(hour));
                if (highlightCurrent && currentHour == hour) {
                    selectedIndex = hour - MIN_HOUR;
                    selectedHour = hour;
                }
            }
        } else {
            for (int hour = MIN_HOUR; hour <= MAX_HOUR; hour++) {
                hours.add(formatTwoDigits(hour));
                if (highlightCurrent && currentHour == hour) {
                    selectedIndex = hour - MIN_HOUR;
                    selectedHour = hour;
                }
            }
        }
        // Written before the minute rebuild, because updateMinutes compares this hour with minHour
        // and maxHour.
        selectedCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
        hourPicker.setData(hours);
        hourPicker.setSelected(selectedIndex);
        animateView(hourPicker);
        hourPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateMinutes();
            }
        }, 100);
    }

    /**
     * Creates the five lists on first use and empties them on every later call, so each show
     * starts from empty lists.
     */
    private void resetLists() {
        if (this.years == null) {
            this.years = new ArrayList<>();
        }
        if (this.months == null) {
            this.months = new ArrayList<>();
        }
        if (this.days == null) {
            this.days = new ArrayList<>();
        }
        if (this.hours == null) {
            this.hours = new ArrayList<>();
        }
        if (this.minutes == null) {
            this.minutes = new ArrayList<>();
        }

        this.years.clear();
        this.months.clear();
        this.days.clear();
        this.hours.clear();
        this.minutes.clear();
    }

    /**
     * Builds the dialog only once, from the builder's context with the picker style and layout.
     * The window sits at the bottom and spans the display width in pixels.
     */
    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = new Dialog(builder.context, R.style.DateTimePickerDialog);
            // The back key can dismiss the dialog, but a touch outside it cannot.
            this.dialog.setCancelable(true);
            this.dialog.setCanceledOnTouchOutside(false);
            // Must come before setContentView; Android rejects window feature requests once
            // content has been added.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setContentView(R.layout.date_time_picker_layout);
            Window window = this.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = this.builder.context.getResources().getDisplayMetrics().widthPixels;
            window.setAttributes(params);
        }
    }

    /**
     * Splits both bounds into the min and max fields and resets the selection to the start bound.
     * show and showAt call it first because fillLists and every update method read these fields.
     */
    private void initCalendars() {
        minYear = minCalendar.get(Calendar.YEAR);
        minMonth = minCalendar.get(Calendar.MONTH) + 1;
        minDay = minCalendar.get(Calendar.DAY_OF_MONTH);
        minHour = minCalendar.get(Calendar.HOUR_OF_DAY);
        minMinute = minCalendar.get(Calendar.MINUTE);

        maxYear = maxCalendar.get(Calendar.YEAR);
        maxMonth = maxCalendar.get(Calendar.MONTH) + 1;
        maxDay = maxCalendar.get(Calendar.DAY_OF_MONTH);
        maxHour = maxCalendar.get(Calendar.HOUR_OF_DAY);
        maxMinute = maxCalendar.get(Calendar.MINUTE);

        selectedCalendar.setTime(minCalendar.getTime());
    }

    /**
     * Seeds every column as if the start bound were selected: years span the whole range, other
     * columns run from the start bound's part to that unit's upper limit. Example: a start of
     * 2021-11-28 14:45 gives months 11 to 12, days 28 to 30, hours 14 to 23 and minutes 45 to 59.
     * setSelectedDate then rebuilds the visible columns for the initial date.
     */
    private void fillLists() {
        resetLists();
        for (int year = minYear; year <= maxYear; year++) {
            this.years.add(String.valueOf(year));
        }
        for (int month = minMonth; month <= MAX_MONTH; month++) {
            this.months.add(formatTwoDigits(month));
        }
        int actualMaximumDays = minCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = minDay; day <= actualMaximumDays; day++) {
            this.days.add(formatTwoDigits(day));
        }
        for (int hour = minHour; hour <= MAX_HOUR; hour++) {
            this.hours.add(formatTwoDigits(hour));
        }
        for (int minute = minMinute; minute <= MAX_MINUTE; minute++) {
            this.minutes.add(formatTwoDigits(minute));
        }
        setDataToPickers();
    }

    /**
     * Looks up every view in the dialog content, which initDialog must already have set, and wires
     * the two buttons.
     */
    private void findViews() {
        header = this.dialog.findViewById(R.id.fy_header);
        body = this.dialog.findViewById(R.id.ly_body);
        segmentLine = this.dialog.findViewById(R.id.segment_line_view);
        yearPicker = this.dialog.findViewById(R.id.year_picker);
        monthPicker = this.dialog.findViewById(R.id.month_picker);
        dayPicker = this.dialog.findViewById(R.id.day_picker);
        hourPicker = this.dialog.findViewById(R.id.hour_picker);
        minutePicker = this.dialog.findViewById(R.id.minute_picker);
        cancelButton = this.dialog.findViewById(R.id.btn_cancel);
        titleView = this.dialog.findViewById(R.id.tv_title);
        okButton = this.dialog.findViewById(R.id.btn_ok);
        yearLabel = this.dialog.findViewById(R.id.year_label);
        monthLabel = this.dialog.findViewById(R.id.month_label);
        dayLabel = this.dialog.findViewById(R.id.day_label);
        hourLabel = this.dialog.findViewById(R.id.hour_label);
        minuteLabel = this.dialog.findViewById(R.id.minute_label);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DateTimePicker.this.dialog.dismiss();
            }
        });
        // Reports the accumulated selection when a listener is set, then hides the dialog either
        // way; the listener is read from the builder at click time.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DateTimePicker.this.builder.listener != null) {
                    DateTimePicker.this.builder.listener.onDateSelected(selectedCalendar.getTime());
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Gives each picker its list and selects the first entry, matching the start-bound state from
     * fillLists.
     */
    private void setDataToPickers() {
        yearPicker.setData(years);
        monthPicker.setData(months);
        dayPicker.setData(days);
        hourPicker.setData(hours);
        minutePicker.setData(minutes);

        yearPicker.setSelected(0);
        monthPicker.setSelected(0);
        dayPicker.setSelected(0);
        hourPicker.setSelected(0);
        minutePicker.setSelected(0);
        updateCanScroll();
    }

    /**
     * Last step of the cascade: rebuilds minutes for the selected hour and refreshes scroll flags
     * instead of posting further. A bound applies only when all four coarser parts match it, so an
     * hour equal to minHour on a later day still gets minutes 0 to 59.
     */
    private void updateMinutes() {
        if (mode.value < PickerMode.MINUTE.value) {
            updateCanScroll();
            return;
        }
        minutes.clear();
        int currentYear = selectedCalendar.get(Calendar.YEAR);
        int currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        int currentDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        int currentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = selectedCalendar.get(Calendar.MINUTE);

        int selectedIndex = 0;
        int selectedMinute = 0;
        if (currentYear == minYear && currentMonth == minMonth && currentDay == minDay && currentHour == minHour) {
            selectedMinute = minMinute;
            for (int minute = minMinute; minute <= MAX_MINUTE; minute++) {
                minutes.add(formatTwoDigits(minute));
                if (highlightCurrent && currentMinute == minute) {
                    selectedIndex = minute - minMinute;
                    selectedMinute = minute;
                }
            }
        } else if (currentYear == maxYear && currentMonth == maxMonth && currentDay == maxDay && currentHour == maxHour) {
            for (int minute = MIN_MINUTE; minute <= maxMinute; minute++) {
                minutes.add(formatTwoDigits(minute));
                if (highlightCurrent && currentMinute == minute) {
                    selectedIndex = minute - MIN_MINUTE;
                    selectedMinute = minute;
                }
            }
        } else {
            for (int minute = MIN_MINUTE; minute <= MAX_MINUTE; minute++) {
                minutes.add(formatTwoDigits(minute));
                if (highlightCurrent && currentMinute == minute) {
                    selectedIndex = minute - MIN_MINUTE;
                    selectedMinute = minute;
                }
            }
        }
        selectedCalendar.set(Calendar.MINUTE, selectedMinute);
        minutePicker.setData(minutes);
        minutePicker.setSelected(selectedIndex);
        animateView(minutePicker);
        updateCanScroll();
    }

    /**
     * Rebuilds months for the selected year and schedules updateDays; in YEAR mode it returns at
     * once without touching scroll flags. The start year begins at minMonth and ends at maxMonth
     * only when start and end share a year; the end year runs 1 to maxMonth; others run 1 to 12.
     */
    private void updateMonths() {
        if (mode.value < PickerMode.MONTH.value) {
            return;
        }
        months.clear();
        int currentYear = selectedCalendar.get(Calendar.YEAR);
        int currentMonth = selectedCalendar.get(Calendar.MONTH) + 1;
        int selectedIndex = 0;
        int selectedMonth = 1;
        if (currentYear == minYear) {
            selectedMonth = minMonth;
            for (int month = minMonth; month <= (minYear == maxYear ? maxMonth : MAX_MONTH); month++) {
                months.add(formatTwoDigits(month));
                if (highlightCurrent && currentMonth == month) {
                    selectedIndex = month - minMonth;
                    selectedMonth = month;
                }
            }
        } else if (currentYear == maxYear) {
            for (int month = 1; month <= maxMonth; month++) {
                months.add(formatTwoDigits(month));
                if (highlightCurrent && currentMonth == month) {
                    selectedIndex = month - 1;
                    selectedMonth = month;
                }
            }
        } else {
            for (int month = 1; month <= MAX_MONTH; month++) {
                months.add(formatTwoDigits(month));
                if (highlightCurrent && currentMonth == month) {
                    selectedIndex = month - 1;
                    selectedMonth = month;
                }
            }
        }
        // Calendar months are 0-based, hence the minus one.
        selectedCalendar.set(Calendar.MONTH, selectedMonth - 1);
        monthPicker.setData(months);
        monthPicker.setSelected(selectedIndex);
        animateView(monthPicker);
        // As with days, the next rebuild is deferred by 100 ms on the picker's queue.
        monthPicker.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateDays();
            }
        }, 100);
    }

    /**
     * Applies the same loop flag to all five columns, hidden ones included.
     */
    private void setLoop(boolean loop) {
        yearPicker.setIsLoop(loop);
        monthPicker.setIsLoop(loop);
        dayPicker.setIsLoop(loop);
        hourPicker.setIsLoop(loop);
        minutePicker.setIsLoop(loop);
    }

    /**
     * Moves every visible column to the given date in one synchronous pass, building each list the
     * way the update methods do but with no highlightCurrent and no delayed posts. Pickers are
     * selected by display text, and selectedCalendar takes the target parts directly instead of
     * reading them back from the pickers.
     */
    private void setSelectedDate(Date date) {
        // Uses the default time zone, like the other Calendar instances here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int targetYear = calendar.get(Calendar.YEAR);
        int targetMonth = calendar.get(Calendar.MONTH) + 1;
        int targetDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int targetHour = calendar.get(Calendar.HOUR_OF_DAY);
        int targetMinute = calendar.get(Calendar.MINUTE);

        yearPicker.setSelected(String.valueOf(targetYear));
        selectedCalendar.set(Calendar.YEAR, targetYear);
        if (mode.value >= PickerMode.MONTH.value) {
            months.clear();
            if (minYear == maxYear) {
                for (int month = minMonth; month <= maxMonth; month++) {
                    months.add(formatTwoDigits(month));
                }
            } else if (targetYear == minYear) {
                for (int month = minMonth; month <= MAX_MONTH; month++) {
                    months.add(formatTwoDigits(month));
                }
            } else if (targetYear == maxYear) {
                for (int month = 1; month <= maxMonth; month++) {
                    months.add(formatTwoDigits(month));
                }
            } else {
                for (int month = 1; month <= MAX_MONTH; month++) {
                    months.add(formatTwoDigits(month));
                }
            }
            monthPicker.setData(months);
            monthPicker.setSelected(formatTwoDigits(targetMonth));
            // The day goes to 1 before the month for the same overflow reason as in the month
            // listener; getActualMaximum below then measures the target month.
            selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
            selectedCalendar.set(Calendar.MONTH, targetMonth - 1);
            animateView(monthPicker);
        }

        if (mode.value >= PickerMode.DAY.value) {
            days.clear();
            if (targetYear == minYear && targetMonth == minMonth) {
                for (int day = minDay; day <= (targetYear == maxYear && targetMonth == maxMonth ? maxDay : selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)); day++) {
                    days.add(formatTwoDigits(day));
                }
            } else if (targetYear == maxYear && targetMonth == maxMonth) {
                for (int day = 1; day <= maxDay; day++) {
                    days.add(formatTwoDigits(day));
                }
            } else {
                for (int day = 1; day <= selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    days.add(formatTwoDigits(day));
                }
            }
            dayPicker.setData(days);
            dayPicker.setSelected(formatTwoDigits(targetDayOfMonth));
            selectedCalendar.set(Calendar.DAY_OF_MONTH, targetDayOfMonth);
            animateView(dayPicker);
        }

        if (mode.value >= PickerMode.HOUR.value) {
            hours.clear();
            // Read back after the day was set, so it equals the target day here.
            int currentDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            if (targetYear == minYear && targetMonth == minMonth && currentDay == minDay) {
                for (int hour = minHour; hour <= MAX_HOUR; hour++) {
                    hours.add(formatTwoDigits(hour));
                }
            } else if (targetYear == maxYear && targetMonth == maxMonth && currentDay == maxDay) {
                for (int hour = MIN_HOUR; hour <= maxHour; hour++) {
                    hours.add(formatTwoDigits(hour));
                }
            } else {
                for (int hour = MIN_HOUR; hour <= MAX_HOUR; hour++) {
                    hours.add(formatTwoDigits(hour));
                }
            }
            hourPicker.setData(hours);
            hourPicker.setSelected(formatTwoDigits(targetHour));
            selectedCalendar.set(Calendar.HOUR_OF_DAY, targetHour);
            animateView(hourPicker);
        }

        if (mode.value >= PickerMode.MINUTE.value) {
            minutes.clear();
            int currentDay = selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int currentHour = selectedCalendar.get(Calendar.HOUR_OF_DAY);
            if (targetYear == minYear && targetMonth == minMonth && currentDay == minDay && currentHour == minHour) {
                for (int minute = minMinute; minute <= MAX_MINUTE; minute++) {
                    minutes.add(formatTwoDigits(minute));
                }
            } else if (targetYear == maxYear && targetMonth == maxMonth && currentDay == maxDay && currentHour == maxHour) {
                for (int minute = MIN_MINUTE; minute <= maxMinute; minute++) {
                    minutes.add(formatTwoDigits(minute));
                }
            } else {
                for (int minute = MIN_MINUTE; minute <= MAX_MINUTE; minute++) {
                    minutes.add(formatTwoDigits(minute));
                }
            }
            minutePicker.setData(minutes);
            minutePicker.setSelected(formatTwoDigits(targetMinute));
            selectedCalendar.set(Calendar.MINUTE, targetMinute);
            animateView(minutePicker);

        }
        // Flags are refreshed once after all columns are set, since no delayed cascade runs in
        // this method.
        updateCanScroll();
    }

    /**
     * Shows the picker with the current time as the initial choice, and does nothing unless the
     * start bound is strictly before the end bound. The order matters: bounds first, then lists
     * and listeners, then the initial date, which needs the lists and the mode.
     */
    public void show() {
        if (this.minCalendar.getTime().getTime() < this.maxCalendar.getTime().getTime()) {
            initCalendars();
            fillLists();
            setListeners();
            setSelectedDate(Calendar.getInstance().getTime());
            this.dialog.show();
        }
    }

    /**
     * Same as show, but starts at the given date; null means now.
     */
    public void showAt(Date defaultSelectedDate) {
        if (defaultSelectedDate == null) {
            defaultSelectedDate = Calendar.getInstance().getTime();
        }
        if (this.minCalendar.getTime().getTime() < this.maxCalendar.getTime().getTime()) {
            initCalendars();
            fillLists();
            setListeners();
            setSelectedDate(defaultSelectedDate);
            this.dialog.show();
        }
    }

    /**
     * Collects settings in package-private fields that DateTimePicker reads directly. Defaults
     * come from its constructor, and each setter returns the builder for chaining.
     */
    public static class Builder {
        // title
        CharSequence title;

        // cancel button
        CharSequence cancelText;

        // ok button
        CharSequence okText;

        // year label
        CharSequence yearText;
        /**
         * Label texts for the month, day, hour and minute columns.
         */
        CharSequence monthText;
        CharSequence dayText;
        CharSequence hourText;
        CharSequence minuteText;

        // title color
        @ColorInt
        int titleColor;

        // cancel button color
        @ColorInt
        int cancelColor;

        // ok button color
        @ColorInt
        int okColor;

        // year picker view label color
        @ColorInt
        int yearColor;

        // month picker view label color
        @ColorInt
        int monthColor;

        // day picker view label color
        @ColorInt
        int dayColor;

        // hour picker view label color
        @ColorInt
        int hourColor;

        // minute picker view label color
        @ColorInt
        int minuteColor;

        // normal picker item color
        @ColorInt
        int pickerNormalColor;

        // selected picker item color
        @ColorInt
        int pickerSelectedColor;

        // divide line color
        @ColorInt
        int lineColor;

        // divider height
        @IntRange(from = 1)
        int dividerHeight;

        // 列表头部颜色
        @ColorInt
        int headerColor;

        // 列表主体颜色
        @ColorInt
        int bodyColor;

        /**
         * Used at build time to create the dialog and to read the display width.
         */
        Context context;

        /**
         * Null keeps the picker's default bound. The hour and minute of these dates count, since
         * they limit the hour and minute columns on the first and last day.
         */
        Date startDate;
        Date endDate;
        PickerMode mode;

        /**
         * Behavior flags read by applyBuilder: keeping the current value on rebuild, showing
         * column labels and looping the columns.
         */
        boolean highlightCurrent;
        boolean showLabels;
        boolean loop;

        /**
         * May be null, in which case OK only dismisses the dialog.
         */
        OnDateSelectedListener listener;

        /**
         * Sets defaults: Chinese title, button and label texts, dark gray text, white header and
         * body, a 1-pixel light gray divider, and MINUTE mode with labels on, highlight off and
         * loop off.
         */
        public Builder(Context context) {
            this.context = context;

            title = "请选择时间";
            cancelText = "取消";
            okText = "确定";

            yearText = "年";
            monthText = "月";
            dayText = "日";
            hourText = "时";
            minuteText = "分";

            titleColor = 0xFF333333;
            cancelColor = 0xFF333333;
            okColor = 0xFF333333;

            yearColor = 0xFF333333;
            monthColor = 0xFF333333;
            dayColor = 0xFF333333;
            hourColor = 0xFF333333;
            minuteColor = 0xFF333333;

            pickerNormalColor = 0xFF333333;
            pickerSelectedColor = 0xFF59B29C;

            headerColor = 0xFFFFFFFF;
            bodyColor = 0xFFFFFFFF;

            lineColor = 0xFFC9C9C9;
            dividerHeight = 1;

            mode = PickerMode.MINUTE;
            highlightCurrent = false;
            showLabels = true;
            loop = false;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setYearText(CharSequence yearText) {
            this.yearText = yearText;
            return this;
        }

        public Builder setYearColor(@ColorInt int color) {
            this.yearColor = color;
            return this;
        }

        /**
         * Builds the picker at once: the dialog is created and styled and the bounds are copied
         * now. Later setter calls do not change this picker, except setListener, whose value is
         * read when OK is clicked.
         */
        public DateTimePicker build() {
            return new DateTimePicker(this);
        }

        public Builder setBodyColor(@ColorInt int color) {
            this.bodyColor = color;
            return this;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelColor(@ColorInt int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setDayText(CharSequence dayText) {
            this.dayText = dayText;
            return this;
        }

        public Builder setDayColor(@ColorInt int dayColor) {
            this.dayColor = dayColor;
            return this;
        }

        public Builder setEndDate(Date endDate) {
            this.endDate = endDate;
            return this;
        }

        public Builder setHeaderColor(@ColorInt int headerColor) {
            this.headerColor = headerColor;
            return this;
        }

        public Builder setHourText(CharSequence hourText) {
            this.hourText = hourText;
            return this;
        }

        public Builder setHourColor(@ColorInt int hourColor) {
            this.hourColor = hourColor;
            return this;
        }

        public Builder setHighlightCurrent(boolean highlightCurrent) {
            this.highlightCurrent = highlightCurrent;
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder setMinuteText(CharSequence minuteText) {
            this.minuteText = minuteText;
            return this;
        }

        public Builder setMinuteColor(@ColorInt int minuteColor) {
            this.minuteColor = minuteColor;
            return this;
        }

        public Builder setMonthText(CharSequence monthText) {
            this.monthText = monthText;
            return this;
        }

        public Builder setMonthColor(@ColorInt int monthColor) {
            this.monthColor = monthColor;
            return this;
        }

        public Builder setOkText(CharSequence okText) {
            this.okText = okText;
            return this;
        }

        public Builder setOkColor(@ColorInt int okColor) {
            this.okColor = okColor;
            return this;
        }

        public Builder setListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setLineColor(@ColorInt int lineColor) {
            this.lineColor = lineColor;
            return this;
        }

        /**
         * Pixel height of the divider; the range annotation is only a lint hint.
         */
        public Builder setDividerHeight(@IntRange(from = 1) int dividerHeight) {
            this.dividerHeight = dividerHeight;
            return this;
        }

        public Builder setPickerSelectedColor(@ColorInt int pickerSelectedColor) {
            this.pickerSelectedColor = pickerSelectedColor;
            return this;
        }

        public Builder setMode(PickerMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setShowLabels(boolean showLabels) {
            this.showLabels = showLabels;
            return this;
        }

        /**
         * show and showAt need this start to be strictly before the end date.
         */
        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setPickerNormalColor(@ColorInt int pickerNormalColor) {
            this.pickerNormalColor = pickerNormalColor;
            return this;
        }
    }

    /**
     * Called from the OK button with the selected time; its seconds and milliseconds come from the
     * start bound.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    /**
     * Sets default bounds, replaces them with the builder's dates when given, then builds the
     * dialog, finds its views and styles them, in that order, since each step needs the one
     * before.
     */
    private DateTimePicker(@NonNull Builder builder) {
        this.builder = builder;
        this.selectedCalendar = Calendar.getInstance();
        this.minCalendar = Calendar.getInstance();
        // Calendar months are 0-based, so 0 is January and 11 is December; this six-argument set
        // leaves the milliseconds of the current time.
        this.minCalendar.set(1970, 0, 1, 0, 0, 0);
        this.maxCalendar = Calendar.getInstance();
        this.maxCalendar.set(2050, 11, 31, 23, 59, 59);
        if (builder.startDate != null) {
            this.minCalendar.setTime(builder.startDate);
        }
        if (builder.endDate != null) {
            this.maxCalendar.setTime(builder.endDate);
        }
        initDialog();
        findViews();
        applyBuilder(builder);
    }
}
