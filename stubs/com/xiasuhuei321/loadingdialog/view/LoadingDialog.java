/*
 * Stand-in for LoadingDialog (com.xiasuhuei321.loadingdialog), which no registry here serves: a
 * plain dialog that says it is working, then whether it succeeded or failed.
 */
package com.xiasuhuei321.loadingdialog.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class LoadingDialog {
    private final Dialog dialog;
    private final TextView message;
    private String successText = "";
    private String failedText = "";

    public LoadingDialog(Context context) {
        dialog = new Dialog(context);
        message = new TextView(context);
        message.setPadding(60, 40, 60, 40);
        dialog.setContentView(message);
    }

    public LoadingDialog setLoadingText(String text) {
        message.setText(text);
        return this;
    }

    public LoadingDialog setSuccessText(String text) {
        successText = text;
        return this;
    }

    public LoadingDialog setFailedText(String text) {
        failedText = text;
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Only the text changes here, and the dialog stays open until close(), whereas LoadingDialog
     * plays a success animation and then closes itself.
     */
    public void loadSuccess() {
        message.setText(successText);
    }

    public void loadFailed() {
        message.setText(failedText);
    }

    public void close() {
        dialog.dismiss();
    }
}
