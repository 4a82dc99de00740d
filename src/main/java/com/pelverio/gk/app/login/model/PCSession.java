/*
 * Plain mutable holder for one session record: a string token, integer platform and status codes,
 * a device name and a long expiry value, each read and written through its own getter and setter
 * with no validation or defaults beyond Java's zero and null.
 */
package com.pelverio.gk.app.login.model;

public class PCSession {

    private String token;

    private int platform;

    private int status;

    private String device_name;

    private long expired;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public long getExpired() {
        return expired;
    }

    public void setExpired(long expired) {
        this.expired = expired;
    }
}
