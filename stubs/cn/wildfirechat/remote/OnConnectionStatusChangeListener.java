/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves.
 */
package cn.wildfirechat.remote;

public interface OnConnectionStatusChangeListener {
    /** status: ChatManager.STATUS_* */
    void onConnectionStatusChange(int status);
}
