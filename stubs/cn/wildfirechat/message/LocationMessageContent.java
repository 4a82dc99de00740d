/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a place sent into a chat.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class LocationMessageContent extends MessageContent {
    private final String title;
    private final double lat;
    private final double lng;

    public LocationMessageContent(String title, double lat, double lng) {
        this.title = title;
        this.lat = lat;
        this.lng = lng;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "location");
        json.addProperty("title", title);
        json.addProperty("lat", lat);
        json.addProperty("lng", lng);
        return json;
    }
}
