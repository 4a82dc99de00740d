/*
 * Binds MyInfoActivity's portrait image and two option rows from the layout. It routes clicks on
 * the nickname row, the portrait image and layout_avatar to the activity's onClick. The three
 * clickable views are kept in their own fields so unbind can remove each listener, and target is
 * cleared first so a repeated unbind throws.
 */
package com.pelverio.gk.app.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.widget.OptionItemView;

import com.pelverio.gk.R;

public final class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View viewNicker;

  private View viewPortrait;

  private View viewAvatar;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView,
        "field 'portraitImageView'", ImageView.class);
    // The nickname row is both a field and a click source, so it is found once and then cast to
    // OptionItemView.
    view = Utils.findRequiredView(source, R.id.nickerOptionItemView,
        "field 'nicker' and method 'onClick'");
    target.nicker = Utils.castView(view, R.id.nickerOptionItemView, "field 'nicker'",
        OptionItemView.class);
    viewNicker = view;
    // Each click goes through ButterKnife's DebouncingOnClickListener, which drops repeat clicks
    // arriving in quick succession, before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.account = Utils.findRequiredViewAsType(source, R.id.accountOptionItemView, "field 'account'",
        OptionItemView.class);
    // The portrait view is looked up a second time here as a plain View for its click listener.
    view = Utils.findRequiredView(source, R.id.portraitImageView, "method 'onClick'");
    viewPortrait = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // layout_avatar has no field on the activity; only its listener is tracked.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'onClick'");
    viewAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portraitImageView = null;
    target.nicker = null;
    target.account = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    viewNicker.setOnClickListener(null);
    viewNicker = null;
    viewPortrait.setOnClickListener(null);
    viewPortrait = null;
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
  }
}
