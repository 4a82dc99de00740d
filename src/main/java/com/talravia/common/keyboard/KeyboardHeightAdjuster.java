/*
 * Keeps a view's height equal to the bottom of the window's visible area, so the view shrinks when
 * the soft keyboard opens. A global layout listener registered in the constructor compares that
 * bottom with the last value and, on change, sets the layout height and asks for a new layout.
 */
package com.talravia.common.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Android软键盘顶起的布局
 */
public class KeyboardHeightAdjuster {

  private View contentView;
  private int usableHeightPrevious;
  private ViewGroup.LayoutParams layoutParams;

  private KeyboardHeightAdjuster(View contentView) {
    if (contentView == null) {
      return;
    }

    this.contentView = contentView;
    this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(
        new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override
          public void onGlobalLayout() {
            possiblyResizeContent();
          }
        });
    // Read once; the view must already have layout params when the first layout pass runs.
    this.layoutParams = this.contentView.getLayoutParams();
  }

  /**
   * 将整个界面一块顶起
   */
  public static void assistActivity(Activity activity) {
    new KeyboardHeightAdjuster(
        activity.findViewById(android.R.id.content)
    );
  }

  /**
   * 将某个界面顶起
   */
  public static void assistView(View view) {
    new KeyboardHeightAdjuster(view);
  }

  /**
   * 计算contentView的高度
   *
   * @return 当前内容高度
   */
  private int computeUsableHeight() {
    Rect r = new Rect();
    contentView.getWindowVisibleDisplayFrame(r);
    // The bottom of the visible frame in window coordinates: for example, a 2000-pixel screen with
    // an 800-pixel keyboard gives 1200.
    return r.bottom;
  }

  /**
   * 重设内容视图高度
   */
  private void possiblyResizeContent() {
    int usableHeightNow = computeUsableHeight();
    // Comparing with the last value stops endless layout requests; the first pass always differs
    // from the initial 0.
    if (usableHeightNow != usableHeightPrevious) {
      layoutParams.height = (usableHeightNow);
      contentView.requestLayout();
      usableHeightPrevious = usableHeightNow;
    }
  }
}
