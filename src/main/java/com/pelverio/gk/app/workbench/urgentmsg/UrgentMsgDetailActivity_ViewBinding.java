/*
 * Connects UrgentMsgDetailActivity's seven view fields to the views in its layout, and clears them
 * in unbind. The detail screen uses activity_send_urgent_msg, so that layout must also hold
 * tv_time and tv_time_type. Without them, findRequiredViewAsType throws while binding, even though
 * the send screen never uses those ids.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class UrgentMsgDetailActivity_ViewBinding implements Unbinder {
  private UrgentMsgDetailActivity target;

  @UiThread
  public UrgentMsgDetailActivity_ViewBinding(UrgentMsgDetailActivity target) {
    // Searches from the window's decor view, which only works after the activity has set its
    // content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrgentMsgDetailActivity_ViewBinding(UrgentMsgDetailActivity target, View source) {
    this.target = target;

    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tv_time_type, "field 'tvTimeType'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrgentMsgDetailActivity target = this.target;
    // Bindings can be cleared only once; a second call throws because target was nulled the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUser = null;
    target.tvUserType = null;
    target.tvTime = null;
    target.tvTimeType = null;
    target.etContent = null;
    target.btCommit = null;
    target.titleBar = null;
  }
}
