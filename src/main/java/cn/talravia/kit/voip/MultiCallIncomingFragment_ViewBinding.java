/*
 * Wires a MultiCallIncomingFragment to its inflated layout: the constructor looks up views under
 * the given root by id, stores three of them in the fragment's fields and attaches debounced click
 * listeners that call the fragment's accept, hangup and onMin methods. unbind reverses that work
 * and may run only once per binding, after construction.
 */
package cn.talravia.kit.voip;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class MultiCallIncomingFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private MultiCallIncomingFragment target;

  /**
   * Holds the clicked views so unbind can detach their listeners even after the fragment's own
   * view fields are cleared.
   */
  private View acceptView;

  private View hangupView;

  private View minimizeView;

  @UiThread
  public MultiCallIncomingFragment_ViewBinding(final MultiCallIncomingFragment target,
      View source) {
    this.target = target;

    // A required lookup fails if the id is missing or has the wrong type; the quoted description
    // names the field in that error.
    target.participantRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_peer, "field 'participantRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.acceptImageView, "field 'acceptImageView' and method 'accept'");
    target.acceptImageView = Utils.castView(view, R.id.acceptImageView, "field 'acceptImageView'", ImageView.class);
    // The same view serves as both a field and a click target, so it is kept here too.
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.accept();
      }
    });
    target.addParticipantImageView = Utils.findRequiredViewAsType(source, R.id.addParticipantImageView, "field 'addParticipantImageView'", ImageView.class);
    // The hangup view is bound only for its click, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.hangupImageView, "method 'hangup'");
    hangupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.hangup();
      }
    });
    view = Utils.findRequiredView(source, R.id.minimizeImageView, "method 'onMin'");
    minimizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p1) {
        target.onMin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiCallIncomingFragment target = this.target;
    // A second unbind lands here, because the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.participantRecyclerView = null;
    target.acceptImageView = null;
    target.addParticipantImageView = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous classes that capture it.
    acceptView.setOnClickListener(null);
    acceptView = null;
    hangupView.setOnClickListener(null);
    hangupView = null;
    minimizeView.setOnClickListener(null);
    minimizeView = null;
  }
}
