/*
 * Lists countdown entries for the type picked in the spinner, shows a live countdown on each row,
 * and lets the user create, open, edit, pin or delete entries. Each change that succeeds calls
 * refreshLayout.autoRefresh(), which goes through the pager to loadPage and refetches the list.
 * Each bound row registers a CountDownViewTask with the shared CountDownTimer under its entry id,
 * and recycling a row unregisters it, so the timer only ticks rows that are currently bound.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.RequestBuilder;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;

import com.talravia.common.common.BaseRecyclerAdapter;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tangrun.kits.page.PageInfo;
import com.tangrun.kits.page.PageListener;
import com.tangrun.kits.page.PagerForSmartRefreshLayout;
import com.tangrun.kits.recyclerview.DividerItemDecoration;
import com.tangrun.kits.result.ActivityResultHelper;
import com.tangrun.kits.result.ResultCallback;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.RequestBody;

public class CountDownListActivity extends BaseActivity implements PageListener {


    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView recyclerView;
    @BindView(R.id.spinner)
    AppCompatSpinner spinner;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * One formatter is reused for every row, and it uses the device locale, so the weekday part
     * follows that locale.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年M月d日 EEE", Locale.getDefault());
    /**
     * Pinned entries (isTop) get view type 1 and layout item_countdown_info_1, and the rest get
     * type 0 and item_countdown_info. Binding also attaches the row's ticking task.
     */
    BaseRecyclerAdapter<CountDownInfo> adapter = new BaseRecyclerAdapter<CountDownInfo>() {
        @Override
        protected void onBindItem(CountDownInfo item, CommonViewHolder holder, int what, int position) {
            // item.getDate() is read as epoch milliseconds, both for this text and for the task's
            // target.
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_date, dateFormat.format(new Date(item.getDate())));

            // These three views are handed to CountDownViewTask, in this order, as the time text,
            // the seconds text and the view it hides.
            TextView tv_1 = holder.findView(R.id.tv_1);
            TextView tv_2 = holder.findView(R.id.tv_2);
            TextView tv_3 = holder.findView(R.id.tv_3);

            // Tasks are keyed by entry id, so rebinding the same entry replaces its task rather
            // than adding a second one. The id bound to these views is kept on tv_1 so that a
            // holder rebound to another entry drops the previous entry's task. This relies on
            // timer having been created in afterViews before any items arrive.
            Object boundId = tv_1.getTag(R.id.tv_1);
            if (boundId != null && !boundId.equals(item.getId())) {
                timer.unregister((Long) boundId);
            }
            tv_1.setTag(R.id.tv_1, item.getId());
            // The task is not run here, so a freshly bound row keeps its layout text until the
            // timer's next once-a-second pass. It gets no update at all while the activity is not
            // resumed.
            timer.register(item.getId(), new CountDownViewTask(new Date(item.getDate()), tv_1, tv_2, tv_3));
        }

        @Override
        public void onViewRecycled(@NonNull @NotNull CommonViewHolder holder) {
            // A recycled holder can be without an adapter position, so the id bound to its views
            // is read from tv_1 instead of looking up the item.
            Object boundId = holder.findView(R.id.tv_1).getTag(R.id.tv_1);
            if (boundId != null) {
                timer.unregister((Long) boundId);
                // Clearing the tag means a later bind of this holder will not unregister this id,
                // which by then may belong to another bound row.
                holder.findView(R.id.tv_1).setTag(R.id.tv_1, null);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The view type follows the item's current pin state, so a row moves to the other
            // layout as soon as the reloaded list has a different isTop.
            CountDownInfo item = getItem(position);
            if (item.isTop()) {
                return 1;
            }
            return 0;
        }

        @Override
        protected int getItemLayoutRes(int viewType) {
            if (viewType == 1) {
                return R.layout.item_countdown_info_1;
            }
            return R.layout.item_countdown_info;
        }
    };

    /**
     * Hides the loading dialog on both failure and success. Only a success status from the server
     * calls refreshLayout.autoRefresh(); otherwise the server message is shown.
     */
    private void deleteCountDown(Long id) {
        showLoadDialog();
        HttpClient.post("countdown/delete", (RequestBody) RequestBuilder.create()
                        .add("id", id)
                        .build(),
                new HttpCallback<StatusResult>() {
                    @Override
                    public void onUiFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onUiSuccess(StatusResult data) {
                        hideLoadDialog();
                        if (data.isSuccess()) {
                            showToast("删除成功");
                            refreshLayout.autoRefresh();
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Sends the wanted pin state, not a toggle, so the caller passes the negation of the entry's
     * isTop. A success status reloads the list without a toast, and any other status shows the
     * server message.
     */
    private void setTop(Long id, boolean top) {
        showLoadDialog();
        HttpClient.post("countdown/top", (RequestBody) RequestBuilder.create()
                        .add("id", id)
                        .add("isTop", top)
                        .build(),
                new HttpCallback<StatusResult>() {
                    @Override
                    public void onUiFailure(int code, String msg) {
                        hideLoadDialog();
                        showToast(msg);
                    }

                    @Override
                    public void onUiSuccess(StatusResult data) {
                        hideLoadDialog();
                        if (data.isSuccess()) {
                            refreshLayout.autoRefresh();
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    public void loadPage(boolean pullRefresh, PageInfo page) {
        if (pullRefresh) {
            // On pull refresh, rows are cleared before the request, so the list is empty rather
            // than stale if the request then fails.
            adapter.clearItems();
        }
        HttpClient.post("countdown/list", (RequestBody) RequestBuilder.create()
                        .add("type", CountDownConfig.TYPE_NAMES[selectedType])
                        .build(),
                new HttpCallback<BaseResult<List<CountDownInfo>>>() {
                    @Override
                    public void onUiFailure(int code, String msg) {
                        // Tells the pager the load failed. On a pull refresh the rows were already
                        // cleared, so the list stays empty.
                        page.loadFailed();
                        showToast(msg);
                    }

                    @Override
                    public void onUiSuccess(BaseResult<List<CountDownInfo>> data) {
                        // The pager is given the result for both success and failure statuses.
                        // Only a success status puts data.getResult() into the adapter.
                        page.applyResult(data);
                        if (data.isSuccess()) {
                            adapter.setItems(data.getResult());
                        } else {
                            showToast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_count_down_list;
    }

    @Override
    protected void afterViews() {
        // Draws under transparent system bars with light status-bar text. titleBar is passed to
        // ImmersionBar so that the library can lay it out against the status bar.
        ImmersionBar.with(this).transparentNavigationBar().statusBarDarkFont(false).fitsSystemWindows(false).titleBar(titleBar).fullScreen(true).init();


        // a closes the screen. b opens the create form, and only an OK result calls
        // refreshLayout.autoRefresh().
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar tb) {
                finish();
            }

            @Override
            public void onRightClick(TitleBar tb) {
                ActivityResultHelper.startForResult(CountDownListActivity.this, CountDownInfoActivity.createIntent(CountDownListActivity.this), new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            }
        });

        // The adapter's row binding uses timer, which is only assigned further down this method,
        // before the spinner selection and the pager setup.
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(this)
                .setDivider(0, 7, 16)
                .setDivider(1, 7, 12));

        // A tap opens the detail screen for that entry, and only an OK result from it reloads the
        // list.
        adapter.setItemClickListener(new RecyclerAdapterListener<CountDownInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(CountDownInfo item, CommonViewHolder holder, int position) {
                ActivityResultHelper.startForResult(CountDownListActivity.this, CountDownDetailActivity.createIntent(CountDownListActivity.this, item), new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK) {
                            refreshLayout.autoRefresh();
                        }
                    }
                });
            }

            @Override
            public boolean onItemLongClick(CountDownInfo item, CommonViewHolder holder, int position) {
                // The menu order fixes the which values handled below: 0 edits, 1 toggles the pin
                // (its label follows item.isTop()), and 2 deletes.
                new AlertDialog.Builder(CountDownListActivity.this)
                        .setAdapter(new ArrayAdapter<>(CountDownListActivity.this,
                                R.layout.item_dialog_simplelist,
                                R.id.tv_content,
                                new String[]{"编辑", item.isTop() ? "取消置顶" : "置顶", "删除"}), new DialogInterface.OnClickListener() {
                            // This is shared by the edit result so that it behaves like the create
                            // and detail results: only an OK result reloads.
                            private void handleResult(int resultCode, Intent data) {
                                if (resultCode == Activity.RESULT_OK) {
                                    refreshLayout.autoRefresh();
                                }
                            }

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        // This opens the same form used for creating, but with the
                                        // entry passed in for editing.
                                        ActivityResultHelper.startForResult(CountDownListActivity.this, CountDownInfoActivity.createEditIntent(CountDownListActivity.this, item), (resultCode1, data1) -> handleResult(resultCode1, data1));
                                        break;
                                    case 1:
                                        // Sends the opposite of the current pin state. For
                                        // example, an entry with isTop false sends isTop true.
                                        setTop(item.getId(), !item.isTop());
                                        break;
                                    case 2:
                                        // Deletion starts as soon as the menu item is picked, with
                                        // no confirmation dialog.
                                        deleteCountDown(item.getId());
                                        break;
                                }
                            }
                        })
                        .show();
                return true;
            }
        });

        // The timer observes this activity's lifecycle, so it starts ticking on resume and stops
        // on stop. The row tasks it holds only update while the screen is resumed.
        timer = new CountDownTimer(this);

        // The spinner shows TYPE_NAMES in array order, so a selected position is also the index
        // that loadPage reads from TYPE_NAMES.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CountDownConfig.TYPE_NAMES);
        spinner.setAdapter(arrayAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The index has to be stored before the refresh, because loadPage reads
                // selectedType when it builds the request.
                selectedType = position;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Position 0 is the first entry of TYPE_NAMES. A selection stores the index and calls
        // refreshLayout.autoRefresh().
        spinner.setSelection(0);

        // Links refreshLayout to this activity's loadPage. The built pager is not kept in a field.
        new PagerForSmartRefreshLayout.Builder(this)
                .refreshLayout(refreshLayout)
                .pageListener(this)
                .build();
    }

    /**
     * Index into CountDownConfig.TYPE_NAMES for the filter sent by loadPage. It starts at 0, the
     * first label.
     */
    int selectedType = 0;
    /**
     * This stays null until afterViews assigns it. Binding rows before that would fail at
     * timer.register.
     */
    CountDownTimer timer;

    /**
     * 绑定一个秒变表的任务
     */
    class CountDownViewTask extends CountDownTask {
        /**
         * timeText gets the day, hour and minute part, secondText gets the seconds, and hiddenView
         * is set to GONE on every tick.
         */
        TextView timeText, secondText;
        CountDownInfo info;
        TextView hiddenView;

        public CountDownViewTask(Date countdownDate, TextView timeText, TextView secondText, TextView hiddenView) {
            super(countdownDate);
            this.timeText = timeText;
            this.secondText = secondText;
            this.hiddenView = hiddenView;
        }

        @Override
        public void onTick(boolean direction, long diff, long day, long hour, long minute, long second) {
            if (direction) {
                String m = String.format(Locale.getDefault(), "%d秒", second);
                String t;
                if (diff < CountDownConfig.HOUR_MS) {
                    t = String.format(Locale.getDefault(), "%d分", minute);
                } else if (diff < CountDownConfig.DAY_MS) {
                    t = String.format(Locale.getDefault(), "%d时%d分", hour, minute);
                } else {
                    t = String.format(Locale.getDefault(), "%d天%d时%d分", day, hour, minute);
                }
                timeText.setText(t);
                secondText.setText(m);
                hiddenView.setVisibility(View.GONE);
            } else {
                // Once the target time has passed, the elapsed values are ignored: the time text
                // is emptied and the seconds text reads zero.
                timeText.setText("");
                secondText.setText("" + "0秒");
                hiddenView.setVisibility(View.GONE);
            }
        }
    }
}
