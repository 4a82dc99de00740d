/*
 * Callback that receives one GroupInfo object through its single method.
 */
package cn.talravia.kit.group;

import cn.wildfirechat.model.GroupInfo;

public interface GroupInfoListener {
    void onGroupInfo(GroupInfo groupInfo);
}
