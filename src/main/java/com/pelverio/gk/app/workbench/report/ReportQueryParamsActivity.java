/*
 * Edits a ReportFilter made of a start date, an end date and a list of users, and hands it back to
 * the caller. createIntent packs the list mode under "s" and the current filter under "i".
 * afterViews reads both, creates an empty filter if none came, and shows the filter's values. Each
 * setter writes both the filter field and its label so the two stay in step. Sure returns the
 * filter under "data" with RESULT_OK, and ReportLookFragment applies it to the visible list.
 */
package com.pelverio.gk.app.workbench.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.contact.pick.PickContactActivity;
import cn.talravia.kit.datetimepicker.DateTimePicker;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.workbench.report.filter.ReportFilter;
import com.tangrun.kits.result.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class ReportQueryParamsActivity extends BaseActivity {
    /**
     * Non-null once afterViews has run; every click handler reads it, so the listeners are bound
     * only after it is set.
     */
    public ReportFilter queryParams;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_begin)
    TextView tvBegin;
    @BindView(R.id.tv_end)
    TextView tvEnd;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.bt_sure)
    Button btSure;
    @BindView(R.id.bt_reset)
    Button btReset;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.ll_begin_time)
    LinearLayout llBeginTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    private View rootView;
    /**
     * Dates are shown as four-digit year, month and day separated by dashes.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * The picker opens on the current start date, or on today when none is set, and the chosen day
     * goes through setBeginTime so the label updates too.
     */
    private void onBeginTimeClick(View v) {
        new DateTimePicker.Builder(this)
                .setMode(DateTimePicker.PickerMode.DAY)
                .setListener(new DateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        setBeginTime(date);
                    }
                }).build()

                .showAt(queryParams.startTime == null ? new Date() : queryParams.startTime);
    }

    /**
     * Mirrors onBeginTimeClick for the end date.
     */
    private void onEndTimeClick(View v) {
        new DateTimePicker.Builder(this)
                .setMode(DateTimePicker.PickerMode.DAY)
                .setListener(new DateTimePicker.OnDateSelectedListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        setEndTime(date);
                    }
                }).build()

                .showAt(queryParams.endTime == null ? new Date() : queryParams.endTime);
    }

    /**
     * The uids of users already in the filter go into the pick intent. An OK result's
     * "pickedUsers" list replaces the filter's users as a whole; any other result keeps them.
     */
    private void onUserClick(View v) {
        ArrayList<String> users = new ArrayList<>();
        if (queryParams.users != null) {
            for (UserInfo user : queryParams.users) {
                users.add(user.uid);
            }
        }
        com.tangrun.kits.result.ActivityResultHelper.startForResult(this,
                PickContactActivity.buildPickIntent(this, 9, users, null),
                new ResultCallback() {
                    @Override
                    public void onResult(int resultCode, Intent result) {
                        if (resultCode == Activity.RESULT_OK) {
                            ArrayList pickedUsers = result.getParcelableArrayListExtra("pickedUsers");
                            setPickedUsers(pickedUsers);
                        }
                    }
                });
    }

    private void onSureClick(View v) {
        // The filter object is returned under "data" as it stands, including any fields left null.
        setResult(RESULT_OK, new Intent().putExtra("data", queryParams));
        finish();
    }

    /**
     * resetFilters also clears the three labels, which nulling the fields alone would not do.
     */
    private void onResetClick(View v) {
        queryParams.startTime = null;
        queryParams.endTime = null;
        queryParams.users = null;
        resetFilters();
    }

    private void resetFilters() {
        setBeginTime(null);
        setEndTime(null);
        setPickedUsers(null);
    }

    /**
     * A null date clears both the filter field and its label.
     */
    private void setBeginTime(Date d) {
        queryParams.startTime = d;
        tvBegin.setText(d == null ? "" : dateFormat.format(d));
    }

    private void setEndTime(Date d) {
        queryParams.endTime = d;
        tvEnd.setText(d == null ? "" : dateFormat.format(d));
    }

    /**
     * Display names come from ChatManager and are joined with commas, e.g. three users show as
     * "A,B,C". i counts users so that only the first one gets no leading comma. null clears the
     * label.
     */
    private void setPickedUsers(ArrayList<UserInfo> users) {
        queryParams.users = users;
        if (users != null) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (UserInfo user : queryParams.users) {
                int j = i + 1;
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(ChatManager.Instance().getUserDisplayName(user));
                i = j;
            }
            tvUser.setText(sb.toString());
        } else {
            tvUser.setText("");
        }
    }

    public static Intent createIntent(Context context, int type, ReportFilter filter) {
        // The keys must match the ones afterViews reads: "s" carries the mode and "i" the filter.
        return new Intent(context, ReportQueryParamsActivity.class).putExtra("s", type).putExtra("i", filter);
    }

    private void bindClickListeners() {
        llBeginTime.setOnClickListener(this::onBeginTimeClick);
        llEndTime.setOnClickListener(this::onEndTimeClick);
        llUser.setOnClickListener(this::onUserClick);
        btSure.setOnClickListener(this::onSureClick);
        btReset.setOnClickListener(this::onResetClick);
    }

    @Override
    protected void afterViews() {
        // Binds the annotated fields before any of them is used below.
        ButterKnife.bind(this);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                finish();
            }
        });
        queryParams = getIntent().getParcelableExtra("i");
        if (queryParams == null) {
            queryParams = new ReportFilter();
        }
        int userType = getIntent().getIntExtra("s", -1);
        // Modes 0 and 1 each pick their own person label; any other value, including the -1
        // default for a missing extra, shows the generic one.
        tvUserType.setText(userType == 0 ? "汇报人" : userType == 1 ? "提交人" : "人员");
        // Routing the initial values through the setters fills the labels from the incoming
        // filter.
        setBeginTime(queryParams.startTime);
        setEndTime(queryParams.endTime);
        setPickedUsers(queryParams.users);
        bindClickListeners();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_report_query_params;
    }
}
