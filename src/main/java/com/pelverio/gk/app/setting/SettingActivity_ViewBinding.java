/*
 * Binds SettingActivity's views to its fields and click handlers. The constructor looks up each
 * required view by id under a root view. It stores four of them in the activity's fields and gives
 * thirteen a debouncing click listener that calls the matching activity method. It keeps its own
 * reference to each clicked view so that unbind can detach those listeners later. unbind is meant
 * to run once after construction: it clears the activity's fields and this object's references,
 * and a second call throws.
 */
package com.pelverio.gk.app.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.widget.OptionItemView;

import com.pelverio.gk.R;
import com.kyleduo.switchbutton.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingActivity target;

  /**
   * This and the View fields below are kept only so unbind can remove the click listeners; none is
   * read anywhere else.
   */
  private View diagnoseView;

  private View updateView;

  private View keepSwitchView;

  private View exitView;

  private View privacySettingView;

  private View uploadLogView;

  private View batteryView;

  private View fontSizeView;

  private View openKeepConnectionView;

  private View cancellationView;

  private View changePwdView;

  private View accountSecurityView;

  private View msgNotifySettingView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root, so the ids are searched across the activity's whole
    // view tree; the layout must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException quoting this description when the id is
    // absent, so a layout missing any of these ids fails here at binding time rather than later;
    // the string only feeds that message.
    view = Utils.findRequiredView(source, R.id.diagnoseOptionItemView, "field 'diagnoseOptionItemView' and method 'diagnose'");
    // castView throws if the found view is not an OptionItemView; the same View object is then
    // kept for listener removal.
    target.diagnoseOptionItemView = Utils.castView(view, R.id.diagnoseOptionItemView, "field 'diagnoseOptionItemView'", OptionItemView.class);
    diagnoseView = view;
    // The debouncing listener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a fast double tap calls diagnose once; the flag is shared by all such
    // listeners, so taps on two different items at once also collapse to one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.diagnose();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'updateOptionItemView' and method 'updateVersion'");
    target.updateOptionItemView = Utils.castView(view, R.id.update, "field 'updateOptionItemView'", OptionItemView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.updateVersion();
      }
    });
    // notifyView only gets a field and no listener, so unbind just nulls it.
    target.notifyView = Utils.findRequiredView(source, R.id.ll_notify, "field 'notifyView'");
    view = Utils.findRequiredView(source, R.id.keepSwitchButton, "field 'keepSwitchButton' and method 'keepConnection'");
    // The switch reaches keepConnection through a click listener, so the handler runs on the
    // view's click events.
    target.keepSwitchButton = Utils.castView(view, R.id.keepSwitchButton, "field 'keepSwitchButton'", SwitchButton.class);
    keepSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.keepConnection();
      }
    });
    // Views bound only for a method get no activity field; the local reference here is the only
    // thing unbind can use to clear them.
    view = Utils.findRequiredView(source, R.id.exitOptionItemView, "method 'exit'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacySettingOptionItemView, "method 'privacySetting'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.privacySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadLogOptionItemView, "method 'uploadLog'");
    uploadLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.uploadLog();
      }
    });
    view = Utils.findRequiredView(source, R.id.batteryOptionItemView, "method 'batteryOptimize'");
    batteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.batteryOptimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.fontSize, "method 'fontSize'");
    fontSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.fontSize();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'openKeepConnection'");
    openKeepConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openKeepConnection();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "method 'cancellation'");
    cancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancellation();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePwd, "method 'changePwd'");
    changePwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePwd();
      }
    });
    // The passwordOptionItemView id is wired to AccountSecurity; the binding goes by this id, not
    // by the handler's name.
    view = Utils.findRequiredView(source, R.id.passwordOptionItemView, "method 'AccountSecurity'");
    accountSecurityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.AccountSecurity();
      }
    });
    view = Utils.findRequiredView(source, R.id.notificationOptionItemView, "method 'msgNotifySetting'");
    msgNotifySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.msgNotifySetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // The target is nulled right after this check, so any later call fails here instead of acting
    // on views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields stops them from holding views after teardown; only the four
    // fields set in the constructor are touched.
    target.diagnoseOptionItemView = null;
    target.updateOptionItemView = null;
    target.notifyView = null;
    target.keepSwitchButton = null;

    // Each anonymous listener holds the activity. Removing the listeners keeps the views from
    // holding the activity after unbind.
    diagnoseView.setOnClickListener(null);
    diagnoseView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    keepSwitchView.setOnClickListener(null);
    keepSwitchView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
    uploadLogView.setOnClickListener(null);
    uploadLogView = null;
    batteryView.setOnClickListener(null);
    batteryView = null;
    fontSizeView.setOnClickListener(null);
    fontSizeView = null;
    openKeepConnectionView.setOnClickListener(null);
    openKeepConnectionView = null;
    cancellationView.setOnClickListener(null);
    cancellationView = null;
    changePwdView.setOnClickListener(null);
    changePwdView = null;
    accountSecurityView.setOnClickListener(null);
    accountSecurityView = null;
    msgNotifySettingView.setOnClickListener(null);
    msgNotifySettingView = null;
  }
}
