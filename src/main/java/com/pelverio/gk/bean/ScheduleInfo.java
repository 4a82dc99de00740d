/*
 * Represents one schedule item that extends LitePalSupport for local storage and is mapped to JSON
 * by Gson: the JSON key "myId" fills id, the JSON key "id" fills tipId, and getId reads back
 * tipId. Static arrays supply the labels and drawables for the grade, tag, repeat and reminder
 * choices, repeat_time serves as an index into Repeat, and indexOf turns a label back into an
 * index. selectTime and the select year, month and day are kept apart, each set by its own
 * setSelectTime overload, and the picture fields are gathered by getPicList.
 */
package com.pelverio.gk.bean;

import android.text.TextUtils;

import cn.talravia.file.util.DateUtils;

import com.google.gson.annotations.SerializedName;
import com.pelverio.gk.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 日程表对象
 */

public class ScheduleInfo extends LitePalSupport implements Serializable, Cloneable {

    /**
     * Filled by Gson from the JSON key "myId" and written by setId.
     */
    @SerializedName("myId")
    private long id;
    private long forkId; //是从那个日程分叉(复制)过来
    /**
     * Filled by Gson from the JSON key "id", and both getId and getTipId return it.
     */
    @SerializedName("id")
    private long tipId;

    /**
     * Searches linearly with equals; an absent label returns 0, the first entry, rather than -1,
     * so a miss looks the same as a match at index 0. For example, indexOf(Grade, "紧急") is 2.
     */
    public static int indexOf(String[] arr, String str) {
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(str)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Grade, GradeIcon and GradeIconItem are parallel with three entries each, so a grade index in
     * 0..2 picks a label, a tag drawable and an item drawable.
     */
    public static String[] Grade = {"一般", "重要", "紧急"};
    public static int[] GradeIcon = {R.drawable.bg_title_bar_green_tag, R.drawable.bg_title_bar_blue_tag, R.drawable.bg_title_bar_red_tag};
    public static int[] GradeIconItem = {R.drawable.bg_title_bar_green, R.drawable.bg_title_bar_blue, R.drawable.bg_title_bar_red};
    public static String[] Tag = {"工作", "生活", "学习", "运动"};
    //  0 不重复  1：每天 2：每周(7天后) 3：每月(一个月后) 4：每年(一年后)
    public static String[] Repeat = {"不重复", "每天", "每周", "每月", "每年"};
    public static String[] Tip = {"不提醒", "准点提醒", "提前10分钟", "提前30分钟"
            , "提前1小时", "提前2小时", "提前1天", "提前3天"};
    private String tips_end_datetime;
    private String pic2;
    private String create_time;
    private String end_time;
    private String pic1;
    private String remark;
    private String title;
    private String tips_start_datetime;
    private String pic3;
    private String operatorId;

    private String address;
    private int repeat_setting;
    private String user_id;
    private int repeat_time;
    private int grade;
    private int tag;

    private int is_time_clash;
    private int is_full_day;
    private int is_finish;
    private int is_open;

    private boolean isModifyThisTime; //判读周期循环 当前时间修改,不影响其他相同日程
    /**
     * A long timestamp set by setSelectTime(long) and formatted by getSelectTimeYMDHSStr,
     * independent of selectYear, selectMonth and selectDay.
     */
    private long selectTime;
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private int type;

    public String getAddress() {
        return address;
    }

    public String getCreate_time() {
        return create_time;
    }
    public String getEnd_time() {
        return end_time;
    }


    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public long getForkId() {
        return forkId;
    }

    public void setForkId(long forkId) {
        this.forkId = forkId;
    }

    public int getGrade() {
        return grade;
    }

    public long getId() {
        return tipId;
    }//注意这里返回的是tipId

    public int getIs_finish() {
        return is_finish;
    }

    public int getIs_full_day() {
        return is_full_day;
    }

    /**
     * True only when is_open is exactly 1; 0, 2 or any other value reads as false.
     */
    public boolean getIs_open() {
        return is_open == 1;
    }

    public int getIs_time_clash() {
        return is_time_clash;
    }

    public String getOperatorId() {
        return operatorId == null ? "" : operatorId;
    }

    public String getPic1() {
        return pic1 == null ? "" : pic1;
    }


    public String getPic2() {
        return pic2 == null ? "" : pic2;
    }


    public String getPic3() {
        return pic3 == null ? "" : pic3;
    }

    /**
     * Builds a new list on each call, adding pic1, pic2 and pic3 in that order and skipping any
     * that is null or empty, so with only pic3 set the result has one element.
     */
    public List<String> getPicList() {
        List<String> picList = new ArrayList<>();
        if (!TextUtils.isEmpty(pic1))
            picList.add(pic1);
        if (!TextUtils.isEmpty(pic2))
            picList.add(pic2);
        if (!TextUtils.isEmpty(pic3))
            picList.add(pic3);
        return picList;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Goes through getRepeat_time, so a negative repeat_time reads as index 0 ("不重复") and gives
     * false. Values 1..4 give true, and values above 4 throw ArrayIndexOutOfBoundsException.
     */
    public boolean getRepeat_is_cycle() {
        return !Repeat[getRepeat_time()].equals("不重复");
    }

    public int getRepeat_setting() {
        return repeat_setting;
    }

    /**
     * Clamps negatives to 0, so -1 gives 0, while zero and positive values pass through unchanged.
     */
    public int getRepeat_time() {
        return repeat_time < 0 ? 0 : repeat_time;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public long getSelectTime() {
        return selectTime;
    }

    /**
     * Formats selectTime to minute precision, so seconds are dropped.
     */
    public String getSelectTimeYMDHSStr() {
        return DateUtils.formatMillis(selectTime, "yyyy-MM-dd HH:mm");
    }

    /**
     * Zero-pads the stored select fields into year-month-day text, so month 3 and day 5 become
     * "03" and "05"; the values are used as stored, with no range check.
     */
    public String getSelectTimeYMDStr() {
        return String.format("%04d-%02d-%02d", selectYear, selectMonth, selectDay);
    }

    public int getSelectYear() {
        return selectYear;
    }

    /**
     * 开始时间和结束时间是否在同一天(任一为空时视为同一天)
     */
    public boolean getStartEndInOneDay(){
        if (TextUtils.isEmpty(tips_start_datetime) || TextUtils.isEmpty(tips_end_datetime)){
            return true;
        }
        // Both strings must follow the yyyy-MM-dd HH:mm:ss pattern for the parse to read them.
        Calendar startDate = com.pelverio.gk.util.DateUtils.calendarFromMillis(DateUtils.parseWithPattern(tips_start_datetime, "yyyy-MM-dd HH:mm:ss").getTime());
        Calendar endDate = com.pelverio.gk.util.DateUtils.calendarFromMillis(DateUtils.parseWithPattern(tips_end_datetime, "yyyy-MM-dd HH:mm:ss").getTime());
        // Compares the Calendar that the util's endOfDay derives from the start against the end
        // time, and gives true only when that derived moment is strictly after the end.
        return com.pelverio.gk.util.DateUtils.endOfDay(startDate).after(endDate);
    }


    public int getTag() {
        return tag;
    }

    public long getTipId() {
        return tipId;
    }


    /**
     * Returns an empty string instead of null so callers can pass it on without a check, whereas
     * getStartEndInOneDay reads the raw field.
     */
    public String getTips_end_datetime() {
        return tips_end_datetime == null ? "" : tips_end_datetime;
    }


    public String getTips_start_datetime() {
        return tips_start_datetime == null ? "" : tips_start_datetime;
    }

    public String getTitle() {
        return title;
    }
    public int getType() {
        return type;
    }

    public String getUser_id() {
        return user_id == null ? "" : user_id;
    }

    public boolean isModifyThisTime() {
        return isModifyThisTime;
    }

    public boolean is_finish() {
        return is_finish == 1;
    }

    public ScheduleInfo setAddress(String address) {
        this.address = address;
        return this;
    }

    public ScheduleInfo setCreate_time(String create_time) {
        this.create_time = create_time;
        return this;
    }

    public ScheduleInfo setGrade(int grade) {
        this.grade = grade;
        return this;
    }

    public ScheduleInfo setId(long id) {
        this.id = id;
        return this;
    }

    public ScheduleInfo setIs_finish(int is_finish) {
        this.is_finish = is_finish;
        return this;
    }
    /**
     * This boolean overload stores true as 1 and false as 0, which is what is_finish() tests for.
     */
    public ScheduleInfo setIs_finish(boolean is_finish) {
        this.is_finish = (is_finish ? 1 : 0);
        return this;
    }

    public ScheduleInfo setIs_full_day(int is_full_day) {
        this.is_full_day = is_full_day;
        return this;
    }

    public ScheduleInfo setIs_open(int is_open) {
        this.is_open = is_open;
        return this;
    }

    public ScheduleInfo setIs_time_clash(int is_time_clash) {
        this.is_time_clash = is_time_clash;
        return this;
    }

    public ScheduleInfo setModifyThisTime(boolean modifyThisTime) {
        isModifyThisTime = modifyThisTime;
        return this;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public ScheduleInfo setPic1(String pic1) {
        this.pic1 = pic1;
        return this;
    }

    public ScheduleInfo setPic2(String pic2) {
        this.pic2 = pic2;
        return this;
    }

    public ScheduleInfo setPic3(String pic3) {
        this.pic3 = pic3;
        return this;
    }

    public ScheduleInfo setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public ScheduleInfo setRepeat_setting(int repeat_setting) {
        this.repeat_setting = repeat_setting;
        return this;
    }
    public ScheduleInfo setRepeat_time(int repeat_time) {
        this.repeat_time = repeat_time;
        return this;
    }

    /**
     * Sets only the year, month and day fields and leaves selectTime as it was, so the two
     * overloads can hold different moments.
     */
    public ScheduleInfo setSelectTime(int year, int month, int day) {
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        return this;
    }

    /**
     * Sets only selectTime and leaves the year, month and day fields untouched.
     */
    public ScheduleInfo setSelectTime(long selectTime) {
        this.selectTime = selectTime;
        return this;
    }

    public ScheduleInfo setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public void setTipId(long tipId) {
        this.tipId = tipId;
    }

    public ScheduleInfo setTips_end_datetime(String tips_end_datetime) {
        this.tips_end_datetime = tips_end_datetime;
        return this;
    }

    public ScheduleInfo setTips_start_datetime(String tips_start_datetime) {
        this.tips_start_datetime = tips_start_datetime;
        return this;
    }

    public ScheduleInfo setTitle(String title) {
        this.title = title;
        return this;
    }


    public ScheduleInfo setType(int type) {
        this.type = type;
        return this;
    }

    public ScheduleInfo setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }
}
