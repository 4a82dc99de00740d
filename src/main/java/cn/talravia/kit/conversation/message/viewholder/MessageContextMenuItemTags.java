package cn.talravia.kit.conversation.message.viewholder;

/**
 * 消息长按菜单的菜单项；会话页还没有长按菜单
 */
public final class MessageContextMenuItemTags {
}
