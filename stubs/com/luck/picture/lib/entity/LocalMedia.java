/*
 * Stand-in for PictureSelector (com.luck.picture.lib). The registry serves it, but every release
 * needs AndroidX and ConstraintLayout versions whose resources this build's aapt cannot link, so
 * this replacement picks images with the app's own photo selector
 * (com.talravia.common.widget.photo.PhotoSelector), which reads the device's media store.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String realPath;

    public LocalMedia(String realPath) {
        this.realPath = realPath;
    }

    /** The picked file's path on the device. */
    public String getRealPath() {
        return realPath;
    }
}
