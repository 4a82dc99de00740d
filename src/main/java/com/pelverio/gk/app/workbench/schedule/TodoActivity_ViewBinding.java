package com.pelverio.gk.app.workbench.schedule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class TodoActivity_ViewBinding implements Unbinder {
  private TodoActivity target;

  @UiThread
  public TodoActivity_ViewBinding(TodoActivity target) {
    // With no explicit root view, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TodoActivity_ViewBinding(TodoActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the description string names the field in
    // that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodoActivity target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
