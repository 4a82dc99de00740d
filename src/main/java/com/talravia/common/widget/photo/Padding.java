/*
 * Holds four integer inset values for left, top, right and bottom; the two-argument constructor
 * leaves right and bottom at zero.
 */
package com.talravia.common.widget.photo;

public class Padding {
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public Padding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public Padding(int left, int top) {
        this(left, top, 0, 0);
    }
}
