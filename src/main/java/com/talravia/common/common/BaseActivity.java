/*
 * Gives a base screen that runs a fixed setup sequence on creation, hides the soft keyboard when a
 * touch lands outside the focused text field, and shows one reused toast and one cached loading
 * dialog. Subclasses supply the layout id and the view and data setup steps, which onCreate calls
 * in order after the content view is set. The type parameter lets self() hand the concrete
 * subclass to code that needs it.
 */
package com.talravia.common.common;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.talravia.common.dialog.DialogUI;
import com.talravia.common.ui.AndroidUtils;

/**
 * 通用的Activity基类
 * @param <A> 子类类型
 */
@SuppressWarnings("unchecked")
public abstract class BaseActivity<A extends BaseActivity> extends AppCompatActivity {

    /**
     * Static, so every instance shares one value; onCreate overwrites it with the simple class
     * name of the most recently created activity.
     */
    protected static String activityName = BaseActivity.class.getSimpleName();

    /**
     * 上下文
     */
    public Context context;

    /**
     * 显示定制的Toast
     */
    private Toast toast;

    /**
     * 加载框
     */
    private BaseDialog loadDialog;
    private boolean hideKeyboardOnTouch=true;

    /**
     * 页面事件拦截器
     * @param ev 事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(hideKeyboardOnTouch) {
            // Only the down event is checked, so a drag that starts inside the field and leaves it
            // does not hide the keyboard.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getWindow().getCurrentFocus();
                if (v instanceof EditText) {
                    // When AndroidUtils.isTouchInside reports that the touch is outside the
                    // focused EditText, the keyboard is closed and focus is dropped; the event is
                    // still passed on below, so the touched view receives it as usual.
                    if (!AndroidUtils.isTouchInside(v, ev)) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                        v.clearFocus();
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void preInit(){}

    /**
     * 隐藏加载对话框
     */
    protected void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            loadDialog = null;
        }
    }

    /**
     * 获取布局文件ID
     */
    protected abstract @LayoutRes
    int getLayoutId();

    /**
     * 初始化视图
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityName =this.getClass().getSimpleName();
        context=this;
        // preInit runs after context is set but before the layout exists, so views cannot be
        // looked up there; initView follows setContentView so views can be found, and initData
        // runs last.
        preInit();
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public void setHideKeyboardOnTouch(boolean hideKeyboardOnTouch) {
        this.hideKeyboardOnTouch = hideKeyboardOnTouch;
    }

    @Override
    protected void onDestroy() {
        toast = null;
        loadDialog=null;
        super.onDestroy();
    }

    /**
     * 显示加载框
     */
    protected void showLoadDialog() {
        // The dialog is built once and reused until hideLoadDialog clears it, so repeated calls
        // show the same instance.
        if(this.loadDialog==null){
            this.loadDialog= new DialogUI.LoadBuilder(context).build();
        }
        this.loadDialog.showFromActivity(self());
    }

    protected void showToast(String message) {
        // The toast is created once, centered, and then reused; each call only replaces its text
        // before showing it.
        if (this.toast == null) {
            this.toast=Toast.makeText(context,"", Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER,0,0);
        }
        this.toast.setText(message);
        this.toast.show();
    }

    protected void showToast(@StringRes int resId) {
        if (this.toast == null) {
            this.toast = Toast.makeText(this.context, null, Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER,0,0);
        }
        this.toast.setText(resId);
        this.toast.show();
    }

    /**
     * Unchecked cast: correct only when a subclass names itself as A, for example class
     * MainActivity extends BaseActivity<MainActivity>.
     */
    public  A self(){
        return (A)this;
    }
}
