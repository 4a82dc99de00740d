/*
 * map looks up lead minutes by index in MINUTES; for example, 3 gives 30 and 6 gives 1440. Any
 * index outside 0 to 7 gives -1, the same as index 0. convert does the same as map.
 */
package com.pelverio.gk.calendar;

/**
 * 日程的提醒设置（ScheduleInfo.Tip 的下标）换成提前提醒的分钟数，-1 为不提醒
 */
public class RepeatSettingMapper {
    private static final int[] MINUTES = {-1, 0, 10, 30, 60, 120, 24 * 60, 3 * 24 * 60};

    public static int map(int repeatSetting) {
        return repeatSetting >= 0 && repeatSetting < MINUTES.length ? MINUTES[repeatSetting] : -1;
    }

    public static int convert(int repeatSetting) {
        return map(repeatSetting);
    }
}
