/*
 * Finds the four views that CountDownListActivity marks with @BindView inside a root view and
 * assigns them to its fields. If a view is missing or has the wrong type, it fails and names the
 * field. unbind later sets those fields back to null, and only one unbind call is allowed.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class CountDownListActivity_ViewBinding implements Unbinder {
  private CountDownListActivity target;

  @UiThread
  public CountDownListActivity_ViewBinding(CountDownListActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set, or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownListActivity_ViewBinding(CountDownListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownListActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.spinner = null;
    target.titleBar = null;
  }
}
