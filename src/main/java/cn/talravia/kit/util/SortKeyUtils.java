/*
 * Builds a sort key by transliterating Han characters to plain ASCII pinyin and removing spaces,
 * so 张三 becomes zhangsan.
 */
package cn.talravia.kit.util;

import android.icu.text.Transliterator;

/**
 * 排序用的字符串：汉字换成拼音，其余照旧
 */
public class SortKeyUtils {
    private static Transliterator toLatin;

    public static synchronized String toSortKey(String name) {
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return toLatin.transliterate(name).replace(" ", "");
    }
}
