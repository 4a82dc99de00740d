/*
 * Static helpers for millisecond timestamps and Calendar objects, using the default time zone and
 * locale of Calendar.getInstance. The differences are plain elapsed time, not counts of
 * calendar-day or clock-hour boundaries crossed.
 */
package com.pelverio.gk.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 计算两日期之间相差的天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public static int daysBetween(long smdate, long bdate) {
        // The Date wrappers give back the same longs, so this is bdate minus smdate divided by
        // 86,400,000 and truncated toward zero. For example, 129,600,000 ms (1.5 days) gives 1,
        // and a bdate earlier than smdate gives zero or a negative count.
        Date d1 = new Date(smdate);
        Date d2 = new Date(bdate);
        long firstTime = d1.getTime();
        long lastTime = d2.getTime();
        long diffTime = lastTime - firstTime;
        return (int) (diffTime / (24 * 60 * 60 * 1000));
    }

    /**
     * 计算两个时间间隔的小时数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差小时数
     */
    public static int hoursBetween(long smdate, long bdate) {
        // Same arithmetic with 3,600,000 ms per hour: 5,400,000 ms gives 1, and 3,599,999 ms gives
        // 0.
        Date d1 = new Date(smdate);
        Date d2 = new Date(bdate);
        long firstTime = d1.getTime();
        long lastTime = d2.getTime();
        long diffTime = lastTime - firstTime;
        return (int) (diffTime / (60 * 60 * 1000));
    }

    /**
     * 通过年月日时间组合创建一个 {@linkplain Calendar} 对象
     */
    public static Calendar createCalendar(int year,
                                          int month,
                                          int day,
                                          int hour,
                                          int minute) {
        // month is zero-based as in Calendar.set, so March is 2. Seconds and milliseconds keep the
        // values of the current time, because set does not clear them.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    /**
     * 通过毫秒级时间戳创建 {@linkplain Calendar}
     *
     * @param millis 毫秒级时间戳
     */
    public static Calendar calendarFromMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    /**
     * 设置时间在当天的最后时刻
     */
    public static Calendar endOfDay(Calendar calendar) {
        // Works on a new Calendar, so the argument is left unchanged; the copy takes the default
        // time zone, not the argument's. Milliseconds are kept, so 10:15:30.250 becomes
        // 23:59:59.250.
        Calendar clone = Calendar.getInstance();
        clone.setTime(calendar.getTime());
        clone.set(Calendar.HOUR_OF_DAY, 23);
        clone.set(Calendar.MINUTE, 59);
        clone.set(Calendar.SECOND, 59);
        return clone;
    }
}
