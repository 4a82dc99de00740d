/*
 * Stand-in for PictureSelector (com.luck.picture.lib). The registry serves it, but every release
 * needs AndroidX and ConstraintLayout versions whose resources this build's aapt cannot link, so
 * this replacement picks images with the app's own photo selector
 * (com.talravia.common.widget.photo.PhotoSelector), which reads the device's media store.
 */
package com.luck.picture.lib.interfaces;

import java.util.ArrayList;

public interface OnResultCallbackListener<T> {
    void onResult(ArrayList<T> result);

    void onCancel();
}
