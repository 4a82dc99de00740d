/*
 * Screen that lists received schedule shares in a pull-to-refresh list backed by
 * ScheduleRecvShareAdapter. afterViews wires the layout, adapter and refresh listener, starts a
 * first load, and installs an item listener whose click does nothing and whose long click is
 * consumed. It posts event code 1536 through EventMessage once during setup and again on destroy.
 */
package com.pelverio.gk.app.workbench.schedule;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;

import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ScheduleRecvShareAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import im.core.model.ImMessage;

public class ScheduleRecvShareActivity extends BaseActivity {
    private RecyclerView rvList;
    private SmartRefreshLayout refreshLayout;
    ScheduleRecvShareAdapter adapter = new ScheduleRecvShareAdapter();

    @Override
    protected int contentLayout() {
        return R.layout.activity_schedule_recv_share;
    }

    @Override
    protected void afterViews() {
        setTitle("收到分享列表");
        refreshLayout = findViewById(R.id.refresh_layout);
        rvList = findViewById(R.id.rv_list);
        refreshLayout.Q(false);
        rvList.setAdapter(adapter);
        // Pull-to-refresh and the first load both go through loadData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

        loadData();
        adapter.setListener(new RecyclerAdapterListener<ImMessage, CommonViewHolder>() {
            @Override
            public void onItemClick(ImMessage message, CommonViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(ImMessage imMessage, CommonViewHolder view, int i) {
                // Returning true consumes the long press, so no further long-click handling runs.
                return true;
            }
        });
        EventMessage.post(1536);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after super.onDestroy, repeating the post made in afterViews.
        EventMessage.post(1536);
    }

    private void loadData() {
        refreshLayout.l0();
    }
}
