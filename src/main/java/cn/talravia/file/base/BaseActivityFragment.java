/*
 * Base fragment that inflates its layout once, keeps that root view and calls subclass hooks in
 * lifecycle order. onAttach stores the host activity as A, and onCreateView inflates
 * getLayoutId(). onViewCreated then calls findViews and setupViews, and each onResume calls
 * refreshOnResume. The navigation and service helpers all use the stored activity, which
 * finishActivity clears.
 */
package cn.talravia.file.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.talravia.kit.BaseActivity;


public abstract class BaseActivityFragment<A extends BaseActivity> extends Fragment {
    private A activity;
    private View view;

    protected <V extends View> V findView(@IdRes int id) {
        return view.findViewById(id);
    }

    protected abstract int getLayoutId();

    @Override
    public View getView() {
        return view;
    }

    protected abstract void setupViews();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (A) requireActivity();
    }


    protected abstract void refreshOnResume();

    public void finishActivity() {
        activity.finish();
        activity=null;
    }

    public <S> S getService(@NonNull String name) {
        // The cast is unchecked, so the caller's target type decides S, and a wrong type fails
        // where the result is assigned.
        return (S) activity.getSystemService(name);
    }

    public void openActivity(Class<? extends Activity> clazz){
        startActivity(new Intent(activity, clazz));
    }
    public void startActivityAndFinish(Intent intent){
        startActivity(intent);
        finishActivity();
    }
    public void openActivityAndFinish(Class<? extends Activity> clazz){
        startActivityAndFinish(new Intent(activity, clazz));
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation happens only on the first call and only for a positive id, so a recreated view
        // is the same root object as before.
        if (view == null && getLayoutId() > 0) {
            System.out.println("LayoutID:"+getLayoutId());
            view = inflater.inflate(getLayoutId(), null);
        }
        return view;
    }

    protected abstract void findViews();

    @Override
    public void onResume() {
        super.onResume();
        refreshOnResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findViews runs first because setupViews uses the fields it fills, and both run again on
        // every view creation.
        findViews();
        setupViews();
    }
}
