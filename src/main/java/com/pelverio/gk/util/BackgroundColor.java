/*
 * Each constant holds an ARGB int in color. All have full alpha except TRANSPARENT, whose 0 is
 * fully clear.
 */
package com.pelverio.gk.util;

/**
 * 记事本编辑器的文字颜色与背景色；TRANSPARENT（0）只用作背景色
 */
public enum BackgroundColor {
    TRANSPARENT(0x00000000),
    BLACK(0xFF000000),
    GRAY(0xFF9E9E9E),
    RED(0xFFE53935),
    ORANGE(0xFFFB8C00),
    YELLOW(0xFFFDD835),
    GREEN(0xFF43A047),
    BLUE(0xFF1E88E5),
    PURPLE(0xFF8E24AA);

    public final int color;

    BackgroundColor(int color) {
        this.color = color;
    }
}
