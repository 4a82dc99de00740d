/*
 * Holds dialog callback interfaces: confirm with typed data or cancel, and item selection with
 * position and item.
 */
package com.talravia.common.listener;

import com.talravia.common.common.BaseDialog;

public class DialogCallbacks {

  /**
   * 确认框结果监听
   */
  public interface ConfirmListener<D> {
    /**
     * 确认
     */
    void onConfirm(BaseDialog dialog, D data);

    /**
     * 取消
     */
    void onCancel(BaseDialog dialog);
  }

  /**
   * 选项选中监听
   */
  public interface ItemSelectListener<D> {
    /**
     * 条目选中
     */
    void onItemSelected(BaseDialog dialog, int position, D data);
  }
}
