package cn.talravia.kit.chatroom;

import cn.talravia.kit.conversation.TargetListActivity;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * 聊天室列表
 */
public class ChatRoomListActivity extends TargetListActivity<ChatRoomInfo> {
    @Override
    protected String titleOf(ChatRoomInfo room) {
        return room.title;
    }

    @Override
    protected Conversation conversationOf(ChatRoomInfo room) {
        return new Conversation(Conversation.ConversationType.ChatRoom, room.chatRoomId, 0);
    }

    @Override
    protected void loadItems() {
        setTitle("聊天室");
        ChatManager.Instance().getChatRoomList(this);
    }
}
