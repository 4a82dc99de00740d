/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a file message, with
 * the file's name and size.
 */
package cn.wildfirechat.message;

import com.google.gson.JsonObject;

public class FileContent extends MediaFileContent {
    private final String name;
    private final long size;

    public FileContent(String name, long size, String remoteUrl) {
        super(MessageContentMediaType.FILE, remoteUrl);
        this.name = name;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    @Override
    public JsonObject encode() {
        JsonObject json = super.encode();
        json.addProperty("name", name);
        json.addProperty("size", size);
        return json;
    }
}
