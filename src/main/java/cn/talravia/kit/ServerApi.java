package cn.talravia.kit;

import cn.talravia.kit.bean.CallServerInfo;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.favorite.FavoriteItem;
import cn.talravia.kit.group.GroupAnnouncement;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;

import cn.wildfirechat.message.Message;

import java.io.File;
import java.util.List;

/**
 * 定义 UIKit 需要调用的服务器接口。
 */
public interface ServerApi {
    /**
     * 从服务器端获取当前APP的版本信息。
     *
     * @param callback
     */
    void fetchVersion(HttpCallback<String> callback);
    /**
     * 获取通话参数
     *
     * @param callback
     */
    @Deprecated
    void fetchCallServerInfo(HttpCallback<CallServerInfo> callback);

    /**
     * 上传文件
     * @param file 要上传的文件
     * @param callback 回调结果
     */
    void uploadFile(File file, HttpCallback<BaseResult<UploadFileResp>> callback);

    /**
     * 添加收藏
     * @param favInfo
     * @param callback
     */
    void addFavorite(FavoriteItem favInfo, HttpCallback<StatusResult> callback);

    /**
     * 删除收藏
     * @param favId
     * @param callback
     */
    void deleteFavorite(int favId, HttpCallback<Void> callback);

    /**
     * 同步收藏
     * @param messages
     */
    void syncFavorites(List<Message> messages);

    /**
     * Results come through FavoriteListCallback rather than HttpCallback, with the list and a
     * boolean flag in one call.
     */
    void fetchFavorites(int offset, int size, FavoriteListCallback callback);

    void fetchToken(HttpCallback<String> callback);

    /**
     * Success delivers a list and a flag together; failure delivers an error code and a
     * description.
     */
    interface FavoriteListCallback {
        void onSuccess(List<FavoriteItem> list, boolean content);
        void onFailure(int errorCode,String description);
    }

    /**
     * 设置群屏蔽
     * @param groupId
     * @param muted
     * @param callback
     */
    void setMuted(String groupId, boolean muted,  HttpCallback<Void> callback);

    /**
     * 设置群解散
     * @param groupId
     * @param callback
     */
    void disbandGroup(String groupId, HttpCallback<Void> callback);

    /**
     * 设置置顶
     * @param conversationId
     * @param top
     * @param callback
     */
    void setConversationTop(String conversationId, boolean top,  HttpCallback<Void> callback);

    /**
     * 设置群师傅
     * @param conversationId
     * @param top
     * @param callback
     */
    void setAdmin(String conversationId, boolean top,  HttpCallback<Void> callback);
    /**
     * 设置聊天消息接收提示
     * @param conversationId
     * @param top
     * @param callback
     */
    void setNotification(String conversationId, boolean top,  HttpCallback<Void> callback);

    /**
     * Same method shape as GroupAnnouncementCallback, but the two types are not interchangeable.
     * fetchGroupAnnouncement takes this one and getGroupAnnouncement takes the other.
     */
    interface GroupAnnouncementListener {
        void onSuccess(GroupAnnouncement groupAnnouncement);
        void onFailure(int errorCode,String description);
    }
    interface GroupAnnouncementCallback {
        void onSuccess(GroupAnnouncement groupAnnouncement);
        void onFailure(int errorCode,String description);
    }
    /**
     * 获取群公告
     * @param groupId
     * @param callback
     */
    void fetchGroupAnnouncement(String groupId, String currentUserId, GroupAnnouncementListener callback);
    /**
     * Unlike fetchGroupAnnouncement, this takes no current user id.
     */
    void getGroupAnnouncement(String groupId, GroupAnnouncementCallback callback);
    void reportError(String source,String message,int position);
    String getCurrentUserId();
}
