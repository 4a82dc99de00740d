/*
 * Stand-in for TitleBar (com.hjq.bar), which no registry here serves: the colours of a light title
 * bar.
 */
package com.hjq.bar.style;

import android.content.Context;
import android.content.res.ColorStateList;

public class LightBarStyle {
    public ColorStateList getTitleColor(Context context) {
        return ColorStateList.valueOf(0xFF222222);
    }
}
