/*
 * Mutable box for a single arbitrary value, set at construction or later; the no-argument
 * constructor leaves it null.
 */
package cn.talravia.kit.contact.model;

public class ObjectHolder {
    Object value;

    public ObjectHolder() {
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
