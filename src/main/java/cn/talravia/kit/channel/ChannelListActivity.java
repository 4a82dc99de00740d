package cn.talravia.kit.channel;

import cn.talravia.kit.conversation.TargetListActivity;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * 频道列表
 */
public class ChannelListActivity extends TargetListActivity<ChannelInfo> {
    @Override
    protected String titleOf(ChannelInfo channel) {
        return channel.name;
    }

    @Override
    protected Conversation conversationOf(ChannelInfo channel) {
        return new Conversation(Conversation.ConversationType.Channel, channel.channelId, 0);
    }

    @Override
    protected void loadItems() {
        setTitle("频道");
        ChatManager.Instance().getChannelList(this);
    }
}
