/*
 * Holds write and read int values with matching lists of user id strings; @Keep protects it from
 * shrinking.
 */
package cn.talravia.kit.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class SchedulePermissionInfo {
    /**
     * Package-private fields that default to 0 and null.
     */
    int write;
    int read;
    /**
     * Null until set; the getters return the stored list reference itself.
     */
    List<String> writableUserIdList;
    List<String> readableUserIdList;

    public int getRead() {
        return read;
    }

    public List<String> getReadableUserIdList() {
        return readableUserIdList;
    }

    public List<String> getWritableUserIdList() {
        return writableUserIdList;
    }

    public int getWrite() {
        return write;
    }

    /**
     * Each setter returns this, so calls chain, e.g. new
     * SchedulePermissionInfo().setRead(1).setWrite(0).
     */
    public SchedulePermissionInfo setRead(int read) {
        this.read = read;
        return this;
    }

    public SchedulePermissionInfo setReadableUserIdList(List<String> readableUserIdList) {
        this.readableUserIdList = readableUserIdList;
        return this;
    }

    public SchedulePermissionInfo setWritableUserIdList(List<String> writableUserIdList) {
        this.writableUserIdList = writableUserIdList;
        return this;
    }

    public SchedulePermissionInfo setWrite(int write) {
        this.write = write;
        return this;
    }
}
