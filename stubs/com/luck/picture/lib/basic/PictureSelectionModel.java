/*
 * Stand-in for PictureSelector (com.luck.picture.lib). The registry serves it, but every release
 * needs AndroidX and ConstraintLayout versions whose resources this build's aapt cannot link, so
 * this replacement picks images with the app's own photo selector
 * (com.talravia.common.widget.photo.PhotoSelector), which reads the device's media store.
 */
package com.luck.picture.lib.basic;

import android.app.Activity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.talravia.common.listener.PermissionCallback;
import com.talravia.common.widget.photo.PhotoSelector;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9;

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        PhotoSelector.start(activity, maxSelectNum, new PermissionCallback() {
            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onDenied(List<String> picked) {
                ArrayList<LocalMedia> result = new ArrayList<>();
                for (String path : picked) {
                    result.add(new LocalMedia(path));
                }
                listener.onResult(result);
            }
        });
    }
}
