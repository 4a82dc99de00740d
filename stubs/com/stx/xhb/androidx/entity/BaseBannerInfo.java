/*
 * Stand-in for XBanner (com.stx.xhb.androidx), which no registry here serves: what a banner item
 * tells the banner.
 */
package com.stx.xhb.androidx.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
