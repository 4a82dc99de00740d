package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * The base holder binds no view of its own; subclass bindings call it first and unbind it last.
 */
public class MessageContentViewHolder_ViewBinding implements Unbinder {

  @UiThread
  public MessageContentViewHolder_ViewBinding(MessageContentViewHolder target, View source) {
  }

  @Override
  public void unbind() {
  }
}
