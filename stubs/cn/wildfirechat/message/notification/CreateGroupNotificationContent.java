/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: the chat server's
 * notice in a new group that its sender created it.
 */
package cn.wildfirechat.message.notification;

import com.google.gson.JsonObject;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;

public class CreateGroupNotificationContent extends NotificationMessageContent {
    public String groupName;

    public CreateGroupNotificationContent(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public String formatNotification(Message message) {
        ChatManager chat = ChatManager.Instance();
        String creator = message.sender.equals(chat.getUserId()) ? "你" : chat.getUserDisplayName(message.sender);
        return creator + " 创建了群组 " + groupName;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "createGroup");
        json.addProperty("groupName", groupName);
        return json;
    }
}
