package com.talravia.common.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter点击事件回调
 */
public interface RecyclerAdapterListener<D, V extends RecyclerView.ViewHolder> {

  /**
   * 点击事件
   */
  void onItemClick(D itemData, V holder, int position);

  /**
   * 长按事件
   */
  boolean onItemLongClick(D data, V holder, int position);
}
