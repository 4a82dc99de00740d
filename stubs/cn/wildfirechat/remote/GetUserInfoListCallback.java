/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves.
 */
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.model.UserInfo;

public interface GetUserInfoListCallback {
    void onSuccess(List<UserInfo> users);

    void onFail(int errorCode);
}
