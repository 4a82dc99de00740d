/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: what a message
 * carries, sent to the chat server as JSON with its type.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

import java.io.Serializable;

import cn.wildfirechat.message.notification.CreateGroupNotificationContent;

public abstract class MessageContent implements Serializable {
    /** what the app adds to a message (its MessageExtra JSON), sent beside the content */
    public String extra;

    /** the content as JSON, with "type" */
    public abstract JsonObject encode();

    /** the content that this JSON holds, or null for a type that this client does not know */
    public static MessageContent decode(JsonObject json) {
        MessageContent content = ofType(json);
        if (content != null && json.has("extra")) {
            content.extra = json.get("extra").getAsString();
        }
        return content;
    }

    private static MessageContent ofType(JsonObject json) {
        switch (json.get("type").getAsString()) {
            case "text":
                return new TextMessageContent(json.get("content").getAsString());
            case "file":
                return new FileContent(json.get("name").getAsString(), json.get("size").getAsLong(), json.get("remoteUrl").getAsString());
            case "image":
                return new MediaFileContent(MessageContentMediaType.IMAGE, json.get("remoteUrl").getAsString());
            case "scheduleShare":
                return new ScheduleShareMessageContent(json);
            case "scheduleReceive":
                return new ScheduleReceiveMessageContent(json);
            case "location":
                return new LocationMessageContent(json.get("title").getAsString(), json.get("lat").getAsDouble(), json.get("lng").getAsDouble());
            case "sticker":
                return new StickerMessageContent(json.get("remoteUrl").getAsString(), json.get("width").getAsInt(), json.get("height").getAsInt());
            case "createGroup":
                return new CreateGroupNotificationContent(json.get("groupName").getAsString());
            case "video":
                return new MediaFileContent(MessageContentMediaType.VIDEO, json.get("remoteUrl").getAsString());
            default:
                return null;
        }
    }
}
