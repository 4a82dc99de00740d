/*
 * Sends messages from the conversation screen and reports each outcome through sent. sendMessage
 * marks the content as important when the attached extension's important toggle is on, then hands
 * it to ChatManager. Image and video files are uploaded to the app server first and sent as media
 * messages that point at the returned URL. setExtension must be called for the important flag to
 * apply; until then, messages go out unmarked.
 */
package cn.talravia.kit.conversation.message;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.conversation.ext.core.ConversationExtension;
import cn.talravia.kit.conversation.extensions.ImportantExtension;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.navigation.location.MapMarker;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.message.LocationMessageContent;
import cn.wildfirechat.message.MediaFileContent;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.MessageContentMediaType;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.MessageExtra;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.SendMessageCallback;

/**
 * 会话页发出的消息：鸡毛信打开时消息带上 isImportant；图片、视频先传到应用服务器
 */
public class MessageViewModel extends ViewModel {
    /** 每条消息发出后：true 已发出，false 失败 */
    public final MutableLiveData<Boolean> sent = new MutableLiveData<>();
    /**
     * Set by ConversationFragment.onViewCreated and null until then.
     */
    private ConversationExtension extension;

    public void setExtension(ConversationExtension extension) {
        this.extension = extension;
    }

    public void sendMessage(Conversation conversation, MessageContent content) {
        if (extension != null && ImportantExtension.isImportant(extension)) {
            // The content's extra is replaced with the JSON that MessageExtra builds for this
            // content with the important flag set.
            content.extra = MessageExtra.with(content).setIsImportantMessage(true).toJsonString();
        }
        ChatManager.Instance().sendMessage(conversation, content, new SendMessageCallback() {
            @Override
            public void onSuccess(long messageUid, long timestamp) {
                // Observers get one value per send; ConversationFragment reloads its list on true
                // and shows a toast on false.
                sent.setValue(true);
            }

            @Override
            public void onFail(int errorCode) {
                sent.setValue(false);
            }
        });
    }

    /** 缩略图只供气泡预览；这里的会话页把图片显示为文字 */
    public void sendImageMessage(Conversation conversation, Bitmap thumbnail, File image) {
        sendMediaMessage(conversation, MessageContentMediaType.IMAGE, image);
    }

    public void sendVideoMessage(Conversation conversation, File video) {
        sendMediaMessage(conversation, MessageContentMediaType.VIDEO, video);
    }

    public void sendLocationMessage(Conversation conversation, MapMarker marker) {
        sendMessage(conversation, new LocationMessageContent(marker.getTitle(), marker.getLatitude(), marker.getLongitude()));
    }

    private void sendMediaMessage(Conversation conversation, MessageContentMediaType type, File file) {
        WfcUIKit.getInstance().getAppServiceProvider().uploadFile(file, new HttpCallback<BaseResult<UploadFileResp>>() {
            @Override
            public void onUiSuccess(BaseResult<UploadFileResp> upload) {
                MediaFileContent content = new MediaFileContent(type, upload.getResult().getUrl());
                // localPath records the on-device path alongside the remote URL.
                content.localPath = file.getPath();
                // Sending through sendMessage means media also gets the important flag and reports
                // its result to sent.
                sendMessage(conversation, content);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failed upload reports false just like a failed send, and no message is sent.
                sent.setValue(false);
            }
        });
    }
}
