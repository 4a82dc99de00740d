/*
 * Records received chat messages that carry a media file as LitePal rows, so a file list can show
 * each file with its sender, source chat and time. handleNewMessage is the entry point: it copies
 * the message metadata through the Message constructor, adds the remote URL, local path and media
 * type, saves the row keyed on messageId, then posts a file refresh event. sortForTime orders a
 * loaded list by server time.
 */
package cn.talravia.file.bean;

import android.text.TextUtils;

import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.AppContext;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import cn.talravia.file.util.FileScanner;
import cn.wildfirechat.message.CallInviteContent;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MediaFileContent;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class FileMsg extends LitePalSupport implements Serializable {

    /** LitePal builds rows read back with this one */
    public FileMsg() {
    }

    /**
     * Sets sourceName to the contact's display name for single chats and to the group name for
     * group chats, both looked up through the chat manager with false as the second argument.
     * Other conversation types, or a lookup that returns null, leave it null. fileName is set only
     * for FileContent, so for other media getFileName falls back to localPath.
     */
    public FileMsg(Message msg) {

        messageId = msg.messageId;
        sender = msg.sender;
        serverTime = msg.serverTime;

        if (msg.conversation != null && msg.conversation.type != null) {
            chatType = msg.conversation.type.getValue();
            if (msg.conversation.type == Conversation.ConversationType.Single) {
                UserInfo userInfo = AppContext.chatManager.getUserInfo(msg.conversation.target, false);
                if (userInfo != null) {
                    sourceName = userInfo.displayName;
                }
            } else if (msg.conversation.type == Conversation.ConversationType.Group) {
                GroupInfo groupInfo = AppContext.chatManager.getGroupInfo(msg.conversation.target, false);
                if (groupInfo != null) {
                    sourceName = groupInfo.name;
                }
            }
        }

        if (msg.content instanceof FileContent) {
            FileContent m = (FileContent) msg.content;
            if (m != null) {
                fileName = m.getName();
            }
        }

    }

    private int chatType;
    private long serverTime;
    /**
     * A unique column, so each chat message has at most one row; the saveOrUpdate in
     * handleNewMessage matches rows on this key.
     */
    @Column(defaultValue = "unknown", unique = true)
    private long messageId;
    private String sender;
    private String sourceName;
    private String localPath;
    private String remoteUrl;
    private String fileName;
    private long size;
    private int mediaType;

    public static void handleNewMessage(Message msg, boolean total) {
        if (msg.content instanceof MediaFileContent) {
            MediaFileContent fileMessage = ((MediaFileContent) msg.content);
            FileMsg fileMsg = new FileMsg(msg);
            fileMsg.setRemoteUrl(fileMessage.remoteUrl);
            fileMsg.setLocalPath(fileMessage.localPath);
            // When the message has no local path yet, one is built under the kit's download
            // directory, using the name FileScanner derives from the remote URL.
            if (TextUtils.isEmpty(fileMessage.localPath)) {
                String s = FileScanner.getDisplayNameFromUrl(fileMessage.remoteUrl);
                fileMsg.setLocalPath(new File(WfcUIKit.getInstance().getDownloadDir(), s).getPath());
            }
            fileMsg.setMediaType(fileMessage.mediaType.getValue());
            // Updates the row whose messageId matches, or inserts a new row if none does, so a
            // message that is handled again overwrites its row instead of adding a duplicate.
            fileMsg.saveOrUpdate("messageId = ?", String.valueOf(msg.messageId));
            // Posts TYPE_FILE_REFRESH with payload true after the save, so listeners that reload
            // from the database find the new row.
            EventBus.getDefault().post(new EventMessage<>(EventMessage.TYPE_FILE_REFRESH, true));

        } else if (msg.content instanceof CallInviteContent) {
            // Call invitations are only logged; they create no row and post no event.
            System.out.println("收到音视频通话邀请");
        }
    }

    /**
     * Sorts the given list in place and returns that same list. Multiplying by -1 reverses the
     * order: times 100 and 200 compare negative, so 100 comes first ascending, while with isDESC
     * the result turns positive and 200 comes first.
     */
    public static List<FileMsg> sortForTime(List<FileMsg> msgs, boolean isDESC) {


        //根据时间排序
        Collections.sort(msgs, new Comparator<FileMsg>() {
            @Override
            public int compare(FileMsg o1, FileMsg o2) {
                return Long.compare(o1.getServerTime(), o2.serverTime) * (isDESC ? -1 : 1);
            }
        });

        return msgs;

    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getFileName() {
        return fileName == null ? localPath : fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }


    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }


}
