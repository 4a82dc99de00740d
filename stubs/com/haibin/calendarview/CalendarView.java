/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: a plain month
 * grid (or the selected week) of day cells with their marks; a tap selects a day, a swipe goes to
 * the next or previous month, and the year view lists the twelve months of a year.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private static final int ACCENT = Color.rgb(66, 133, 244);

    private final GridLayout grid;
    private final Calendar today = Calendar.of(java.util.Calendar.getInstance());
    private Calendar selected = Calendar.of(java.util.Calendar.getInstance());
    private int shownYear = today.getYear();
    private int shownMonth = today.getMonth();
    private boolean weekMode;
    private boolean yearMode;
    private final Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnYearChangeListener yearChangeListener;
    private OnMonthChangeListener monthChangeListener;
    private OnWeekChangeListener weekChangeListener;
    private OnYearViewChangeListener yearViewChangeListener;

    /** the theme's text colour, light in the night theme */
    private final int textColor;

    /**
     * Only the theme's textColorPrimary is read here; the library's own XML attributes, such as
     * the month and week view classes or the selection colours, have no effect in this stub, and
     * each day is a plain TextView cell rather than a view the library draws itself.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        textColor = theme.getColor(0, Color.BLACK);
        theme.recycle();
        setOrientation(VERTICAL);
        grid = new GridLayout(context);
        grid.setColumnCount(7);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Months change here on a horizontal fling over this view (a leftward fling goes forward
        // one month), whereas the library pages through months with a swipeable pager; a fling
        // that is more vertical than horizontal, or any fling in the year view, does nothing.
        GestureDetector swipe = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent down, MotionEvent up, float velocityX, float velocityY) {
                if (yearMode || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                showMonth(shownYear, shownMonth + (velocityX < 0 ? 1 : -1));
                return true;
            }
        });
        setOnTouchListener((view, event) -> swipe.onTouchEvent(event));
        draw();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    public int getCurYear() {
        return today.getYear();
    }

    /** The days of the month shown. */
    public List<Calendar> getCurrentMonthCalendars() {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(shownYear, shownMonth - 1, 1);
        int count = date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < count; i++) {
            days.add(Calendar.of(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** The marks, by the day's yyyyMMdd. */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes.clear();
        schemes.putAll(schemeDates);
        draw();
    }

    public void showYearSelectLayout(int year) {
        yearMode = true;
        shownYear = year;
        draw();
    }

    public void closeYearSelectLayout() {
        yearMode = false;
        draw();
    }

    /**
     * Called only by CalendarLayout when it expands or shrinks; the week shown is always the
     * selected day's, starting on Sunday.
     */
    void setWeekMode(boolean weekMode) {
        this.weekMode = weekMode;
        showMonth(selected.getYear(), selected.getMonth());
        if (weekMode && weekChangeListener != null) {
            weekChangeListener.onWeekChange(week());
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekChangeListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        yearViewChangeListener = listener;
    }

    private void showMonth(int year, int month) {
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        boolean yearChanged = date.get(java.util.Calendar.YEAR) != shownYear;
        shownYear = date.get(java.util.Calendar.YEAR);
        shownMonth = date.get(java.util.Calendar.MONTH) + 1;
        if (yearChanged && yearChangeListener != null) {
            yearChangeListener.onYearChange(shownYear);
        }
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(shownYear, shownMonth);
        }
        if (shownYear != selected.getYear() || shownMonth != selected.getMonth()) {
            // another month selects its first day (today, in this month)
            Calendar first = shownYear == today.getYear() && shownMonth == today.getMonth() ? Calendar.of(java.util.Calendar.getInstance()) : Calendar.of(date);
            selected = first;
            if (selectListener != null) {
                selectListener.onCalendarSelect(first, false);
            }
        }
        draw();
    }

    private void select(Calendar day) {
        if (interceptListener != null && interceptListener.onCalendarIntercept(day)) {
            interceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        selected = day;
        draw();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day, true);
        }
    }

    /** The selected day's week, Sunday first. */
    private List<Calendar> week() {
        List<Calendar> days = new ArrayList<>();
        java.util.Calendar date = java.util.Calendar.getInstance();
        date.setTimeInMillis(selected.getTimeInMillis());
        date.add(java.util.Calendar.DAY_OF_MONTH, -selected.getWeek());
        for (int i = 0; i < 7; i++) {
            days.add(Calendar.of(date));
            date.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private void draw() {
        grid.removeAllViews();
        // The year view here is just twelve text cells, one for each month of shownYear; tapping
        // one leaves the year view, shows that month and reports onYearViewChange(true), whereas
        // the library draws a small calendar for each month.
        if (yearMode) {
            grid.setColumnCount(3);
            for (int month = 1; month <= 12; month++) {
                int picked = month;
                TextView cell = cell(shownYear + "年" + month + "月", shownYear == selected.getYear() && month == selected.getMonth());
                cell.setOnClickListener(v -> {
                    yearMode = false;
                    showMonth(shownYear, picked);
                    if (yearViewChangeListener != null) {
                        yearViewChangeListener.onYearViewChange(true);
                    }
                });
                grid.addView(cell);
            }
            return;
        }
        grid.setColumnCount(7);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView header = cell(name, false);
            header.setTextColor(Color.GRAY);
            grid.addView(header);
        }
        List<Calendar> days = weekMode ? week() : getCurrentMonthCalendars();
        for (int i = 0; !weekMode && i < days.get(0).getWeek(); i++) {
            grid.addView(cell("", false));
        }
        for (Calendar day : days) {
            boolean isSelected = day.toString().equals(selected.toString());
            Calendar marked = schemes.get(day.toString());
            String scheme = marked == null || marked.getScheme() == null ? "" : marked.getScheme();
            // "1" marks a day with schedules (shown as a dot), anything else is a holiday word
            String word = scheme.replace("1", "");
            String text = day.getDay() + "\n" + word + (scheme.contains("1") ? "•" : "");
            SpannableString label = new SpannableString(text);
            if (text.length() > String.valueOf(day.getDay()).length() + 1 && !isSelected) {
                label.setSpan(new ForegroundColorSpan(marked.getSchemeColor()), String.valueOf(day.getDay()).length() + 1,
                        text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            TextView cell = cell(label, isSelected);
            if (day.toString().equals(today.toString())) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            cell.setOnClickListener(v -> select(day));
            grid.addView(cell);
        }
    }

    private TextView cell(CharSequence text, boolean isSelected) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, 12, 0, 12);
        cell.setTextColor(isSelected ? Color.WHITE : textColor);
        cell.setBackgroundColor(isSelected ? ACCENT : Color.TRANSPARENT);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        cell.setLayoutParams(params);
        return cell;
    }
}
