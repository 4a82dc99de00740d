/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a chat message.
 */
package cn.wildfirechat.message;

public class Message {
    public long messageId;
}
