/*
 * Binds PrivacyRightsActivity's switch and attaches click listeners to it and to the two option
 * rows. Each listener calls its own activity method: keepConnection, privacySetting or fontSize.
 * The clickable views are held in fields so unbind can detach every listener after clearing
 * target.
 */
package com.pelverio.gk.app.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;
import com.kyleduo.switchbutton.SwitchButton;

public class PrivacyRightsActivity_ViewBinding implements Unbinder {
  private PrivacyRightsActivity target;

  private View viewKeepSwitch;

  private View viewPrivacy;

  private View viewAgreement;

  @UiThread
  public PrivacyRightsActivity_ViewBinding(PrivacyRightsActivity target) {
    // Passes the window's decor view, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyRightsActivity_ViewBinding(final PrivacyRightsActivity target, View source) {
    this.target = target;

    View view;
    // The switch is both the bound field and a click source, so it is found once and then cast to
    // SwitchButton.
    view = Utils.findRequiredView(source, R.id.keepSwitchButton,
        "field 'keepSwitchButton' and method 'keepConnection'");
    target.keepSwitchButton = Utils.castView(view, R.id.keepSwitchButton, "field 'keepSwitchButton'"
        , SwitchButton.class);
    viewKeepSwitch = view;
    // Clicks pass through a debouncing listener, which ignores repeats in quick succession, before
    // reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.keepConnection();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyOptionItemView, "method 'privacySetting'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.privacySetting();
      }
    });
    // The agreement row is routed to fontSize, the method that opens the agreement page.
    view = Utils.findRequiredView(source, R.id.agreementOptionItemView, "method 'fontSize'");
    viewAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.fontSize();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyRightsActivity target = this.target;
    // Clearing target before touching the views makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keepSwitchButton = null;

    viewKeepSwitch.setOnClickListener(null);
    viewKeepSwitch = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewAgreement.setOnClickListener(null);
    viewAgreement = null;
  }
}
