/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a chat message.
 */
package cn.wildfirechat.message;

import java.io.Serializable;

import cn.wildfirechat.model.Conversation;

public class Message implements Serializable {
    public long messageId;
    public String sender;
    public Conversation conversation;
    public MessageContent content;
    public long serverTime;
}
