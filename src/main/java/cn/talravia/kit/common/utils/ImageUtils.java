/*
 * Decodes the full image, then ThumbnailUtils center-crops and scales it to 200×200. A file
 * BitmapFactory cannot decode gives null.
 */
package cn.talravia.kit.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

/**
 * 图片工具
 */
public class ImageUtils {

    /** 图片的 200×200 缩略图；读不出图片时为 null */
    public static Bitmap createThumbnail(String path) {
        Bitmap image = BitmapFactory.decodeFile(path);
        return image == null ? null : ThumbnailUtils.extractThumbnail(image, 200, 200);
    }
}
