package cn.talravia.file;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序规则，文件夹优先排序
 */
public class FileComparator implements Comparator<File> {

    /**
     * Directories sort before files. Within the same kind, names compare ignoring case, so "a.txt"
     * and "A.txt" are equal. A path that is neither a directory nor a file, such as a missing one,
     * also falls through to name order.
     */
    @Override
    public int compare(File f1, File f2) {
        // The same reference is equal, and that includes two nulls. A single null argument throws
        // NullPointerException.
        if (f1 == f2) {
            return 0;
        }

        if (f1.isDirectory() && f2.isFile()) {
            // 文件夹排在前面
            return -1;
        } else if (f1.isFile() && f2.isDirectory()) {
            return 1;
        }else {
            // 根据文件名排序
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
    }
}
