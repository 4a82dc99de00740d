/*
 * Connects UserViewHolder's view fields to the views inside a row layout and clears them again.
 * The constructor looks up every field by id in the source view and checks its type. unbind sets
 * them all to null and may be called only once per binding.
 */
package cn.talravia.kit.contact.viewholder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class UserViewHolder_ViewBinding implements Unbinder {
  private UserViewHolder target;

  @UiThread
  public UserViewHolder_ViewBinding(UserViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, naming the field
    // in the message, so a layout lacking any of these ids fails as soon as the holder is bound.
    target.portraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'portraitImageView'", ImageView.class);
    target.tagImageView = Utils.findRequiredViewAsType(source, R.id.tagImageView, "field 'tagImageView'", ImageView.class);
    target.scheduleAddImageView = Utils.findRequiredViewAsType(source, R.id.scheduleAddImageView, "field 'scheduleAddImageView'", ImageButton.class);
    target.scheduleImageView = Utils.findRequiredViewAsType(source, R.id.scheduleImageView, "field 'scheduleImageView'", ImageButton.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.categoryTextView, "field 'categoryTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserViewHolder target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so the holder's view references are dropped only
    // after the repeat check has passed.
    this.target = null;

    target.portraitImageView = null;
    target.tagImageView = null;
    target.scheduleAddImageView = null;
    target.scheduleImageView = null;
    target.nameTextView = null;
    target.descTextView = null;
    target.categoryTextView = null;
  }
}
