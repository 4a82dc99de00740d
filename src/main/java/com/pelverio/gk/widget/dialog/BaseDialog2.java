/*
 * Fluent builder around a Dialog created with the BottomDialog style for a FragmentActivity. Each
 * setter returns this cast to B, so subclasses can chain their own methods after these. Call
 * setContentView before findViewById, which searches only the dialog's content. The window setters
 * change the Dialog's window directly.
 */
package com.pelverio.gk.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.fragment.app.FragmentActivity;

import com.pelverio.gk.R;

/**
 * 弹窗的基础构造器：内容布局、动画、位置、宽度，显示和关闭
 */
public class BaseDialog2 {

    /**
     * B is the subclass itself, as in MyBuilder extends BaseDialogBuilder<MyBuilder>, so chained
     * calls keep the subclass type.
     */
    public static class BaseDialogBuilder<B extends BaseDialogBuilder<B>> {
        private final Dialog dialog;

        public BaseDialogBuilder(FragmentActivity activity) {
            dialog = new Dialog(activity, R.style.BottomDialog);
        }

        public B setContentView(@LayoutRes int layout) {
            dialog.setContentView(layout);
            return self();
        }

        public B setAnimStyle(@StyleRes int style) {
            window().setWindowAnimations(style);
            return self();
        }

        public B setGravity(int gravity) {
            window().setGravity(gravity);
            return self();
        }

        public B setWidth(int width) {
            // Sets the width on the window attributes and writes them back with setAttributes so
            // the window applies the change.
            WindowManager.LayoutParams params = window().getAttributes();
            params.width = width;
            window().setAttributes(params);
            return self();
        }

        public View findViewById(@IdRes int id) {
            return dialog.findViewById(id);
        }

        public Dialog getDialog() {
            return dialog;
        }

        public void show() {
            dialog.show();
        }

        public void dismiss() {
            dialog.dismiss();
        }

        private Window window() {
            return dialog.getWindow();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            // Unchecked cast that holds only when B is the concrete builder class.
            return (B) this;
        }
    }
}
