/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a message that the
 * chat server puts into a conversation to tell of something that happened there, shown as one line.
 */
package cn.wildfirechat.message.notification;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;

public abstract class NotificationMessageContent extends MessageContent {
    /** the line that tells of it, worded for the user who reads this message */
    public abstract String formatNotification(Message message);
}
