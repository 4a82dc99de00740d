/*
 * Receives the position of a tapped row from the adapters.
 */
package cn.talravia.file.adapter;

/**
 * @describe item点击事件监听器
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
