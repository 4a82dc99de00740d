/*
 * Receives RecyclerView item clicks and long clicks with the view, data, holder and position; long
 * click returns a boolean.
 */
package com.talravia.common.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemListener<D, V extends RecyclerView.ViewHolder> {

  /**
   * 点击事件
   */
  void onItemClick(View view, D itemData, V holder, int position);

  /**
   * 长按事件
   */
  boolean onItemLongClick(View view, D itemData, V holder, int position);
}
