/*
 * Shows a DialogFragment whose content view and window settings all come from a builder.
 * BaseBuilder collects the settings, build creates the dialog around them, and show adds the
 * fragment under a tag with a random suffix. Lifecycle callbacks then apply the builder in order:
 * onCreateView returns the content view, onStart sets window size, gravity, dim and animation, and
 * onResume arranges the optional timed dismiss and the focused EditText with its keyboard.
 * Dismissal goes through dismiss, which waits until 500 ms after the last show, and ends in
 * dismissAndNotify, which closes the window and reports to the ResultListener. A fragment restored
 * by the system has no builder and closes itself in onCreate.
 */
package com.talravia.common.common;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.core.math.MathUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talravia.common.R;
import com.talravia.common.ui.AndroidUtils;
import com.talravia.common.ui.StatusBarHelper;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class BaseDialog<T extends BaseDialog.BaseBuilder> extends DialogFragment {

  /**
   * Source of the content view and every window setting; it is null only when the system recreated
   * the fragment through the no-argument constructor.
   */
  protected T builder;
  /**
   * Called from dismissAndNotify, which both dismiss and onResume reach, so it can be told more
   * than once for one dialog.
   */
  ResultListener<T> listener;
  /**
   * Set in onPause and cleared in resumePendingShow; while true, showOrDefer only records a
   * request.
   */
  boolean paused = false;
  /**
   * Records a showOrDefer call made while paused, so that resumePendingShow can replay it once.
   */
  boolean pendingShow = false;
  private static final String TAG = "BaseDialog";
  /**
   * Set true only on the immediate path of dismiss; after that, dismiss does nothing and onResume
   * closes the dialog and notifies again instead of running its setup.
   */
  private boolean dismissed = false;
  //记录上次dialog显示时间
  private long lastShowTime = 0;

  /**
   * Used by BaseBuilder.build, which passes itself so the dialog and the builder refer to each
   * other.
   */
  protected BaseDialog(T builder) {
    this.builder = builder;
  }

  /** Used when the system restores the dialog; its builder is gone, so it closes at once. */
  public BaseDialog() {
  }

  /**
   * Closes the underlying Dialog if one exists, then passes this dialog and its builder to the
   * listener; neither step depends on the other succeeding.
   */
  private void dismissAndNotify() {
    if (getDialog() != null) {
      getDialog().dismiss();
    }
    if (listener != null) {
      listener.onResult(this, builder);
    }
  }

  /**
   * paused is cleared before the replay, otherwise showOrDefer would only defer the request again.
   */
  private void resumePendingShow() {
    paused = false;
    if (pendingShow) {
      pendingShow = false;
      showOrDefer();
    }
  }

  /**
   * Uses this fragment's own manager and the base tag "BaseDialogFragment", to which show adds a
   * random suffix.
   */
  private void showOrDefer() {
    if (paused) {
      pendingShow = true;
    } else {
      show(getFragmentManager(), "BaseDialogFragment");
    }
  }

  /**
   * When nothing has focus, the focused view is null and the lookup throws; every exception is
   * swallowed, so the call simply does nothing in that case.
   */
  public void hideKeyboard() {
    InputMethodManager manager =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    try {
      manager.hideSoftInputFromWindow(
          getDialog().getWindow().getCurrentFocus().getWindowToken(), 0);
    } catch (Exception e) {

    }
  }

  public BaseDialog<T> setListener(ResultListener<T> listener) {
    this.listener = listener;
    return this;
  }

  /**
   * Each show entry point uses the dialog's class simple name as the tag base.
   */
  public void showFromFragment(Fragment fragment) {
    show(fragment.getFragmentManager(), getClass().getSimpleName());
  }

  public void showFromActivity(FragmentActivity activity) {
    show(activity.getSupportFragmentManager(), getClass().getSimpleName());
  }

  public void showFromManager(FragmentManager manager) {
    show(manager, getClass().getSimpleName());
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    Log.d(TAG, "show() called with: manager = [" + manager + "], tag = [" + tag + "]");
    try {
      // nextInt(899) yields 0 to 898, so the suffix is 100 to 998. For example, base "BaseDialog"
      // with a draw of 357 becomes "BaseDialog457", which is stored in the builder and also used
      // as the fragment tag.
      builder.setTag(tag + (new Random().nextInt(899) + 100));
      FragmentTransaction ft = manager.beginTransaction();
      ft.add(this, builder.getTag());
      // commitAllowingStateLoss lets the add go through even after the host has saved its state.
      // An IllegalStateException from the manager is ignored, so show can end without adding
      // anything.
      ft.commitAllowingStateLoss();
      // Recorded only after a successful commit; dismiss compares against this time.
      lastShowTime = System.currentTimeMillis();
    } catch (IllegalStateException ignored) {

    }
  }

  @Override
  public void dismiss() {
    if (dismissed == false) {
      Log.d(TAG, "dismiss() called");
      final long currentTime = System.currentTimeMillis();
      // A dismiss within 500 ms of show is put off: for example, show at t=0 and dismiss at t=200
      // closes the dialog at about t=700. dismissed is not set on this path, so a later dismiss
      // call is still accepted.
      if (currentTime - lastShowTime < 500) {
        builder.getContentView().postDelayed(new Runnable() {
          @Override
          public void run() {
            dismissAndNotify();
          }
        }, 500);
      } else {
        dismissAndNotify();
        dismissed = true;
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (builder == null) {
      // Without a builder there is no content, so no Dialog window is created and the fragment
      // removes itself at once.
      setShowsDialog(false);
      dismissAllowingStateLoss();
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (builder == null) {
      return null;
    }
    View rootView = builder.getContentView();

    // The builder keeps one content view across shows, and a view still attached to an earlier
    // dialog cannot be added to a new parent, so it is detached first.
    if (rootView.getParent() != null) {
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent == null) {
        return rootView;
      } else if (parent instanceof ViewGroup) {
        parent.removeView(rootView);
      }
    }

    // Below API 21 the platform dialog title can draw a divider; it is looked up by its system id
    // and made transparent.
    if (Build.VERSION.SDK_INT < 21) {
      //去掉上划线
      int dividerId =
          getResources().getIdentifier("android:id/titleDivider", null, null);
      View divider = getDialog().findViewById(dividerId);
      if (divider != null) {
        divider.setBackgroundColor(Color.TRANSPARENT);
      }
    }

    return rootView;
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if (getFragmentManager() != null) {
      getFragmentManager().beginTransaction().remove(this);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // From here until the next resume, showOrDefer defers instead of showing.
    paused = true;
  }

  @Override
  public void onResume() {
    // A show deferred during the pause runs before the rest of the resume work.
    resumePendingShow();
    super.onResume();
    if (dismissed) {
      dismissAndNotify();
      return;
    }

    // The light status bar mode is reapplied on each resume as well as in onStart.
    StatusBarHelper.setLightStatusBarMode(getDialog().getWindow(), builder.isImmersive());

    // Each resume starts a new Timer that calls dismiss after showDelay ms; 0 disables this. The
    // call is posted to the main thread.
    if (builder.getShowDelay() != 0) {
      // A Timer runs its task on its own background thread, so dismiss is posted to the main
      // looper. Cancelling inside the task ends that thread after its single run; for example, a
      // showDelay of 3000 closes the dialog about 3 s after each resume.
      final Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          timer.cancel();
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              dismiss();
            }
          });
        }
      }, builder.getShowDelay());
    }
    if (builder.getFocusViewId() != 0) {
      // After 200 ms the view with focusViewId is cast to EditText, so that id must name an
      // EditText; a missing view is skipped. The view then takes focus and the soft keyboard is
      // asked to show.
      builder.getContentView().postDelayed(new Runnable() {
        @Override
        public void run() {
          EditText editText = (EditText) builder.findView(builder.getFocusViewId());

          if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager inputMethodManager =
                ContextCompat.getSystemService(getContext(), InputMethodManager.class);
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
          }
        }
      }, 200);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    if (builder == null) {
      return;
    }
    // Runs on every start, so changes to the builder's window fields take effect the next time the
    // dialog starts.
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    attributes.dimAmount = builder.getDimAmount();
    attributes.width = builder.getWidth();
    attributes.height = builder.getHeight();
    attributes.gravity = builder.getGravity();
    attributes.windowAnimations = builder.getWindowAnimations();
    window.setAttributes(attributes);
    // The window background is made transparent so that only the content view's own background is
    // visible.
    window.setBackgroundDrawableResource(R.color.transparent);
    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    StatusBarHelper.setLightStatusBarMode(window, builder.isImmersive());
    // Back-key cancellation follows the builder flag; cancelOnTouchOutside below does not change
    // it.
    setCancelable(builder.isCancelable());

    // This flag only installs the touch listener below, which hides the keyboard and clears
    // EditText focus on a touch outside that field; the listener never dismisses the dialog.
    if (builder.isCancelOnTouchOutside()) {
      window.getDecorView().setOnTouchListener(new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
          if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View curView = getDialog().getWindow().getCurrentFocus();
            // Only an ACTION_DOWN outside a focused EditText hides the keyboard; every path
            // returns false, so the touch still reaches the views.
            if (curView == null
                || !(curView instanceof EditText)
                || AndroidUtils.isTouchInside(curView, event)) {
              return false;
            } else {
              hideKeyboard();
              curView.clearFocus();
              return false;
            }
          }
          return false;
        }
      });
    }
  }

  /**
   * Called by dismissAndNotify with the dialog and its builder.
   */
  public interface ResultListener<T> {

    void onResult(BaseDialog dialog, T builder);
  }

  /**
   * B is the concrete builder type, so each setter returns B through an unchecked cast and calls
   * can be chained on subclasses. The defaults are centered gravity, wrap-content size, dim 0.1,
   * cancelable, immersive, no timed dismiss and no focus view.
   */
  public static class BaseBuilder<B extends BaseBuilder> {

    /**
     * Set by build; dismiss2 reads it, so build has to run before dismiss2.
     */
    protected BaseDialog dialog;
    protected final Context context;
    private int windowAnimations = 0;
    private int gravity = Gravity.CENTER;
    /**
     * 宽度
     */
    private int width = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * Must be set through setContentView or setContentLayout before the dialog is shown or any
     * findView-based setter is used, since both read it directly.
     */
    public View getContentView() {
      return contentView;
    }

    /**
     * 高度
     */
    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * 背景暗度
     */
    private float dimAmount = 0.1f;

    /**
     * 是否可以点击外部取消
     */
    private boolean cancelable = true;

    /**
     * 是否设置为沉浸式
     */
    private boolean immersive = true;

    /**
     * Milliseconds from each resume to an automatic dismiss; 0 disables it.
     */
    private long showDelay = 0;

    /**
     * 外部触摸
     */
    private boolean cancelOnTouchOutside = false;

    /**
     * 设置控件获得焦点
     */
    private int focusViewId = 0;

    /**
     * 默认名称,可以用于区分打开的多个dialog
     */
    private String tag = getClass().getSimpleName();
    private View contentView;

    public BaseBuilder(Context context) {
      this.context = context;
    }

    /**
     * Each call creates a new dialog and replaces the dialog field; the show helpers below call it
     * every time.
     */
    public BaseDialog build() {
      dialog = new BaseDialog(this);
      return dialog;
    }

    public B setContentView(View view) {
      contentView = view;
      return (B) this;
    }

    public void showFromFragment(Fragment fragment) {
      build().show(fragment.getFragmentManager(), getClass().getSimpleName());
    }

    public void showFromActivity(FragmentActivity activity) {
      build().show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void showFromManager(FragmentManager manager) {
      build().show(manager, getClass().getSimpleName());
    }

    public String getTag() {
      return tag;
    }

    public void setTag(String tag) {
      this.tag = tag;
    }

    /**
     * The return type is inferred at the call site and is not checked, so asking for the wrong
     * view type fails with a ClassCastException in the caller.
     */
    public <V extends View> V findView(@IdRes int viewId) {
      return contentView.findViewById(viewId);
    }

    public B setImageDrawable2(@IdRes int viewId, Drawable drawable) {
      ((ImageView) findView(viewId)).setImageDrawable(drawable);
      return (B) this;
    }

    public B setTextRes(@IdRes int viewId, @StringRes int resId) {
      return setText2(viewId, getString2(resId));
    }

    public B setHintRes(@IdRes int viewId, @StringRes int resId) {
      return setHint2(viewId, getString2(resId));
    }

    public String getString2(@StringRes int textId) {
      return context.getResources().getText(textId).toString();
    }

    public B setText2(@IdRes int viewId, CharSequence text) {
      ((TextView) findView(viewId)).setText(text);
      return (B) this;
    }

    public B setHint2(@IdRes int viewId, CharSequence text) {
      ((TextView) findView(viewId)).setHint(text);
      return (B) this;
    }

    public B setVisibility2(@IdRes int viewId, int visibility) {
      findView(viewId).setVisibility(visibility);
      return (B) this;
    }

    public B setOnClickListener2(@IdRes int viewId, @NonNull View.OnClickListener clickListener) {
      View view = findView(viewId);
      // A missing view or a null listener is skipped silently; the other view setters throw on a
      // missing id.
      if (view == null || clickListener == null) {
        return (B) this;
      }

      view.setOnClickListener(clickListener);
      return (B) this;
    }

    public B setWidth(int width) {
      this.width = width;
      return (B) this;
    }

    public B setHeight(int height) {
      this.height = height;
      return (B) this;
    }

    /**
     * Values are clamped to 0 to 1: for example, 1.5 becomes 1.0 and -0.2 becomes 0.
     */
    public B setDimAmount(float dimAmount) {
      this.dimAmount = MathUtils.clamp(dimAmount, 0f, 1f);
      return (B) this;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

    public float getDimAmount() {
      return dimAmount;
    }

    public boolean isCancelOnTouchOutside() {
      return cancelOnTouchOutside;
    }

    public B setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
      this.cancelOnTouchOutside = cancelOnTouchOutside;
      return (B) this;
    }

    public B setFocusViewId(int focusViewId) {
      this.focusViewId = focusViewId;
      return (B) this;
    }

    public boolean isImmersive() {
      return immersive;
    }

    public B setImmersive(boolean immersive) {
      this.immersive = immersive;
      return (B) this;
    }

    public B setBackgroundResourceId(@IdRes int viewId, @DrawableRes int backgroundId) {
      return setBackgroundDrawable2(viewId,
          ContextCompat.getDrawable(context, backgroundId));
    }

    public B setBackgroundRes(@IdRes int viewId, @DrawableRes int resId) {
      return setBackgroundDrawable2(viewId,
          ContextCompat.getDrawable(context, resId));
    }

    public B setBackgroundDrawable2(@IdRes int viewId, Drawable backgroundDrawable) {
      findView(viewId).setBackgroundDrawable(backgroundDrawable);

      return (B) this;
    }

    public B setTextColor2(@IdRes int viewId, @ColorInt int textColor) {
      ((TextView) findView(viewId)).setTextColor(textColor);

      return (B) this;
    }

    public boolean isCancelable() {
      return cancelable;
    }

    public B setCancelable2(boolean cancelable) {
      this.cancelable = cancelable;
      return (B) this;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes have nothing to resolve against.
     */
    public B setContentLayout(@LayoutRes int layoutId) {
      return setContentView(LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    public B setShowDelay(long showDelay) {
      this.showDelay = showDelay;
      return (B) this;
    }

    public long getShowDelay() {
      return showDelay;
    }

    public int getWindowAnimations() {
      return windowAnimations;
    }

    public B setWindowAnimations(int windowAnimations) {
      this.windowAnimations = windowAnimations;
      return (B) this;
    }

    public int getGravity() {
      return gravity;
    }

    public B setGravity2(int gravity) {
      this.gravity = gravity;
      return (B) this;
    }

    /**
     * Throws if the id does not name an EditText in the content view.
     */
    @SuppressWarnings("unchecked")
    public String getEditText(@IdRes int id) {
      return ((EditText) findView(id)).getText().toString();
    }

    public void dismiss2() {
      // Skips dialogs already marked dismissed; a dismiss put off by the 500 ms rule has not set
      // the mark yet.
      if (dialog.dismissed) {
        return;
      }
      dialog.dismiss();
    }

    /**
     * 0 means no view receives focus in onResume.
     */
    public int getFocusViewId() {
      return focusViewId;
    }
  }
}
