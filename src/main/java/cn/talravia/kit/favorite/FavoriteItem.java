package cn.talravia.kit.favorite;

/**
 * 一条收藏
 */
public class FavoriteItem {
}
