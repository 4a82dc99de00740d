/*
 * Looks up each annotated view of ReportDetailActivity by id, stores it in the matching field, and
 * clears those fields again on unbind. Every lookup goes through Butter Knife's required-view
 * helpers, so a missing id stops binding with the field name in the message.
 */
package com.pelverio.gk.app.workbench.report;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravia.common.widget.imggridview.ImageGridView;
import com.pelverio.gk.R;

public final class ReportDetailActivity_ViewBinding implements Unbinder {
    private ReportDetailActivity target;

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target) {
        // The one-argument form searches the activity's window decor view, so the content layout
        // must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportDetailActivity_ViewBinding(ReportDetailActivity target, View source) {
        this.target = target;

        target.mToday = Utils.findRequiredViewAsType(source, R.id.edit_today, "field 'mToday'", TextView.class);
        target.mTomorrow = Utils.findRequiredViewAsType(source, R.id.edit_tomorrow, "field 'mTomorrow'", TextView.class);
        target.mOther = Utils.findRequiredViewAsType(source, R.id.edit_other, "field 'mOther'", TextView.class);
        target.tvWork = Utils.findRequiredViewAsType(source, R.id.tv_work, "field 'tvWork'", TextView.class);
        target.tvPlan = Utils.findRequiredViewAsType(source, R.id.tv_plan, "field 'tvPlan'", TextView.class);
        target.tvUsers = Utils.findRequiredViewAsType(source, R.id.tv_users, "field 'tvUsers'", TextView.class);
        target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'imageGridView'", ImageGridView.class);
        // The three section containers are bound as plain View; the activity only toggles their
        // visibility.
        target.layoutPlan = Utils.findRequiredView(source, R.id.layout_plan, "field 'layoutPlan'");
        target.layoutOther = Utils.findRequiredView(source, R.id.layout_other, "field 'layoutOther'");
        target.layoutFiles = Utils.findRequiredView(source, R.id.layout_files, "field 'layoutFiles'");
    }

    @Override
    public void unbind() {
        ReportDetailActivity target = this.target;
        // A null target marks the binder as already used, so a second unbind throws instead of
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references into the view tree.
        target.mToday = null;
        target.mTomorrow = null;
        target.mOther = null;
        target.tvWork = null;
        target.tvPlan = null;
        target.tvUsers = null;
        target.imageGridView = null;
        target.layoutPlan = null;
        target.layoutOther = null;
        target.layoutFiles = null;
    }
}
