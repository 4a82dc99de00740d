/*
 * Keeps a pair of third-party login ids, and its getters turn a missing id into an empty string so
 * callers never receive null.
 */
package com.pelverio.gk.bean;

import java.io.Serializable;

/**
 * 第三方登录账号信息
 */
public class OtherAccountInfo implements Serializable {

    private String qqId;
    private String wxId;

    public String getQqId() {
        return qqId == null ? "" : qqId;
    }

    public String getWxId() {
        return wxId == null ? "" : wxId;
    }

    public void setQqId(String qqId) {
        this.qqId = qqId;
    }

    public void setWxId(String wxId) {
        this.wxId = wxId;
    }

}
