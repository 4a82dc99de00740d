package com.pelverio.gk.app.workbench.schedule;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.widget.toprightmenu.DefaultItemDecoration;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.listener.RecyclerItemListener;
import com.talravia.common.ui.AndroidUtils;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ScheduleAdapter;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.ScheduleInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//待办事项
public class TodoListFragment extends BaseLoadingFragment<BaseActivity> {

    private RecyclerView recyclerView;
    private ScheduleAdapter listAdapter;
    private TextView emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Either 0 or 1, read from the arguments. It is sent as isfinish in loadList and compared with
     * the data of TYPE_NOTE_REFRESH events.
     */
    int isFinish;

    public static TodoListFragment newInstance(int isFinish) {
        Bundle args = new Bundle();
        args.putInt("isFinish", isFinish);
        TodoListFragment fragment = new TodoListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_item;
    }

    @Override
    protected void setupViews() {
        listAdapter.setItemClickListener(new RecyclerAdapterListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                ScheduleDetailActivity.launch(getContext(), scheduleInfo, null);
            }

            @Override
            public boolean onItemLongClick(ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                return false;
            }
        });
        listAdapter.addViewListener(R.id.cb_complete, new RecyclerItemListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                // The row is redrawn at once with the toggled state, while scheduleInfo keeps its
                // old value until setFinished succeeds. On failure the adapter redraws the row
                // from that unchanged item.
                listAdapter.updateFinished(!scheduleInfo.is_finish(), holder);
                setFinished(scheduleInfo, !scheduleInfo.is_finish());
            }

            @Override
            public boolean onItemLongClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                return false;
            }
        });

        listAdapter.addViewListener(R.id.iv_more, new RecyclerItemListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                showItemMenu(view, scheduleInfo);
            }

            @Override
            public boolean onItemLongClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                return false;
            }
        });
        emptyView.setOnClickListener(view -> onEmptyClick(view));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadList();
            }
        });
        // autoRefresh fires the refresh listener, so the first load also goes through loadList.
        // Load-more is off, and loadList sends no paging parameters.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableLoadMore(false);

    }

    private void onEmptyClick(View view) {
        // Reloads only when the empty view carries the Integer tag 2; a missing tag or any other
        // value does nothing.
        if (view.getTag() != null && (int) view.getTag() == 2) {
            loadList();
        }
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void findViews() {
        EventBus.getDefault().register(this);

        // getArguments must not be null here, so the fragment has to be created through
        // newInstance.
        isFinish = getArguments().getInt("isFinish");

        recyclerView = findView(R.id.rv_list);

        emptyView = findView(R.id.tv_empty);

        listAdapter = new ScheduleAdapter();

        recyclerView.setAdapter(listAdapter);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getContext(), 1));
        refreshLayout = findView(R.id.refresh_layout);


    }

    /**
     * The popup has two entries: the first opens the editor, and the other asks to confirm
     * deletion. It is placed against the refresh layout, 16dp up.
     */
    private void showItemMenu(View view, ScheduleInfo info) {
        new ListPopup<String>(getContext())
                .addItems("编辑", "删除")
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onDismiss2(BasePopWindow popup) {


                    }

                    @Override
                    public void onItemClick(BasePopWindow popup, int position, String s) {
                        if (position == 0) {
                            ScheduleAddActivity.startEditor(getContext(), info, 0, null);
                        } else {
                            confirmDelete(info);
                        }
                    }
                })
                .showAboveOrBelowWithOffset(view, refreshLayout, -AndroidUtils.dp2px(getContext(), 16f));

    }


    private void confirmDelete(ScheduleInfo t) {
        new CustomDialog.MessageBuilder(getContext())
                .setTitleResId(R.string.tip)
                .setContentText("是否删除该条日程？")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object bean) {
                        // The delete request is always sent with type 0 from this dialog.
                        deleteSchedule(t, 0);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .showFromManager(getChildFragmentManager());
    }

    /**
     * Sends the id, the type, repeat_time and the selected date string. showLoading here is
     * matched by dismissLoading in both callbacks.
     */
    private void deleteSchedule(ScheduleInfo info, int type) {
        showLoading();
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/DeleteInfoTipsById";
        Map<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        params.put("type", type);
        params.put("repeat_time", info.getRepeat_time());
        params.put("time", info.getSelectTimeYMDStr());
        HttpClient.post(url, params, new HttpCallback<BaseResult>() {
            @Override
            public void onUiFailure(int code, String error) {
                dismissLoading();
            }

            @Override
            public void onUiSuccess(BaseResult result) {
                dismissLoading();
                // The server message is shown whether or not the call succeeded. The list changes
                // only on success, when the first item with a matching id is removed.
                showToast(result.getMessage());
                if (result.isSuccess()) {
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (listAdapter.getItem(i).getId() == info.getId()) {
                            listAdapter.removeItem(i);
                            break;
                        }
                    }
                    updateEmptyView();
                }
            }
        });
    }

    private void loadList() {
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/GetInfoTipsList";
        Map<String, Object> params = new HashMap<>();
        // type is fixed at 1, and isfinish selects which list the server returns.
        params.put("type", 1);
        params.put("isfinish", isFinish);

        HttpClient.post(url, params, new HttpCallback<List<ScheduleInfo>>() {
            @Override
            public void onUiSuccess(List<ScheduleInfo> contacts) {
                // Replaces the whole list rather than appending to it.
                listAdapter.setItems(contacts);
                refreshLayout.finishRefresh();
                updateEmptyView();
            }

            @Override
            public void onUiFailure(int code, String error) {
                // On failure the spinner stops, and the previous items and empty view stay as they
                // were.
                refreshLayout.finishRefresh();
                dismissLoading();
            }
        });

    }

    private void setFinished(ScheduleInfo info, boolean isFinish) {
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/SetNotepadFinish";
        Map<String, Object> params = new HashMap<>();
        params.put("id", info.getId());
        // type is 1 when marking an item finished and 0 when reopening it.
        params.put("type", isFinish ? 1 : 0);

        HttpClient.post(url, params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                dismissLoading();
                // The item now belongs to the other list, so it is dropped from this one locally
                // instead of reloading.
                info.setIs_finish(isFinish);
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getItem(i).getId() == info.getId()) {
                        listAdapter.removeItem(i);
                        break;
                    }
                }
                updateEmptyView();
                // Example: finishing an item in the list with isFinish 0 posts (0+1)%2 = 1, so
                // only the instance with isFinish 1 reloads; from list 1 the result is (1+1)%2 =
                // 0.
                EventMessage.post(EventMessage.TYPE_NOTE_REFRESH, (TodoListFragment.this.isFinish + 1) % 2);//通知待办列表刷新，状态相反的列表

            }

            @Override
            public void onUiFailure(int code, String error) {
                // Redraws the checkbox that was already toggled, from the unchanged item.
                listAdapter.notifyDataSetChanged();
                dismissLoading();
            }
        });

    }

    private void updateEmptyView() {
        // The empty view is visible only when the adapter holds zero items.
        emptyView.setVisibility(listAdapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
    }

    public void shareTodos() {
        // An empty list shows a toast and never opens the share screen.
        if (listAdapter.getData().isEmpty()) {
            showToast("没有可分享的待办");
            return;
        }
        // Sends every item loaded in this list, with -1L as the third argument.
        ScheduleShareActivity.startForSend(getContext(), listAdapter.getData(), -1L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in findViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every instance is registered, so both lists receive each refresh event; the data must be a
     * non-null Integer.
     */
    @Subscribe
    public void onEvent(EventMessage message) {

        if (message.getCode() == EventMessage.TYPE_NOTE_REFRESH) {
            int tag = (Integer) message.getData();
            Log.d("test_note", "onEvent: TYPE_NOTE_REFRESH " + tag);
            // Only the list whose isFinish equals the posted value reloads.
            if (tag == isFinish) {
                loadList();

            }
        }

    }
}
