/*
 * Attaches a ScheduleReceiveMessageContentViewHolder to its item view. The base TextCard binding
 * fills the card fields first. This class then adds a debounced click listener on contentLayout
 * that calls onItemClick. unbind throws on a second call, detaches that listener, and lets the
 * base binding clear its fields.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class ScheduleReceiveMessageContentViewHolder_ViewBinding extends TextCardMessageContentViewHolder_ViewBinding {
  private ScheduleReceiveMessageContentViewHolder target;

  private View contentLayoutView;

  @UiThread
  public ScheduleReceiveMessageContentViewHolder_ViewBinding(
      ScheduleReceiveMessageContentViewHolder target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Throws when the inflated layout has no contentLayout view, so every layout used with this
    // holder needs one.
    view = Utils.findRequiredView(source, R.id.contentLayout, "method 'onItemClick'");
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onItemClick();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduleReceiveMessageContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;

    super.unbind();
  }
}
