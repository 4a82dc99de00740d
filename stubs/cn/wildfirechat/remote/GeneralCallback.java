/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves.
 */
package cn.wildfirechat.remote;

public interface GeneralCallback {
    void onSuccess();

    void onFail(int errorCode);
}
