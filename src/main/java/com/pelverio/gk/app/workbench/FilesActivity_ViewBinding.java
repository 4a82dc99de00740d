/*
 * Binds FilesActivity's title bar to the view with id title_bar and clears it again on unbind.
 * Views are looked up either in the activity's decor view or in a given root.
 */
package com.pelverio.gk.app.workbench;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class FilesActivity_ViewBinding implements Unbinder {
  private FilesActivity target;

  @UiThread
  public FilesActivity_ViewBinding(FilesActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilesActivity_ViewBinding(FilesActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilesActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
