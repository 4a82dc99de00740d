/*
 * Renders a notification message as a single line of text. The two-argument onBind lets the parent
 * class bind first, then calls the one-argument onBind. That method asks the content to format
 * itself against the whole message and writes the result into notificationTextView, which the
 * matching binding class fills. Exceptions thrown inside formatNotification also end in the
 * fallback text, so a malformed notification still shows a line.
 */
package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;
import cn.talravia.kit.annotation.MessageContentBinding;

import cn.wildfirechat.message.notification.CreateGroupNotificationContent;
import cn.wildfirechat.message.notification.NotificationMessageContent;

/**
 * One holder renders every listed notification type. Each one is cast to NotificationMessageContent in onBind, and a type
 * that fails the cast shows the fallback text.
 */
@MessageContentBinding({CreateGroupNotificationContent.class})
public class SimpleNotificationMessageContentViewHolder extends NotificationMessageContentViewHolder {
    @BindView(R2.id.notificationTextView)
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        onBind(message);
    }

    protected void onBind(UiMessage message) {
        // set display text
        String text;
        try {
            text = ((NotificationMessageContent) message.message.content).formatNotification(message.message);
        } catch (Exception e) {
            e.printStackTrace();
            text = "message is invalid";
        }

        notificationTextView.setText(text);
    }

    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, MessageContextMenuItemTags tag) {
        // Returns true for every message and every tag, with no check on the message's content.
        return true;
    }
}
