/*
 * Link prefixes for a PC session, user, group or channel, given under two schemes; an identifier
 * goes after the trailing slash.
 */
package cn.talravia.kit;

/**
 * 对话相关的uri.
 */

public interface ChatUriConstants {
    String pcSessionUri = "demoapp://pcsession/";
    String userUri = "demoapp://user/";
    String groupUri = "demoapp://group/";
    String channelUri = "demoapp://channel/";
    String altPcSessionUri = "sampleapp://pcsession/";
    String altUserUri = "sampleapp://user/";
    String altGroupUri = "sampleapp://group/";
    String altChannelUri = "sampleapp://channel/";
}
