/*
 * Looks up five views under a root view and assigns them to QRCodeActivity's bound fields, failing
 * if any id is missing or its view has the wrong type. unbind sets those fields back to null and
 * may be called only once.
 */
package cn.talravia.kit.qrcode;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class QRCodeActivity_ViewBinding implements Unbinder {
  private QRCodeActivity target;

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target) {
    // Without an explicit root, the lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeActivity_ViewBinding(QRCodeActivity target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    target.qrCodeImageView = Utils.findRequiredViewAsType(source, R.id.qrCodeImageView, "field 'qrCodeImageView'", ImageView.class);
    target.userNicker = Utils.findRequiredViewAsType(source, R.id.user_nicker, "field 'userNicker'", TextView.class);
    target.tvJL = Utils.findRequiredViewAsType(source, R.id.jl, "field 'tvJL'", TextView.class);
    target.tvBottomDesc = Utils.findRequiredViewAsType(source, R.id.bottomDesc, "field 'tvBottomDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.qrCodeImageView = null;
    target.userNicker = null;
    target.tvJL = null;
    target.tvBottomDesc = null;
  }
}
