/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a sticker (an image
 * shown at its own size), kept on this device at localPath once it is there, else fetched from remoteUrl.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class StickerMessageContent extends MessageContent {
    public String localPath;
    public String remoteUrl;
    public int width;
    public int height;

    public StickerMessageContent(String remoteUrl, int width, int height) {
        this.remoteUrl = remoteUrl;
        this.width = width;
        this.height = height;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "sticker");
        json.addProperty("remoteUrl", remoteUrl);
        json.addProperty("width", width);
        json.addProperty("height", height);
        return json;
    }
}
