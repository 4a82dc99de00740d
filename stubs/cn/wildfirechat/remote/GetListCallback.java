/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: a list that the chat
 * server answers with (chat rooms, channels).
 */
package cn.wildfirechat.remote;

import java.util.List;

public interface GetListCallback<T> {
    void onSuccess(List<T> items);

    void onFail(int errorCode);
}
