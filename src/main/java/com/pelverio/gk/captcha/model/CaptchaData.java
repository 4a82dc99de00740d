/*
 * Carries the data for a drag-style captcha: Gson fills the two Base64 images, the key, the token,
 * the nested point and the two flags from the JSON keys in the annotations. The point is a
 * separate static class, so it arrives as a nested JSON object with keys x and y. Every field is
 * optional on the wire: a missing key leaves null for strings and the point, and false for the
 * booleans. Callers read the images and key after initialising a captcha and can read the result
 * and token later from the same type.
 */
package com.pelverio.gk.captcha.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 初始化 拖动行为验证码 获取验证数据
 */
public class CaptchaData implements Serializable {

    /**
     * 原图片Base64 字符串
     */
    @SerializedName("originalImageBase64")
    private String originalImageBase64;

    /**
     * 小图片BASE64 字符串
     */
    @SerializedName("jigsawImageBase64")
    private String jigsawImageBase64;

    /**
     * 用于加密的秘钥字符串
     */
    @SerializedName("secretKey")
    private String secretKey;

    /**
     * 验证成功标志token
     */
    @SerializedName("token")
    private String token;

    /**
     * 原生坐标系
     */
    @SerializedName("point")
    private Point point;

    /**
     * 是否验证成功标志
     */
    @SerializedName("result")
    private boolean result;

    /**
     * 是否为运营
     */
    @SerializedName("opAdmin")
    private boolean opAdmin;

    public String getJigsawImageBase64() {
        return jigsawImageBase64;
    }

    public String getOriginalImageBase64() {
        return originalImageBase64;
    }

    /**
     * Returns null until the JSON carries a point object or setPoint is called, so callers must
     * check before reading coordinates.
     */
    public Point getPoint() {
        return point;
    }

    public String getSecretKey() {
        return secretKey;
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

    public void setJigsawImageBase64(String jigsawImageBase64) {
        this.jigsawImageBase64 = jigsawImageBase64;
    }

    public void setOpAdmin(boolean opAdmin) {
        this.opAdmin = opAdmin;
    }

    public void setOriginalImageBase64(String originalImageBase64) {
        this.originalImageBase64 = originalImageBase64;
    }

    public void setPoint(Point point) {
        this.point = point;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The JSON keys stay x and y whatever the Java fields are named, because Gson uses the
     * annotation strings. A missing key leaves the coordinate at 0.0, which is indistinguishable
     * from a real zero.
     */
    public static class Point {
        /**
         * 正确的横坐标值
         */
        @SerializedName("x")
        private double pointX;
        /**
         * 纵坐标值
         */
        @SerializedName("y")
        private double pointY;

        public double getPointX() {
            return pointX;
        }

        public double getPointY() {
            return pointY;
        }

        public void setPointX(double pointX) {
            this.pointX = pointX;
        }

        public void setPointY(double pointY) {
            this.pointY = pointY;
        }
    }
}
