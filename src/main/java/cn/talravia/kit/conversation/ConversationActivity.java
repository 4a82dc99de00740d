/*
 * Opens one conversation: it reads the Conversation from the intent, sets a title, and puts a
 * ConversationFragment for it into containerFrameLayout. The title starts as the TITLE extra or
 * the raw target id. For single and group chats, an asynchronous lookup then replaces it with the
 * user's display name or the group name.
 */
package cn.talravia.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetGroupsCallback;
import cn.wildfirechat.remote.GetUserInfoCallback;

/**
 * 会话页：标题和会话的消息列表（ConversationFragment）
 */
public class ConversationActivity extends BaseActivity {
    public static final String CONVERSATION = "conversation";
    /** 聊天室、频道的名称，由打开它的列表带来 */
    public static final String TITLE = "title";

    private Conversation conversation;

    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
        // The cast selects the Parcelable overload of putExtra, which getParcelableExtra in
        // afterViews reads back.
        return new Intent(context, ConversationActivity.class).putExtra(CONVERSATION, (Parcelable) new Conversation(type, target, line));
    }

    @Override
    protected int contentLayout() {
        return R.layout.conversation_activity;
    }

    @Override
    protected void afterViews() {
        conversation = getIntent().getParcelableExtra(CONVERSATION);
        String title = getIntent().getStringExtra(TITLE);
        // Without TITLE the target id shows until a lookup below replaces it. Channels and chat
        // rooms get no lookup.
        setTitle(title != null ? title : conversation.target);
        if (conversation.type == Conversation.ConversationType.Single) {
            // If the lookup fails, the fallback title stays.
            ChatManager.Instance().getUserInfo(conversation.target, false, new GetUserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    setTitle(ChatManager.Instance().getUserDisplayName(userInfo));
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        } else if (conversation.type == Conversation.ConversationType.Group) {
            // Fetches all of my groups and scans them for this target. A group missing from that
            // list keeps the fallback title.
            ChatManager.Instance().getMyGroups(new GetGroupsCallback() {
                @Override
                public void onSuccess(List<GroupInfo> groups) {
                    for (GroupInfo group : groups) {
                        if (group.target.equals(conversation.target)) {
                            setTitle(group.name);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        }
        // commitNow attaches the fragment before afterViews returns. replace removes any fragment
        // already in the container, which is also the fragment BaseActivity.onBackPressed
        // consults.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerFrameLayout, ConversationFragment.newInstance(conversation))
                .commitNow();
    }
}
