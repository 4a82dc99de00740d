/*
 * Connects a PCSessionActivity to three views found under a root view: the kick-off button and
 * mute image are stored in the activity's fields, and all three get a click listener that calls a
 * matching activity method (kickOffPC, mutePhone, fileHelper). The constructor has to run after
 * the activity's content view exists, because findRequiredView throws when an id is absent. unbind
 * undoes the field assignments and listeners and may only run once per binding.
 */
package cn.talravia.kit.pc;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class PCSessionActivity_ViewBinding implements Unbinder {
  private PCSessionActivity target;

  /**
   * Each clicked view is kept here so unbind can detach its listener later.
   */
  private View kickOffPCView;

  private View muteView;

  private View fileHelperView;

  @UiThread
  public PCSessionActivity_ViewBinding(PCSessionActivity target) {
    // With no explicit root, the window's decor view is searched, so every id in the activity's
    // layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCSessionActivity_ViewBinding(final PCSessionActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if R.id.kickOffPCButton cannot be
    // found.
    view = Utils.findRequiredView(source, R.id.kickOffPCButton, "field 'kickOffPCButton' and method 'kickOffPC'");
    target.kickOffPCButton = Utils.c(view, R.id.kickOffPCButton, "field 'kickOffPCButton'", Button.class);
    kickOffPCView = view;
    // A debouncing listener ignores a rapid second tap, so kickOffPC is not triggered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kickOffPC();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteImageView, "field 'muteImageView' and method 'mutePhone'");
    target.muteImageView = Utils.c(view, R.id.muteImageView, "field 'muteImageView'", ImageView.class);
    muteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mutePhone();
      }
    });
    // This view only needs a click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.fileHelperImageView, "method 'fileHelper'");
    fileHelperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fileHelper();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PCSessionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second unbind call hits the check above and
    // fails at once.
    this.target = null;

    target.kickOffPCButton = null;
    target.muteImageView = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    kickOffPCView.setOnClickListener(null);
    kickOffPCView = null;
    muteView.setOnClickListener(null);
    muteView = null;
    fileHelperView.setOnClickListener(null);
    fileHelperView = null;
  }
}
