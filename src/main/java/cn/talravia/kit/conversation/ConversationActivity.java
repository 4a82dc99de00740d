package cn.talravia.kit.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;

import java.util.List;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.R;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoCallback;
import cn.wildfirechat.remote.OnReceiveMessageListener;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * 会话页：消息列表和文字输入；收到的新消息随到随显示
 */
public class ConversationActivity extends BaseActivity implements OnReceiveMessageListener {
    public static final String CONVERSATION = "conversation";
    /** 聊天室、频道的名称，由打开它的列表带来 */
    public static final String TITLE = "title";

    private Conversation conversation;
    private RecyclerView recyclerView;

    private final BaseRecyclerAdapter<Message> adapter = new BaseRecyclerAdapter<Message>() {
        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.conversation_item_message;
        }

        @Override
        protected void onBindItem(Message message, CommonViewHolder holder, int position, int viewType) {
            boolean mine = message.sender.equals(ChatManager.Instance().getUserId());
            ((LinearLayout) holder.findView(R.id.contentLayout)).setGravity(mine ? Gravity.END : Gravity.START);
            holder.setText(R.id.nameTextView, ChatManager.Instance().getUserDisplayName(message.sender));
            holder.setText(R.id.contentTextView, ((TextMessageContent) message.content).getContent());
        }
    };

    public static Intent buildConversationIntent(Context context, Conversation.ConversationType type, String target, int line) {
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
        setTitle(title != null ? title : conversation.target);
        if (conversation.type == Conversation.ConversationType.Single) {
            ChatManager.Instance().getUserInfo(conversation.target, false, new GetUserInfoCallback() {
                @Override
                public void onSuccess(UserInfo userInfo) {
                    setTitle(ChatManager.Instance().getUserDisplayName(userInfo));
                }

                @Override
                public void onFail(int errorCode) {
                }
            });
        }
        recyclerView = findViewById(R.id.msgRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItems(ChatManager.Instance().getMessages(conversation));
        ChatManager.Instance().addOnReceiveMessageListener(this);
        EditText editText = findViewById(R.id.editText);
        findViewById(R.id.sendButton).setOnClickListener(v -> {
            String text = editText.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            editText.setText("");
            ChatManager.Instance().sendMessage(conversation, new TextMessageContent(text), new SendMessageCallback() {
                @Override
                public void onSuccess(long messageUid, long timestamp) {
                    adapter.setItems(ChatManager.Instance().getMessages(conversation));
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }

                @Override
                public void onFail(int errorCode) {
                    editText.setText(text);
                    showToast("发送失败：" + errorCode);
                }
            });
        });
    }

    @Override
    public void onReceiveMessage(List<Message> messages, boolean hasMore) {
        for (Message message : messages) {
            if (conversation.equals(message.conversation)) {
                adapter.addItem(message);
            }
        }
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    protected void onDestroy() {
        ChatManager.Instance().removeOnReceiveMessageListener(this);
        super.onDestroy();
    }
}
