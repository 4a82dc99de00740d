/*
 * FlaggedHolder that also carries an int; its constructor sets only the number, leaving the value
 * null and the flag false.
 */
package cn.talravia.kit.contact.model;

public class IntHolder extends FlaggedHolder {
    private int number;

    public IntHolder(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
