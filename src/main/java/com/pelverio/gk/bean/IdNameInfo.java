/*
 * Serializable id and name of a user or group that a report goes to, with setters for both fields
 * and a getter for the name.
 */
package com.pelverio.gk.bean;

import java.io.Serializable;

/**
 * 汇报对象：用户或群的 id 与名称
 */
public class IdNameInfo implements Serializable {
    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
