/*
 * Serializable record of an id, user and group ids, theme, supply and template text, a creation
 * time kept as a String, and a list of SolitaireItemInfo entries, exposed through plain getters
 * and setters.
 */
package cn.talravia.kit.bean;

import java.io.Serializable;
import java.util.List;

public class SolitaireInfo implements Serializable {

    /**
     * Boxed Integer, so an unset id reads as null rather than 0.
     */
    private Integer id;

    private String userId;

    private String groupId;

    private String theme;

    private String supply;

    private String template;

    /**
     * Stored as text as given; nothing here parses or checks its format.
     */
    private String createTime;

    /**
     * Null until setItems is called; Java serialization of this object also needs each
     * SolitaireItemInfo to be serializable.
     */
    private List<SolitaireItemInfo> items;

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setItems(List<SolitaireItemInfo> items) {
        this.items = items;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public Integer getId() {
        return id;
    }

    public List<SolitaireItemInfo> getItems() {
        return items;
    }

    public String getSupply() {
        return supply;
    }

    public String getTemplate() {
        return template;
    }

    public String getTheme() {
        return theme;
    }

    public String getUserId() {
        return userId;
    }
}
