/*
 * Adds a loading dialog, short toasts and ButterKnife binding on top of the base fragment. The
 * binder is created on the view that the base class returns and is released in onDestroy.
 * showLoading and dismissLoading share the one dialog field.
 */
package cn.talravia.file.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;

public abstract class BaseLoadingFragment<A extends BaseActivity> extends BaseActivityFragment<A> {

    private BaseDialog loadingDialog;
    private Unbinder unbinder;

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoading() {

        // Dismissing any earlier dialog first keeps only one tracked, so dismissLoading closes the
        // latest one shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        loadingDialog = new DialogUI.LoadBuilder(getContext()).build();
        // The tag is the subclass's simple name.
        loadingDialog.show(getFragmentManager(), getClass().getSimpleName());
    }

    public void showToastRes(int id) {
        Toast.makeText(getContext(), id, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Still null if onCreateView never ran before the fragment was destroyed.
        if(unbinder!=null){
            unbinder.unbind();
        }
    }
}
