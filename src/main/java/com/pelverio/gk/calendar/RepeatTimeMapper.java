/*
 * map looks up a recurrence rule by index in RULES; for example, 2 gives FREQ=WEEKLY, which
 * addEvent writes as RRULE. Index 0 and any index outside 0 to 4 give null. convert does the same
 * as map.
 */
package com.pelverio.gk.calendar;

/**
 * 日程的重复方式（ScheduleInfo.Repeat 的下标）换成日历的重复规则，null 为不重复
 */
public class RepeatTimeMapper {
    private static final String[] RULES = {null, "FREQ=DAILY", "FREQ=WEEKLY", "FREQ=MONTHLY", "FREQ=YEARLY"};

    public static String map(int repeatTime) {
        return repeatTime >= 0 && repeatTime < RULES.length ? RULES[repeatTime] : null;
    }

    public static String convert(int repeatTime) {
        return map(repeatTime);
    }
}
