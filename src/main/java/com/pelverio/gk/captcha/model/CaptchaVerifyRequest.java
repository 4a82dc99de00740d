/*
 * Parameters for verifying a behavioural captcha: the type, the point the user chose and the
 * token. Gson writes each field under its annotated key, and by default omits fields left null.
 */
package com.pelverio.gk.captcha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 验证行为验证码参数类
 */
public class CaptchaVerifyRequest implements Serializable {

    @SerializedName("captchaType")
    private String captchaType;

    /**
     * Holds the point already serialized as JSON text, so Gson writes it as one quoted string, not
     * as a nested object.
     */
    @SerializedName("pointJson")
    private String pointJson;

    @SerializedName("token")
    private String token;

    public String getCaptchaType() {
        return captchaType;
    }

    public String getPointJson() {
        return pointJson;
    }

    public String getToken() {
        return token;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }

    public void setPointJson(String pointJson) {
        this.pointJson = pointJson;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
