/*
 * Stand-in for TitleBar (com.hjq.bar), which no registry here serves: a plain title bar whose
 * colours come from the default style.
 */
package com.hjq.bar;

import com.hjq.bar.style.LightBarStyle;

public class TitleBar {
    private static LightBarStyle defaultStyle = new LightBarStyle();

    public static void setDefaultStyle(LightBarStyle style) {
        defaultStyle = style;
    }
}
