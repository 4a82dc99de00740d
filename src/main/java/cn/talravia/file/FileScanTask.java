/*
 * Collects every regular file under a set of directories on a background thread and hands the list
 * to a callback on the main thread. The constructor resolves filePaths against external storage
 * and takes extraPaths as they are. execute starts a thread named file-scan, which walks each
 * directory recursively through collect and builds each entry with FileScanner.entityOf. It posts
 * the whole list once, at the end.
 */
package cn.talravia.file;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.talravia.file.bean.FileEntity;
import cn.talravia.file.util.FileScanner;

/**
 * 在后台找出几个目录（外部存储下的相对路径，以及绝对路径）里的所有文件，结果交回主线程
 */
public class FileScanTask {
    public interface FileScanCallback {
        void onFilesLoaded(List<FileEntity> files);
    }

    private final FileScanCallback callback;
    private final List<File> dirs = new ArrayList<>();

    public FileScanTask(Context context, FileScanCallback callback, String[] filePaths, String[] extraPaths) {
        this.callback = callback;
        if (filePaths != null) {
            for (String path : filePaths) {
                // A relative path such as "Download" becomes that folder under
                // getExternalStorageDirectory().
                dirs.add(new File(Environment.getExternalStorageDirectory(), path));
            }
        }
        if (extraPaths != null) {
            for (String path : extraPaths) {
                dirs.add(new File(path));
            }
        }
    }

    public void execute() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<FileEntity> files = new ArrayList<>();
            for (File dir : dirs) {
                collect(dir, files);
            }
            // The callback runs exactly once, on the main thread, even when nothing was found. In
            // that case the list is empty.
            main.post(() -> callback.onFilesLoaded(files));
        }, "file-scan").start();
    }

    private static void collect(File dir, List<FileEntity> into) {
        File[] children = dir.listFiles();
        // A path that is missing, unreadable or not a directory gives null and adds nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, into);
            } else {
                into.add(FileScanner.entityOf(child));
            }
        }
    }
}
