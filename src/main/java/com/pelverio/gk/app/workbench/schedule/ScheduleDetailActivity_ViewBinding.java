/*
 * Binds ScheduleDetailActivity's receive button and routes its clicks. The constructor finds the
 * required bt_receive view, casts it into the activity's btnReceive field, and attaches a
 * debounced listener that calls onRecevieSchedule. unbind clears the field and the listener, and
 * it may run only once.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelverio.gk.R;

public class ScheduleDetailActivity_ViewBinding implements Unbinder {
    private ScheduleDetailActivity activity;

    private View receiveView;

    @UiThread
    public ScheduleDetailActivity_ViewBinding(ScheduleDetailActivity activity) {
        // Uses the window's decor view as the root for the lookup.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleDetailActivity_ViewBinding(final ScheduleDetailActivity target, View source) {
        this.activity = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_receive, "field 'btnReceive' and method 'onRecevieSchedule'");
        target.btnReceive = Utils.castView(view, R.id.bt_receive, "field 'btnReceive'", Button.class);
        receiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecevieSchedule();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleDetailActivity target = this.activity;
        // A second unbind throws, because the first one cleared the activity reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        target.btnReceive = null;

        // Removing the listener drops its captured reference to the activity.
        receiveView.setOnClickListener(null);
        receiveView = null;
    }
}
