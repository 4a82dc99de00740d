/*
 * View model for the current user's profile: it wraps ChatManager lookups and edits in LiveData,
 * and changes the portrait in two steps, uploading the image to the app server and then saving the
 * returned URL as the portrait. Profile update events are collected in one static LiveData shared
 * by every instance.
 */
package cn.talravia.kit.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;
import java.util.Collections;
import java.util.List;

import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.bean.UploadFileResp;
import cn.talravia.kit.common.Result;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.model.ModifyMyInfoEntry;
import cn.wildfirechat.model.ModifyMyInfoType;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoCallback;
import cn.wildfirechat.remote.GeneralCallback;

/**
 * 我的资料：改昵称、换头像（图片先传到应用服务器，再把地址设为头像）
 */
public class UserViewModel extends ViewModel {
    /** 有用户的资料刷新了 */
    private static final MutableLiveData<List<UserInfo>> updatedUsers = new MutableLiveData<>();

    static {
        // The listener is registered once, when the class is first loaded, and feeds every later
        // batch of updated users into the shared LiveData for all view models.
        ChatManager.Instance().addOnUserInfoUpdateListener(updatedUsers::setValue);
    }

    public LiveData<List<UserInfo>> userInfoLiveData() {
        return updatedUsers;
    }

    public LiveData<UserInfo> getUserInfoAsync(String userId, boolean refresh) {
        // Each call gets its own LiveData; a failed lookup sets null, so observers must handle a
        // null user.
        MutableLiveData<UserInfo> user = new MutableLiveData<>();
        ChatManager.Instance().getUserInfo(userId, refresh, new GetUserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                user.setValue(userInfo);
            }

            @Override
            public void onFail(int errorCode) {
                user.setValue(null);
            }
        });
        return user;
    }

    public String getUserId() {
        return ChatManager.Instance().getUserId();
    }

    public UserInfo getUserInfo(String userId, boolean refresh) {
        return ChatManager.Instance().getUserInfo(userId, refresh);
    }

    public String getUserDisplayName(UserInfo userInfo) {
        return ChatManager.Instance().getUserDisplayName(userInfo);
    }

    public LiveData<Result<Boolean>> modifyMyInfo(List<ModifyMyInfoEntry> values) {
        // Success carries no value; a failure is built from a fixed prefix followed by the numeric
        // error code.
        MutableLiveData<Result<Boolean>> result = new MutableLiveData<>();
        ChatManager.Instance().modifyMyInfo(values, new GeneralCallback() {
            @Override
            public void onSuccess() {
                result.setValue(Result.success());
            }

            @Override
            public void onFail(int errorCode) {
                result.setValue(Result.failure("错误码 " + errorCode));
            }
        });
        return result;
    }

    /** 上传本地图片并设为头像 */
    public LiveData<Result<String>> uploadPortrait(String path) {
        MutableLiveData<Result<String>> result = new MutableLiveData<>();
        WfcUIKit.getInstance().getAppServiceProvider().uploadFile(new File(path), new HttpCallback<BaseResult<UploadFileResp>>() {
            @Override
            public void onUiSuccess(BaseResult<UploadFileResp> upload) {
                // On upload success the returned URL becomes the new portrait; the outer result
                // reports only the outcome of that second step, with no URL in a success.
                String url = upload.getResult().getUrl();
                modifyMyInfo(Collections.singletonList(new ModifyMyInfoEntry(ModifyMyInfoType.Modify_Portrait, url)))
                        .observeForever(modified -> result.setValue(modified.isSuccess() ? Result.<String>success() : Result.failure(modified.getError())));
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // An upload failure ends the chain with the server's message, and the profile is
                // not touched.
                result.setValue(Result.failure(msg));
            }
        });
        return result;
    }
}
