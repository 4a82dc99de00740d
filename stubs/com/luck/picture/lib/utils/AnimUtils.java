/*
 * Stand-in for PictureSelector (com.luck.picture.lib); see basic/PictureSelector for why.
 */
package com.luck.picture.lib.utils;

import android.widget.ImageView;

public class AnimUtils {
    /** Turns the album arrow up while the list is open, down when it closes. */
    public static void rotateArrow(ImageView arrow, boolean open) {
        arrow.animate().rotation(open ? 180 : 0).setDuration(250).start();
    }
}
