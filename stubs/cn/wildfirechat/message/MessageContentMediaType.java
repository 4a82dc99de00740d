/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: what kind of media a
 * media message carries.
 */
package cn.wildfirechat.message;

public enum MessageContentMediaType {
    GENERAL, IMAGE, VOICE, VIDEO, FILE;

    public int getValue() {
        return ordinal();
    }
}
