/*
 * Builds and shows a PopupWindow from settings gathered by PopupWindowBuilder, which writes
 * straight into a private BasePopWindow instance. build runs createPopupWindow, which takes or
 * inflates the content view, sizes the window exactly or by measuring, applies the optional
 * settings and picks one of two touch modes by useBackgroundDrawable. The show methods act only
 * after build and, when dimming was requested, lower the host activity window's alpha. Dismissals
 * reach handleDismiss through onDismiss, which calls the caller's listener and restores the host
 * alpha.
 */
package com.talravia.common.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

public class BasePopWindow implements PopupWindow.OnDismissListener {

  /**
   * Either given directly or inflated from layoutRes in createPopupWindow; the builder keeps only
   * the last of the two that was set.
   */
  private View contentView;
  private PopupWindow popupWindow;
  /**
   * 0 in either dimension means measure the content; after build, both hold the size actually
   * used.
   */
  private int width;
  private int height;
  // if has focusable elements ,must be true,default true
  private boolean focusable = true;
  // if the window touch outside
  private boolean outsideTouchable = true;
  private PopupWindow.OnDismissListener dismissListener;
  /**
   * -1 means unset, so a content view or a layout has to be supplied before build.
   */
  private int layoutRes = -1;
  // the anim style
  private int animationStyle = -1;

  private boolean clippingEnabled = true;

  private boolean ignoreCheekPress = false;

  /**
   * -1 leaves the PopupWindow default in place; softInputMode uses the same rule.
   */
  private int inputMethodMode = -1;

  private int softInputMode = -1;
  private View.OnTouchListener touchInterceptor;

  private boolean touchable = true;
  // if floating dimBackground
  private boolean dimBackground = false;

  /**
   * Used only when strictly between 0 and 1; any other value gives an alpha of 0.5.
   */
  private float dimAmount = 0f;
  private boolean useBackgroundDrawable = true;
  private Context context;
  /**
   * Host activity window, captured only when dimming is on.
   */
  private Window window;
  private float dimAlpha = 1f;
  private static final String TAG = "BasePopWindow";

  /**
   * Lowers the alpha of the host activity window itself and adds FLAG_DIM_BEHIND; it does nothing
   * when dimming is off.
   */
  private void applyDim() {
    if (window != null) {
      WindowManager.LayoutParams params = window.getAttributes();
      params.alpha = dimAlpha;
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
      window.setAttributes(params);
    }
  }

  /**
   * Fields still at -1 are skipped, while clipping and touchable are always applied. The dismiss
   * listener set here is replaced later in createPopupWindow.
   */
  private void applyOptions(PopupWindow popupWindow) {
    popupWindow.setClippingEnabled(clippingEnabled);
    if (ignoreCheekPress) {
      popupWindow.setIgnoreCheekPress();
    }
    if (inputMethodMode != -1) {
      popupWindow.setInputMethodMode(inputMethodMode);
    }
    if (softInputMode != -1) {
      popupWindow.setSoftInputMode(softInputMode);
    }
    if (dismissListener != null) {
      popupWindow.setOnDismissListener(dismissListener);
    }
    if (touchInterceptor != null) {
      popupWindow.setTouchInterceptor(touchInterceptor);
    }
    popupWindow.setTouchable(touchable);
  }

  /**
   * core method ,create the popupWindow
   */
  private PopupWindow createPopupWindow() {
    if (contentView == null) {
      contentView = LayoutInflater.from(context).inflate(layoutRes, null);
    }

    // The context must be an Activity, or this cast throws a ClassCastException.
    Activity activity = (Activity) context;
    Log.d("test", "create: " + activity.getClass().getName());
    if (activity != null && dimBackground) {
      Log.d("test", "create:222 " + activity.getClass().getName());
      float alpha = 0.5f;
      // For example, 0.3 stays 0.3, while 0 or 1.0 fall back to 0.5.
      if (dimAmount > 0 && dimAmount < 1) {
        alpha = dimAmount;
      }
      // window is kept only when dimming is requested, so handleDismiss restores alpha only then.
      window = activity.getWindow();
      dimAlpha = alpha;
    }

    // An exact size needs both values non-zero; otherwise the window wraps its content.
    if (width != 0 && height != 0) {
      popupWindow = new PopupWindow(contentView, width, height);
    } else {
      popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,
          WindowManager.LayoutParams.WRAP_CONTENT);
    }

