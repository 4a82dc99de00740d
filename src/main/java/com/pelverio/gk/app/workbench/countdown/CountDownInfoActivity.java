/*
 * Edits one countdown, either creating a new one (mode 1) or changing or deleting an existing one
 * (mode 2), as set by the intent. afterViews checks the mode and info, then fills the form through
 * setDate, setType and setRemind; the pickers write back through the same setters. Save checks the
 * title and date, then posts to create or update; delete asks for confirmation and then posts a
 * delete. Each successful call sets RESULT_OK and closes the screen; create and update also return
 * the countdown under data.
 */
package com.pelverio.gk.app.workbench.countdown;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.datetimepicker.DateTimePicker;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.RequestBuilder;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.net.base.StatusResult;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CountDownInfoActivity extends BaseActivity {
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_remind)
    TextView tvRemind;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * 1 for create, 2 for edit; any other value closes the screen in afterViews.
     */
    int mode;
    CountDownInfo info;
    /**
     * Reminder offset chosen from CountDownConfig.REMINDER_OFFSETS; it may be null when an
     * existing countdown has none.
     */
    Long remind;
    /**
     * Null until a time is picked; onCommitClick refuses to save while it is null.
     */
    Date date;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    private void onRemindSelected(DialogInterface dialog, int which) {
        // which is the row index, and the rows were built from REMINDER_OFFSETS in the same order,
        // so it picks the matching offset.
        setRemind(CountDownConfig.REMINDER_OFFSETS[which]);
    }

    private void onTypeSelected(DialogInterface dialog, int which) {
        setType(CountDownConfig.TYPE_NAMES[which]);
    }

    private void createCountDown() {
        // The loading dialog is hidden in both callbacks, success or failure.
        showLoadDialog();
        // The type is read back from tvType's text, so the label set by setType is the value sent,
        // including 全部 when none was chosen.
        HttpClient.post("countdown/create",
                RequestBuilder.form()
                        .add("title", etTitle.getText().toString().trim())
                        .add("type", tvType.getText())
                        .add("date", date.getTime())
                        .add("remind", remind)
                        .build(),
                new HttpCallback<BaseResult<CountDownInfo>>() {
                    @Override
                    public void onUiFailure(int code, String message) {
                        hideLoadDialog();
                        showToast(message);
                    }

                    @Override
                    public void onUiSuccess(BaseResult<CountDownInfo> result) {
                        hideLoadDialog();
                        // A delivered response can still report a server failure; its message is
                        // shown and the screen stays open for another try.
                        if (result.isSuccess()) {
                            showToast("保存成功");
                            // The server's saved countdown is handed back under data, which the
                            // detail screen reads to refresh itself.
                            setResult(RESULT_OK, new Intent().putExtra("data", result.getResult()));
                            finish();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    private void deleteCountDown() {
        showLoadDialog();
        HttpClient.post("countdown/delete",
                RequestBuilder.form()
                        .add("id", info.getId())
                        .build(),
                new HttpCallback<StatusResult>() {
                    @Override
                    public void onUiFailure(int code, String message) {
                        hideLoadDialog();
                        showToast(message);
                    }

                    @Override
                    public void onUiSuccess(StatusResult result) {
                        hideLoadDialog();
                        if (result.isSuccess()) {
                            showToast("删除成功");
                            // No data on delete: the caller gets only RESULT_OK.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    private void updateCountDown() {
        showLoadDialog();
        // A null remind is sent as 0 here, while createCountDown sends the field as it stands.
        HttpClient.post("countdown/update",
                RequestBuilder.form()
                        .add("id", info.getId())
                        .add("title", etTitle.getText().toString().trim())
                        .add("type", tvType.getText())
                        .add("date", date.getTime())
                        .add("remind", remind == null ? 0L : remind.longValue())
                        .build(),
                new HttpCallback<BaseResult<CountDownInfo>>() {
                    @Override
                    public void onUiFailure(int code, String message) {
                        hideLoadDialog();
                        showToast(message);
                    }

                    @Override
                    public void onUiSuccess(BaseResult<CountDownInfo> result) {
                        hideLoadDialog();
                        if (result.isSuccess()) {
                            showToast("修改成功");
                            setResult(RESULT_OK, new Intent().putExtra("data", result.getResult()));
                            finish();
                        } else {
                            showToast(result.getMessage());
                        }
                    }
                });
    }

    public static Intent createIntent(Context context) {
        // New countdowns start with no info; mode 1 never reads it.
        return createIntentWithMode(context, 1, null);
    }

    /**
     * @param mode 1新建 2编辑
     */
    private static Intent createIntentWithMode(Context context, int mode, CountDownInfo info) {
        return new Intent(context, CountDownInfoActivity.class)
                .putExtra("m", mode)
                .putExtra("d", info);
    }

    public static Intent createEditIntent(Context context, CountDownInfo info) {
        return createIntentWithMode(context, 2, info);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_count_down_info;
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        deleteCountDown();
    }

    void setRemind(Long remind) {
        this.remind = remind;
        tvRemind.setText(CountDownConfig.describeReminder(remind));
    }

    void setDate(Date date) {
        this.date = date;
        // A null date shows the pick-time prompt instead of a formatted time.
        tvTime.setText(date == null ? "请选择时间" : dateFormat.format(date));
    }

    void setType(String type) {
        // Only the label changes; no field holds the type, and the text itself is what gets sent.
        tvType.setText(type == null ? "全部" : type);
    }

    @Override
    protected void afterViews() {
        // -1 is the fallback when no mode extra exists, which fails the check below and closes the
        // screen.
        mode = getIntent().getIntExtra("m", -1);
        info = (CountDownInfo) getIntent().getSerializableExtra("d");
        if (mode != 1 && mode != 2) {
            finish();
            return;
        }
        if (mode == 2 && info == null) {
            finish();
            return;
        }
        titleBar.setTitle(mode == 1 ? "新建倒计时" : "编辑倒计时");
        titleBar.setRightTitle("保存");
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
                    @Override
                    public void onLeftClick(TitleBar titleBar) {
                        finish();
                    }

                    @Override
                    public void onRightClick(TitleBar titleBar) {
                        //保存
                        onCommitClick();
                    }

                    @Override
                    public void onTitleClick(TitleBar titleBar) {
                        OnTitleBarListener.super.onTitleClick(titleBar);
                    }
                });
        if (mode == 2) {
            findViewById(R.id.bt_delete).setVisibility(View.VISIBLE);
            // Edit mode prefills every input from the passed countdown; getDate is unboxed, so a
            // null date would throw.
            setDate(new Date(info.getDate()));
            setType(info.getType());
            setRemind(info.getRemind());
            etTitle.setText(info.getTitle());
        } else if (mode == 1) {
            setDate(null);
            setType(null);
            // A new countdown starts with no date, the 全部 type label and reminder offset 0.
            setRemind(0L);
        }
    }

    @OnClick(R.id.bt_commit)
    void onCommitClick() {
        // Example: a title of only spaces trims to empty and is rejected before any request.
        if (TextUtils.isEmpty(etTitle.getText().toString().trim())) {
            showToast("标题不能为空哦");
            return;
        }
        if (date == null) {
            showToast("请选择时间");
            return;
        }
        if (mode == 1) {
            createCountDown();
        } else if (mode == 2) {
            System.out.println("主键：" + info.getId());
            // A negative id in edit mode is created as new instead of updated; getId is unboxed,
            // so a null id throws.
            if (info.getId() < 0) {
                createCountDown();
            } else {
                updateCountDown();
            }
        }
    }

    @OnClick(R.id.bt_delete)
    void onDeleteClick() {
        // 提示是否删除
        new AlertDialog.Builder(this)
                .setTitle(info.getTitle())
                .setMessage("是否删除该倒计时？同时也会删除日程提醒。")
                .setNegativeButton("确定删除", (dialog, which) -> onDeleteConfirmed(dialog, which))
                .setPositiveButton("取消", (dialog, which) -> dialog.dismiss())
                .show();
        // 删除，关闭，通知界面
    }

    @OnClick(R.id.ll_remind)
    void onRemindClick() {
        // 选择提醒
        List<String> adapter = new ArrayList<>();
        // Labels are built in the order of REMINDER_OFFSETS, so the clicked row index maps back to
        // its offset in onRemindSelected.
        for (long l : CountDownConfig.REMINDER_OFFSETS) {
            adapter.add(CountDownConfig.describeReminder(l));
        }
        new AlertDialog.Builder(this)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, adapter),
                        (dialog, which) -> onRemindSelected(dialog, which))
                .show();
    }

    @OnClick(R.id.ll_time)
    void onTimeClick() {
        // 选择时间
        DateTimePicker dateTimePicker = new DateTimePicker.Builder(CountDownInfoActivity.this)
                .setMode(DateTimePicker.PickerMode.MINUTE)
                .setTitle("选择倒计时时间")
                .setListener(new DateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        setDate(date);
                    }
                })
                .build();
        // The picker opens at the current choice, or at now when nothing is chosen yet.
        dateTimePicker.showAt(date == null ? new Date() : date);// 选择时间
    }

    @OnClick(R.id.ll_type)
    void onTypeClick() {
        // 类型
        new AlertDialog.Builder(this)
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, CountDownConfig.TYPE_NAMES),
                        (dialog, which) -> onTypeSelected(dialog, which))
                .show();
    }
}
