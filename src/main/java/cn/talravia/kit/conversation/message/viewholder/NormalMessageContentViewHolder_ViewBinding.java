package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

/**
 * The normal holder binds no view of its own; card and sticker bindings extend it.
 */
public class NormalMessageContentViewHolder_ViewBinding extends MessageContentViewHolder_ViewBinding {

  @UiThread
  public NormalMessageContentViewHolder_ViewBinding(NormalMessageContentViewHolder target, View source) {
    super(target, source);
  }
}
