/*
 * Wraps one Message for the conversation list; the field is public and reassignable.
 */
package cn.talravia.kit.conversation.message.model;

import cn.wildfirechat.message.Message;

/**
 * 会话页列表里的一条消息
 */
public class UiMessage {
    public Message message;

    public UiMessage(Message message) {
        this.message = message;
    }
}
