/*
 * Stand-in for the chat SDK (cn.wildfirechat), which no registry here serves: one change of my
 * profile.
 */
package cn.wildfirechat.model;

public class ModifyMyInfoEntry {
    public ModifyMyInfoType type;
    public String value;

    public ModifyMyInfoEntry(ModifyMyInfoType type, String value) {
        this.type = type;
        this.value = value;
    }
}
