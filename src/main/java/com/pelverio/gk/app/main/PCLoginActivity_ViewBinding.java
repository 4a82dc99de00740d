/*
 * Binds PCLoginActivity's confirm button and description text, and routes confirm and cancel
 * clicks to its handlers through debouncing listeners. unbind undoes each binding exactly once.
 */
package com.pelverio.gk.app.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class PCLoginActivity_ViewBinding implements Unbinder {
  private PCLoginActivity target;

  private View confirmButtonClickView;
  private View cancelButtonClickView;

  @UiThread
  public PCLoginActivity_ViewBinding(PCLoginActivity target) {
    // The activity form searches the window's whole decor view, so every id must exist in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PCLoginActivity_ViewBinding(PCLoginActivity target, View source) {
    this.target = target;

    View view;
    // Confirm is both a field and a click target; cancel further down has only a handler.
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'confirmPCLogin'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    confirmButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmPCLogin();
      }
    });
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'cancelPCLogin'");
    cancelButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPCLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PCLoginActivity target = this.target;
    // A repeated unbind throws instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmButton = null;
    target.descTextView = null;

    // Detaching the listeners stops the views from calling back into the activity after unbind.
    confirmButtonClickView.setOnClickListener(null);
    confirmButtonClickView = null;
    cancelButtonClickView.setOnClickListener(null);
    cancelButtonClickView = null;
  }
}
