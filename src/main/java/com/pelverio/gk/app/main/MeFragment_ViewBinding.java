/*
 * Connects MeFragment's annotated fields and click handlers to a view tree; this is the class
 * ButterKnife.bind(this, v) constructs for that fragment. The constructor looks up each required
 * view by id and, where MeFragment has a field, casts the view into it. It then attaches a
 * DebouncingOnClickListener that forwards to the matching handler, and keeps the view so the
 * listener can be removed later. unbind reverses this once: it clears the fragment's view fields,
 * detaches each listener and drops the stored views.
 */
package com.pelverio.gk.app.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.widget.OptionItemView;

import com.pelverio.gk.R;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private MeFragment target;

  /**
   * One reference per clickable view, kept only so unbind can remove its listener. The setting and
   * settintOptionItemView entries both call setting.
   */
  private View meLinearLayoutClickListenerView;
  private View notificationOptionClickView;
  private View settingOptionClickView;
  private View fileRecordOptionClickView;
  private View ercodeClickView;
  private View shareClickView;
  private View helpClickView;
  private View faqClickView;
  private View feedbackClickView;
  private View aboutClickView;
  private View favClickView;
  private View themeClickView;
  private View settingClickView;

  @UiThread
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted text names the field in that message.
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
    target.right_query = Utils.findRequiredViewAsType(source, R.id.right_query, "field 'right_query'", ImageView.class);
    target.right_more = Utils.findRequiredViewAsType(source, R.id.right_more, "field 'right_more'", ImageView.class);
    View view;
    // Views that are both a field and a click target are found once, cast into the field, and then
    // given the listener.
    view = Utils.findRequiredView(source, R.id.meLinearLayout, "field 'meLinearLayout' and method 'showMyInfo'");
    target.meLinearLayout = Utils.castView(view, R.id.meLinearLayout, "field 'meLinearLayout'", RelativeLayout.class);
    meLinearLayoutClickListenerView = view;
    // The debouncing listener suppresses repeat clicks that arrive too quickly one after another
    // before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyInfo();
      }
    });
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.accountTextView = Utils.findRequiredViewAsType(source, R.id.accountTextView, "field 'accountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notificationOptionItemView, "field 'notificationOptionItem' and method 'msgNotifySetting'");
    target.notificationOptionItem = Utils.castView(view, R.id.notificationOptionItemView, "field 'notificationOptionItem'", OptionItemView.class);
    notificationOptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.msgNotifySetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.settintOptionItemView, "field 'settingOptionItem' and method 'setting'");
    target.settingOptionItem = Utils.castView(view, R.id.settintOptionItemView, "field 'settingOptionItem'", OptionItemView.class);
    settingOptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem' and method 'files'");
    target.fileRecordOptionItem = Utils.castView(view, R.id.fileRecordOptionItemView, "field 'fileRecordOptionItem'", OptionItemView.class);
    fileRecordOptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.files();
      }
    });
    // From here on, the views are click targets only: the fragment has no field for them, just the
    // reference stored here for unbind.
    view = Utils.findRequiredView(source, R.id.ercode, "method 'showErcode'");
    ercodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showErcode();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'Share'");
    shareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Share();
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "method 'Help'");
    helpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Help();
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'Faq'");
    faqClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Faq();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'Feedback'");
    feedbackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Feedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'About'");
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.About();
      }
    });
    view = Utils.findRequiredView(source, R.id.favOptionItemView, "method 'fav'");
    favClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fav();
      }
    });
    view = Utils.findRequiredView(source, R.id.themeOptionItemView, "method 'theme'");
    themeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.theme();
      }
    });
    // A second route into setting(), alongside settintOptionItemView above.
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A repeated unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above trips on every later call.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tv_left = null;
    target.tv_title = null;
    target.left_back = null;
    target.right_query = null;
    target.right_more = null;
    target.meLinearLayout = null;
    target.portraitImageView = null;
    target.nameTextView = null;
    target.accountTextView = null;
    target.notificationOptionItem = null;
    target.settingOptionItem = null;
    target.fileRecordOptionItem = null;

    // Listeners are removed from the views themselves, so a view still alive elsewhere no longer
    // calls into the fragment.
    meLinearLayoutClickListenerView.setOnClickListener(null);
    meLinearLayoutClickListenerView = null;
    notificationOptionClickView.setOnClickListener(null);
    notificationOptionClickView = null;
    settingOptionClickView.setOnClickListener(null);
    settingOptionClickView = null;
    fileRecordOptionClickView.setOnClickListener(null);
    fileRecordOptionClickView = null;
    ercodeClickView.setOnClickListener(null);
    ercodeClickView = null;
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
    faqClickView.setOnClickListener(null);
    faqClickView = null;
    feedbackClickView.setOnClickListener(null);
    feedbackClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    favClickView.setOnClickListener(null);
    favClickView = null;
    themeClickView.setOnClickListener(null);
    themeClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;
  }
}
