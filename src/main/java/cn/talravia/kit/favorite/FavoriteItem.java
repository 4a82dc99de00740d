/*
 * Holds one favorite's id, title and origin, exposed only through getters.
 */
package cn.talravia.kit.favorite;

/**
 * 一条收藏：收藏的内容和它来自哪里
 */
public class FavoriteItem {
    private int favId;
    private String title;
    private String origin;

    public int getFavId() {
        return favId;
    }

    public String getTitle() {
        return title;
    }

    public String getOrigin() {
        return origin;
    }
}
