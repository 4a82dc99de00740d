/*
 * Static helpers that parse, format and compare date-time strings and millisecond timestamps,
 * using SimpleDateFormat patterns built from the constants below. Parse failures are handled
 * differently from method to method: some return 0, some an empty string, some null, and some the
 * current time. Two relative formatters build a short label by comparing Calendar fields of the
 * given instant with the current time. Each call creates its own SimpleDateFormat, so no formatter
 * instance is shared between calls.
 */
package cn.talravia.file.util;

import android.annotation.SuppressLint;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String TIME_FORMAT = "HH:mm";
    /**
     * Builds "yyyy-MM-dd HH:mm"; the next line appends ":ss" to it.
     */
    public static final String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;
    public static final String DATE_TIME_SECOND_FORMAT = DATE_TIME_FORMAT + ":ss";
    public static final String MINUTE_PATTERN = DATE_TIME_FORMAT;
    public static final String SLASH_DATE_TIME_FORMAT = "yyyy/MM/dd HH:mm:ss";

    /**
     * Indexed by DAY_OF_WEEK minus 1, because Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7.
     */
    public static String[] WEEK_DAY_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static boolean isToday(int year, int month, int day) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int curYear = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from zero, so adding 1 means the caller passes a month from 1
            // to 12.
            int curMon = calendar.get(Calendar.MONTH) + 1;
            int curDate = calendar.get(Calendar.DAY_OF_MONTH);
            return ((year == curYear) && (month == curMon) && day == curDate);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Parses with "yyyy-MM-dd HH:mm", adds 3,600,000 ms and formats again, so "23:30" becomes
     * "00:30" on the following day. Any failure returns "".
     */
    public static String addOneHour(String datetime) {
        try {
            long time = new SimpleDateFormat(DATE_TIME_FORMAT).parse(datetime).getTime();
            time += 3600000;
            return new SimpleDateFormat(DATE_TIME_FORMAT).format(time);
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static Date parseDate(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date monthDate = null;
        try {
            monthDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthDate;
    }

    public static int minuteDiff(String dateFrom, String dateThe) {
        // Subtracts dateThe from dateFrom, so the result is positive when dateFrom is later.
        // Integer division truncates, so "10:05" minus "10:00" gives 5. A string that fails to
        // parse counts as the current time.
        return (int) ((parseWithPattern(dateFrom, MINUTE_PATTERN).getTime() - parseWithPattern(dateThe, MINUTE_PATTERN).getTime()) / 60000);
    }

    public static int secondDiff(String dateFrom, String dateThe) {
        // Same as minuteDiff but with seconds in the pattern, dividing by 1000 instead of 60000.
        return (int) ((parseWithPattern(dateFrom, DATE_TIME_SECOND_FORMAT).getTime() - parseWithPattern(dateThe, DATE_TIME_SECOND_FORMAT).getTime()) / 1000);
    }

    public static String formatMillis(long timeMillis, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(new Date(timeMillis));
    }

    public static String reformatDate(String s, String fromFormat, String toFormat) {
        Date d = parseWithPattern(s, fromFormat);
        return new SimpleDateFormat(toFormat).format(d);
    }

    /**
     * Replaces "T" with a space and "/" with "-" before parsing, so ISO-style or slash-separated
     * input fits the dash patterns. On a parse failure it returns the current time instead of
     * null, so callers always get a Date.
     */
    public static Date parseWithPattern(String currentDate, String s){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(s);
            return sdf.parse(currentDate.replace("T", " ")
                    .replace("/","-"));
        } catch (ParseException e) {
            e.printStackTrace();
            return new Date();
        }
    }

    /**
     * In the same year and month, a day difference of 0 gives " HH:mm" and 1 gives "昨天 HH:mm". A
     * difference of 2 to 6 in the same WEEK_OF_MONTH gives the weekday name plus time, except on
     * Sunday. Every other case in the same year gives "M月d日", and a different year gives
     * "yyyy年M月d日". A negative difference, meaning a later day this month, falls to the default
     * branch.
     */
    public static String formatRelativeDate(long millisecond) {
        String showTime;//最终显示的时间

        /*判断传入的时间是否是当前的日期*/
        Calendar currentDate = Calendar.getInstance();
        Calendar thatDate = Calendar.getInstance();
        thatDate.setTimeInMillis(millisecond);

        boolean isSameYear = currentDate.get(Calendar.YEAR) == thatDate.get(Calendar.YEAR);

        if (isSameYear) {
            boolean isSameMoth = currentDate.get(Calendar.MONTH) == thatDate.get(Calendar.MONTH);
            if (isSameMoth) {
                int currectDay = currentDate.get(Calendar.DAY_OF_MONTH);
                int thatDay = thatDate.get(Calendar.DAY_OF_MONTH);
                switch (currectDay - thatDay) {
                    case 0:
                        showTime = " " + formatHourMinute(millisecond); //1.今天
                        break;
                    case 1:
                        showTime = "昨天 " + formatHourMinute(millisecond);  //2.是不是昨天
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        // WEEK_OF_MONTH depends on the default locale's first day of the week, so
                        // whether two days share a week can vary by locale.
                        boolean isSameWeek = currentDate.get(Calendar.WEEK_OF_MONTH) == thatDate.get(Calendar.WEEK_OF_MONTH);
                        if (isSameWeek) {   //3.是不是同一周
                            if (thatDate.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                                showTime = WEEK_DAY_NAMES[thatDate.get(Calendar.DAY_OF_WEEK) - 1] + " " + formatHourMinute(millisecond);
                            else
                                showTime = formatDateMillis(millisecond,"M月d日");
                        } else {
                            showTime = formatDateMillis(millisecond,"M月d日"); //显示X月X日
                        }
                        break;
                    default:
                        showTime = formatDateMillis(millisecond,"M月d日"); //显示X月X日
                        break;
                }
            } else {
                showTime = formatDateMillis(millisecond,"M月d日"); //显示X月X日
            }
        } else {
            showTime = formatMillisWithPattern(millisecond, "yyyy年M月d日"); //显示X年X月X日
        }

        return showTime;
    }

    /**
     * Null or empty input returns 0, and so does any parse failure, so 0 cannot be told apart from
     * a real epoch time.
     */
    public static long parseSecondsToMillis(String time) {
        try {
            if (time != null) {
                if (!time.equals("")) {
                    return new SimpleDateFormat(DATE_TIME_SECOND_FORMAT).parse(time).getTime();
                } else return 0;
            } else return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseMinutesToMillis(String time) {
        try {
            if (time != null) {
                if (!time.equals("")) {
                    // Only "T" is replaced here; unlike parseWithPattern, "/" is left as it is.
                    return new SimpleDateFormat(DATE_TIME_FORMAT).parse(time.replace("T",
                            " ")).getTime();
                } else return 0;
            } else return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseDayToMillis(String time) {
        try {
            if (time != null) {
                if (!time.equals("")) {
                    // DateFormat.parse reads only the leading part of the text, so any time after
                    // the "yyyy-MM-dd" part is ignored and the result is local midnight of that
                    // day.
                    return new SimpleDateFormat(DATE_FORMAT).parse(time.replace("T",
                            " ")).getTime();
                } else return 0;
            } else return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseCompactDayToMillis(String time) {
        try {
            if (time != null) {
                if (!time.equals("")) {
                    // Expects eight digits with no separators, in year, month, day order.
                    return new SimpleDateFormat("yyyyMMdd").parse(time).getTime();
                } else return 0;
            } else return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns null on failure and prints the input along with the error.
     */
    public static Date parseSlashMinute(String time) {
        try {
            return new SimpleDateFormat("yyyy/MM/dd HH:mm").parse(time);
        } catch (Exception e) {
            System.out.println(time + "时间格式转换出错：" + e);
            return null;
        }
    }

    public static String formatDate(long milliseconds, String format) {
        Date date = new Date(milliseconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static String formatHourMinute(long milliseconds) {
        Date date = new Date(milliseconds);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TIME_FORMAT);
        return simpleDateFormat.format(date);
    }

    /**
     * Returns every day from d1 to d2 inclusive, built back from d2. With d2 two days after d1,
     * diff is 2, so the list holds three days. If d2 is before d1, diff is negative and the list
     * is empty.
     */
    public static List<LocalDate> daysBetween(LocalDate d1, LocalDate d2) {
        List<LocalDate> result = new ArrayList<>();
        long diff = d2.toEpochDay() - d1.toEpochDay();
        for (long i = 0; i <= diff; i++) {
            result.add(d2.minusDays(diff - i));
        }
        return result;
    }

    /**
     * Uses the same branches as formatRelativeDate, but the "yesterday" and weekday labels leave
     * out the time.
     */
    public static String formatRelativeDateShort(long millisecond) {
        String showTime;//最终显示的时间

        /*判断传入的时间是否是当前的日期*/
        Calendar currentDate = Calendar.getInstance();
        Calendar thatDate = Calendar.getInstance();
        thatDate.setTimeInMillis(millisecond);

        boolean isSameYear = currentDate.get(Calendar.YEAR) == thatDate.get(Calendar.YEAR);

        if (isSameYear) {
            boolean isSameMoth = currentDate.get(Calendar.MONTH) == thatDate.get(Calendar.MONTH);
            if (isSameMoth) {
                int currectDay = currentDate.get(Calendar.DAY_OF_MONTH);
                int thatDay = thatDate.get(Calendar.DAY_OF_MONTH);
                switch (currectDay - thatDay) {
                    case 0:
                        showTime = " " + formatHourMinute(millisecond); //1.今天
                        break;
                    case 1:
                        showTime = "昨天";  //2.是不是昨天
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        boolean isSameWeek = currentDate.get(Calendar.WEEK_OF_MONTH) == thatDate.get(Calendar.WEEK_OF_MONTH);
                        if (isSameWeek) {   //3.是不是同一周
                            if (thatDate.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
                                showTime = WEEK_DAY_NAMES[thatDate.get(Calendar.DAY_OF_WEEK) - 1];
                            else
                                showTime = formatDateMillis(millisecond,"M月d日");
                        } else {
                            showTime = formatDateMillis(millisecond,"M月d日"); //显示X月X日
                        }
                        break;
                    default:
                        showTime = formatDateMillis(millisecond,"M月d日"); //显示X月X日
                        break;
                }
            } else {
                showTime = formatDateMillis(millisecond, "M月d日"); //显示X月X日
            }
        } else {
            showTime = formatMillisWithPattern(millisecond, "yyyy年M月d日"); //显示X年X月X日
        }

        return showTime;
    }

    public static String formatDateMillis(long timeMillis, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeMillis));
    }

    /**
     * Returns "" if the pattern is rejected or formatting fails.
     */
    public static String formatCalendar(Calendar calendar, String format) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return sdf.format(calendar.getTime());
        } catch (Exception e) {
            return "";
        }
    }

    public static String currentTimeMillisString() {
        return Long.toString(System.currentTimeMillis());
    }
    public static String formatMillisWithPattern(long timeMillis, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(new Date(timeMillis));
    }

    public static LocalDate parseLocalDate(String date){
        // The text must match "yyyy-MM-dd HH:mm:ss" exactly, or a DateTimeParseException is
        // thrown. The time part is parsed and then dropped.
        return LocalDate.parse(date,DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    @SuppressLint("DefaultLocale")
    public static String formatSecondsDuration(int seconds){
        int hour = seconds/60;
        if (hour >= 60) {
            hour = hour % 60;
        }
        int minute = seconds%60;
        return String.format("%02d:%02d",hour,minute);
    }
    @SuppressLint("DefaultLocale")
    public static String formatMinutesDuration(int minutes){
        int hour = minutes/60;
        if (hour >= 60) {
            hour = hour % 60;
        }
        int minute = minutes%60;
        return String.format("%02d:%02d",hour,minute);
    }

    private static final long DEFAULT_TIMEOUT_MS = 1000 * 30;
    /**
     * Compares the absolute difference against 600,000 ms, which is ten minutes. The test is
     * strict, so a gap of exactly ten minutes returns false.
     */
    public static boolean isWithinTenMinutes(long timeMillis, long timeMillis2 ){
        long diff = (timeMillis - timeMillis2);
        if (diff < 0) diff = -diff;
        return diff < 600000L;
    }

}
