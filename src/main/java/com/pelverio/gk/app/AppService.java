/*
 * Client for the app server's HTTP endpoints: logins and SMS codes, banners, favorites, group and
 * conversation settings, announcements, uploads and error reports. Every URL is APP_SERVER_ADDRESS
 * plus a path, and all requests go through HttpClient. Calls that return a server status are
 * unwrapped so the caller's onSuccess runs only for code 0, while transport failures and nonzero
 * codes both end in onFailure with a code and message.
 */
package com.pelverio.gk.app;

import com.google.gson.Gson;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.bean.BannerInfo;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.talravia.kit.ServerApi;
import cn.talravia.kit.bean.CallServerInfo;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.favorite.FavoriteItem;
import cn.talravia.kit.group.GroupAnnouncement;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.remote.ChatManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 应用服务器的接口：登录、验证码，以及聊天组件要用的服务
 */
public class AppService implements ServerApi {
    /** 应用服务器地址：设置项 gk.server，未设置时为本机 */
    public static final String APP_SERVER_ADDRESS = System.getProperty("gk.server", "http://127.0.0.1:8086");
    /**
     * Created eagerly when the class loads; instance() always returns this same object.
     */
    private static final AppService INSTANCE = new AppService();

    /** The Tools tab's banners. */
    public void getBannerList(HttpCallback<BaseResult<List<BannerInfo>>> callback) {
        // The caller receives the whole BaseResult and must check isSuccess itself, unlike the
        // login calls.
        HttpClient.get(APP_SERVER_ADDRESS + "/banner/list", null, callback);
    }

    public static AppService instance() {
        return INSTANCE;
    }

    public interface LoginCallback {
        void onSuccess(LoginResult result);

        void onFailure(int errCode, String msg);
    }

    public interface SendAuthCodeCallback {
        void onSuccess();

        void onFailure(int errorCode, String message);
    }

    public void passwordLogin(String account, String password, LoginCallback callback) {
        Map<String, Object> params = new HashMap<>();
        // The account is sent under the mobile field, the same field the SMS login uses for the
        // phone number.
        params.put("mobile", account);
        params.put("password", password);
        login("/login_pwd", params, callback);
    }

    /** 短信验证码登录；新手机号在这里注册 */
    public void smsLogin(String phone, String code, String wxid, String qqid, String nick, String avatar, LoginCallback callback) {
        // All six fields go into every request, whether or not the third-party IDs, nickname and
        // avatar apply to this login.
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("code", code);
        params.put("wxid", wxid);
        params.put("qqid", qqid);
        params.put("nick", nick);
        params.put("avatar", avatar);
        login("/login_sms", params, callback);
    }

    /** 微信或 QQ 登录；该账号还没绑定手机号时失败（错误码 20） */
    public void thirdPartyLogin(String wxid, String qqid, LoginCallback callback) {
        // Both IDs go into the request together, whichever one the caller filled.
        Map<String, Object> params = new HashMap<>();
        params.put("wxid", wxid);
        params.put("qqid", qqid);
        login("/login_third", params, callback);
    }

