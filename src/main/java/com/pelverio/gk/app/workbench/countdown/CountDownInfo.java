/*
 * Holds one countdown as a serializable bean so it can travel in intent extras between the detail
 * and edit screens, and come back in server results. Its setters return the same object for
 * chaining.
 */
package com.pelverio.gk.app.workbench.countdown;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Keep stops the shrinker from stripping or renaming the fields that Java serialization relies on.
 */
@Keep
public class CountDownInfo implements Serializable {
    /**
     * Boxed, so it may be null; the edit screen treats a negative id as not yet created on the
     * server.
     */
    private Long id;
    private String title;
    private String type;
    /**
     * Target time in epoch millis, since both screens pass it to new Date.
     */
    private Long date;
    private Long createTime;
    private boolean top;
    private Long remind;

    public Long getCreateTime() {
        return createTime;
    }

    public Long getDate() {
        return date;
    }

    public Long getId() {
        return id;
    }

    public Long getRemind() {
        return remind;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isTop() {
        return top;
    }

    public CountDownInfo setCreateTime(Long createTime) {
        this.createTime = createTime;
        return this;
    }

    public CountDownInfo setDate(Long date) {
        this.date = date;
        return this;
    }

    public CountDownInfo setId(Long id) {
        this.id = id;
        return this;
    }

    public CountDownInfo setRemind(Long remind) {
        this.remind = remind;
        return this;
    }

    public CountDownInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public CountDownInfo setTop(boolean top) {
        this.top = top;
        return this;
    }

    public CountDownInfo setType(String type) {
        this.type = type;
        return this;
    }

}
