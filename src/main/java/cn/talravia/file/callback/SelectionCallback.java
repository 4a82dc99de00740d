/*
 * Callback for select-all and cancel-selection actions.
 */
package cn.talravia.file.callback;

public interface SelectionCallback {
    void onSelectAll();
    void onCancelSelect();
}
