/*
 * Shows one paged list of reports fetched from the app server, either the user's own reports (mode
 * 0) or received ones (any other mode), for one report type. findViews reads the arguments, wires
 * the list and registers on EventBus; setupViews attaches listeners and starts an automatic
 * refresh. Refresh, load-more, filter changes and refresh events all end in loadReports, which
 * posts the current page and filter and then clears or appends adapter items. The shared page
 * counter is advanced before a request and rolled back when the request fails.
 */
package com.pelverio.gk.app.workbench.report;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.widget.toprightmenu.DefaultItemDecoration;
import cn.wildfirechat.model.UserInfo;

import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ReportAdapter;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.workbench.report.filter.ReportFilter;
import com.pelverio.gk.bean.ReportInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Hosted as one page per report type inside ReportTabFragment.
 */
public class ReportListFragment extends BaseLoadingFragment<BaseActivity> {

    ///////////////////////view////////////////////

    private ReportAdapter adapter;
    private RecyclerView recyclerView;

    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    ///////////////////////data/////////////
    public int mode;
    public String reportType;
    /**
     * 1-based page number of the last requested page; the page size is fixed at 20.
     */
    private int page = 1;
    /**
     * Replaced through setFilter, which never leaves it null.
     */
    public ReportFilter filter = new ReportFilter();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * "isFinish" becomes mode and "t" becomes reportType when findViews reads the arguments.
     */
    public static ReportListFragment newInstance(int isFinish, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("isFinish", isFinish);
        bundle.putString("t", type);
        ReportListFragment fragment = new ReportListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    ////////////////////////////////event//////////////////////////////////////////
    private void onEmptyViewClick(View view) {
        // Reloads only when the tag is the Integer 2, and keeps the current page number.
        if (view.getTag() != null && ((Integer) view.getTag()) == 2) {
            loadReports();
        }
    }

    private void onRefresh(RefreshLayout refresh) {
        // Resetting to 1 makes the success callback clear the adapter instead of appending to it.
        page = 1;
        loadReports();
    }

    private void onLoadMore(RefreshLayout refresh) {
        // A further page is assumed to exist only when every loaded page came back full. For
        // example, page 1 with 20 items asks for page 2, while page 2 with 35 items (not 40) stops
        // with the "all loaded" toast.
        if (adapter.getDataSize() == page * 20) {
            page++;
            loadReports();
        } else {
            refresh.finishLoadMore();
            showToast("已全部加载");
        }
    }

    ////////////////////////////////////////data/////////////////////////////////////////////////

    private void loadReports() {
        // A null entry sends no value for that key. No users key is added at all when filter.users
        // is null.
        Map<String, Object> params = new HashMap<>();
        {
            if (filter.users != null) {
                StringBuilder builder = new StringBuilder();
                int i = 0;
                // Joins user ids with commas and no trailing separator, for example ids a and b
                // give "a,b".
                for (UserInfo user : filter.users) {
                    if (i++ != 0) {
                        builder.append(",");
                    }
                    builder.append(user.uid);
                }
                params.put("users", builder.toString());
            }

            params.put("type", reportType);
            // Dates are sent as yyyy-MM-dd in the device locale.
            params.put("beginTime", filter.startTime == null ? null : dateFormat.format(filter.startTime));
            params.put("endTime", filter.endTime == null ? null : dateFormat.format(filter.endTime));

            params.put("page", page);
            params.put("size", 20);
        }
        // The same params go to either endpoint; only the path depends on mode.
        HttpClient.post(mode == 0 ? AppService.APP_SERVER_ADDRESS + "/work/report/getMyReportList" : AppService.APP_SERVER_ADDRESS + "/work/report/getReceiveReportList", params, new HttpCallback<List<ReportInfo>>() {
            @Override
            public void onUiSuccess(List<ReportInfo> notes) {
                // page is read when the response arrives, so it reflects any change made while the
                // request was in flight.
                if (page == 1) {
                    adapter.clearItems();
                }
                adapter.addItems(notes);
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                updateEmptyView();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                // Undoes the increment made in onLoadMore, so the next load-more retries the same
                // page.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissLoading();
            }
        });
    }

    private void updateEmptyView() {
        // Checks the adapter's whole item count, not just the last response.
        emptyView.setVisibility(adapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
        emptyView.setText("无记录");
    }

    @Override
    protected void setupViews() {
        adapter.setItemClickListener(new RecyclerAdapterListener<ReportInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(ReportInfo data, CommonViewHolder holder, int position) {
                startActivity(new Intent(getContext(),ReportDetailActivity.class).putExtra("data",data));
            }
            @Override
            public boolean onItemLongClick(ReportInfo data, CommonViewHolder holder, int position) {
                return false;
            }
        });
        emptyView.setOnClickListener(this::onEmptyViewClick);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // The refresh listener set above runs onRefresh, which makes the first request for page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void findViews() {
        // Paired with the unregister in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        // getArguments() must be non-null, which holds when the fragment is built through
        // newInstance.
        mode = getArguments().getInt("isFinish");
        reportType = getArguments().getString("t");
        recyclerView = findView(R.id.rv_list);
        emptyView = findView(R.id.tv_empty);
        adapter = new ReportAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        refreshLayout = findView(R.id.refresh_layout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_item;
    }

    @Override
    protected void refreshOnResume() {

    }

    /**
     * Must be called after findViews, since it uses refreshLayout; the refresh reloads from page 1
     * with the new filter.
     */
    public void setFilter(ReportFilter filter) {
        this.filter = filter;
        if (this.filter == null) {
            this.filter = new ReportFilter();
        }
        this.refreshLayout.autoRefresh();
    }

    public void autoRefresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getCode() == EventMessage.TYPE_NOTE_REFRESH) {
            // Assumes the event data is an Integer; the reload happens only in lists whose mode
            // equals it, so lists of every type with that mode reload.
            int pos = (int) event.getData();
            Log.d("test_note", "onEvent: TYPE_NOTE_REFRESH " + pos);
            if (pos == this.mode) {
                page = 1;
                loadReports();
            }
        }
    }
}
