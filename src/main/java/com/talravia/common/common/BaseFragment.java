/*
 * Gives a base fragment that inflates its layout once, keeps that root view across view
 * recreation, and reruns the subclass setup steps each time a new view lifecycle starts. It also
 * offers view lookup on the kept root, short toasts, and a loading dialog shown through the
 * fragment manager.
 */
package com.talravia.common.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talravia.common.dialog.DialogUI;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    /**
     * Static and shared by all fragments; onActivityCreated replaces it with the latest fragment's
     * class name plus its hash code, and showLoadDialog uses it as the dialog tag.
     */
    protected static String tag = BaseActivity.class.getSimpleName();
    private boolean initialized = false;
    protected View rootView;

    private BaseDialog loadDialog;

    /**
     * Returns null for View.NO_ID, or before onCreateView has inflated the root.
     */
    public final <T extends View> T findView(@IdRes int id){
        if (id == View.NO_ID) {
            return null;
        }
        if (this.rootView==null)
            return null;
        return rootView.findViewById(id);
    }

    protected void hideLoadDialog() {
        if (this.loadDialog != null) {
            this.loadDialog.dismiss();
            this.loadDialog = null;
        }
    }

    protected void showLoadDialog() {
        // Any earlier dialog is dismissed, and a new one is built on every call.
        if(loadDialog!=null){
            loadDialog.dismiss();
            loadDialog=null;
        }
            loadDialog =new DialogUI.LoadBuilder(context).build();
            loadDialog.show(getFragmentManager(), tag);
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tag = this.getClass().getSimpleName() + "-" + hashCode();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        initialized = false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if(rootView==null){
            rootView=inflater.inflate(getLayoutId(),container,false);
        }

        // Set before initView and initData, which may show a toast or the load dialog.
        context=getContext();
        // initialized is reset in onDestroyView, so initView and initData run again on the reused
        // root each time the view is recreated.
        if(!initialized){
            this.initView();
            this.initData();
            initialized = true;
        }

        return  rootView;
    }

    //获取布局文件ID
    protected abstract int getLayoutId();

    // 初始化视图
    protected abstract void initView();

    //初始化数据
    protected abstract void initData();

    protected void showToast(int resId) {
        Toast.makeText(this.context, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String msg) {
        Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
    }

}
