/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: told of the messages
 * that arrive, on the main thread.
 */
package cn.wildfirechat.remote;

import java.util.List;

import cn.wildfirechat.message.Message;

public interface OnReceiveMessageListener {
    void onReceiveMessage(List<Message> messages, boolean hasMore);
}
