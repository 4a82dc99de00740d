/*
 * Wires a PasswordSetActivity to its layout by looking up the reset-code field, the password field
 * and the commit button by id and assigning them to the activity's fields. Commit clicks are
 * forwarded to the activity's onClick through a debouncing listener. The constructor must run
 * before the activity touches those fields. unbind reverses the wiring and may run only once.
 */
package com.pelverio.gk.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public final class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  /**
   * Holds the commit button as a plain View so unbind can detach its click listener after the
   * activity's own field is nulled.
   */
  private View Commit;

  @UiThread
  public PasswordSetActivity_ViewBinding(PasswordSetActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_reset_code, "field 'mCodeView'", EditText.class);
    target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password, "field 'mPasswordView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_password_reset_commit, "field 'mCommitView'", Button.class);
    Commit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PasswordSetActivity target = this.target;
    // target is nulled on the first call, so a second unbind always lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCodeView = null;
    target.mPasswordView = null;
    target.mCommitView = null;

    Commit.setOnClickListener(null);
    Commit = null;
  }
}
