/*
 * Holds millisecond time-unit constants, the category labels used by the list filter, the reminder
 * offset choices, and a formatter that turns a reminder offset into a short label.
 */
package com.pelverio.gk.app.workbench.countdown;

public class CountDownConfig {
    public static final long SECOND_MS = 1000;
    public static final long MINUTE_MS = 60000;
    public static final long HOUR_MS = 3600000;
    public static final long DAY_MS = 86400000;
    public static final long WEEK_MS = 604800000;

    public static final String[] TYPE_NAMES = new String[]{
            "全部", "生活", "纪念日", "倒计时", "工作"
    };

    public static final long[] REMINDER_OFFSETS = new long[]{
            0,
            MINUTE_MS * 15,
            MINUTE_MS * 30,
            HOUR_MS * 1,
            DAY_MS * 1,
            WEEK_MS * 1,
    };

    /**
     * Picks the largest unit that the offset is not below, and truncates. For example, 5400000 ms
     * (90 minutes) is under DAY_MS, so it gives 1 hour, and WEEK_MS reaches the last branch as 7
     * days.
     */
    public static String describeReminder(Long reminderOffset) {
        // null and 0 share the no-reminder label, and 0 is also the first REMINDER_OFFSETS entry.
        if (reminderOffset == null || reminderOffset == 0) {
            return "不提醒";
        }
        if (reminderOffset < HOUR_MS) {
            long min = (reminderOffset / MINUTE_MS);
            return String.format("%d分钟前", min);
        }
        if (reminderOffset < DAY_MS) {
            long hour = reminderOffset / HOUR_MS;
            return String.format("%d小时前", hour);
        }
        return String.format("%d天前", reminderOffset / DAY_MS);
    }
}
