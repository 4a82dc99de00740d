/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: what a message
 * carries, sent to the chat server as JSON with its type.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public abstract class MessageContent {
    /** the content as JSON, with "type" */
    public abstract JsonObject encode();

    /** the content that this JSON holds, or null for a type that this client does not know */
    public static MessageContent decode(JsonObject json) {
        return "text".equals(json.get("type").getAsString()) ? new TextMessageContent(json.get("content").getAsString()) : null;
    }
}
