/*
 * Serializable bean holding an id, fid, uid and two int values, edit and look; @Keep stops code
 * shrinking from stripping or renaming it.
 */
package cn.talravia.kit.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SchedulePerInfo implements Serializable {

    /**
     * Boxed Long, so id stays null until set, unlike the int fields, which default to 0.
     */
    private Long id;
    private String fid;
    private String uid;
    private int edit;
    private int look;

    public int getEdit() {
        return edit;
    }

    public String getFid() {
        return fid;
    }

    public Long getId() {
        return id;
    }

    public int getLook() {
        return look;
    }

    public String getUid() {
        return uid;
    }

    public void setEdit(int edit) {
        this.edit = edit;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setId(Long _id) {
        this.id = _id;
    }

    public void setLook(int look) {
        this.look = look;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
