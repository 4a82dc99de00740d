package com.pelverio.gk.app.workbench.urgentmsg;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravia.common.widget.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

/**
 * Looks up the activity's title bar, view pager and tab layout by id and assigns them to its
 * fields, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the search root; each lookup throws if the id is missing or the view has another type.
 */
public class UrgentMsgTabActivity_ViewBinding implements Unbinder {
  private UrgentMsgTabActivity target;

  @UiThread
  public UrgentMsgTabActivity_ViewBinding(UrgentMsgTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrgentMsgTabActivity_ViewBinding(UrgentMsgTabActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    target.layoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'layoutTab'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgentMsgTabActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.vpContent = null;
    target.layoutTab = null;
  }
}
