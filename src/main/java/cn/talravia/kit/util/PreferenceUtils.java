/*
 * Reads and writes typed values in one private SharedPreferences file, choosing the typed getter
 * or setter from the value's runtime type.
 */
package cn.talravia.kit.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本机的设置项（退出登录不清除）
 */
public class PreferenceUtils {
    private static final String NAME = "preference";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        // Unlike get, a key never written reads as false here.
        return preferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    /** 按默认值的类型读取：String、Boolean、Integer、Long、Float */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        // A default of another type, or null, falls through to getString; the stored value must
        // match the chosen type or SharedPreferences throws ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        }
        return preferences.getString(key, (String) defaultValue);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its String.valueOf text and must be
            // read back with a String default.
            editor.putString(key, String.valueOf(value));
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }
}
