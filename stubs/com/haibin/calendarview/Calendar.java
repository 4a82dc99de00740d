/*
 * Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: one day, with
 * the mark (scheme) that the calendar shows under it.
 */
package com.haibin.calendarview;

import java.io.Serializable;
import java.util.Locale;

public class Calendar implements Serializable {
    private int year;
    private int month;
    private int day;
    private String scheme;
    private int schemeColor;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    /** The start of the day, in this device's time zone. */
    public long getTimeInMillis() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis();
    }

    /** The day of the week, 0 for Sunday. */
    public int getWeek() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(getTimeInMillis());
        return calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    static Calendar of(java.util.Calendar date) {
        Calendar day = new Calendar();
        day.year = date.get(java.util.Calendar.YEAR);
        day.month = date.get(java.util.Calendar.MONTH) + 1;
        day.day = date.get(java.util.Calendar.DAY_OF_MONTH);
        return day;
    }

    /** yyyyMMdd, the key of its mark. */
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "%04d%02d%02d", year, month, day);
    }
}
