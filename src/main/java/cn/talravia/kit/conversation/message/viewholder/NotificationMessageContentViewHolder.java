/*
 * Base for the centered system-notice rows; it only forwards its constructor arguments to
 * MessageContentViewHolder and adds no binding of its own.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.kit.conversation.ConversationFragment;

/**
 * 通知消息（居中的一行系统提示）的 ViewHolder：没有头像和气泡
 */
public abstract class NotificationMessageContentViewHolder extends MessageContentViewHolder {

    public NotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }
}
