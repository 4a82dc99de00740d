/*
 * Reads and writes flags and values in the JSON extra string carried by a payload, a content, a
 * message or a plain string. A static, ordered list of converter functions turns such an object
 * into its extra string. with() runs that list once, wraps the result in a JsonEditor, and returns
 * a wrapper whose getters and chainable setters work on that editor. Setters change only the
 * editor, and nothing here writes the result back to the source object; toJsonString() returns the
 * updated JSON for the caller to store.
 */
package cn.wildfirechat.model;

import androidx.arch.core.util.Function;

import chat.sdk.model.payload.MessagePayload;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import chat.sdk.json.JsonEditor;

import java.util.ArrayList;
import java.util.List;

public class MessageExtra {
    /**
     * Key names shared by the getters and setters below; the schedule-share accessors use the
     * literal keys "id" and "type" instead.
     */
    public static String Key_isImportant = "isImportant";
    public static String Key_Important_Content = "ImportantVal";
    public static String Key_noForward = "noForward";
    private JsonEditor editor;

    /**
     * Converters are tried in registration order and the first non-null result wins, so the four
     * built-in ones come first. Because the list is static, converters added through
     * addObj2ExtraConverter apply to every later with() call.
     */
    private static List<Function<Object, String>> obj2extraConverter = new ArrayList<Function<Object, String>>();
    public static void addObj2ExtraConverter(Function<Object, String> converter) {
        obj2extraConverter.add(converter);
    }

    // built-in converters are registered once per class load
    static {
        addObj2ExtraConverter(obj -> {
            if (obj instanceof MessagePayload) {
                return ((MessagePayload) obj).extra;
            }
            return null;
        });
        addObj2ExtraConverter(obj -> {
            if (obj instanceof MessageContent) {
                return ((MessageContent) obj).extra;
            }
            return null;
        });
        // For a Message this reads content.extra, so a Message whose content is null throws
        // NullPointerException here instead of falling through to the next converter.
        addObj2ExtraConverter(obj -> {
            if (obj instanceof Message) {
                return ((Message) obj).content.extra;
            }
            return null;
        });
        addObj2ExtraConverter(obj -> {
            if (obj instanceof String) {
                return (String) obj;
            }
            return null;
        });
    }

    private MessageExtra() {
    }

    /**
     * getExtraString yields null for a null object or when no converter matches, and that null is
     * passed straight to JsonEditor.
     */
    public static JsonEditor getEditor(Object obj) {
        return new JsonEditor(getExtraString(obj));
    }

    private static String getExtraString(Object object) {
        if (object == null) {
            return null;
        }

        for (Function<Object, String> converter : obj2extraConverter) {
            String extra = converter.apply(object);
            if (extra != null) {
                return extra;
            }
        }
        return null;
    }

    public static MessageExtra with(Object object) {
        MessageExtra messageExtra = new MessageExtra();
        messageExtra.editor = getEditor(object);
        return messageExtra;
    }

    public String getIdStr() {
        return editor.getString("id", null);
    }

    public String getImportantMessageContent() {
        return editor.getString(Key_Important_Content, "");
    }

    /**
     * Reads the same "id" key as getIdStr, here as a Long that defaults to 0.
     */
    public Long getScheduleShareId() {
        return editor.getLong("id", 0L);
    }

    public Integer getScheduleShareType() {
        return editor.getInt("type", 0);
    }

    public boolean isImportantMessage() {
        return editor.getBoolean(Key_isImportant, false);
    }

    public boolean isNoForward() {
        return editor.getBoolean(Key_noForward, false);
    }

    /**
     * Each setter returns this so calls can be chained, e.g.
     * MessageExtra.with(msg).setNoForward(true).toJsonString().
     */
    public MessageExtra setImportantMessageContent(String content) {
        editor.put(Key_Important_Content, content);
        return this;
    }

    public MessageExtra setIsImportantMessage(boolean isImportant) {
        // The flag is stored as 1 or 0, not true/false, and isImportantMessage reads it back
        // through editor.getBoolean; setNoForward uses the same convention.
        editor.put(Key_isImportant, isImportant ? 1 : 0);
        return this;
    }

    public MessageExtra setNoForward(boolean noForward) {
        editor.put(Key_noForward, noForward ? 1 : 0);
        return this;
    }

    /**
     * Writes the same "id" key that getIdStr reads, so a share id and an id string overwrite each
     * other.
     */
    public MessageExtra setScheduleShareId(Long shareId) {
        editor.put("id", shareId);
        return this;
    }

    public MessageExtra setScheduleShareType(Integer type) {
        editor.put("type", type);
        return this;
    }

    public String toJsonString() {
        return editor.toJsonString();
    }
}
