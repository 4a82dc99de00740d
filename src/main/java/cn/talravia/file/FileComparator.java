package cn.talravia.file;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.io.File;
import java.util.Comparator;

/**
 * 文件排序规则，文件夹优先排序
 */
public class FileComparator implements Comparator<File>, j$.util.Comparator {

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

    /**
     * These all delegate to the default Comparator implementations with this as the first
     * comparator.
     */
    @Override
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    @Override
    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    @Override
    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    @Override
    public Comparator thenComparingDouble(ToDoubleFunction function) {
        return Comparator$_CC.$default$thenComparingDouble(this, function);
    }

    @Override
    public Comparator thenComparingInt(ToIntFunction function) {
        return Comparator$_CC.$default$thenComparingInt(this, function);
    }

    @Override
    public Comparator thenComparingLong(ToLongFunction function) {
        return Comparator$_CC.$default$thenComparingLong(this, function);
    }

}
