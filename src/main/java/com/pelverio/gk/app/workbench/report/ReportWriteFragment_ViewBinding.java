/*
 * Connects ReportWriteFragment to its inflated layout. The constructor assigns five view fields on
 * the fragment and attaches debounced click listeners that call its five report methods. unbind
 * reverses all of this exactly once, clearing the fragment's fields and detaching and dropping
 * each listener view. A second unbind throws, because target is nulled the first time.
 */
package com.pelverio.gk.app.workbench.report;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class ReportWriteFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to detect a repeated call.
     */
    private ReportWriteFragment target;

    /**
     * Kept so that unbind can detach the listeners it attached.
     */
    private View dayButton;
    private View weekButton;
    private View monthButton;
    private View yearButton;
    private View sampleButton;

    @UiThread
    public ReportWriteFragment_ViewBinding(ReportWriteFragment target, View source) {
        this.target = target;


        // Each lookup is required: a view that is missing from the layout, or of the wrong type,
        // fails with an exception naming the field.
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.left_back = Utils.findRequiredViewAsType(source, R.id.left_back, "field 'left_back'", ImageView.class);
        target.right_query = Utils.findRequiredViewAsType(source, R.id.right_query, "field 'right_query'", ImageView.class);
        target.right_more = Utils.findRequiredViewAsType(source, R.id.right_more, "field 'right_more'", ImageView.class);

        dayButton = Utils.findRequiredView(source, R.id.iv_day, "method 'dayReport'");
        // The debouncing listener ignores a click that arrives right after another, so a quick
        // double tap starts only one activity.
        dayButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dayReport();
            }
        });

        weekButton = Utils.findRequiredView(source, R.id.iv_week, "method 'weekReport'");
        weekButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.weekReport();
            }
        });

        monthButton = Utils.findRequiredView(source, R.id.iv_month, "method 'monthReport'");
        monthButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.monthReport();
            }
        });

        // The method name in the message must match the fragment's method name exactly as it is
        // spelled.
        yearButton = Utils.findRequiredView(source, R.id.iv_year, "method 'yearhReport'");
        yearButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.yearhReport();
            }
        });

        sampleButton = Utils.findRequiredView(source, R.id.iv_sample, "method 'sampleReport'");
        sampleButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sampleReport();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportWriteFragment target = this.target;
        // Rejecting a second call prevents clearing fields on a fragment that is already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_left = null;
        target.tv_title = null;
        target.left_back = null;
        target.right_query = null;
        target.right_more = null;

        // Removing the listeners drops the buttons' references back to the fragment through the
        // anonymous listener classes.
        dayButton.setOnClickListener(null);
        dayButton = null;
        weekButton.setOnClickListener(null);
        weekButton = null;
        monthButton.setOnClickListener(null);
        monthButton = null;
        yearButton.setOnClickListener(null);
        yearButton = null;
        sampleButton.setOnClickListener(null);
        sampleButton = null;
    }
}
