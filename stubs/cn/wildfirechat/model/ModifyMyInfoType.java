/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: which part of my
 * profile a change is for.
 */
package cn.wildfirechat.model;

public enum ModifyMyInfoType {
    Modify_DisplayName("displayName"),
    Modify_Portrait("portrait");

    /** the chat server's name for the field */
    public final String field;

    ModifyMyInfoType(String field) {
        this.field = field;
    }
}
