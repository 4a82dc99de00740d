/*
 * Writes a bitmap as a PNG into the app's external Pictures folder, asks the media scanner to
 * index it, and toasts the result.
 */
package cn.talravia.kit.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把图片存成相册里的 PNG（应用的 Pictures 目录），并告诉媒体库
 */
public class ImageSaver {
    public static void saveImage(Context context, Bitmap bitmap) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Names the file from the current time in milliseconds.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            // Returning here skips the scan and the success toast when writing fails.
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        Toast.makeText(context, "已保存到 " + file.getPath(), Toast.LENGTH_SHORT).show();
    }
}
