/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: told of users whose
 * info was fetched anew, on the main thread.
 */
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.model.UserInfo;

public interface OnUserInfoUpdateListener {
    void onUserInfoUpdate(List<UserInfo> userInfos);
}
