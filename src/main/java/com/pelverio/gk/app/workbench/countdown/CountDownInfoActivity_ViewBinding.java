/*
 * Links CountDownInfoActivity's form fields and its five clickable rows and buttons to the layout,
 * and undoes all of it on unbind. The constructor looks up the four text widgets and the title
 * bar. Then, for each of time, type, remind, commit and delete, it stores the view and sets a
 * click listener that calls the matching activity method. unbind nulls the activity's fields and
 * removes each stored listener, which is why the views are kept in fields.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

public class CountDownInfoActivity_ViewBinding implements Unbinder {
  private CountDownInfoActivity target;

  /**
   * Kept only so unbind can detach the listeners; the activity itself has no field for these
   * views.
   */
  private View viewTime;

  private View viewType;

  private View viewRemind;

  private View viewCommit;

  private View viewDelete;

  @UiThread
  public CountDownInfoActivity_ViewBinding(CountDownInfoActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountDownInfoActivity_ViewBinding(CountDownInfoActivity target, View source) {
    this.target = target;

    // One local is reused for the five clickable views before each is saved to its own field.
    View view;
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'onTimeClick'");
    viewTime = view;
    // The debouncing listener drops clicks arriving in quick succession, so a double tap doesn't
    // open two pickers or send two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_type, "method 'onTypeClick'");
    viewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_remind, "method 'onRemindClick'");
    viewRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_commit, "method 'onCommitClick'");
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCommitClick();
      }
    });
    // bt_delete must exist in the layout even in create mode, where the activity never makes it
    // visible.
    view = Utils.findRequiredView(source, R.id.bt_delete, "method 'onDeleteClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CountDownInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvType = null;
    target.tvRemind = null;
    target.tvTime = null;
    target.titleBar = null;

    // Listeners are cleared so the views no longer call into the released activity.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewType.setOnClickListener(null);
    viewType = null;
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
