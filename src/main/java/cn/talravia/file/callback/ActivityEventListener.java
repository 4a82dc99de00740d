/*
 * Callback for forwarding activity results and back presses.
 */
package cn.talravia.file.callback;

import android.content.Intent;

public interface ActivityEventListener {
    void onResultReceived(int requestCode, int resultCode, Intent data);
    boolean handleBackPress();
}
