/*
 * Attaches SimpleNotificationMessageContentViewHolder to its item view, on top of the base
 * MessageContentViewHolder binding. It looks up notificationTextView as a TextView and stores it
 * in the holder. unbind throws when called a second time, clears that field, and then delegates to
 * the base unbind. No click listeners are set here.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class SimpleNotificationMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private SimpleNotificationMessageContentViewHolder target;

  @UiThread
  public SimpleNotificationMessageContentViewHolder_ViewBinding(
      SimpleNotificationMessageContentViewHolder target, View source) {
    super(target, source);
    this.target = target;

    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleNotificationMessageContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.notificationTextView = null;

    super.unbind();
  }
}
