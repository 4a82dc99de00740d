/*
 * Wraps the CalendarContract content provider for events created from this app's schedules. Each
 * such event is tagged by storing UID_PREFIX plus the schedule's tipId in UID_2445, and
 * queryEvents and deleteEvent match on that tag. isEventExist instead matches start, end and title
 * across every calendar. addEvent picks the first calendar through getCalendarId, while
 * queryEvents and deleteEvent take a calendar id, so callers pass that same id to find and remove
 * what was added.
 */
package com.pelverio.gk.calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * 手机日历（CalendarContract）里的日程事件：加、查、删；事件的 UID 记着它对应的日程
 */
public class CalendarProvider {
    /**
     * Prefix of the UID_2445 value; for example, tipId 42 is stored as gk-schedule-42, and the
     * prefix followed by % selects all such events.
     */
    private static final String UID_PREFIX = "gk-schedule-";

    /** 手机上第一个日历账号，没有则为 -1 */
    public static long getCalendarId(Context context) {
        // try-with-resources closes the cursor. The query has no selection or sort order, so
        // "first" is whichever row the provider returns first.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null)) {
            // A null cursor and an empty result both give -1, which addEvent treats as no calendar
            // account.
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** 加入手机日历；返回 1 为加上了，0 为没加上，-1 为手机上没有日历账号 */
    public static int addEvent(Context context, CalendarEvent event) {
        long calendarId = getCalendarId(context);
        if (calendarId < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
        values.put(CalendarContract.Events.DTSTART, event.getStartTime());
        values.put(CalendarContract.Events.DTEND, event.getEndTime());
        // The provider needs a time zone for each event; the device's default zone is used.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // Tags the event with its schedule so queryEvents and deleteEvent can find it by UID.
        values.put(CalendarContract.Events.UID_2445, UID_PREFIX + event.getTipId());
        // RRULE is written only for repeating events; a null rule leaves the column out.
        if (event.getRepeatRule() != null) {
            values.put(CalendarContract.Events.RRULE, event.getRepeatRule());
        }
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        // A null Uri means the insert failed, so no reminder is added and 0 is returned.
        if (uri == null) {
            return 0;
        }
        // A reminder row is added only for lead times of 0 or more, using the new event's id
        // parsed from its Uri. The reminder insert's outcome is not checked, so the method still
        // returns 1.
        if (event.getReminder() >= 0) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(uri));
            reminder.put(CalendarContract.Reminders.MINUTES, event.getReminder());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return 1;
    }

    /**
     * Same as addEvent with its result discarded.
     */
    public static void insert(Context context, CalendarEvent event) {
        addEvent(context, event);
    }

    /** 这个日历账号里由日程加入的事件，读不到时为 null */
    public static List<CalendarEvent> queryEvents(Context context, long calendarId) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID, CalendarContract.Events.TITLE, CalendarContract.Events.DESCRIPTION,
                        CalendarContract.Events.EVENT_LOCATION, CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND,
                        CalendarContract.Events.RRULE, CalendarContract.Events.UID_2445},
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.UID_2445 + " LIKE ?",
                new String[]{String.valueOf(calendarId), UID_PREFIX + "%"}, null)) {
            // A null cursor returns null, which callers can tell apart from an empty list when
            // nothing matched.
            if (cursor == null) {
                return null;
            }
            List<CalendarEvent> events = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Columns are read by their position in the projection. The reminder is not
                // queried and comes back as -1. tipId is the UID with the prefix cut off, so
                // gk-schedule-42 gives 42.
                CalendarEvent event = new CalendarEvent(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), -1, cursor.getString(6),
                        Long.parseLong(cursor.getString(7).substring(UID_PREFIX.length())));
                // The row id is set after construction because the constructor takes no id.
                event.setId(cursor.getLong(0));
                events.add(event);
            }
            return events;
        }
    }

    /** 手机日历里是否已有这个时间、这个标题的事件 */
    public static boolean isEventExist(Context context, long start, long end, String title) {
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.DTSTART + " = ? AND " + CalendarContract.Events.DTEND + " = ? AND " + CalendarContract.Events.TITLE + " = ?",
                new String[]{String.valueOf(start), String.valueOf(end), title}, null)) {
            // Any matching row counts, in any calendar, whether or not this app added it.
            return cursor != null && cursor.getCount() > 0;
        }
    }

    /** 删掉这个日程加入手机日历的事件 */
    public static int deleteEvent(Context context, long calendarId, long tipId) {
        // Returns the number of rows deleted, which is 0 when that schedule has no event in this
        // calendar.
        return context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.CALENDAR_ID + " = ? AND " + CalendarContract.Events.UID_2445 + " = ?",
                new String[]{String.valueOf(calendarId), UID_PREFIX + tipId});
    }
}
