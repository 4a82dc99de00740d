/*
 * Connects UrlComplaintActivity's annotated fields and click handlers to views in the inflated
 * layout. The constructor looks up each required view and assigns it into the activity's fields.
 * It also installs debounced click listeners on the two clickable rows, and unbind reverses all of
 * this. The two row references are kept so that unbind can detach their listeners.
 */
package cn.talravia.kit;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravia.common.widget.imggridview.ImageGridView;

public final class UrlComplaintActivity_ViewBinding implements Unbinder {
  private UrlComplaintActivity target;

  private View contentLayoutView;

  private View typeLayoutView;

  @UiThread
  public UrlComplaintActivity_ViewBinding(UrlComplaintActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UrlComplaintActivity_ViewBinding(final UrlComplaintActivity target, View source) {
    this.target = target;

    View view;
    // layout_content is both the contentView field and the trigger for the reason picker, so one
    // lookup serves both.
    view = Utils.findRequiredView(source, R.id.layout_content, "field 'contentView' and method 'showSelectContent'");
    target.contentView = view;
    contentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectContent();
      }
    });
    target.tTypeView = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tTypeView'", TextView.class);
    target.tContentView = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tContentView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.advise_edit, "field 'mContentView'", EditText.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'imageGridView'", ImageGridView.class);
    // layout_type has no field in the activity; it is looked up only to attach the type picker
    // click.
    view = Utils.findRequiredView(source, R.id.layout_type, "method 'showSelectType'");
    typeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSelectType();
      }
    });
  }

  @Override
  public void unbind() {
    UrlComplaintActivity target = this.target;
    // A second call throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentView = null;
    target.tTypeView = null;
    target.tContentView = null;
    target.mContentView = null;
    target.imageGridView = null;

    contentLayoutView.setOnClickListener(null);
    contentLayoutView = null;
    typeLayoutView.setOnClickListener(null);
    typeLayoutView = null;
  }
}
