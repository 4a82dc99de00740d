/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves.
 */
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.model.GroupInfo;

public interface GetGroupsCallback {
    void onSuccess(List<GroupInfo> groups);

    void onFail(int errorCode);
}
