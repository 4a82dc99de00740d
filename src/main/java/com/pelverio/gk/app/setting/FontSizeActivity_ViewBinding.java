/*
 * Assigns FontSizeActivity's slider and three sample labels from the layout and clears them on
 * unbind. No click listeners are attached here, since back handling is set up in the activity.
 */
package com.pelverio.gk.app.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.widget.FontSizeView;

import com.pelverio.gk.R;

public class FontSizeActivity_ViewBinding implements Unbinder {
  private FontSizeActivity target;

  @UiThread
  public FontSizeActivity_ViewBinding(FontSizeActivity target) {
    // Uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSizeActivity_ViewBinding(FontSizeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type, so a
    // mismatched layout fails at binding time.
    target.fsvFontSize = Utils.findRequiredViewAsType(source, R.id.fsv_font_size,
        "field 'fsvFontSize'", FontSizeView.class);
    target.tv_font_size1 = Utils.findRequiredViewAsType(source, R.id.tv_font_size1,
        "field 'tv_font_size1'", TextView.class);
    target.tv_font_size2 = Utils.findRequiredViewAsType(source, R.id.tv_font_size2,
        "field 'tv_font_size2'", TextView.class);
    target.tv_font_size3 = Utils.findRequiredViewAsType(source, R.id.tv_font_size3,
        "field 'tv_font_size3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSizeActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fsvFontSize = null;
    target.tv_font_size1 = null;
    target.tv_font_size2 = null;
    target.tv_font_size3 = null;
  }
}
