/*
 * Attaches TextCardMessageContentViewHolder to its item view once the normal-message base binding
 * has run. It looks up the content, title and tag text views, the icon ImageView and the
 * contentLayout view, and stores them in the holder. Subclass bindings call this constructor
 * first, so their own listeners are added after these fields exist. unbind throws on a second
 * call, clears all five fields, and then calls the base unbind.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import cn.talravia.kit.R;

public class TextCardMessageContentViewHolder_ViewBinding extends NormalMessageContentViewHolder_ViewBinding {
  private TextCardMessageContentViewHolder target;

  @UiThread
  public TextCardMessageContentViewHolder_ViewBinding(TextCardMessageContentViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    // contentLayout is taken as a plain View with no type check, since the holder uses it only as
    // a click target.
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override
  public void unbind() {
    TextCardMessageContentViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvContent = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.ivIcon = null;
    target.contentLayout = null;

    super.unbind();
  }
}
