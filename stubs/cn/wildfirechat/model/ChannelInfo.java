/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a channel.
 */
package cn.wildfirechat.model;

public class ChannelInfo {
    public String channelId;
    public String name;
}
