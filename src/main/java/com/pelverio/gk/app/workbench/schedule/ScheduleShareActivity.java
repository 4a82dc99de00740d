/*
 * Shows a set of schedule or to-do items and either shares them or adds them to the user's own
 * list. In send mode the items come from the intent; the user ticks some, picks a chat through
 * ConversationPicker and confirms in a dialog, and the ticked ids are posted to /schedule/share.
 * In view mode the share is first fetched by id from /schedule/share/detail, then the same init
 * builds the screen, and ticked items are posted to /schedule/share/fork. The fields isSend, time,
 * type and shareInfo are set in afterViews and init, and the later requests read them.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.util.DateUtils;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.conversation.forward.ForwardPromptView;
import cn.talravia.kit.conversation.pick.ConversationPicker;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ScheduleSelectAdapter;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.ScheduleInfo;
import com.pelverio.gk.bean.ScheduleShareInfo;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 日程/待办分享：发送分享，或查看并添加收到的分享
@Route(path = "/work/schedule/share")
public class ScheduleShareActivity extends BaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.activity_schedule_share;
    }

    private TextView tvTime;
    private TextView tvWeek;
    private TextView tvContent;
    private RecyclerView rvList;
    private Button btShare;
    private CheckBox cbPrivate;
    /**
     * Loaded share. It is null in send mode and until loadShareDetail succeeds, so in view mode
     * init must not run before then.
     */
    ScheduleShareInfo shareInfo;
    boolean isSend;
    /**
     * Epoch milliseconds shown in the header and sent with a share. The value -1 goes with type 1.
     */
    long time;
    /**
     * Type 0 selects the schedule labels and the date header. Type 1 selects the to-do labels,
     * hides the date and hides item times.
     */
    int type;

    ScheduleSelectAdapter adapter;

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onShareClick(View view) {
        // Both actions need at least one ticked item.
        if (adapter.getSelectedIds().size() == 0) {
            showToast(isSend ? "请先选择要分享的内容" : "请先选择要添加的内容");
            return;
        }
        if (isSend) {
            // Request code 1 equals REQUEST_CODE_PICK, which onActivityResult checks before
            // reading the picked chat.
            startActivityForResult(ConversationPicker.buildPickIntent(this, 1), 1);
        } else {
            forkSchedules(shareInfo.getId(), adapter.getSelectedIds());
        }
    }

    @Override
    protected void afterViews() {
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarColor("#2F80ED")
                .init();
        tvContent = findViewById(R.id.tv_content);
        rvList = findViewById(R.id.rv_list);
        btShare = findViewById(R.id.bt_share);
        cbPrivate = findViewById(R.id.cb_private);
        tvTime = findViewById(R.id.tv_time);
        tvWeek = findViewById(R.id.tv_week);
        adapter = new ScheduleSelectAdapter();


        // A missing flag means view mode.
        isSend = getIntent().getBooleanExtra("mIsSend", false);
        if (isSend) {
            init();
        } else {
            long id = getIntent().getLongExtra("scheduleShareId", 0);
            // A missing or non-positive id closes the screen before any request is made.
            if (id <= 0) {
                showToast("该分享已失效");
                finish();
                return;
            }
            loadShareDetail(id);
        }
    }

    Calendar calendar;

    void init() {
        if (isSend)
            time = getIntent().getLongExtra("time", System.currentTimeMillis());
        // In send mode the type follows the passed time: -1 gives type 1, and any other value
        // gives type 0. In view mode the type comes from the share, and time becomes the share's
        // creation time for type 0, or -1 otherwise.
        type = isSend ? ((time == -1) ? 1 : 0) : shareInfo.getType();
        if (!isSend) {
            time = shareInfo.getType() == 0 ? DateUtils.parseWithPattern(shareInfo.getCreateTime(), "yyyy-MM-dd HH:mm:ss").getTime() : -1;
        }

        if (isSend) {
            List<ScheduleInfo> mScheduleInfoList = (List<ScheduleInfo>) getIntent().getSerializableExtra("mScheduleInfoList");
            if (mScheduleInfoList == null || mScheduleInfoList.size() == 0) {
                finish();
            }
            adapter.setItems(mScheduleInfoList);
            adapter.setHideCheckbox(false);
            btShare.setVisibility(View.VISIBLE);
            btShare.setText("分享");
        } else {
            adapter.setItems(shareInfo.getScheduleInfoList());
            // A viewer's own share cannot be added back, so selection and the button are hidden.
            if (shareInfo.isMyShared()) {
                adapter.setHideCheckbox(true);
                btShare.setVisibility(View.GONE);
            } else {
                adapter.setHideCheckbox(false);
                btShare.setVisibility(View.VISIBLE);
                btShare.setText("添加");
            }
        }
        adapter.setHideTime(type == 1);


        if (type == 0) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // MONTH is zero-based, so 7 March prints as 3.7.
            tvTime.setText(String.format("%d.%d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            String[] weekDays = getResources().getStringArray(R.array.chinese_week_string_array_1);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array must hold seven names starting
            // with Sunday.
            tvWeek.setText(weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);

        } else if (type == 1) {
            tvTime.setVisibility(View.GONE);
            tvWeek.setVisibility(View.GONE);
        }

        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);
        ((TextView) findViewById(R.id.temp_1)).setText(type == 0 ? "日程分享" : "待办分享");
        ((TextView) findViewById(R.id.temp_2)).setText(type == 0 ? "Schedule Sharing" : "To-do Sharing");
        ((ImageView) findViewById(R.id.iv_bg)).setImageResource(type == 0 ? R.mipmap.ic_schedule_share_bg : R.mipmap.ic_todo_share_bg);
        setTitle(isSend ? "分享详情" : "查看分享");
        findViewById(R.id.tv_back).setOnClickListener(this::onBackClick);
        btShare.setOnClickListener(this::onShareClick);


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only after a successful pick. A user result wins over a group result if
        // both are present.
        if (requestCode == REQUEST_CODE_PICK && resultCode == RESULT_OK) {
            UserInfo userInfo = data.getParcelableExtra("userInfo");
            GroupInfo groupInfo = data.getParcelableExtra("groupInfo");
            if (userInfo != null) {
                showUserShareDialog(userInfo);
            } else if (groupInfo != null) {
                showGroupShareDialog(groupInfo);
            } else {
                showToast("未选择分享人");
            }


        }
    }

    /**
     * Launches send mode; pass -1 as time for the to-do variant. The list must be Serializable,
     * since it is cast when stored.
     */
    public static void startForSend(Context context, List<ScheduleInfo> mScheduleInfoList, long time) {
        Intent intent = new Intent(context, ScheduleShareActivity.class);
        intent.putExtra("mScheduleInfoList", (Serializable) mScheduleInfoList);
        intent.putExtra("mIsSend", true);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    /**
     * Launches view mode for the share with this id.
     */
    public static void startForView(Context context, Long scheduleShareId) {
        Intent intent = new Intent(context, ScheduleShareActivity.class);
        intent.putExtra("scheduleShareId", scheduleShareId);
        intent.putExtra("mIsSend", false);
        context.startActivity(intent);
    }


    private void showGroupShareDialog(GroupInfo groupInfo) {
        ForwardPromptView forwardPromptView = new ForwardPromptView(this);
        forwardPromptView.reset();
        forwardPromptView.bind(groupInfo.name, groupInfo.portrait, type == 0 ? "日程分享" : "待办分享");

        // Sending happens only from the positive button, because the negative button has no
        // handler.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(forwardPromptView, false)
                .title(type == 0 ? "分享日程给" : "分享待办给")
                .negativeText("取消")
                .positiveText("发送")
                .onPositive((materialDialog, dialogAction) -> {
                    sendToGroup(groupInfo, materialDialog, dialogAction);

                })
                .build();
        dialog.show();
    }


    private void showUserShareDialog(UserInfo userInfo) {
        ForwardPromptView forwardPromptView = new ForwardPromptView(this);
        forwardPromptView.reset();
        forwardPromptView.bind(userInfo.displayName, userInfo.portrait, type == 0 ? "日程分享" : "待办分享");
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .customView(forwardPromptView, false)
                .title(type == 0 ? "分享日程给" : "分享待办给")
                .negativeText("取消")
                .positiveText("发送")
                .onPositive((materialDialog, dialogAction) -> {
                    sendToUser(userInfo, materialDialog, dialogAction);

                })
                .build();
        dialog.show();
    }

    final static int REQUEST_CODE_PICK = 1;

    private void sendToUser(UserInfo u, MaterialDialog dialog, DialogAction action) {
        shareToConversation(adapter.getSelectedIds(), new Conversation(Conversation.ConversationType.Single, u.uid));
    }

    private void sendToGroup(GroupInfo g, MaterialDialog dialog, DialogAction action) {
        shareToConversation(adapter.getSelectedIds(), new Conversation(Conversation.ConversationType.Group, g.target));
    }


    /**
     * Sends the selected ids as a JSON array string, for example [12,15], together with time,
     * type, and the conversation's type value, target and line. The screen closes only when the
     * server reports success.
     */
    private void shareToConversation(List<Long> checks, Conversation conversation) {

        showLoadDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("ids", new Gson().toJson(checks));
        param.put("time", time);
        param.put("type", type);
        param.put("convType", conversation.type.getValue());
        param.put("convTarget", conversation.target);
        param.put("convLine", conversation.line);

        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/schedule/share", param, new HttpCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
            }

            @Override
            public void onUiSuccess(StatusResult statusResult) {
                hideLoadDialog();
                if (statusResult.isSuccess()) {
                    showToast("已分享");
                    finish();
                } else
                    showToast(statusResult.getMessage());
            }
        });
    }

    private void loadShareDetail(long id) {
        showLoadDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", id);

        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/schedule/share/detail", param, new HttpCallback<BaseResult<ScheduleShareInfo>>() {
            @Override
            public void onUiSuccess(BaseResult<ScheduleShareInfo> scheduleShareBaseResult) {
                hideLoadDialog();
                // init runs only after shareInfo is set, because view mode reads it throughout.
                // Any failure closes the screen, since there is nothing to show.
                if (scheduleShareBaseResult.isSuccess()) {
                    shareInfo = scheduleShareBaseResult.getResult();
                    init();
                } else {
                    showToast(scheduleShareBaseResult.getMessage());
                    finish();
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
                finish();

            }
        });

    }

    /**
     * Copies the ticked items of the share, sent as a JSON array under cid. Success sets RESULT_OK
     * for a caller that started this screen for a result, while a failure leaves the screen open
     * so the user can retry.
     */
    private void forkSchedules(long scheduleShareId, List<Long> checks) {
        showLoadDialog();
        Map<String, Object> param = new HashMap<>();
        param.put("id", scheduleShareId);
        param.put("cid", new Gson().toJson(checks));

        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/schedule/share/fork", param, new HttpCallback<StatusResult>() {
            @Override
            public void onUiSuccess(StatusResult statusResult) {
                hideLoadDialog();
                if (statusResult.isSuccess()) {
                    showToast("已成功添加");
                    setResult(RESULT_OK);
                    finish();
                } else
                    showToast(statusResult.getMessage());
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);

            }
        });

    }

    /**
     * Passing false hides the checkboxes, disables the button and relabels it. Passing true
     * restores selection and the add label.
     */
    private void updateAddButton(boolean enabled) {
        adapter.setHideCheckbox(!enabled);
        btShare.setEnabled(enabled);
        btShare.setText(enabled ? "添加" : "已过期");
    }
}
