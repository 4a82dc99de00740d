/*
 * Shows the nine fixed note categories in a two-column grid, each with a count of its notes, and
 * opens a category's notes when its entry is tapped. findViews builds the nine entries with zero
 * counts and registers for bus events. setupViews wires the clicks and starts an automatic
 * pull-to-refresh, whose listener calls loadTypeTotals. That method posts to the totals endpoint,
 * zeroes every count, writes the returned counts into the shared typeItems list by index and hands
 * the list to the adapter. Reloads also come from a note-refresh bus event and from tapping the
 * failure prompt.
 */
package com.pelverio.gk.app.notepad;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.google.gson.Gson;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.adapter.NotepadTypeAdapter;
import com.pelverio.gk.bean.NotepadTypeInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotepadTypeFragment extends BaseLoadingFragment<BaseActivity> {

    private RecyclerView recyclerView;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    private NotepadTypeAdapter adapter;

    /**
     * refreshing and loading are set when a pull-to-refresh or a request starts, and cleared when
     * the request ends.
     */
    private boolean refreshing, loading, unusedFlag;
    /**
     * Each entry's position equals its type, so a type from the server can index the list
     * directly; every load reuses these objects and changes only their totals.
     */
    private List<NotepadTypeInfo.ResultBean.ItemsBean> typeItems;
    private int finishType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_item;
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void findViews() {
        // Registration here is paired with unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        // Needs the arguments bundle that newInstance sets; without it getArguments returns null
        // and this line throws.
        finishType = getArguments().getInt("isFinish");
        recyclerView = findView(R.id.rv_list);
        emptyView = findView(R.id.tv_empty);
        adapter = new NotepadTypeAdapter();
        recyclerView.setAdapter(adapter);
        // With two columns, the nine entries fill five rows and the last row holds a single item.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        refreshLayout = findView(R.id.refresh_layout);

        typeItems = new ArrayList<>();
        // Types 0 to 8 match list positions, and loadTypeTotals relies on that match.
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(0, "日常", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(1, "学习", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(2, "工作", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(3, "购物", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(4, "旅游", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(5, "娱乐", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(6, "交通", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(7, "医疗", 0));
        typeItems.add(new NotepadTypeInfo.ResultBean.ItemsBean(8, "其它", 0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the default thread mode, so it runs on whichever thread posted the event.
     */
    @Subscribe
    public void onEvent(EventMessage eventMessage) {
        // TYPE_NOTE_REFRESH: a note of any tag was saved, so every tag's count may have changed
        if (eventMessage.getCode() == EventMessage.TYPE_NOTE_REFRESH) {
            Log.d("test_note", "onEvent: TYPE_NOTE_REFRESH " + eventMessage.getData());
            loadTypeTotals();
        }
    }


    @Override
    protected void setupViews() {
        adapter.setItemClickListener(new RecyclerAdapterListener<NotepadTypeInfo.ResultBean.ItemsBean, CommonViewHolder>() {
            @Override
            public void onItemClick(NotepadTypeInfo.ResultBean.ItemsBean itemsBean, CommonViewHolder holder, int position) {
                startActivity(new Intent(getContext(), NotepadListActivity.class).putExtra("type", itemsBean.getType()));
            }

            @Override
            public boolean onItemLongClick(NotepadTypeInfo.ResultBean.ItemsBean itemsBean, CommonViewHolder holder, int position) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        emptyView.setOnClickListener(v -> onEmptyClick(v));
        // The listener is set before autoRefresh so that the refresh started below reaches
        // onRefresh and triggers the first load.
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.autoRefresh(); // 进入页面马上刷新
        // Load-more is off because the grid always holds the same nine entries; only
        // pull-to-refresh reloads them.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onEmptyClick(View v) {
        // Only onUiFailure sets the tag, to 2, so a tap reloads only after a failed request; the
        // null check stops the unboxing cast from throwing while no tag is set.
        if (v.getTag() != null) {
            if ((int) v.getTag() == 2) {
                loadTypeTotals();
            }
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        loadTypeTotals();
    }

    /**
     * isFinish is kept in the arguments, which survive fragment re-creation, and findViews reads
     * it back into finishType.
     */
    public static NotepadTypeFragment newInstance(int isFinish) {
        Bundle args = new Bundle();
        args.putInt("isFinish", isFinish);
        NotepadTypeFragment fragment = new NotepadTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // 加载分类
    private void loadTypeTotals() {
        loading = true; // 加载中

        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/notepad/notepad/totalList", (Map<String, Object>) null, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String typeInfoRes) {
                // Gson returns null for an empty body, and the check below skips that case; a
                // non-zero code also leaves the old totals in place. Both paths still stop the
                // refresh and update the empty view.
                NotepadTypeInfo notepadTypeInfo = new Gson().fromJson(typeInfoRes, NotepadTypeInfo.class);
                if (notepadTypeInfo != null) {
                    if (notepadTypeInfo.getCode() == 0) {
                        // 各分类数量清零
                        typeItems.get(0).setTotal(0);
                        typeItems.get(1).setTotal(0);
                        typeItems.get(2).setTotal(0);
                        typeItems.get(3).setTotal(0);
                        typeItems.get(4).setTotal(0);
                        typeItems.get(5).setTotal(0);
                        typeItems.get(6).setTotal(0);
                        typeItems.get(7).setTotal(0);
                        typeItems.get(8).setTotal(0);

                        // Each returned type is used as a list index, so it must lie in 0 to 8,
                        // and categories missing from the response keep the zero set above. For
                        // example, items {type 3, total 5} and {type 8, total 2} leave 5 at
                        // position 3, 2 at position 8 and 0 everywhere else.
                        for (NotepadTypeInfo.ResultBean.ItemsBean item : notepadTypeInfo.getResult().getItems()) {
                            NotepadTypeInfo.ResultBean.ItemsBean bean = typeItems.get(item.getType());
                            bean.setTotal(item.getTotal());
                        }
                        // Every success passes this same list object, now holding the updated
                        // totals.
                        adapter.setItems(typeItems);
                        refreshing = false;
                    }
                }
                refreshLayout.finishRefresh(); // 刷新停止
                loading = false; // 记录加载完成
                updateEmptyView();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                loading = false;  // 记录加载出错
                refreshLayout.finishRefresh(); // 刷新停止
                dismissLoading();
                emptyView.setTag(2);
                // The failure prompt shows only when the adapter is empty; after an earlier
                // success the grid stays visible and the prompt is hidden.
                emptyView.setVisibility(adapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
                emptyView.setText("加载失败，点击重试");
            }
        });


    }

    private void updateEmptyView() {
        // After any code-0 response the adapter holds nine entries, so this hides the text; it
        // shows only when no successful load has filled the adapter yet.
        emptyView.setVisibility(adapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
        emptyView.setText("无记录");
    }
}
