/*
 * Stand-in for the chat SDK's message payload (chat.sdk), which no registry here serves: MessageExtra
 * reads its extra; the chat stand-in sends contents as JSON instead, so nothing here makes one.
 */
package chat.sdk.model.payload;

public class MessagePayload {
    public String extra;
}
