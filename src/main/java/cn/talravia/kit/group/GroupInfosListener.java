/*
 * Callback that receives a list of GroupInfo objects in one call.
 */
package cn.talravia.kit.group;

import cn.wildfirechat.model.GroupInfo;

import java.util.List;

public interface GroupInfosListener {
    void onGroupInfos(List<GroupInfo> groups);
}
