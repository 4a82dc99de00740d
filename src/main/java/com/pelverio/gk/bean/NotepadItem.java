/*
 * Describes one notepad entry with its text, creation time, id, pin state, type and owner. It also
 * shares two static lookup arrays for category labels and their title-bar backgrounds, and its
 * getters and setters pass values through unchanged.
 */
package com.pelverio.gk.bean;

import com.pelverio.gk.R;

import java.io.Serializable;

public class NotepadItem implements Serializable, Cloneable {

    /**
     * Tag and TagIcon are parallel with nine entries each, so index i gives a category label and
     * its matching drawable, and any index used on them must stay within 0..8.
     */
    public static String[] Tag = {"日常", "学习", "工作", "购物", "旅游", "娱乐", "交通", "医疗", "其它"};
    public static int[] TagIcon = {R.drawable.bg_title_bar_daily_tag, R.drawable.bg_title_bar_blue_tag, R.drawable.bg_title_bar_work_tag
            , R.drawable.bg_title_bar_travel_tag, R.drawable.bg_title_bar_green_tag
            , R.drawable.bg_title_bar_play_tag, R.drawable.bg_title_bar_traffic_tag
            , R.drawable.bg_title_bar_red_tag, R.drawable.bg_title_bar_other_tag};


    private String content;
    private String create_time;
    private long id;
    /**
     * Stored as an int rather than a boolean, and nothing here limits it to particular values.
     */
    private int isTop;
    private String title;
    private int type;
    private String uid;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
