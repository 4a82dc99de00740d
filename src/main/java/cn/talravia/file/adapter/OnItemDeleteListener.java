/*
 * Receives the index of a row already removed from the list.
 */
package cn.talravia.file.adapter;

/**
 * @describe 删除事件监听器
 */
public interface OnItemDeleteListener {

    void onItemDelete(int position);
}
