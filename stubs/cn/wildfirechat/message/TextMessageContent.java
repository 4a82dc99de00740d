/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a text message.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class TextMessageContent extends MessageContent {
    private final String content;

    public TextMessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "text");
        json.addProperty("content", content);
        return json;
    }
}
