/*
 * Carries a report filter made of an optional start and end time and a list of users between
 * Android components as a Parcel. writeToParcel writes the start time, then the end time, then the
 * user list. readFromParcel and the protected constructor read back in exactly that order. CREATOR
 * rebuilds instances through that constructor.
 */
package com.pelverio.gk.app.workbench.report.filter;

import android.os.Parcel;
import android.os.Parcelable;

import cn.wildfirechat.model.UserInfo;

import java.util.ArrayList;
import java.util.Date;

public class ReportFilter implements Parcelable {
    public Date startTime;
    public Date endTime;
    public ArrayList<UserInfo> users;

    public ReportFilter() {
    }

    /**
     * Refills an existing instance instead of creating one, using the same field order as
     * writeToParcel; any change to the write order must be made here and in the constructor too.
     */
    public void readFromParcel(Parcel in) {
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.users = in.createTypedArrayList(UserInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null time is written as -1 millis, and both readers turn -1 back into null.
        dest.writeLong(this.startTime != null ? this.startTime.getTime() : -1);
        dest.writeLong(this.endTime != null ? this.endTime.getTime() : -1);
        // Android's Parcel writes a null list as a -1 length, so createTypedArrayList gives back
        // null rather than an empty list.
        dest.writeTypedList(this.users);
    }

    protected ReportFilter(Parcel in) {
        long tmpStartTime = in.readLong();
        this.startTime = tmpStartTime == -1 ? null : new Date(tmpStartTime);
        long tmpEndTime = in.readLong();
        this.endTime = tmpEndTime == -1 ? null : new Date(tmpEndTime);
        this.users = in.createTypedArrayList(UserInfo.CREATOR);
    }

    public static final Parcelable.Creator<ReportFilter> CREATOR = new Parcelable.Creator<ReportFilter>() {
        @Override
        public ReportFilter createFromParcel(Parcel source) {
            return new ReportFilter(source);
        }

        @Override
        public ReportFilter[] newArray(int size) {
            return new ReportFilter[size];
        }
    };
}
