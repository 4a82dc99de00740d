/*
 * Assigns each annotated view of ReportQueryParamsActivity from a root view and clears those
 * fields again on unbind. The one-argument constructor looks inside the activity's window decor
 * view, so the content layout must already be set. Every lookup is required: a missing id or a
 * view of the wrong type stops binding, and the message names the field.
 */
package com.pelverio.gk.app.workbench.report;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class ReportQueryParamsActivity_ViewBinding implements Unbinder {
    private ReportQueryParamsActivity target;

    @UiThread
    public ReportQueryParamsActivity_ViewBinding(ReportQueryParamsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReportQueryParamsActivity_ViewBinding(ReportQueryParamsActivity target, View source) {
        this.target = target;

        // All twelve fields use typed lookups: the title bar as TitleBar, the two buttons as
        // Button, and the four row containers as LinearLayout.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.tvBegin = Utils.findRequiredViewAsType(source, R.id.tv_begin, "field 'tvBegin'", TextView.class);
        target.tvEnd = Utils.findRequiredViewAsType(source, R.id.tv_end, "field 'tvEnd'", TextView.class);
        target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
        target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'", Button.class);
        target.btReset = Utils.findRequiredViewAsType(source, R.id.bt_reset, "field 'btReset'", Button.class);
        target.llType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'llType'", LinearLayout.class);
        target.llUser = Utils.findRequiredViewAsType(source, R.id.ll_user, "field 'llUser'", LinearLayout.class);
        target.llBeginTime = Utils.findRequiredViewAsType(source, R.id.ll_begin_time, "field 'llBeginTime'", LinearLayout.class);
        target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportQueryParamsActivity target = this.target;
        // The target reference serves as the bound flag, so unbinding twice throws rather than
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the activity's references into the view tree.
        target.titleBar = null;
        target.tvType = null;
        target.tvBegin = null;
        target.tvEnd = null;
        target.tvUser = null;
        target.tvUserType = null;
        target.btSure = null;
        target.btReset = null;
        target.llType = null;
        target.llUser = null;
        target.llBeginTime = null;
        target.llEndTime = null;
    }
}
