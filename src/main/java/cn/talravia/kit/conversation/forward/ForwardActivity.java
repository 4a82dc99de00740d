/*
 * Lets the user pick a destination and sends prepared content there. onCreate collects the
 * contents: with isShare set, the shareContent text; otherwise, the content of each message in the
 * messages extra. File paths from the files extra are kept separately. The destination comes from
 * the embedded RecentFragment or from ConversationPicker, and both call forwardTo. forwardTo
 * uploads each file before sending it as a file message and sends the other contents directly. A
 * shared countdown closes the screen after the last success, and any failed upload or send closes
 * it early.
 */
package cn.talravia.kit.conversation.forward;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tangrun.kits.result.ActivityResultHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.talravia.kit.R;
import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.conversation.forward.viewholder.ConversationViewHolder;
import cn.talravia.kit.conversation.pick.ConversationPicker;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * 转发：选一个最近聊天或联系人，把带来的消息（messages）或分享的文字和文件（isShare、shareContent、files）发过去
 */
public class ForwardActivity extends AppCompatActivity {
    /**
     * Contents sent as they are; filled once in onCreate.
     */
    private List<MessageContent> contents;
    /**
     * Paths from the files extra; null when the intent carries none.
     */
    private List<String> files;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contents = new ArrayList<>();
        files = getIntent().getStringArrayListExtra("files");
        if (getIntent().getBooleanExtra("isShare", false)) {
            if (getIntent().getStringExtra("shareContent") != null) {
                contents.add(new TextMessageContent(getIntent().getStringExtra("shareContent")));
            }
        } else {
            // Without isShare, the messages extra must be an ArrayList<Message>; only each
            // message's content object is forwarded.
            for (Message message : (ArrayList<Message>) getIntent().getSerializableExtra("messages")) {
                contents.add(message.content);
            }
        }
        setContentView(R.layout.forward_activity);
        setTitle("选择一个聊天");
        // commitNow attaches the recent list immediately rather than on a later pass of the main
        // thread.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, new RecentFragment()).commitNow();
        findViewById(R.id.pickContactTextView).setOnClickListener(v ->
                ActivityResultHelper.startForResult(this, ConversationPicker.buildPickIntent(this), (resultCode, data) -> {
                    ArrayList<UserInfo> picked = resultCode == RESULT_OK ? data.getParcelableArrayListExtra("pickedUsers") : null;
                    if (picked != null && !picked.isEmpty()) {
                        forwardTo(new Conversation(Conversation.ConversationType.Single, picked.get(0).uid, 0));
                    }
                }));
    }

    /** 最近聊天：点一个就转发到那里 */
    public static class RecentFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            List<ConversationInfo> recent = ChatManager.Instance().getConversationList(
                    Arrays.asList(Conversation.ConversationType.Single, Conversation.ConversationType.Group), Collections.singletonList(0));
            RecyclerView list = new RecyclerView(inflater.getContext());
            list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            list.setAdapter(new RecyclerView.Adapter<ConversationViewHolder>() {
                @NonNull
                @Override
                public ConversationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new ConversationViewHolder(RecentFragment.this, inflater.inflate(R.layout.forward_item_conversation, parent, false));
                }

                @Override
                public void onBindViewHolder(@NonNull ConversationViewHolder holder, int position) {
                    holder.bind(recent.get(position));
                    // The tap handler casts the host to ForwardActivity, so this fragment works
                    // only inside that activity.
                    holder.itemView.setOnClickListener(v -> ((ForwardActivity) requireActivity()).forwardTo(recent.get(position).conversation));
                }

                @Override
                public int getItemCount() {
                    return recent.size();
                }
            });
            return list;
        }
    }

    private void forwardTo(Conversation conversation) {
        // With nothing to send, the screen closes without a toast.
        if (contents.isEmpty() && (files == null || files.isEmpty())) {
            finish();
            return;
        }
        // A one-element array lets every callback decrement the same count. For example, 2
        // contents and 1 file start the count at 3, and the screen closes after the third
        // successful send.
        int[] left = {contents.size() + (files == null ? 0 : files.size())};
        if (files != null) {
            // shared files go up to the app server first, then out as file messages
            for (String path : files) {
                File file = new File(path);
                // All uploads start together and each file message is sent as its upload returns,
                // so files can arrive after the other contents.
                WfcUIKit.getInstance().getAppServiceProvider().uploadFile(file, new HttpCallback<BaseResult<UploadFileResp>>() {
                    @Override
                    public void onUiSuccess(BaseResult<UploadFileResp> upload) {
                        // The file message carries the local file's name and length together with
                        // the URL the server returned.
                        send(conversation, new FileContent(file.getName(), file.length(), upload.getResult().getUrl()), left);
                    }

                    @Override
                    public void onUiFailure(int code, String msg) {
                        Toast.makeText(ForwardActivity.this, "转发失败：" + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        }
        for (MessageContent content : contents) {
            send(conversation, content, left);
        }
    }

    /** Sends one content; the screen closes after the last. */
    private void send(Conversation conversation, MessageContent content, int[] left) {
        ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                // Each success decrements the shared count; the one that brings it to zero shows
                // 已转发 and closes the screen.
                if (--left[0] == 0) {
                    Toast.makeText(ForwardActivity.this, "已转发", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode) {
                // A failure shows the error code and closes the screen without waiting for the
                // remaining sends.
                Toast.makeText(ForwardActivity.this, "转发失败：" + errorCode, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
