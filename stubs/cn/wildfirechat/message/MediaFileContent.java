/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a message that
 * carries a media file, kept on the chat server at remoteUrl (localPath once it is on this device).
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class MediaFileContent extends MessageContent {
    public MessageContentMediaType mediaType;
    public String remoteUrl;
    public String localPath;

    public MediaFileContent(MessageContentMediaType mediaType, String remoteUrl) {
        this.mediaType = mediaType;
        this.remoteUrl = remoteUrl;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = new JsonObject();
        json.addProperty("type", mediaType.name().toLowerCase());
        json.addProperty("remoteUrl", remoteUrl);
        return json;
    }
}
