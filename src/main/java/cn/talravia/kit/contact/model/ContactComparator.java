/*
 * Orders contact items case-insensitively by their sort name, using one shared stateless instance
 * for sorting contact lists.
 */
package cn.talravia.kit.contact.model;

import java.util.Comparator;

/**
 * 按姓名首字母顺排序，A-Z, #
 */
public final class ContactComparator implements Comparator<ContactItem> {
    public static final ContactComparator INSTANCE = new ContactComparator();

    private ContactComparator() {

    }

    @Override
    public final int compare(ContactItem lhs, ContactItem rhs) {
        String lhsName = lhs.getSortName();
        String rhsName = rhs.getSortName();

        // Both sort names must already be set, because the comparison is called on the left item's
        // sort name.
        return lhsName.compareToIgnoreCase(rhsName);
    }

}
