/*
 * Read-only holder for one urgent message: sender and target user ids, its text and a creation
 * time in milliseconds. It has only getters, so the fields can be filled only by reflection, such
 * as a JSON parser. @Keep stops code shrinking from removing or renaming them.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 一条着急令：谁发给谁、内容和发送时间（毫秒）
 */
@Keep
public class UrgentMsgInfo implements Serializable {
    private long id;
    private String sendUserId;
    private String targetUserId;
    private String content;
    private long createTime;

    public long getId() {
        return id;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }
}
