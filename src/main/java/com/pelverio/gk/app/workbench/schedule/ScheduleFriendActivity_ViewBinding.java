/*
 * Generated view binding that assigns ScheduleFriendActivity's titleBar from the required
 * title_bar view. The lookup fails with the field name if the view is missing or has another type.
 * unbind clears the field again and throws if called twice.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class ScheduleFriendActivity_ViewBinding implements Unbinder {
  private ScheduleFriendActivity activity;

  @UiThread
  public ScheduleFriendActivity_ViewBinding(ScheduleFriendActivity activity) {
    // Uses the window's decor view as the root for the lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public ScheduleFriendActivity_ViewBinding(ScheduleFriendActivity activity, View source) {
    this.activity = activity;

    activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScheduleFriendActivity target = this.activity;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.titleBar = null;
  }
}
