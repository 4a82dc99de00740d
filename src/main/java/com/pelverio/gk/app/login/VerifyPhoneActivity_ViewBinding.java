/*
 * Butter Knife binding for VerifyPhoneActivity: the constructor looks up each view under the given
 * root, assigns it to the activity's fields and attaches click and text listeners that call back
 * into the activity. The views and watchers it attached are kept in fields so unbind can detach
 * exactly those listeners and null the activity's references. Bind once after the layout is set,
 * and call unbind once; a second call throws.
 */
package com.pelverio.gk.app.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class VerifyPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a repeated unbind throw.
   */
  private VerifyPhoneActivity target;

  private View loginButtonView;

  private View phoneNumberView;

  private TextWatcher phoneNumberWatcher;

  private View authCodeView;

  private TextWatcher authCodeWatcher;

  private View requestAuthCodeView;

  @UiThread
  public VerifyPhoneActivity_ViewBinding(VerifyPhoneActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VerifyPhoneActivity_ViewBinding(final VerifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error reported when the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'login'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    loginButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // triggers login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumberEditText, "field 'phoneNumberEditText' and method 'inputPhoneNumber'");
    target.phoneNumberEditText = Utils.castView(view, R.id.phoneNumberEditText, "field 'phoneNumberEditText'", EditText.class);
    phoneNumberView = view;
    // Only afterTextChanged forwards; the other two callbacks are required by TextWatcher and left
    // empty.
    phoneNumberWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputPhoneNumber(s);
      }
    };
    ((TextView) view).addTextChangedListener(phoneNumberWatcher);
    view = Utils.findRequiredView(source, R.id.authCodeEditText, "field 'authCodeEditText' and method 'inputPhoneNumber'");
    target.authCodeEditText = Utils.castView(view, R.id.authCodeEditText, "field 'authCodeEditText'", EditText.class);
    authCodeView = view;
    // Calls the same inputPhoneNumber as the phone field's watcher.
    authCodeWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.inputPhoneNumber(s);
      }
    };
    ((TextView) view).addTextChangedListener(authCodeWatcher);
    view = Utils.findRequiredView(source, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton' and method 'requestAuthCode'");
    target.requestAuthCodeButton = Utils.castView(view, R.id.requestAuthCodeButton, "field 'requestAuthCodeButton'", TextView.class);
    requestAuthCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.requestAuthCode();
      }
    });
    // The checkbox gets no listener, so no view reference is kept for unbind.
    target.cbYszc = Utils.findRequiredViewAsType(source, R.id.cb_yszc, "field 'cbYszc'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPhoneActivity target = this.target;
    // target is cleared first, so a second call fails here instead of detaching listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;
    target.phoneNumberEditText = null;
    target.authCodeEditText = null;
    target.requestAuthCodeButton = null;
    target.cbYszc = null;

    // The stored view references are needed here because the activity's own fields were already
    // nulled above.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    ((TextView) phoneNumberView).removeTextChangedListener(phoneNumberWatcher);
    phoneNumberWatcher = null;
    phoneNumberView = null;
    ((TextView) authCodeView).removeTextChangedListener(authCodeWatcher);
    authCodeWatcher = null;
    authCodeView = null;
    requestAuthCodeView.setOnClickListener(null);
    requestAuthCodeView = null;
  }
}
