/*
 * Attaches StickerMessageContentViewHolder to its item view once the
 * NormalMessageContentViewHolder binding has run. It finds stickerImageView as an ImageView and
 * assigns it to the holder's imageView. unbind throws if already cleared, sets imageView to null,
 * and then calls the base unbind.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class StickerMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private StickerMessageContentViewHolder target;

  @UiThread
  public StickerMessageContentViewHolder_ViewBinding(StickerMessageContentViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.stickerImageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerMessageContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.imageView = null;

    super.unbind();
  }
}
