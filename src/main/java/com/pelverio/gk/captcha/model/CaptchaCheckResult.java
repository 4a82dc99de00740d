/*
 * Holds the reply to a behavioural captcha check, filled by Gson from the JSON keys named in the
 * annotations and read back through the getters. A missing key leaves its field at the Java
 * default, so absent booleans read as false (not verified, not an operator) and absent strings
 * read as null.
 */
package com.pelverio.gk.captcha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 检查行为验证码响应类
 */
public class CaptchaCheckResult implements Serializable {

    /**
     * 是否验证成功标志
     */
    @SerializedName("result")
    private boolean result;

    /**
     * 验证码类型
     */
    @SerializedName("captchaType")
    private String captchaType;

    /**
     * 验证成功标志token
     */
    @SerializedName("token")
    private String token;

    /**
     * 是否为运营
     */
    @SerializedName("opAdmin")
    private boolean opAdmin;

    public String getCaptchaType() {
        return captchaType;
    }

    public String getToken() {
        return token;
    }

    public boolean getOpAdmin() {
        return opAdmin;
    }

    public boolean getResult() {
        return result;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setOpAdmin(boolean opAdmin) {
        this.opAdmin = opAdmin;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
