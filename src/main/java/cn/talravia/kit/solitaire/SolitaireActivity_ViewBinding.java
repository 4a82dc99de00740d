/*
 * Connects SolitaireActivity's view fields to the views in its layout and releases them again. The
 * constructor looks up each view by id and stores it in the matching field. unbind then clears
 * every field and drops the activity.
 */
package cn.talravia.kit.solitaire;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public final class SolitaireActivity_ViewBinding implements Unbinder {
  private SolitaireActivity target;

  /**
   * Searches from the window's decor view, so the content layout must already be set.
   */
  @UiThread
  public SolitaireActivity_ViewBinding(SolitaireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolitaireActivity_ViewBinding(SolitaireActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mTheme = Utils.findRequiredViewAsType(source, R.id.theme, "field 'mTheme'", EditText.class);
    target.mSupplement = Utils.findRequiredViewAsType(source, R.id.supplement, "field 'mSupplement'", EditText.class);
    target.mTemplate = Utils.findRequiredViewAsType(source, R.id.template, "field 'mTemplate'", EditText.class);
    target.mPortraitImageView = Utils.findRequiredViewAsType(source, R.id.portraitImageView, "field 'mPortraitImageView'", ImageView.class);
    target.mAddItemView = Utils.findRequiredViewAsType(source, R.id.add_item, "field 'mAddItemView'", ImageView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'mContentTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SolitaireActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTheme = null;
    target.mSupplement = null;
    target.mTemplate = null;
    target.mPortraitImageView = null;
    target.mAddItemView = null;
    target.mContentTextView = null;
  }
}
