/*
 * Connects AccountSecurityActivity to its layout. The account, WeChat and QQ rows are both fields
 * and click targets, so each is looked up once, cast to OptionItemView, assigned to the activity
 * and given a debounced listener. The phone row is only assigned. The exit, privacy setting,
 * cancellation and password rows only get listeners, which call the activity methods of those
 * names. Every click view is kept in a field so that unbind can remove its listener.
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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  private AccountSecurityActivity target;

  private View accountItemClickView;

  private View wxItemClickView;

  private View qqItemClickView;

  private View exitClickView;

  private View privacySettingClickView;

  private View cancellationClickView;

  private View changePwdClickView;

  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so the error for a missing view points
    // to both uses.
    view = Utils.findRequiredView(source, R.id.accountItemView, "field 'accountItemView' and method 'copyAccount'");
    // The cast fails with an error if the view in the layout is not an OptionItemView.
    target.accountItemView = Utils.castView(view, R.id.accountItemView, "field 'accountItemView'", OptionItemView.class);
    accountItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyAccount();
      }
    });
    // The phone row has no click binding, so a typed lookup is all it needs.
    target.phoneItemView = Utils.findRequiredViewAsType(source, R.id.phoneItemView, "field 'phoneItemView'", OptionItemView.class);
    view = Utils.findRequiredView(source, R.id.wxItemView, "field 'wxItemView' and method 'bindWechat'");
    target.wxItemView = Utils.castView(view, R.id.wxItemView, "field 'wxItemView'", OptionItemView.class);
    wxItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqItemView, "field 'qqItemView' and method 'bindQq'");
    target.qqItemView = Utils.castView(view, R.id.qqItemView, "field 'qqItemView'", OptionItemView.class);
    qqItemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindQq();
      }
    });
    // These four rows are not activity fields; their views are kept here only so that unbind can
    // reach them.
    view = Utils.findRequiredView(source, R.id.exitOptionItemView, "method 'exit'");
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacySettingOptionItemView, "method 'privacySetting'");
    privacySettingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "method 'cancellation'");
    cancellationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancellation();
      }
    });
    view = Utils.findRequiredView(source, R.id.changePwd, "method 'changePwd'");
    changePwdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePwd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // target is cleared first, so a repeated unbind throws instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views from the old layout.
    target.accountItemView = null;
    target.phoneItemView = null;
    target.wxItemView = null;
    target.qqItemView = null;

    // Each of the seven kept views loses its listener, so clicks after unbind no longer reach the
    // activity.
    accountItemClickView.setOnClickListener(null);
    accountItemClickView = null;
    wxItemClickView.setOnClickListener(null);
    wxItemClickView = null;
    qqItemClickView.setOnClickListener(null);
    qqItemClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    privacySettingClickView.setOnClickListener(null);
    privacySettingClickView = null;
    cancellationClickView.setOnClickListener(null);
    cancellationClickView = null;
    changePwdClickView.setOnClickListener(null);
    changePwdClickView = null;
  }
}
