package cn.talravia.kit.bean;

/**
 * 音视频通话服务器的参数
 */
public class CallServerInfo {
}
