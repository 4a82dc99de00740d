/*
 * Connects SendUrgentMsgActivity's view fields to the views in its layout, and clears them again
 * in unbind. The one-argument constructor searches the window's decor view; the two-argument one
 * searches a given root. Utils.findRequiredViewAsType throws when an id is missing or has the
 * wrong type, and its message names the field, so a layout edit that drops one of these ids fails
 * at binding time.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class SendUrgentMsgActivity_ViewBinding implements Unbinder {
  private SendUrgentMsgActivity target;

  @UiThread
  public SendUrgentMsgActivity_ViewBinding(SendUrgentMsgActivity target) {
    // Uses the whole window as the search root, so the content view must already be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendUrgentMsgActivity_ViewBinding(SendUrgentMsgActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tvUser'", TextView.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayoutCompat.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'btCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendUrgentMsgActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvUserType = null;
    target.tvUser = null;
    target.llTime = null;
    target.etContent = null;
    target.btCommit = null;
  }
}
