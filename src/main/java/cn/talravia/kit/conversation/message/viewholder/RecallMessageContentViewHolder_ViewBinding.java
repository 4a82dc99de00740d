/*
 * Binds a RecallMessageContentViewHolder to its item view with ButterKnife. The constructor looks
 * up the notification and re-edit text views, stores them in the holder, and sends re-edit clicks
 * to the holder's onClick. unbind undoes all of that and then calls the base binding. The
 * constructor must run before unbind, and unbind may run only once.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class RecallMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {
  private RecallMessageContentViewHolder target;

  /**
   * Kept apart from the holder's field so unbind can still detach the click listener after that
   * field is set to null.
   */
  private View reeditView;

  @UiThread
  public RecallMessageContentViewHolder_ViewBinding(RecallMessageContentViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.notificationTextView = Utils.findRequiredViewAsType(source, R.id.notificationTextView, "field 'notificationTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.reeditTextView, "field 'reeditTextView' and method 'onClick'");
    target.reeditTextView = Utils.castView(view, R.id.reeditTextView, "field 'reeditTextView'", TextView.class);
    reeditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws instead of clearing views twice.
    RecallMessageContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.notificationTextView = null;
    target.reeditTextView = null;

    reeditView.setOnClickListener(null);
    reeditView = null;

    super.unbind();
  }
}
