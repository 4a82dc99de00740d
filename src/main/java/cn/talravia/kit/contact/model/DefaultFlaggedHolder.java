/*
 * FlaggedHolder subclass whose only constructor leaves the value null and the flag false.
 */
package cn.talravia.kit.contact.model;

public class DefaultFlaggedHolder extends FlaggedHolder {

    public DefaultFlaggedHolder() {
    }
}
