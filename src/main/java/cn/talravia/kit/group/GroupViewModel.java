/*
 * Passes group lookups straight to the ChatManager singleton; the ViewModel keeps no state of its
 * own.
 */
package cn.talravia.kit.group;

import androidx.lifecycle.ViewModel;

import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * 群组信息
 */
public class GroupViewModel extends ViewModel {

    /** 已知的群组信息，还不知道时为 null；refresh 时重新获取 */
    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        return ChatManager.Instance().getGroupInfo(groupId, refresh);
    }
}
