/*
 * Holds six boolean flags for a friend relation, each bound by Gson to a JSON key of the same name
 * through @SerializedName, with one plain getter and one setter per flag.
 */
package cn.wildfirechat.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so Gson can build it, and any flag missing from
 * the JSON keeps the default false.
 */
public class FriendExtra {
    //防截屏
    @SerializedName("noScreenshot")
    private boolean noScreenshot;
    //禁止转发
    @SerializedName("disableFileForward")
    private boolean disableFileForward;
    //禁截屏
    @SerializedName("disableScreenshot")
    private boolean disableScreenshot;
    //退出群聊清空列表
    @SerializedName("enableLeaveChatClearList")
    private boolean enableLeaveChatClearList;
    //不发紧急
    @SerializedName("noSendUrgentMsg")
    private boolean noSendUrgentMsg;
    //禁发紧急消息
    @SerializedName("disableSendUrgentMsg")
    private boolean disableSendUrgentMsg;

    /**
     * Getters return the stored flags with no derived logic; noScreenshot and disableScreenshot
     * are separate fields, as are noSendUrgentMsg and disableSendUrgentMsg, and none of them reads
     * another.
     */
    public boolean isDisableFileForward() {
        return disableFileForward;
    }

    public boolean isDisableScreenshot() {
        return disableScreenshot;
    }

    public boolean isDisableSendUrgentMsg() {
        return disableSendUrgentMsg;
    }

    public boolean isEnableLeaveChatClearList() {
        return enableLeaveChatClearList;
    }

    public boolean isNoScreenshot() {
        return noScreenshot;
    }

    public boolean isNoSendUrgentMsg() {
        return noSendUrgentMsg;
    }

    /**
     * Setters only assign and do not check related flags against each other, so the caller decides
     * which member of each pair to set.
     */
    public void setDisableFileForward(boolean disableFileForward) {
        this.disableFileForward = disableFileForward;
    }

    public void setDisableScreenshot(boolean disableScreenshot) {
        this.disableScreenshot = disableScreenshot;
    }

    public void setDisableSendUrgentMsg(boolean disableSendUrgentMsg) {
        this.disableSendUrgentMsg = disableSendUrgentMsg;
    }

    public void setEnableLeaveChatClearList(boolean enableLeaveChatClearList) {
        this.enableLeaveChatClearList = enableLeaveChatClearList;
    }

    public void setNoScreenshot(boolean noScreenshot) {
        this.noScreenshot = noScreenshot;
    }

    public void setNoSendUrgentMsg(boolean noSendUrgentMsg) {
        this.noSendUrgentMsg = noSendUrgentMsg;
    }
}
