/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves.
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;

public interface GetUserInfoCallback {
    void onSuccess(UserInfo userInfo);

    void onFail(int errorCode);
}
