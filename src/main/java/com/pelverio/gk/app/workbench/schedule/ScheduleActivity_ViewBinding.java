/*
 * Binds the title bar of ScheduleActivity by view lookup. The one-argument constructor searches
 * the window's decor view, and the two-argument one searches the given root, failing if title_bar
 * is missing or is not a TitleBar. unbind clears the field and drops the activity, so a second
 * call throws.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

/**
 * Simple binding for {@link ScheduleActivity}.
 */
public class ScheduleActivity_ViewBinding implements Unbinder {

    /**
     * Held only until unbind; null marks that bindings were already cleared.
     */
    private ScheduleActivity activity;

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ScheduleActivity_ViewBinding(ScheduleActivity activity, View source) {
        this.activity = activity;
        // The activity's titleBar field is set here, so the activity must not use it before this
        // binding runs.
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScheduleActivity activity = this.activity;
        // Guards against a second unbind, which would otherwise quietly clear fields again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleBar = null;
    }
}
