/*
 * Treats null, empty and whitespace-only text alike as empty.
 */
package cn.talravia.kit.util;

/**
 * 文字判断
 */
public class TextFormatUtils {
    /** null、空串或只有空白 */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
