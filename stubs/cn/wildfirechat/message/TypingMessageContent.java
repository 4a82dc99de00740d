/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: "I am typing" (or taking
 * a photo: type 2) sent to the other side; no client shows it as a message.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class TypingMessageContent extends MessageContent {
    private final int typingType;

    public TypingMessageContent(int typingType) {
        this.typingType = typingType;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "typing");
        json.addProperty("typingType", typingType);
        return json;
    }
}