    if (animationStyle != -1) {
      popupWindow.setAnimationStyle(animationStyle);
    }
    applyOptions(popupWindow);
    // Measuring with UNSPECIFIED gives the content's natural size, which replaces both fields. For
    // example, setSize(0, 400) ends with width and height both set to the measured values, so the
    // 400 is lost.
    if (width == 0 || height == 0) {
      popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
      width = popupWindow.getContentView().getMeasuredWidth();
      height = popupWindow.getContentView().getMeasuredHeight();
    }
    // This object becomes the PopupWindow's dismiss listener, so the caller's listener is reached
    // only through handleDismiss.
    popupWindow.setOnDismissListener(this);
    // Without a background drawable, the window takes focus, ignores outside touches, and closes
    // on the Back key through the content view's key listener.
    if (!useBackgroundDrawable) {
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(false);
      popupWindow.setBackgroundDrawable(null);
      popupWindow.getContentView().setFocusable(true);
      popupWindow.getContentView().setFocusableInTouchMode(true);
      popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
          if (keyCode == KeyEvent.KEYCODE_BACK) {
            popupWindow.dismiss();
            return true;
          }
          return false;
        }
      });

      // Replaces any interceptor set by applyOptions. A down event outside 0..width-1 by
      // 0..height-1 is consumed, so it does not close the window; for example, with width 300,
      // x=300 counts as outside.
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
          int x = (int) event.getX();
          int y = (int) event.getY();
          if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= width || y < 0 || y >= height)) {

            Log.e(TAG, "out side ");
            Log.e(TAG, "width:" + popupWindow.getWidth() + "height:" + popupWindow.getHeight() + " " + "x:" + x
                + " y  :" + y);
            return true;
          } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.e(TAG, "out side ...");
            return true;
          }
          return false;
        }
      });
    } else {
      // With a background drawable, the PopupWindow handles outside touches itself according to
      // focusable and outsideTouchable.
      popupWindow.setFocusable(focusable);
      // 0x0000 is a fully transparent color.
      popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
      popupWindow.setOutsideTouchable(outsideTouchable);
    }
    popupWindow.update();
    return popupWindow;
  }

  public int getWidth() {
    return width;
  }

  /**
   * Each show method does nothing before build, and dims only after the window is shown.
   */
  public BasePopWindow showAsDropDown(View anchor) {
    if (popupWindow != null) {
      popupWindow.showAsDropDown(anchor);
      applyDim();
    }
    return this;
  }

  public BasePopWindow showAsDropDownWithOffset(View anchor, int xoff, int yoff) {
    if (popupWindow != null) {
      popupWindow.showAsDropDown(anchor, xoff, yoff);
      applyDim();
    }
    return this;
  }

  public BasePopWindow showAsDropDownWithGravity(View anchor, int xoff, int yoff, int gravity) {
    if (popupWindow != null) {
      popupWindow.showAsDropDown(anchor, xoff, yoff, gravity);
      applyDim();
    }
    return this;
  }

  /**
   * Shows through PopupWindowCompat, which handles gravity for the drop-down position across
   * platform versions.
   */
  public BasePopWindow showAsDropDownCompat(View anchor, int xoff, int yoff, int gravity) {
    if (popupWindow != null) {
      PopupWindowCompat.showAsDropDown(popupWindow, anchor, xoff, yoff, gravity);
      applyDim();
    }
    return this;
  }

  public BasePopWindow showAtLocation(View parent, int gravity, int x, int y) {
    if (popupWindow != null) {
      popupWindow.showAtLocation(parent, gravity, x, y);
      applyDim();
    }
    return this;
  }

  @Override
  public void onDismiss() {
    handleDismiss();
  }

  public void handleDismiss() {
    // A showing window is closed first; its onDismiss comes back here once, to notify.
    if (popupWindow != null && popupWindow.isShowing()) {
      popupWindow.dismiss();
      return;
    }
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }

    // Alpha is restored only when the window was captured for dimming. Calling this on a popup
    // that is not showing still runs the caller's listener.
    if (window != null) {
      WindowManager.LayoutParams params2 = window.getAttributes();

      params2.alpha = 1f;
      window.setAttributes(params2);
    }
  }

  public int getHeight() {
    return height;
  }

  public PopupWindow getPopupWindow() {
    return popupWindow;
  }

  /**
   * The popup is created in the constructor, and each setter writes directly into its fields.
   */
  public static class PopupWindowBuilder {

    private BasePopWindow popup;

    public PopupWindowBuilder(Context context) {
      popup = new BasePopWindow(context);
    }

    /**
     * Calling build again creates a new PopupWindow on the same instance and replaces the old one.
     */
    public BasePopWindow build() {
      popup.createPopupWindow();
      return popup;
    }

    /**
     * setDimBackground
     */
    public PopupWindowBuilder setDimBackground(boolean dimBackground) {
      popup.dimBackground = dimBackground;
      return this;
    }

    public PopupWindowBuilder setUseBackgroundDrawable(boolean useBackgroundDrawable) {
      popup.useBackgroundDrawable = useBackgroundDrawable;
      return this;
    }

    public PopupWindowBuilder setAnimationStyle(int animationStyle) {
      popup.animationStyle = animationStyle;
      return this;
    }

    public PopupWindowBuilder setDimAmount(float dimAmount) {
      popup.dimAmount = dimAmount;
      return this;
    }

    public PopupWindowBuilder setClippingEnabled(boolean clippingEnabled) {
      popup.clippingEnabled = clippingEnabled;
      return this;
    }

    public PopupWindowBuilder setFocusable2(boolean focusable) {
      popup.focusable = focusable;
      return this;
    }

    public PopupWindowBuilder setIgnoreCheekPress(boolean ignoreCheekPress) {
      popup.ignoreCheekPress = ignoreCheekPress;
      return this;
    }

    public PopupWindowBuilder setInputMethodMode(int inputMethodMode) {
      popup.inputMethodMode = inputMethodMode;
      return this;
    }

    public PopupWindowBuilder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
      popup.dismissListener = onDismissListener;
      return this;
    }

    public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
      popup.outsideTouchable = outsideTouchable;
      return this;
    }

    public PopupWindowBuilder setSoftInputMode(int softInputMode) {
      popup.softInputMode = softInputMode;
      return this;
    }

    public PopupWindowBuilder setTouchInterceptor(View.OnTouchListener onTouchListener) {
      popup.touchInterceptor = onTouchListener;
      return this;
    }

    public PopupWindowBuilder setTouchable(boolean touchable) {
      popup.touchable = touchable;
      return this;
    }

    /**
     * Clears any content view so that the layout is inflated at build; setContentView does the
     * reverse.
     */
    public PopupWindowBuilder setContentLayout(int layout) {
      popup.layoutRes = layout;
      popup.contentView = null;
      return this;
    }

    public PopupWindowBuilder setContentView(View view) {
      popup.contentView = view;
      popup.layoutRes = -1;
      return this;
    }

    /**
     * Exact sizing happens only when both values are non-zero.
     */
    public PopupWindowBuilder setSize(int width, int height) {
      popup.width = width;
      popup.height = height;
      return this;
    }
  }

  /**
   * Instances come only from PopupWindowBuilder.
   */
  private BasePopWindow(Context context) {
    this.context = context;
  }
}
