/*
 * Shows a paged, pull-to-refresh list of notes for one type, or for all types when type is -1. The
 * list comes from the notepad list endpoint and Gson parses it into NotepadInfo. A refresh resets
 * page to 1 and replaces the adapter items, a load-more appends them, and hasMore is set by
 * whether a full page came back. Tapping a row opens the note for reading; its more button offers
 * pin or unpin, edit and delete, each of which posts to the server and then updates the adapter in
 * place. It registers on EventBus in findViews, unregisters in onDestroyView, and reloads when a
 * TYPE_NOTE_REFRESH event matches its type.
 */
package com.pelverio.gk.app.notepad;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.widget.toprightmenu.DefaultItemDecoration;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.NotepadAdapter;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.NotepadInfo;
import com.pelverio.gk.bean.NotepadItem;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NotepadListFragment extends BaseLoadingFragment<BaseActivity> {
    private NotepadAdapter adapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts false, so a load-more before the first successful page only shows "已全部加载".
     */
    private boolean hasMore;
    /**
     * Set while a list request is in flight, so that load-more does not start a second one.
     */
    private boolean loading;
    /**
     * Chooses between replacing and appending items. It is cleared only after a parsed response
     * with code 0, so until then the next successful response still replaces the list.
     */
    private boolean refreshing;
    private int type;
    /**
     * 1-based number of the next page to request; it is sent to the server under the "id" key.
     */
    private int page = 1;
    /**
     * Page size sent as "count". A response of exactly this many items is taken to mean more pages
     * exist.
     */
    private int pageSize = 10;

    /**
     * The type goes into the arguments so that it survives when the system recreates the fragment.
     */
    public static NotepadListFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        NotepadListFragment fragment = new NotepadListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_item;
    }

    @Override
    protected void findViews() {
        // Paired with unregister in onDestroyView, so the subscription lasts as long as this view
        // does.
        EventBus.getDefault().register(this);
        // Relies on the arguments set by newInstance. Without them getArguments is null and this
        // line throws.
        type = getArguments().getInt("type");
        recyclerView = findView(R.id.rv_list);
        emptyView = findView(R.id.tv_empty);
        adapter = new NotepadAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getContext(), LinearLayoutManager.VERTICAL));

        refreshLayout = findView(R.id.refresh_layout);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void setupViews() {
        adapter.setItemClickListener(new RecyclerAdapterListener<NotepadItem, CommonViewHolder>() {
            @Override
            public void onItemClick(NotepadItem itemModel, CommonViewHolder viewHolder, int position) {
                // modifyType 1 with the "data" extra opens an existing note to read; the "编辑" menu
                // entry opens it for editing with modifyType 2.
                Intent intent = new Intent(getContext(), NotepadAddActivity.class).putExtra("data", itemModel).putExtra("modifyType", 1);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(NotepadItem itemModel, CommonViewHolder viewHolder, int position) {
                return false;
            }
        });
        // The adapter's more button calls showItemMenu, which reads the row position from the
        // button's tag.
        adapter.setMoreClickListener(this::showItemMenu);
        emptyView.setOnClickListener(this::onEmptyClick);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // autoRefresh fires onRefresh, and that issues the first loadNotes.
        refreshLayout.autoRefresh();

    }

    @Override
    protected void refreshOnResume() {

    }

    private void onRefresh(RefreshLayout refreshLayout) {
        refreshing = true;
        page = 1;
        loadNotes();
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        // When a request is already running, this does nothing and leaves the footer spinning; the
        // running request's callback calls finishLoadMore.
        if (!loading && hasMore) {
            loadNotes();
        }
        // With no more pages, the footer stops at once instead of waiting for a request.
        if (!hasMore) {
            refreshLayout.finishLoadMore();
            showToast("已全部加载");
        }
    }

    /**
     * Posts the current page, the page size and the type. For example, the first refresh of the
     * all-notes list sends id 1, count 10 and type -1.
     */
    private void loadNotes() {
        loading = true;
        Map<String, Object> map = new HashMap<>();
        map.put("id", page);
        map.put("count", pageSize);
        map.put("type", type);
        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/notepad/notepad/list", map, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String ret) {
                NotepadInfo notepadInfo = new Gson().fromJson(ret, NotepadInfo.class);
                // Items change only for a parsed body with code 0. Any other code leaves the list
                // as it was but still stops the indicators below.
                if (notepadInfo != null && notepadInfo.getCode() == 0) {
                    if (refreshing) {
                        refreshing = false;
                        adapter.setItems(notepadInfo.getResult().getItems());
                    } else {
                        adapter.addItems(notepadInfo.getResult().getItems());
                    }
                    // Example with pageSize 10: 10 items back sets hasMore to true and moves page
                    // from 1 to 2. 7 items back sets hasMore to false and leaves page unchanged.
                    hasMore = notepadInfo.getResult().getItems().size() == pageSize;
                    if (hasMore)
                        page = page + 1;
                }
                // Both indicators are finished because the callback does not track whether a
                // refresh or a load-more started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loading = false;
                updateEmptyView();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                loading = false;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                dismissLoading();
                // Tag 2 marks the failure state, and onEmptyClick retries only when it sees that
                // tag.
                emptyView.setTag(2);
                // The failure text is shown only when the list is empty, so a failed load-more
                // keeps the rows already shown.
                emptyView.setVisibility(adapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
                emptyView.setText("加载失败，点击重试");
            }
        });
    }

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
        emptyView.setText("无记录");
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        if (event.getCode() == EventMessage.TYPE_NOTE_REFRESH) {
            // The event data must be an Integer. Any other type, or null, throws on this cast.
            int mTypeState = (int) event.getData();
            Log.d("test_note", "onEvent: TYPE_NOTE_REFRESH " + mTypeState);
            // The all-notes list (type -1) reloads for a change to any type, while a typed list
            // reloads only for its own type.
            if (type == -1 || type == mTypeState) {
                refreshing = true;
                page = 1;
                loadNotes();
            }
        }
    }

    private void onEmptyClick(View v) {
        // The retry reuses the current page and refreshing flag, so a retry after a failed refresh
        // still asks for page 1 and replaces the list.
        if (v.getTag() != null && (int) v.getTag() == 2) {
            loadNotes();
        }
    }

    private void showItemMenu(View v) {
        // The adapter must tag the more button with the row position as an Integer.
        int position = (int) v.getTag();
        // isTop 0 means the note is not pinned, so the menu offers "置顶"; a pinned note is offered
        // "取消" instead.
        if (adapter.getData().get(position).getIsTop() == 0) {
            showPopupMenu(v, new String[]{"置顶", "编辑", "删除"}, position);
        } else {
            showPopupMenu(v, new String[]{"取消", "编辑", "删除"}, position);
        }
    }

    /**
     * Sends the flipped pin flag: a note with isTop 0 is sent isTop 1, and the reverse. The local
     * flag changes only after the server reports code 0.
     */
    private void toggleTop(int position) {
        String url = AppService.APP_SERVER_ADDRESS + "/notepad/notepad/istop";
        Map<String, Object> params = new HashMap<>();
        params.put("id", adapter.getItem(position).getId());
        params.put("isTop", adapter.getItem(position).getIsTop() == 0 ? 1 : 0);

        HttpClient.post(url, params, new HttpCallback<String>() {

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onUiSuccess(String tip) {
                try {
                    Gson gson = new Gson();
                    JsonObject imgResponse = gson.fromJson(tip, JsonObject.class);
                    if (imgResponse.get("code").getAsInt() == 0) {
                        adapter.getData().get(position).setIsTop(adapter.getItem(position).getIsTop() == 0 ? 1 : 0);
                        List<NotepadItem> notepadItems = new ArrayList<>();
                        // The adapter's list is copied before sorting, and the sorted copy is
                        // handed back through setItems.
                        notepadItems.addAll(adapter.getData());
                        // Pinned notes first, then newest first
                        notepadItems.sort(Comparator.comparing(NotepadItem::getIsTop).thenComparing(NotepadItem::getCreate_time).reversed());
                        adapter.setItems(notepadItems);
                        adapter.notifyDataSetChanged();
                        Toast.makeText(getContext(), "设置成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        String message = imgResponse.get("message").getAsString();
                        showToast(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("设置失败！");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                Toast.makeText(getContext(), "设置失败: " + code, Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * position is captured when the menu opens and is used again after the user confirms and the
     * server answers.
     */
    private void confirmDelete(int position) {
        new CustomDialog.MessageBuilder(getContext())
                .setTitleResId(R.string.tip)
                .setContentText("您确定要删除吗？")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog baseDialog, Object content) {
                        String url = AppService.APP_SERVER_ADDRESS + "/notepad/notepad/del";
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", adapter.getItem(position).getId());

                        HttpClient.post(url, params, new HttpCallback<String>() {

                            @Override
                            public void onUiSuccess(String tip) {
                                try {
                                    Gson gson = new Gson();
                                    JsonObject imgResponse = gson.fromJson(tip, JsonObject.class);
                                    if (imgResponse.get("code").getAsInt() == 0) {
                                        showToast("删除成功！");
                                        // Removes the row by its captured index, then redraws the
                                        // whole list.
                                        adapter.getData().remove(position);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        String message = imgResponse.get("message").getAsString();
                                        showToast(message);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showToast("删除失败！");
                                }

                            }

                            @Override
                            public void onUiFailure(int code, String msg) {
                                showToast("删除失败！");
                            }

                        });
                    }

                    @Override
                    public void onCancel(BaseDialog baseDialog) {

                    }
                })
                .showFromManager(getChildFragmentManager());
    }

    /**
     * Actions are chosen by the text of the label, so a menu entry must match a case string
     * exactly to do anything. The popup opens below the anchor, shifted 100 pixels to the left.
     */
    private void showPopupMenu(View view, String menu[], int position) {
        new ListPopup<String>(getContext()).addItems(menu)
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onItemClick(BasePopWindow basePopWindow, int index, String item) {
                        switch (item) {
                            case "删除":
                                confirmDelete(position);
                                break;
                            case "取消置顶":
                            case "取消":
                            case "置顶":
                                toggleTop(position);
                                break;
                            case "编辑":
                                Intent intent = new Intent(getContext(), NotepadAddActivity.class).putExtra("data", adapter.getItem(position)).putExtra("modifyType", 2);
                                startActivity(intent);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss2(BasePopWindow basePopWindow) {

                    }
                })
                .build()
                .showAsDropDownWithGravity(view, -100, 0, Gravity.BOTTOM | Gravity.LEFT);
    }
}
