/*
 * Binds the SMS login screen. Each view is found by id in the source, cast and stored in the
 * activity's field. Click events and after-text-changed events are forwarded to the activity's
 * annotated methods. Both edit texts forward to the same inputPhoneNumber, so an edit in either
 * field recomputes the button states. Every view that gets a listener is also kept here, together
 * with its watcher, so unbind can detach exactly what was attached. unbind throws when it is
 * called twice.
 */
package com.pelverio.gk.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelverio.gk.R;

public class SMSLoginActivity_ViewBinding implements Unbinder {
  private SMSLoginActivity target;

  /**
   * Each View field below mirrors one view that received a listener and exists only for unbind to
   * clear.
   */
  private View loginButtonView;

  private View phoneNumberView;

  private TextWatcher phoneNumberWatcher;

  private View authCodeView;

  private TextWatcher authCodeWatcher;

  private View requestAuthCodeView;

  private View passwordForgetView;

  private View qqLoginView;

  private View wxLoginView;

  @UiThread
  public SMSLoginActivity_ViewBinding(SMSLoginActivity target) {
    // Binds against the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMSLoginActivity_ViewBinding(final SMSLoginActivity target, View source) {
    this.target = target;

    View view;
    // The failure message names both the field and the method so a missing id reports what needed
    // it.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // Debouncing drops rapid repeated taps, so login is not fired twice by one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'inputPhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberView = view;
    // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPhoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    // The auth-code field routes to the same inputPhoneNumber handler as the phone field.
    view = Utils.findRequiredView(source, R.id.authCodeEditText, "field 'authCodeEditText' and method 'inputPhoneNumber'");
    target.authCodeEditText = Utils.castView(view, R.id.authCodeEditText, "field 'authCodeEditText'", EditText.class);
    authCodeView = view;
    authCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.inputPhoneNumber(p0);
      }
    };
    ((TextView) view).addTextChangedListener(authCodeWatcher);
    view = Utils.findRequiredView(source, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton' and method 'requestAuthCode'");
    target.requestAuthCodeButton = Utils.castView(view, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton'", TextView.class);
    requestAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.requestAuthCode();
      }
    });
    // These three views are only assigned to fields and get no listeners, so unbind only nulls
    // them.
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.llVc = Utils.findRequiredViewAsType(source, R.id.ll_vc, "field 'llVc'", LinearLayout.class);
    target.cbYszc = Utils.findRequiredViewAsType(source, R.id.cb_yszc, "field 'cbYszc'", CheckBox.class);
    // The forget-password, QQ and WeChat views are bound only for clicks and are not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.tv_pw_forget, "method 'PasswordForget'");
    passwordForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.PasswordForget();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_qq, "method 'qqLogin'");
    qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_wx, "method 'wxLogin'");
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSLoginActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled first; the listeners are then removed through this class's
    // own view references.
    target.loginButton = null;
    target.phoneNumberEditText = null;
    target.authCodeEditText = null;
    target.requestAuthCodeButton = null;
    target.bottomNavigation = null;
    target.llVc = null;
    target.cbYszc = null;

    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    // The same watcher instance that was added must be passed to removeTextChangedListener, which
    // is why it was stored.
    phoneNumberWatcher = null;
    phoneNumberView = null;
    ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
    authCodeWatcher = null;
    authCodeView = null;
    requestAuthCodeView.setOnClickListener(null);
    requestAuthCodeView = null;
    passwordForgetView.setOnClickListener(null);
    passwordForgetView = null;
    qqLoginView.setOnClickListener(null);
    qqLoginView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
  }
}
