/*
 * Connects AboutActivity to its layout. It finds infoTextView and assigns it to the activity, then
 * makes the intro, agreement and privacy rows call the activity methods of those names through
 * debounced click listeners. The row views are kept in fields so that unbind can detach their
 * listeners and clear the activity field.
 */
package com.pelverio.gk.app.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View introItemView;

  private View agreementItemView;

  private View privacyItemView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Without an explicit root view, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.infoTextView, "field 'infoTextView'", TextView.class);
    // Throws if the row is missing from the layout, and the error message names the method it was
    // meant for.
    view = Utils.findRequiredView(source, R.id.introOptionItemView, "method 'intro'");
    introItemView = view;
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intro();
      }
    });
    view = Utils.findRequiredView(source, R.id.agreementOptionItemView, "method 'agreement'");
    agreementItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyOptionItemView, "method 'privacy'");
    privacyItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.infoTextView = null;

    introItemView.setOnClickListener(null);
    introItemView = null;
    agreementItemView.setOnClickListener(null);
    agreementItemView = null;
    privacyItemView.setOnClickListener(null);
    privacyItemView = null;
  }
}
