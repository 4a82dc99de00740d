/*
 * Binds the fragment's ten annotated view fields from its root view and releases them again. The
 * constructor looks up each id in the source view and assigns it to the target, passing a name
 * string for the error raised when a view is missing or of the wrong type. unbind nulls the same
 * fields and the stored target, so a second call throws IllegalStateException.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class SchedulePermissionFragment_ViewBinding implements Unbinder {
  private SchedulePermissionFragment target;

  @UiThread
  public SchedulePermissionFragment_ViewBinding(SchedulePermissionFragment target, View source) {
    this.target = target;

    target.llPrivate = Utils.findRequiredViewAsType(source, R.id.ll_private, "field 'llPrivate'", LinearLayout.class);
    target.cbPrivate = Utils.findRequiredViewAsType(source, R.id.cb_private, "field 'cbPrivate'", CheckBox.class);
    target.llPublic = Utils.findRequiredViewAsType(source, R.id.ll_public, "field 'llPublic'", LinearLayout.class);
    target.cbPublic = Utils.findRequiredViewAsType(source, R.id.cb_public, "field 'cbPublic'", CheckBox.class);
    target.llPart = Utils.findRequiredViewAsType(source, R.id.ll_part, "field 'llPart'", LinearLayout.class);
    target.cbPart = Utils.findRequiredViewAsType(source, R.id.cb_part, "field 'cbPart'", CheckBox.class);
    target.llOperate = Utils.findRequiredViewAsType(source, R.id.ll_operate, "field 'llOperate'", LinearLayout.class);
    target.cbOperate = Utils.findRequiredViewAsType(source, R.id.cb_operate, "field 'cbOperate'", CheckBox.class);
    target.tvTitleRead = Utils.findRequiredViewAsType(source, R.id.tv_title_read, "field 'tvTitleRead'", TextView.class);
    target.tvTitleEdit = Utils.findRequiredViewAsType(source, R.id.tv_title_edit, "field 'tvTitleEdit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchedulePermissionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes the guard above reject repeated calls.
    this.target = null;

    target.llPrivate = null;
    target.cbPrivate = null;
    target.llPublic = null;
    target.cbPublic = null;
    target.llPart = null;
    target.cbPart = null;
    target.llOperate = null;
    target.cbOperate = null;
    target.tvTitleRead = null;
    target.tvTitleEdit = null;
  }
}
