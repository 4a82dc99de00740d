package cn.talravia.kit.group;

/**
 * 群公告
 */
public class GroupAnnouncement {
}
