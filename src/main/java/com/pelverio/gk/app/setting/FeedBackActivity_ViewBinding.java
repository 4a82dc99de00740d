/*
 * Wires FeedBackActivity's text field and image grid from the layout and routes bt_commit clicks
 * to its onClick; unbind reverses both. The commit button is not stored on the activity, only in
 * viewCommit, so its listener can be removed.
 */
package com.pelverio.gk.app.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravia.common.widget.imggridview.ImageGridView;
import com.pelverio.gk.R;

public final class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View viewCommit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.advise_edit,
        "field 'mContentView'", EditText.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_img,
        "field 'imageGridView'", ImageGridView.class);
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.imageGridView = null;

    viewCommit.setOnClickListener(null);
    viewCommit = null;
  }
}
