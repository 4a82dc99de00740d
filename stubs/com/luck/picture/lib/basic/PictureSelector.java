/*
 * Stand-in for PictureSelector (com.luck.picture.lib). The registry serves it, but every release
 * needs AndroidX and ConstraintLayout versions whose resources this build's aapt cannot link, so
 * this replacement picks images with the app's own photo selector
 * (com.talravia.common.widget.photo.PhotoSelector), which reads the device's media store.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;

public final class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** mimeType: SelectMimeType.ofImage(), the only kind the app picks */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }
}
