package cn.talravia.kit.conversation.forward;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tangrun.kits.result.ActivityResultHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.conversation.pick.ConversationPicker;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * 转发：选一个会话，把带来的消息（messages）或分享的文字和文件（isShare、shareContent、files）发过去
 */
public class ForwardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<MessageContent> contents = new ArrayList<>();
        List<String> files = getIntent().getStringArrayListExtra("files");
        if (getIntent().getBooleanExtra("isShare", false)) {
            if (getIntent().getStringExtra("shareContent") != null) {
                contents.add(new TextMessageContent(getIntent().getStringExtra("shareContent")));
            }
        } else {
            for (Message message : (ArrayList<Message>) getIntent().getSerializableExtra("messages")) {
                contents.add(message.content);
            }
        }
        ActivityResultHelper.startForResult(this, ConversationPicker.buildPickIntent(this), (resultCode, data) -> {
            ArrayList<UserInfo> picked = resultCode == RESULT_OK ? data.getParcelableArrayListExtra("pickedUsers") : null;
            if (picked == null || picked.isEmpty() || contents.isEmpty() && (files == null || files.isEmpty())) {
                finish();
                return;
            }
            Conversation conversation = new Conversation(Conversation.ConversationType.Single, picked.get(0).uid, 0);
            int[] left = {contents.size() + (files == null ? 0 : files.size())};
            if (files != null) {
                // shared files go up to the app server first, then out as file messages
                for (String path : files) {
                    File file = new File(path);
                    WfcUIKit.getInstance().getAppServiceProvider().uploadFile(file, new HttpCallback<BaseResult<UploadFileResp>>() {
                        @Override
                        public void onUiSuccess(BaseResult<UploadFileResp> upload) {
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
        });
    }

    /** Sends one content; the screen closes after the last. */
    private void send(Conversation conversation, MessageContent content, int[] left) {
        ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                if (--left[0] == 0) {
                    Toast.makeText(ForwardActivity.this, "已转发", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFail(int errorCode) {
                Toast.makeText(ForwardActivity.this, "转发失败：" + errorCode, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
