/*
 * Shows a paged list of urgent messages, either received or sent, chosen by boxType from the "t"
 * argument. PagerForSmartRefreshLayout calls loadPage through this PageListener. Each page is
 * posted to the receive or send endpoint and added to the adapter, which is cleared first when
 * isRefresh is true. Tapping a row opens UrgentMsgDetailActivity. Long-pressing asks for
 * confirmation before deleteMsg posts the id and triggers a refresh, and an adapter observer shows
 * or hides the empty view as the data changes.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.GlideHelper;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.blankj.utilcode.util.ToastUtils;
import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tangrun.kits.page.PageInfo;
import com.tangrun.kits.page.PageListener;
import com.tangrun.kits.page.PagerForSmartRefreshLayout;
import com.tangrun.kits.recyclerview.DividerItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UrgentMsgListFragment extends BaseLoadingFragment<UrgentMsgTabActivity> implements PageListener {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    // 0 收到的，其他 发出的
    private int boxType;

    /**
     * Stores boxType under "t". findViews reads it back with 0 as the default, so box 0 selects
     * the received list.
     */
    public static UrgentMsgListFragment newInstance(int boxType) {
        Bundle args = new Bundle();
        args.putInt("t", boxType);
        UrgentMsgListFragment urgentMsgListFragment = new UrgentMsgListFragment();
        urgentMsgListFragment.setArguments(args);
        return urgentMsgListFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_refresh_list;
    }

    @Override
    protected void setupViews() {

    }

    /**
     * Posts the message id. The loading indicator is dismissed first in every callback branch,
     * before any toast.
     */
    private void deleteMsg(long id) {
        showLoading();

        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/urgent/delete", params, new HttpCallback<BaseResult<Void>>() {
            @Override
            public void onUiFailure(int code, String msg) {
                dismissLoading();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onUiSuccess(BaseResult<Void> result) {
                dismissLoading();
                // On success refreshLayout.autoRefresh() is called, and the row is not removed from the
                // adapter locally.
                if (result.isSuccess()) {
                    ToastUtils.showShort("删除成功");
                    refreshLayout.autoRefresh();
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }


    /**
     * Chooses the endpoint from boxType: 0 uses the receive list, and any other value the send
     * list. pageInfo.applyResult runs before the success check, so the pager sees failed results
     * too; only successful results change the adapter. For example, a refresh with a page size of
     * 10 clears the rows and adds up to ten new ones, while a later page only appends.
     */
    @Override
    public void loadPage(boolean isRefresh, PageInfo pageInfo) {
        showLoading();

        String url = boxType == 0 ?
                AppService.APP_SERVER_ADDRESS + "/urgent/list/receive"
                : AppService.APP_SERVER_ADDRESS + "/urgent/list/send";
        Map<String, Object> params = new HashMap<>();
        params.put("size", pageInfo.getPageSize());
        params.put("page", pageInfo.getPageNumber());
        HttpClient.post(url, params, new HttpCallback<BaseResult<List<UrgentMsgInfo>>>() {
            @Override
            public void onUiFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onUiSuccess(BaseResult<List<UrgentMsgInfo>> result) {
                dismissLoading();
                pageInfo.applyResult(result);
                if (result.isSuccess()) {
                    if (isRefresh) adapter.clearItems();
                    adapter.addItems(result.getResult());
                } else {
                    showToast(result.getMessage());
                }
            }
        });
    }

    /**
     * Each row shows the sender's name and avatar, the content, and createTime as yyyy-MM-dd
     * HH:mm. The formatter is a field of the adapter, so all rows share one instance.
     */
    BaseRecyclerAdapter<UrgentMsgInfo> adapter = new BaseRecyclerAdapter<UrgentMsgInfo>() {
        DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        @Override
        protected void onBindItem(UrgentMsgInfo d, CommonViewHolder holder, int position, int viewType) {
            UserInfo sendBy = ChatManager.Instance().getUserInfo(d.getSendUserId(), false);
            holder.setText(R.id.tv_content, d.getContent())
                    .setText(R.id.tv_time, timeFormat.format(d.getCreateTime()))
                    .setText(R.id.tv_user_name, ChatManager.Instance().getUserDisplayName(sendBy));
            // Avatar loads are tied to this fragment through GlideHelper, and avatar_def is shown
            // both while loading and when a load fails.
            GlideHelper.withSupportFragment(UrgentMsgListFragment.this)
                    .load(sendBy.portrait)
                    .placeholder(R.mipmap.avatar_def)
                    .error(R.mipmap.avatar_def)
                    .into((ImageView) holder.findView(R.id.iv_avatar));
        }

        @Override
        protected int getItemLayoutRes(int viewType) {
            return R.layout.list_item_urgent_msg;
        }
    };

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void findViews() {
        // Without arguments, boxType keeps its field default of 0, the received box.
        Bundle arguments = getArguments();
        if (arguments != null) {
            boxType = arguments.getInt("t", 0);
        }

        DividerItemDecoration divider = new DividerItemDecoration(getContext())
                .setDivider(1, 7, 16)
                .setDivider(0, 5, 16);
        rvList.addItemDecoration(divider);

        rvList.setAdapter(adapter);
        // A tap opens the detail screen for the tapped item; a long press shows the delete dialog
        // and returns true to report the event as handled.
        adapter.setItemClickListener(new RecyclerAdapterListener<UrgentMsgInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(UrgentMsgInfo d, CommonViewHolder holder, int position) {
                startActivity(UrgentMsgDetailActivity.newIntent(getActivity(), d));
            }

            @Override
            public boolean onItemLongClick(UrgentMsgInfo d, CommonViewHolder holder, int position) {
                // The negative button runs deleteConfirmed for this row's item; the positive
                // button has no listener and only closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.tip)
                        .setMessage("是否删除？")
                        .setNegativeButton("确定", (dialog, which) -> deleteConfirmed(d, dialog, which))
                        .setPositiveButton("取消", null)
                        .show();
                return true;
            }
        });

        // Only onChanged is overridden, so the empty view updates on whole-data-set changes;
        // item-range notifications do not reach it. An example: zero items shows tvEmpty, and one
        // or more hides it.
        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                tvEmpty.setVisibility(adapter.getDataSize() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        // Registers the observer on ON_CREATE, then unregisters it on ON_DESTROY and removes
        // itself, so the adapter keeps no reference to the observer after the fragment is
        // destroyed. Lifecycle replays ON_CREATE to an observer added later, so registration still
        // happens if findViews runs after creation.
        getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    adapter.registerAdapterDataObserver(observer);
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    adapter.unregisterAdapterDataObserver(observer);
                    source.getLifecycle().removeObserver(this);
                }
            }
        });

        new PagerForSmartRefreshLayout.Builder(this)
                .refreshLayout(refreshLayout)
                .autoRefresh(true)
                .pageListener(this)
                .build();
    }

    /**
     * Only the item's id is passed on to deleteMsg.
     */
    private void deleteConfirmed(UrgentMsgInfo d, DialogInterface dialog, int which) {
        deleteMsg(d.getId());
    }
}
