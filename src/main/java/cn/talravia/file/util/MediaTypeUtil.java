/*
 * Extension and MIME helpers. getMimeType builds on getExtension, and isImage and isVideo accept
 * either a MIME type or a dotted extension.
 */
package cn.talravia.file.util;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.Locale;

/**
 * 文件类型判断：扩展名（带点，如 ".png"）或 MIME 类型（如 "image/png"）都可以
 */
public class MediaTypeUtil {

    /** 路径或网址最后一个点起的扩展名（带点，小写），没有则为空串 */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder, so "a.b/file" gives "". "x/Photo.JPG"
        // gives ".jpg".
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot).toLowerCase(Locale.ROOT);
    }

    /** 按扩展名得到的 MIME 类型，未知为 null */
    public static String getMimeType(String path) {
        String extension = getExtension(path);
        // MimeTypeMap wants the extension without its dot, so ".png" becomes "png", which maps to
        // "image/png".
        return extension.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.substring(1));
    }

    public static boolean isImage(String type) {
        return is(type, "image/", FileScanner.IMAGE_TYPES);
    }

    public static boolean isVideo(String type) {
        return is(type, "video/", FileScanner.VIDEO_TYPES);
    }

    private static boolean is(String type, String mimePrefix, String[] extensions) {
        // "image/png" matches by its prefix, and ".PNG" matches after being lower-cased. null is
        // false.
        return type != null && (type.startsWith(mimePrefix) || Arrays.asList(extensions).contains(type.toLowerCase(Locale.ROOT)));
    }
}
