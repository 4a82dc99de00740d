/*
 * Lets row views ask whether schedule-permission mode is on and read the granted and received
 * permission maps.
 */
package cn.talravia.kit.contact;

import java.util.Map;

import cn.talravia.kit.bean.SchedulePerInfo;

/**
 * 联系人列表里的日程权限：我给了谁什么权限，谁给了我什么权限（按对方 uid）
 */
public interface SchedulePermissionProvider {
    boolean isSchedulePermissionMode();

    Map<String, SchedulePerInfo> getGrantedPermissions();

    Map<String, SchedulePerInfo> getReceivedPermissions();
}
