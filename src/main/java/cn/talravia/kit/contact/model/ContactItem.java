/*
 * Wraps a chat user with the sort key, section letter and display flags a contact list needs, and
 * builds sorted lists with section headers from raw user lists. fromUserInfo derives each item's
 * sort name and section letter from the display name. buildContactItems converts every user, sorts
 * the items with ContactComparator, then marks which items start a section. View holders read the
 * section-head flag set here to decide whether to show a header.
 */
package cn.talravia.kit.contact.model;

import android.text.TextUtils;

import cn.talravia.kit.util.SortKeyUtils;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactItem {

    private UserInfo userInfo;

    //是否可见
    private boolean visible = true;

    // 是否星标好友
    private boolean starred;

    /**
     * True when this item starts a section in a built list; only buildContactItems sets it.
     */
    private boolean sectionHead;

    // 索引的内容，一般是单字母
    private String sectionLetter = "";

    /**
     * Key compared by ContactComparator; it stays null until fromUserInfo or setSortName assigns
     * it.
     */
    private String sortName;

    //desc信息
    private String description = "";

    //额外信息
    private String extra;

    public ContactItem(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The sort key comes from the display name. An empty name keeps sort name "" and section
     * letter "", so it sorts first.
     */
    public static ContactItem fromUserInfo(UserInfo userInfo) {
        ContactItem contactItem = new ContactItem(userInfo);
        String name = ChatManager.Instance().getUserDisplayName(userInfo);
        if (TextUtils.isEmpty(name)) {
            contactItem.setSortName("");
        } else {
            //转换为排序用的字符串
            String pinyin = SortKeyUtils.toSortKey(name);
            // Only the copy used for the letter test is upper-cased; the stored sort name keeps
            // the key's original case.
            String sortString = pinyin.toUpperCase();
            // 判断首字母是否是英文字母，否则排在最后并归入 #
            char first = sortString.charAt(0);
            if (first >= 'A' && first <= 'Z') {
                contactItem.setSortName(pinyin);
                sortString = "" + first;
            } else {
                // A name whose key does not start with a letter gets a '{' prefix. '{' comes after
                // every letter even when case is ignored, so these names sort behind Z and share
                // the '#' section. For example, the key "9abc" becomes sort name "{9abc" with
                // letter "#".
                contactItem.setSortName("{" + pinyin);
                sortString = "#";
            }
            contactItem.setSectionLetter(sortString);
        }
        return contactItem;
    }

    public static List<ContactItem> buildList(List<UserInfo> userInfos) {
        return buildContactItems(userInfos, false);
    }

    public static List<ContactItem> buildContactItems(List<UserInfo> userInfos, boolean addStarFriend) {
        // Null or empty input returns null, not an empty list, so callers must check for it.
        if (userInfos == null || userInfos.isEmpty()) {
            return null;
        }
        List<ContactItem> contactItems = new ArrayList<>(userInfos.size());
        ContactItem ci;
        for (UserInfo userInfo : userInfos) {
            ci = fromUserInfo(userInfo);
            contactItems.add(ci);
        }
        Collections.sort(contactItems, ContactComparator.INSTANCE); //按名字首字母排列
        String lastLetter = null;
        // In star mode only the first sorted item becomes a head, labelled with the star-friends
        // title, and no per-letter heads are set.
        if(addStarFriend){
            ContactItem starItem = contactItems.get(0);
            starItem.setSectionHead(true);
            starItem.setSectionLetter("星标朋友");
        }else{
            for (ContactItem ci2 : contactItems) {
                String letter = ci2.getSectionLetter();
                // A head is set whenever the letter differs from the previous item's letter. For
                // example, letters A, A, B, # mark the first, third and fourth items.
                if (lastLetter == null || !lastLetter.equals(letter)) {
                    ci2.setSectionHead(true);
                }
                lastLetter = letter;
            }
        }
        return contactItems;
    }

    public String getSectionLetter() {
        return sectionLetter;
    }

    public String getDescription() {
        return description;
    }

    public String getExtra() {
        return extra;
    }

    public String getSortName() {
        return sortName;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isStarred() {
        return starred;
    }

    public boolean isSectionHead() {
        return sectionHead;
    }

    public void setSectionLetter(String sectionLetter) {
        this.sectionLetter = sectionLetter;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSectionHead(boolean sectionHead) {
        this.sectionHead = sectionHead;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
