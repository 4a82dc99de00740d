/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a chat room.
 */
package cn.wildfirechat.model;

public class ChatRoomInfo {
    public String chatRoomId;
    public String title;
}
