/*
 * Static helpers for the dialog library: color arithmetic; reading colors, booleans, dimensions,
 * drawables, gravity and strings from theme attributes or resources; and showing or hiding the
 * soft keyboard for a dialog's input field. Each theme lookup obtains a one-entry TypedArray for
 * the attribute and recycles it in a finally block, so the array is released even when reading
 * throws. c turns a single color into a two-state ColorStateList, and b and k fall back to c when
 * a resource or attribute resolves to a plain color.
 */
package com.afollestad.materialdialogs.i;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class a {

    /**
     * Scales only the alpha channel and keeps red, green and blue; e.g. 0x80FF0000 with factor 0.5
     * gives alpha round(128*0.5)=64, which is 0x40FF0000.
     */
    @ColorInt
    public static int a(@ColorInt int color, float factor) {
        final int alpha = Math.round(Color.alpha(color) * factor);
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);

        return Color.argb(alpha, red, green, blue);
    }

    /**
     * A color resource that is a plain color value is wrapped by c. Anything else is loaded as a
     * selector list, through the Resources call on API 22 and below and the Context call from API
     * 23 on.
     */
    public static ColorStateList b(Context context, @ColorRes int resource) {
        TypedValue value = new TypedValue();
        context.getResources().getValue(resource, value, true);
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT)
            return c(context, value.data);

        if (Build.VERSION.SDK_INT <= 22)
            return context.getResources().getColorStateList(resource);
        else
            return context.getColorStateList(resource);
    }

    /**
     * A color of 0 is treated as unset and replaced by the theme's textColorPrimary.
     */
    public static ColorStateList c(Context context, int color) {
        final int textColorPrimary = n(context, android.R.attr.textColorPrimary);
        int fixedColor = color;
        if (color == 0) {
            fixedColor = textColorPrimary;
        }

        // The disabled set comes first because ColorStateList uses the first matching state set.
        // The empty set matches every other state, so disabled views get the color at 40% alpha
        // and all others get it unchanged.
        final int[][] states = {{-android.R.attr.state_enabled}, new int[]{}};
        final int[] colors = {
                a(fixedColor, 0.4f),
                fixedColor
        };
        return new ColorStateList(states, colors);
    }

    @ColorInt
    public static int d(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Returns null for resource id 0; entries without a value read as 0.
     */
    public static int[] e(@NonNull Context context, @ArrayRes int arrRes) {
        if (arrRes == 0) return null;
        final TypedArray arr = context.getResources().obtainTypedArray(arrRes);
        final int[] colors = new int[arr.length()];
        for (int i = 0; i < arr.length(); i++)
            colors[i] = arr.getColor(i, 0);
        arr.recycle();
        return colors;
    }

    /**
     * Picks black when the primary text color is dark and white otherwise, then applies 30% alpha;
     * e.g. black text gives 0x4D000000, because alpha is round(255*0.3)=77.
     */
    @ColorInt
    public static int f(Context context) {
        final int primaryTextColor = n(context, android.R.attr.textColorPrimary);
        final int baseColor = a.i(primaryTextColor) ? Color.BLACK : Color.WHITE;
        float alpha = 0.3f;
        return a.a(baseColor, alpha);
    }

    /**
     * Maps gravity to the integer codes that t decodes: CENTER to 1, END to 2, anything else to 0.
     * A null gravity throws NullPointerException from the switch.
     */
    private static int g(GravityEnum gravity) {
        final int gravityInt;
        switch (gravity) {
            case CENTER:
                gravityInt = 1;
                break;
            case END:
                gravityInt = 2;
                break;
            default:
                gravityInt = 0;
                break;
        }
        return gravityInt;
    }

    /**
     * Hides the keyboard using the window token of the focused view or, if there is none, the
     * dialog's view. Does nothing when the dialog has no input field, no input service or no
     * token. The DialogInterface must be a MaterialDialog, or the cast throws.
     */
    public static void h(@NonNull DialogInterface di, @NonNull MaterialDialog.Builder builder) {
        MaterialDialog dialog = (MaterialDialog) di;
        final EditText editText = dialog.getInputEditText();

        if (editText == null) {
            return;
        }

        final InputMethodManager inputMethodManager = (InputMethodManager) builder.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View focusedView = dialog.getCurrentFocus();
            IBinder windowToken = null;
            if (focusedView != null) {
                windowToken = focusedView.getWindowToken();
            } else if (dialog.getView() != null) {
                windowToken = dialog.getView().getWindowToken();
            }

            if (windowToken != null) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    /**
     * Weights the 0-255 channels by 0.299, 0.587 and 0.114 and ignores alpha; e.g. pure red gives
     * 1-76.245/255≈0.70 (dark), while pure green gives ≈0.41 (light).
     */
    public static boolean i(@ColorInt int color) {
        final double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) +
                0.114 * Color.blue(color)) / 255;
        //darkness of 0.5 or more counts as dark
        return darkness >= 0.5;
    }

    /**
     * Returns false for a null or empty array. It calls equals on each item, so a null entry
     * reached before a match throws NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public static <T> boolean j(@NonNull T elem, @Nullable T[] list) {
        if (list == null || list.length == 0)
            return false;
        for (T item : list)
            if (item.equals(elem))
                return true;
        return false;
    }

    /**
     * Treats an unset attribute as false.
     */
    public static boolean l(Context context, @AttrRes int attr) {
        return m(context, attr, false);
    }

    public static boolean m(Context context, @AttrRes int attr, boolean defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getBoolean(0, defaultVal);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Returns defaultVal when the attribute is unset. A plain color is wrapped by c; anything else
     * is read as a ColorStateList, falling back to defaultVal if that read gives null.
     */
    public static ColorStateList k(Context context, @AttrRes int attr, ColorStateList defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final TypedValue tv = ta.peekValue(0);
            if (tv == null) {
                return defaultVal;
            } else if (tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                return c(context, tv.data); // wrap color with ColorStateList
            } else {
                final ColorStateList list = ta.getColorStateList(0);
                if (list != null) return list;
                return defaultVal;
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * Falls back to 0, which c in turn treats as unset and replaces with textColorPrimary.
     */
    @ColorInt
    public static int n(Context context, @AttrRes int attr) {
        return o(context, attr, 0);
    }

    @ColorInt
    public static int o(Context context, @AttrRes int attr, @ColorInt int defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getColor(0, defaultVal);
        } finally {
            ta.recycle();
        }
    }

    /**
     * Returns -1 when the attribute is unset, so callers can tell a missing size from a real size
     * of 0 pixels.
     */
    public static int p(Context context, @AttrRes int attr) {
        return q(context, attr, -1);
    }

    private static int q(Context context, @AttrRes int attr, int defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            return ta.getDimensionPixelSize(0, defaultVal);
        } finally {
            ta.recycle();
        }
    }

    public static Drawable r(Context context, @AttrRes int attr) {
        return s(context, attr, null);
    }

    /**
     * Returns the theme's drawable, otherwise defaultVal; r passes null for defaultVal.
     */
    private static Drawable s(Context context, @AttrRes int attr, Drawable defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final Drawable d = ta.getDrawable(0);
            if (d != null) return d;
            if (defaultVal != null) return defaultVal;
            return null;
        } finally {
            ta.recycle();
        }
    }

    /**
     * The default gravity is encoded with g, so an unset attribute decodes back to it; e.g. a
     * default of END becomes 2, which returns END. Any value other than 1 or 2 gives START.
     */
    public static GravityEnum t(Context context, @AttrRes int attr,
                                GravityEnum defaultVal) {
        final TypedArray ta = context.getTheme().obtainStyledAttributes(new int[]{attr});
        try {
            final int value = ta.getInt(0, g(defaultVal));
            switch (value) {
                case 1:
                    return GravityEnum.CENTER;
                case 2:
                    return GravityEnum.END;
                default:
                    return GravityEnum.START;
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * Resolves references and returns the attribute's string form, or null if it has none. A
     * CharSequence that is not a String makes the cast throw ClassCastException.
     */
    public static String u(Context context, @AttrRes int attr) {
        final TypedValue tv = new TypedValue();
        final Resources.Theme t = context.getTheme();
        t.resolveAttribute(attr, tv, true);
        return (String) tv.string;
    }

    /**
     * Uses the older setBackgroundDrawable below API 16 and setBackground from 16 on.
     */
    public static void v(View view, Drawable d) {
        if (Build.VERSION.SDK_INT < 16) {
            //noinspection deprecation
            view.setBackgroundDrawable(d);
        } else {
            view.setBackground(d);
        }
    }

    /**
     * Returns at once when the dialog has no input field. Otherwise it posts the focus and
     * showSoftInput calls to the field's UI thread, so they run after the caller returns, not
     * inline; a missing input service skips only the keyboard step.
     */
    public static void w(@NonNull DialogInterface di, @NonNull MaterialDialog.Builder builder) {
        MaterialDialog dialog = (MaterialDialog) di;
        final EditText editText = dialog.getInputEditText();

        if (editText == null) {
            return;
        }

        editText.post(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                final InputMethodManager imm = (InputMethodManager) builder.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm == null) {
                    return;
                }

                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }
}
