/*
 * Reports the new value of a changed int index.
 */
package com.talravia.common.listener;

public interface IndexListener {

  /**
   * 索引改变
   */
  void onIndexChanged(int newIndex);
}
