/*
 * Stand-in for the chat SDK's JSON helper (chat.sdk), which no registry here serves: reads and writes
 * one JSON object's values over Gson; flags written as 1/0 read back as booleans.
 */
package chat.sdk.json;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsonEditor {
    private final JsonObject json;

    /** an empty object when json is null or empty */
    public JsonEditor(String json) {
        this.json = json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
    }

    public String getString(String key, String defaultValue) {
        return json.has(key) ? json.get(key).getAsString() : defaultValue;
    }

    public Long getLong(String key, long defaultValue) {
        return json.has(key) ? json.get(key).getAsLong() : defaultValue;
    }

    public Integer getInt(String key, int defaultValue) {
        return json.has(key) ? json.get(key).getAsInt() : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (!json.has(key)) {
            return defaultValue;
        }
        return json.get(key).getAsJsonPrimitive().isBoolean() ? json.get(key).getAsBoolean() : json.get(key).getAsInt() != 0;
    }

    public void put(String key, Object value) {
        if (value instanceof Number) {
            json.addProperty(key, (Number) value);
        } else {
            json.addProperty(key, value == null ? null : value.toString());
        }
    }

    public String toJsonString() {
        return json.toString();
    }
}
