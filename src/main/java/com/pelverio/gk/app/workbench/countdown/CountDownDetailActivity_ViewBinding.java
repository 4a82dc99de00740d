/*
 * Connects CountDownDetailActivity's four text views and its title bar to their layout ids and
 * releases them on unbind. Lookup happens in the constructor, so it must run after the content
 * layout is set.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class CountDownDetailActivity_ViewBinding implements Unbinder {
  private CountDownDetailActivity target;

  @UiThread
  public CountDownDetailActivity_ViewBinding(CountDownDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownDetailActivity_ViewBinding(CountDownDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // define all five.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvCountTime = Utils.findRequiredViewAsType(source, R.id.tv_count_time, "field 'tvCountTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    this.target = null;

    target.tvContent = null;
    target.tvTime = null;
    target.tvCountTime = null;
    target.tvType = null;
    target.titleBar = null;
  }
}
