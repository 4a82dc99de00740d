/*
 * Supplies hint maps for QR scanning and QR encoding. Two shared static maps are filled once in
 * the static block and returned as the same instances every time, so a caller that modifies one
 * changes it for every later caller. The two create methods instead build a fresh EnumMap on each
 * call from their arguments.
 */
package cn.talravia.kit.qrcode;

import android.text.TextUtils;

import e.b.e.a;
import e.b.e.e_2;
import e.b.e.f0.c.f_2;
import e.b.e.g_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class DecodeHints {
    private static Map<e_2, Object> scanHints = new EnumMap<>(e_2.class);
    private static Map<g_2, Object> encodeHints = new EnumMap<>(g_2
            .class);
    static {
        // Scanning is limited to the single format a.QR_CODE.
        List<a> formats = new ArrayList<>();
        formats.add(a.QR_CODE);

        scanHints.put(e_2.POSSIBLE_FORMATS, formats);
        // The shared encode map carries only the error-correction entry, set to f_2.L.
        encodeHints.put(g_2.ERROR_CORRECTION, f_2.L);
    }

    /**
     * Hints for scanning QR codes; the charset defaults to UTF-8.
     */
    public static Map<e_2, Object> createScanHints(String charset) {
        Map<e_2, Object> hints = new EnumMap<>(e_2
                .class);

        List<a> formats = new ArrayList<>();
        formats.add(a.QR_CODE);
        hints.put(e_2.POSSIBLE_FORMATS, formats);

        // TextUtils.isEmpty is true for both null and "", so either one falls back to UTF-8.
        if(TextUtils.isEmpty(charset)){
            charset = "UTF-8";
        }
        hints.put(e_2.CHARACTER_SET, charset);
        return hints;
    }

    /**
     * Hints for encoding QR codes:
     * 1 error correction level
     * 2 QR version (1-40)
     * 3 character set (UTF-8, GBK etc.)
     */
    public static Map<g_2, Object> createEncodeHints(f_2 errorCorrectionLevel, Integer codeType, String charset) {
        Map<g_2, Object> hints = new EnumMap<>(g_2
                .class);
        // A null argument just leaves its key out; createEncodeHints(null, null, null) returns an
        // empty map.
        if (errorCorrectionLevel != null) {
            hints.put(g_2.ERROR_CORRECTION, errorCorrectionLevel);
        }
        if (codeType != null) {
            // A version outside 1..40, such as 0 or 41, is dropped silently and the map gets no
            // QR_VERSION key.
            if (codeType >= 1 && codeType <= 40) {
                hints.put(g_2.QR_VERSION, codeType);
            }
        }
        if (!TextUtils.isEmpty(charset)) {
            hints.put(g_2.CHARACTER_SET, charset);
        }
        return hints;
    }

    /**
     * Returns the shared map itself, not a copy.
     */
    public static Map<e_2, Object> getScanHints() {
        return scanHints;
    }

    public static Map<g_2, Object> getEncodeHints() {
        return encodeHints;
    }
}
