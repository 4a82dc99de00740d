/*
 * Request body carrying only the captcha type; Gson writes it under captchaType and, by default,
 * leaves the key out when it is null.
 */
package com.pelverio.gk.captcha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptchaTypeRequest implements Serializable {

    @SerializedName("captchaType")
    private String captchaType;

    public String getCaptchaType() {
        return captchaType;
    }

    public void setCaptchaType(String captchaType) {
        this.captchaType = captchaType;
    }
}
