/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: the card of a share
 * of schedules or to-dos, which the app server puts into the chat (and the base of its other schedule cards).
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class ScheduleShareMessageContent extends MessageContent {
    /** the card as JSON text (a JsonObject would not survive serialization) */
    private final String json;

    ScheduleShareMessageContent(JsonObject json) {
        this.json = json.toString();
    }

    JsonObject json() {
        return com.google.gson.JsonParser.parseString(json).getAsJsonObject();
    }

    public long getShareId() {
        return json().get("shareId").getAsLong();
    }

    /** 0 schedules, 1 to-dos */
    public int getType() {
        return json().get("shareType").getAsInt();
    }

    /** the card's picture, or null for the plain schedule or to-do icon */
    public String getIcon() {
        return json().has("icon") ? json().get("icon").getAsString() : null;
    }

    public String getTitle() {
        return json().get("title").getAsString();
    }

    public String getContent() {
        return json().get("content").getAsString();
    }

    public String getTag() {
        return json().get("tag").getAsString();
    }

    @Override
    public JsonObject encode() {
        return json();
    }
}
