/*
 * ObjectHolder whose equals returns false for every argument, itself included, so equality lookups
 * never match it.
 */
package cn.talravia.kit.contact.model;

public class NeverEqualHolder extends ObjectHolder {
    @Override
    public boolean equals(Object o) {
        return false;
    }
}
