/*
 * Serializable row of a solitaire list: an id, the author's userId and editable content. Only
 * content has a setter in this class.
 */
package cn.talravia.kit.bean;

import java.io.Serializable;

/**
 * 接龙的一行：内容、写这一行的人；solitaireItemId 为 0 表示还没有发送
 */
public class SolitaireItemInfo implements Serializable {
    private long solitaireItemId;
    private String userId;
    private String content;

    public long getSolitaireItemId() {
        return solitaireItemId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
