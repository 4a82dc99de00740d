/*
 * Splits binding in two: the two-argument onBind stores the message through the base class, then
 * hands it to the one-argument onBind that each subclass implements to show the content.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;

/**
 * 普通（气泡）消息的 ViewHolder：子类只显示消息内容
 */
public abstract class NormalMessageContentViewHolder extends MessageContentViewHolder {

    public NormalMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        // Called after super, so this.message already equals the argument.
        onBind(message);
    }

    protected abstract void onBind(UiMessage message);
}
