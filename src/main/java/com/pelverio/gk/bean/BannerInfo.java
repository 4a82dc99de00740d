/*
 * Holds one banner entry and exposes it through the BaseBannerInfo interface so a banner view can
 * read it: the title doubles as the banner caption and imgUrl as the banner image source, while
 * desc, id and url are reachable only through their own getters. Setters return this so an entry
 * can be built in one chained expression.
 */
package com.pelverio.gk.bean;

import androidx.annotation.Keep;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * 类似轮播图列表实体类
 */
@Keep
public class BannerInfo implements BaseBannerInfo {
    private String desc;
    private Long id;
    private String imgUrl;
    private String title;
    private String url;

    public String getDesc() {
        return this.desc;
    }

    public Long getId() {
        return this.id;
    }

    public String getImgUrl() {
        return this.imgUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String getXBannerTitle() {
        return getTitle();
    }

    @Override
    public Object getXBannerUrl() {
        // Returns imgUrl rather than url, so the banner loads the picture address and url stays
        // separate.
        return getImgUrl();
    }

    public BannerInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public BannerInfo setId(Long id) {
        this.id = id;
        return this;
    }

    public BannerInfo setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public BannerInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public BannerInfo setUrl(String url) {
        this.url = url;
        return this;
    }
}
