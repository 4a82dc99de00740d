/*
 * Stand-in for PictureSelector (com.luck.picture.lib). The registry serves it, but every release
 * needs AndroidX and ConstraintLayout versions whose resources this build's aapt cannot link, so
 * this replacement picks images with the app's own photo selector
 * (com.talravia.common.widget.photo.PhotoSelector), which reads the device's media store.
 */
package com.luck.picture.lib.config;

public final class SelectMimeType {
    public static final int TYPE_IMAGE = 1;

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
