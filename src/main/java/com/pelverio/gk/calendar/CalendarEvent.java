/*
 * Value object for one event in the phone's calendar. It carries title, description, location,
 * start and end in milliseconds, the reminder lead time, an optional repeat rule, and the tipId of
 * the schedule it came from. CalendarProvider.addEvent writes these fields into the calendar.
 * queryEvents rebuilds events from rows and sets the row id afterwards through the package-private
 * setId.
 */
package com.pelverio.gk.calendar;

/**
 * 手机日历里的一个日程事件；tipId 是它对应的日程
 */
public class CalendarEvent {
    /**
     * Row id in the calendar. It stays 0 until setId fills it, and only code in this package can
     * call setId, since a new event has no row yet.
     */
    private long id;
    private final String title;
    private final String description;
    private final String location;
    private final long startTime;
    private final long endTime;
    /** 提前几分钟提醒，-1 为不提醒 */
    private final int reminder;
    /** 重复规则（RRULE），null 为不重复 */
    private final String repeatRule;
    /**
     * Schedule id written into the event's UID, so the event can be found and deleted again by
     * that schedule.
     */
    private final long tipId;

    public CalendarEvent(String title, String description, String location, long startTime, long endTime, int reminder, String repeatRule, long tipId) {
        this.title = title;
        this.description = description;
        this.location = location;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reminder = reminder;
        this.repeatRule = repeatRule;
        this.tipId = tipId;
    }

    public long getId() {
        return id;
    }

    void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getLocation() {
        return location;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getReminder() {
        return reminder;
    }

    public String getRepeatRule() {
        return repeatRule;
    }

    public long getTipId() {
        return tipId;
    }
}
