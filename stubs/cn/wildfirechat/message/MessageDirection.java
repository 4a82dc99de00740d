/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: whether I sent a
 * message or received it.
 */
package cn.wildfirechat.message;

public enum MessageDirection {
    Send, Receive
}
