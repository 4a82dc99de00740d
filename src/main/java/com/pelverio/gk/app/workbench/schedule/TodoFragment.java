package com.pelverio.gk.app.workbench.schedule;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.TabPagerAdapter;
import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//待办事项
public class TodoFragment extends BaseLoadingFragment<BaseActivity> {

    private ViewPager viewPager;

    private TabPagerAdapter pagerAdapter;

    private TabLayout tabLayout;


    public static TodoFragment newInstance() {
        Bundle args = new Bundle();
        TodoFragment fragment = new TodoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_todo;
    }

    @Override
    protected void setupViews() {
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.addFragment(TodoListFragment.newInstance(0), "未完成");
        pagerAdapter.addFragment(TodoListFragment.newInstance(1), "已完成");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }


    @Override
    protected void findViews() {
        EventBus.getDefault().register(this);

        viewPager = findView(R.id.vp_content);
        tabLayout = findView(R.id.tl_tab);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void refreshOnResume() {

    }

    @Subscribe
    public void onEvent(EventMessage message) {
        switch (message.getCode()) {
            case EventMessage.TYPE_SCHEDULE_TODO_SHARE:
                ((TodoListFragment) pagerAdapter.getPrimaryFragment()).shareTodos();
                break;
            case EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD:
                // The data must be a non-null Integer. Only 1 opens the add screen; any other
                // value returns without doing anything.
                if ((Integer) message.getData() != 1) {
                    return;
                }
                ScheduleAddActivity.startAdd(getContext());
                break;
            default:
                break;
        }

    }
}
