/*
 * Holds one app update record as plain stored values: build identity (id, os_type, version and
 * version_number), download details (download_url, file_size), release notes (update_content,
 * update_time) and a force_update code. Nothing here compares versions or interprets the codes,
 * and each getter returns its field unchanged while each setter overwrites it.
 */
package com.pelverio.gk.bean;

import java.io.Serializable;

/**
 * 版本升级信息
 */
public class VersionInfo implements Serializable, Cloneable {

    /**
     * Boxed, so it reads null when never set, while the int fields read 0.
     */
    private Long id;
    private int os_type;
    private int version_number;
    private String download_url;
    /**
     * Kept as a string, so no size arithmetic happens here.
     */
    private String file_size;
    private String version;
    /**
     * An int code rather than a boolean, and this class gives no meaning to its values.
     */
    private int force_update;
    private String update_content;
    private String update_time;

    public String getDownload_url() {
        return download_url;
    }

    public String getFile_size() {
        return file_size;
    }

    public int getForce_update() {
        return force_update;
    }

    public Long getId() {
        return id;
    }

    public int getOs_type() {
        return os_type;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getVersion() {
        return version;
    }

    public int getVersion_number() {
        return version_number;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setUpdate_content(String update_content) {
        this.update_content = update_content;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVersion_number(int version_number) {
        this.version_number = version_number;
    }
}
