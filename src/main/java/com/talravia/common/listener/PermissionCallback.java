/*
 * Serializable callback for a cancelled permission request or the list of denied permissions.
 */
package com.talravia.common.listener;

import java.io.Serializable;
import java.util.List;

public interface PermissionCallback extends Serializable {

  void onCancel();

  /**
   * 授权失败
   */
  void onDenied(List<String> permissions);
}
