/*
 * Pairs two lists of SchedulePerInfo, mySet and userSet, kept from shrinking by @Keep; both lists
 * stay null until set.
 */
package cn.talravia.kit.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SchedulePerSetInfo {

    /**
     * Package-private fields, so same-package code can bypass the setters.
     */
    List<SchedulePerInfo> mySet;
    List<SchedulePerInfo> userSet;

    public List<SchedulePerInfo> getMySet() {
        return mySet;
    }

    public List<SchedulePerInfo> getUserSet() {
        return userSet;
    }

    public void setMySet(List<SchedulePerInfo> mySet) {
        this.mySet = mySet;
    }

    public void setUserSet(List<SchedulePerInfo> userSet) {
        this.userSet = userSet;
    }
}
