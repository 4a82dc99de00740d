/*
 * Static helpers that turn files into FileEntity list entries, format names and sizes for display,
 * and pass a file to another app for viewing. entityOf asks FileSelectionManager's shared
 * selection, so files that were already picked come back marked. MediaTypeUtil supplies the
 * extension and MIME lookups.
 */
package cn.talravia.file.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import cn.talravia.file.FileComparator;
import cn.talravia.file.bean.FileEntity;

/**
 * 文件的分类、名称、大小，以及用手机上的应用打开文件
 */
public class FileScanner {
    public static final String[] DOCUMENT_TYPES = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};
    public static final String[] IMAGE_TYPES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    public static final String[] VIDEO_TYPES = {".mp4", ".3gp", ".avi", ".mkv", ".mov"};
    /**
     * Repeats every VIDEO_TYPES entry and then adds audio extensions.
     */
    public static final String[] MEDIA_TYPES = {".mp4", ".3gp", ".avi", ".mkv", ".mov", ".mp3", ".wav", ".amr", ".aac", ".m4a"};

    /** 目录下通过过滤的文件和文件夹，文件夹在前，再按名称 */
    public static List<FileEntity> listFiles(String path, FileFilter filter) {
        // A missing path or a plain file gives null here, and the method then returns an empty
        // list.
        File[] found = new File(path).listFiles(filter);
        List<FileEntity> files = new ArrayList<>();
        if (found != null) {
            Arrays.sort(found, new FileComparator());
            for (File file : found) {
                files.add(entityOf(file));
            }
        }
        return files;
    }

    /** 文件的条目：类型是带点的扩展名，大小是字节数，已选中的标为选中 */
    public static FileEntity entityOf(File file) {
        FileEntity entity = new FileEntity(file.getPath(), file, false);
        // Despite the setter's name, this stores the dotted extension, such as ".pdf", and an
        // empty string when the name has no dot.
        entity.setMimeType(MediaTypeUtil.getExtension(file.getName()));
        entity.setSize(String.valueOf(file.length()));
        // The selection is matched with List.contains, so the result depends on how FileEntity
        // defines equals.
        entity.setSelected(FileSelectionManager.getInstance().selectedFiles.contains(entity));
        return entity;
    }

    public static String getDisplayName(File file) {
        return file.getName();
    }

    /** 网址最后一段（去掉参数） */
    public static String getDisplayNameFromUrl(String url) {
        String path = url == null ? "" : url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * 500 gives "500B" and 1536 gives "1.5KB". Division stops at GB, so 2048 GB stays "2048.0GB".
     * Locale.ROOT keeps the decimal point a dot.
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", value, units[unit]);
    }

    /** 用能打开这类文件的应用打开；没有这样的应用时提示 */
    public static void openFile(Context context, String path, int mode) {
        // The authority is the package name plus ".provider". FileProvider throws
        // IllegalArgumentException when the file is not under that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        String type = MediaTypeUtil.getMimeType(path);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type == null ? "*/*" : type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
        }
    }
}
