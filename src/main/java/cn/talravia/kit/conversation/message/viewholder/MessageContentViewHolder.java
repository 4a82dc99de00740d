/*
 * Base for the conversation page's row holders. The constructor keeps the fragment and adapter and
 * has ButterKnife bind the subclass's annotated views on itemView. onBind then records the row's
 * UiMessage for later use.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;

/**
 * 会话页消息 ViewHolder 的基类：绑定子类的视图，记下当前消息
 */
public abstract class MessageContentViewHolder extends RecyclerView.ViewHolder {
    protected ConversationFragment fragment;
    protected RecyclerView.Adapter adapter;
    protected UiMessage message;

    public MessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(itemView);
        this.fragment = fragment;
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Subclasses that override this should call super first, so message is set before they read
     * it.
     */
    public void onBind(UiMessage message, int position) {
        this.message = message;
    }

    /** Whether this menu item is left out of the message's context menu. */
    public boolean contextMenuItemFilter(UiMessage uiMessage, MessageContextMenuItemTags tag) {
        return false;
    }
}
