/*
 * Models a work report with its content, plan, other matters, attachments, recipients and
 * timestamps, and keeps its kind as a string that the nested ReportType enum names. getTypeVal
 * turns that string into the enum's numeric code, and ReportType.type maps a code back to a
 * constant by position, so the codes and the declaration order have to agree. getPicList gives
 * callers a non-null attachment list.
 */
package com.pelverio.gk.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportInfo implements Serializable {

    private String createTime;
    private Integer id;
    private List<String> attachmentList;
    private List<IdNameInfo> reportToList;
    private String updateTime;
    private String userId;
    private String jobContent;
    private String jobPlan;
    private String type;
    private String otherMatters;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getJobContent() {
        return jobContent;
    }

    public void setJobContent(String jobContent) {
        this.jobContent = jobContent;
    }

    public String getJobPlan() {
        return jobPlan;
    }

    public void setJobPlan(String jobPlan) {
        this.jobPlan = jobPlan;
    }

    public String getOtherMatters() {
        return otherMatters;
    }

    public void setOtherMatters(String otherMatters) {
        this.otherMatters = otherMatters;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public List<IdNameInfo> getReportToList() {
        return reportToList;
    }
    public ReportInfo setReportToList(List<IdNameInfo> reportToList) {
        this.reportToList = reportToList;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Each constant's type equals its ordinal (Report 0 through Year 4), which is what lets
     * type(int) index values() directly; reordering or inserting constants would break that
     * mapping.
     */
    public enum ReportType {
        Report(0, "Report", "汇报"),
        Daily(1, "Daily", "日报"),
        Week(2, "Week", "周报"),
        Month(3, "Month", "月报"),
        Year(4, "Year", "年报");

        int type;
        String name;
        String desc;

        ReportType(int type, String name, String desc) {
            this.type = type;
            this.name = name;
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int value() {
            return type;
        }

        /**
         * Checks the code against the constant count before indexing, so type(2) returns Week
         * while -1 or 5 throw IllegalArgumentException.
         */
        public static ReportType type(int type) {
            if (type < 0 || type >= values().length) {
                throw new IllegalArgumentException("GroupType "+type+" is invalid");
            }
            return values()[type];
        }
    }

    /**
     * Matches the stored type string against the enum names, so "Week" gives 2 and any other
     * string gives -1. A null type throws NullPointerException, because a switch on a String
     * dereferences it.
     */
    public int getTypeVal() {
        String type = getType();
        switch (type) {
            case "Report":
                return ReportType.Report.value();
            case "Daily":
                return ReportType.Daily.value();
            case "Week":
                return ReportType.Week.value();
            case "Month":
                return ReportType.Month.value();
            case "Year":
                return ReportType.Year.value();
        }
        return -1;
    }


    public List<String> getAttachmentList() {
        return attachmentList;
    }

    public ReportInfo setAttachmentList(List<String> attachmentList) {
        this.attachmentList = attachmentList;
        return this;
    }

    /**
     * Returns the stored list itself when set, so changes made through it reach this report; when
     * unset it returns a fresh empty list that is not kept.
     */
    public List<String> getPicList() {
        if (getAttachmentList() != null) {
            return getAttachmentList();
        }
        return new ArrayList<>();
    }

}
