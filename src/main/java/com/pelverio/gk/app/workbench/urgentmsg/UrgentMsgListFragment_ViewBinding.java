/*
 * Connects UrgentMsgListFragment's list, refresh layout and empty-text fields to views found under
 * the given source view, and clears them in unbind. There is only the constructor with an explicit
 * root, so the caller decides which view hierarchy is searched.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelverio.gk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UrgentMsgListFragment_ViewBinding implements Unbinder {
  private UrgentMsgListFragment fragment;

  @UiThread
  public UrgentMsgListFragment_ViewBinding(UrgentMsgListFragment fragment, View source) {
    this.fragment = fragment;

    fragment.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    fragment.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgentMsgListFragment fragment = this.fragment;
    // Bindings can be cleared only once; a second call throws because the fragment reference is
    // already null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.rvList = null;
    fragment.refreshLayout = null;
    fragment.tvEmpty = null;
  }
}