    private void login(String path, Map<String, Object> params, LoginCallback callback) {
        // Two failure paths meet here: a transport error via onUiFailure and a reply whose code is
        // not 0; both reach callback.onFailure, so callers need only one error handler. For
        // example a reply with code 20 calls onFailure(20, message) rather than onSuccess.
        HttpClient.post(APP_SERVER_ADDRESS + path, params, new HttpCallback<BaseResult<LoginResult>>() {
            @Override
            public void onUiSuccess(BaseResult<LoginResult> result) {
                if (result.isSuccess()) {
                    callback.onSuccess(result.getResult());
                } else {
                    callback.onFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /** captchaVerification 是滑块验证通过后得到的凭证 */
    public void requestAuthCode(String phone, String captchaVerification, SendAuthCodeCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("captchaVerification", captchaVerification);
        // Parses only the status, since a successful send returns no data, and unwraps it the same
        // way login does.
        HttpClient.post(APP_SERVER_ADDRESS + "/send_code", params, new HttpCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult result) {
                if (result.isSuccess()) {
                    callback.onSuccess();
                } else {
                    callback.onFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void fetchVersion(HttpCallback<String> callback) {
        // Like fetchCallServerInfo and fetchToken, this passes the caller's callback straight to
        // HttpClient with no status check.
        HttpClient.get(APP_SERVER_ADDRESS + "/version", null, callback);
    }

    @Override
    public void fetchCallServerInfo(HttpCallback<CallServerInfo> callback) {
        HttpClient.get(APP_SERVER_ADDRESS + "/call_server", null, callback);
    }

    @Override
    public void uploadFile(File file, HttpCallback<BaseResult<UploadFileResp>> callback) {
        // Sends the file as a multipart field named file; UserViewModel reads the stored URL from
        // the reply's result.
        HttpClient.upload(APP_SERVER_ADDRESS + "/upload", Collections.<String, Object>singletonMap("file", file), callback);
    }

    @Override
    public void addFavorite(FavoriteItem favInfo, HttpCallback<StatusResult> callback) {
        // The favorite is serialized with Gson and posted as a JSON body rather than as form
        // parameters.
        HttpClient.post(APP_SERVER_ADDRESS + "/fav/add", RequestBody.create(MediaType.get("application/json"), new Gson().toJson(favInfo)), callback);
    }

    @Override
    public void deleteFavorite(int favId, HttpCallback<Void> callback) {
        // The ID travels in the path, so the parameter map is empty.
        post("/fav/del/" + favId, new HashMap<>(), callback);
    }

    @Override
    public void syncFavorites(List<Message> messages) {
    }

    @Override
    public void fetchFavorites(int offset, int size, FavoriteListCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("size", size);
        HttpClient.post(APP_SERVER_ADDRESS + "/fav/list", params, new HttpCallback<BaseResult<List<FavoriteItem>>>() {
            @Override
            public void onUiSuccess(BaseResult<List<FavoriteItem>> result) {
                if (result.isSuccess()) {
                    // A full page is taken to mean more may follow: with size 20, a reply of 20
                    // items reports true and one of 13 reports false.
                    callback.onSuccess(result.getResult(), result.getResult().size() == size);
                } else {
                    callback.onFailure(result.getCode(), result.getMessage());
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void fetchToken(HttpCallback<String> callback) {
        HttpClient.get(APP_SERVER_ADDRESS + "/token", null, callback);
    }

    @Override
    public void setMuted(String groupId, boolean muted, HttpCallback<Void> callback) {
        // Group and conversation switches share groupSetting, which sends the ID as target and the
        // flag as value.
        groupSetting("/group/mute", groupId, muted, callback);
    }

    @Override
    public void disbandGroup(String groupId, HttpCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        post("/group/disband", params, callback);
    }

    @Override
    public void setConversationTop(String conversationId, boolean top, HttpCallback<Void> callback) {
        groupSetting("/conversation/top", conversationId, top, callback);
    }

    @Override
    public void setAdmin(String conversationId, boolean top, HttpCallback<Void> callback) {
        groupSetting("/group/admin", conversationId, top, callback);
    }

    @Override
    public void setNotification(String conversationId, boolean top, HttpCallback<Void> callback) {
        groupSetting("/conversation/notification", conversationId, top, callback);
    }

    /**
     * Every switch posts the same two fields, so only the path tells the server which setting
     * changes.
     */
    private void groupSetting(String path, String target, boolean value, HttpCallback<Void> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("target", target);
        params.put("value", value);
        post(path, params, callback);
    }

    private void post(String path, Map<String, Object> params, HttpCallback<Void> callback) {
        // Shared by the calls whose callback takes no data; the reply is passed to the caller
        // unchecked.
        HttpClient.post(APP_SERVER_ADDRESS + path, params, callback);
    }

    @Override
    public void fetchGroupAnnouncement(String groupId, String currentUserId, GroupAnnouncementListener callback) {
        // Delegates to getGroupAnnouncement and forwards both outcomes to the listener unchanged;
        // only groupId is sent.
        getGroupAnnouncement(groupId, new GroupAnnouncementCallback() {
            @Override
            public void onSuccess(GroupAnnouncement groupAnnouncement) {
                callback.onSuccess(groupAnnouncement);
            }

            @Override
            public void onFailure(int errorCode, String description) {
                callback.onFailure(errorCode, description);
            }
        });
    }

    @Override
    public void getGroupAnnouncement(String groupId, GroupAnnouncementCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpClient.post(APP_SERVER_ADDRESS + "/group/announcement", params, new HttpCallback<GroupAnnouncement>() {
            @Override
            public void onUiSuccess(GroupAnnouncement result) {
                // The announcement is passed on as received, with no status check.
                callback.onSuccess(result);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    @Override
    public void reportError(String source, String message, int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("source", source);
        params.put("message", message);
        params.put("position", position);
        // Fire-and-forget: both outcomes are ignored, so a failed report is dropped without retry
        // or notice.
        post("/report_error", params, new HttpCallback<Void>() {
            @Override
            public void onUiSuccess(Void result) {
            }

            @Override
            public void onUiFailure(int code, String msg) {
            }
        });
    }

    @Override
    public String getCurrentUserId() {
        // Reads the ID from the chat SDK's ChatManager rather than from any login reply stored
        // here.
        return ChatManager.Instance().getUserId();
    }
}
