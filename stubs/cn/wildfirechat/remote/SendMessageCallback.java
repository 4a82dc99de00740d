/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: the outcome of
 * sending a message.
 */
package cn.wildfirechat.remote;

public interface SendMessageCallback {
    void onSuccess(long messageUid, long timestamp);

    void onFail(int errorCode);
}
