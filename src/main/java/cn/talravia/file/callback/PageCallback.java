/*
 * Callback with notifications for a page's start, change and end.
 */
package cn.talravia.file.callback;

public interface PageCallback {
    void onPageStart();
    void onPageChange();
    void onPageEnd();
}
