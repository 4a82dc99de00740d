/*
 * Read-only record of one share of schedule or to-do entries. It holds the shared ScheduleInfo
 * list, the share time as text, the type flag, and whether the current user was the sharer. Only
 * getters exist, so the fields are filled by reflection.
 */
package com.pelverio.gk.bean;

import java.util.List;

/**
 * 一次日程或待办的分享：分享的条目，分享时间，是不是我分享的
 */
public class ScheduleShareInfo {
    private long id;
    /** 0 日程，1 待办 */
    private int type;
    /** yyyy-MM-dd HH:mm:ss */
    private String createTime;
    private List<ScheduleInfo> scheduleInfoList;
    private boolean myShared;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<ScheduleInfo> getScheduleInfoList() {
        return scheduleInfoList;
    }

    public boolean isMyShared() {
        return myShared;
    }
}
