/*
 * Mutable pair of an arbitrary value and a boolean flag. The fields are package-private, so
 * subclasses and callers in the same package reach them directly.
 */
package cn.talravia.kit.contact.model;

public class FlaggedHolder {
    Object value;
    boolean flag;

    public FlaggedHolder() {
    }

    public Object getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public FlaggedHolder(Object value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
