package com.pelverio.gk.app.workbench.schedule;

import android.view.View;

import butterknife.BindView;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;

import com.hjq.bar.TitleBar;
import com.hjq.bar.OnTitleBarListener;
import com.pelverio.gk.R;
import com.pelverio.gk.widget.DragFloatActionButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TodoActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private DragFloatActionButton addButton;


    @Override
    protected int contentLayout() {
        return R.layout.fragment_work_bench;
    }

    @Override
    protected void afterViews() {
        titleBar.setTitle("我的待办")
                .setRightIcon(R.mipmap.ic_share_1)
                .setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(TitleBar titleBar) {
                        TodoActivity.this.finish();
                    }

                    @Override
                    public void onRightClick(TitleBar titleBar) {
                        EventBus.getDefault().post(new EventMessage<>(EventMessage.TYPE_SCHEDULE_TODO_SHARE));
                    }

                    @Override
                    public void onTitleClick(TitleBar titleBar) {
                        OnTitleBarListener.super.onTitleClick(titleBar);
                    }
                });
        // The fragment_work_bench layout must contain both iv_add and containerFrameLayout.
        addButton = findViewById(R.id.iv_add);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(view -> EventBus.getDefault().post(new EventMessage<>(EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD, 1)));


        TodoFragment fragment = new TodoFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.containerFrameLayout, fragment).commit();


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        // A TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE message must carry a non-null Boolean. Any other data fails on the cast or on
        // unboxing.
        if (message.getCode() == EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE) {
            boolean visiable = (boolean) message.getData();
            addButton.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }
}
