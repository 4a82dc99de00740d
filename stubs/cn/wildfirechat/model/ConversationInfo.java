/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a conversation in the
 * list of recent ones.
 */
package cn.wildfirechat.model;

public class ConversationInfo {
    public Conversation conversation;
    /** when its last message was sent */
    public long timestamp;
}
