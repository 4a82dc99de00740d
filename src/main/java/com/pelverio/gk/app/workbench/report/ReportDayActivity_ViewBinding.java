/*
 * Connects ReportDayActivity's annotated fields to views in its layout and routes clicks on three
 * views to its onClick method. The users and groups labels serve both as fields and as click
 * targets; the submit button is only a click target. References to the clicked views are kept so
 * unbind can remove their listeners after clearing the fields; a second unbind throws.
 */
package com.pelverio.gk.app.workbench.report;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravia.common.widget.imggridview.ImageGridView;
import com.pelverio.gk.R;

public final class ReportDayActivity_ViewBinding implements Unbinder {
  private ReportDayActivity target;

  /**
   * These three references exist only so unbind can detach the click listeners it attached.
   */
  private View usersView;

  private View groupsView;

  private View commitView;

  @UiThread
  public ReportDayActivity_ViewBinding(ReportDayActivity target) {
    // Lookups start from the decor view, the root of the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDayActivity_ViewBinding(final ReportDayActivity target, View source) {
    this.target = target;

    View view;
    target.mToday = Utils.findRequiredViewAsType(source, R.id.edit_today, "field 'mToday'", EditText.class);
    target.mTomorrow = Utils.findRequiredViewAsType(source, R.id.edit_tomorrow, "field 'mTomorrow'", EditText.class);
    target.mOther = Utils.findRequiredViewAsType(source, R.id.edit_other, "field 'mOther'", EditText.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
    target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
    // One lookup serves both uses, so the same view becomes the field and gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_users, "field 'tvUsers' and method 'onClick'");
    target.tvUsers = Utils.castView(view, R.id.tv_users, "field 'tvUsers'", TextView.class);
    usersView = view;
    // The debouncing listener drops quick repeat clicks, so a double tap cannot open a picker
    // twice or post the report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_groups, "field 'tvGroups' and method 'onClick'");
    target.tvGroups = Utils.castView(view, R.id.tv_groups, "field 'tvGroups'", TextView.class);
    groupsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'imageGridView'", ImageGridView.class);
    target.layoutPlan = Utils.findRequiredView(source, R.id.layout_plan, "field 'layoutPlan'");
    target.layoutOther = Utils.findRequiredView(source, R.id.layout_other, "field 'layoutOther'");
    target.cbNotify = Utils.findRequiredViewAsType(source, R.id.cb_notify, "field 'cbNotify'", CheckBox.class);
    // bt_commit has no field here; the activity looks it up itself to get its commitButton.
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportDayActivity target = this.target;
    // Clearing the target first makes a repeated call fail before any state is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToday = null;
    target.mTomorrow = null;
    target.mOther = null;
    target.tvWork = null;
    target.tvPlan = null;
    target.tvUsers = null;
    target.tvGroups = null;
    target.imageGridView = null;
    target.layoutPlan = null;
    target.layoutOther = null;
    target.cbNotify = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    usersView.setOnClickListener(null);
    usersView = null;
    groupsView.setOnClickListener(null);
    groupsView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
