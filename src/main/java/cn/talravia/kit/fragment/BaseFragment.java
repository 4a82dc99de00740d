/*
 * Base for the kit's fragments. onCreateView inflates contentLayout and binds the ButterKnife
 * fields; onViewCreated then calls afterViews with those fields ready, and onDestroyView unbinds
 * them. It also offers a short toast and a single loading dialog shown in the child fragment
 * manager.
 */
package cn.talravia.kit.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 聊天组件页面片段的基类：contentLayout 的视图，ButterKnife 绑定后调用 afterViews；提示与加载框
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private BaseDialog loadDialog;

    protected abstract int contentLayout();

    protected void afterViews() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the view detached; the fragment manager adds it to the container.
        View view = inflater.inflate(contentLayout(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        afterViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the unbinder stored by onCreateView.
        unbinder.unbind();
    }

    protected void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    protected void showLoadDialog() {
        // At most one dialog at a time: a second call while one is showing does nothing.
        if (loadDialog == null) {
            loadDialog = new DialogUI.LoadBuilder(getContext()).build();
            loadDialog.show(getChildFragmentManager(), getClass().getSimpleName());
        }
    }

    protected void hideLoadDialog() {
        if (loadDialog != null) {
            loadDialog.dismiss();
            // Cleared so the next showLoadDialog builds a new dialog.
            loadDialog = null;
        }
    }
}
