/*
 * Orders UserInfo objects by passing both, cast from Object, together with the list given at
 * construction, to ChatManager.access$8000, which decides the result.
 */
package cn.wildfirechat.remote;

import cn.wildfirechat.model.UserInfo;

import java.util.Comparator;
import java.util.List;

/**
 *  用户信息排序
 */
public final class UserInfoComparator implements Comparator {

    public final List users;

    public UserInfoComparator(List list) {
        this.users = list;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return ChatManager.access$8000(this.users, (UserInfo) obj, (UserInfo) obj2);
    }
}
