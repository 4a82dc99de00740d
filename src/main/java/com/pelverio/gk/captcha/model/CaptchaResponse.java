/*
 * Generic envelope for captcha service replies: repCode and the two flags describe the outcome and
 * repData carries the payload typed by D. Because Java erases D at runtime, Gson must be given the
 * concrete type, for example through a TypeToken, or repData comes back as a map. Nothing here
 * keeps error and success opposite; each is read independently from its own key.
 */
package com.pelverio.gk.captcha.model;

import com.google.gson.annotations.SerializedName;

/**
 * 行为验证码数据model
 */
public class CaptchaResponse<D> {
    /**
     * 错误返回码
     */
    @SerializedName("repCode")
    private String repCode;

    /**
     * 返回数据
     */
    @SerializedName("repData")
    private D repData;

    /**
     * 成功失败标志
     */
    @SerializedName("error")
    private boolean error;

    /**
     * 成功失败标志
     */
    @SerializedName("success")
    private boolean success;

    public String getRepCode() {
        return repCode;
    }

    public D getRepData() {
        return repData;
    }

    public boolean getError() {
        return error;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public void setRepCode(String repCode) {
        this.repCode = repCode;
    }

    public void setRepData(D repData) {
        this.repData = repData;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
