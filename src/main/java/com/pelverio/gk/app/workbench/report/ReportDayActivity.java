/*
 * Screen for writing or editing a work report. It reads an existing ReportInfo from the "data"
 * extra, or else a type from the "flag" extra, and sets the labels to match. Recipients and groups
 * are chosen in picker screens whose results replace two IdNameInfo lists. Images are chosen with
 * a photo grid and gallery picker. Submitting needs at least one recipient; the form is posted to
 * the report endpoint and the screen closes on success.
 */
package com.pelverio.gk.app.workbench.report;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.contact.pick.PickContactActivity;
import cn.talravia.kit.conversation.pick.PickGroupActivity;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.HttpCallback;
import com.talravia.common.widget.photo.PhotoPreviewer;
import cn.talravia.kit.BaseActivity;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UserInfo;

import com.talravia.common.ui.ImageCodec;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.google.gson.Gson;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.IdNameInfo;
import com.pelverio.gk.bean.ReportInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 写工作报告（汇报、日报、周报、月报、年报）
 */
public final class ReportDayActivity extends BaseActivity {

    /**
     * Looked up by id in afterViews, not bound. The text watcher and the edit prefill both change
     * its enabled state.
     */
    private Button      commitButton;
    /**
     * Non-null means an existing report is being edited: its fields prefill the form and its id is
     * sent as reportId.
     */
    ReportInfo          reportInfo;

    @BindView(R.id.edit_today)
    EditText      mToday;
    @BindView(R.id.edit_tomorrow)
    EditText      mTomorrow;
    @BindView(R.id.edit_other)
    EditText      mOther;
    @BindView(R.id.tv_work)
    TextView      tvWork;
    @BindView(R.id.tv_plan)
    TextView      tvPlan;
    @BindView(R.id.tv_users)
    TextView      tvUsers;
    @BindView(R.id.tv_groups)
    TextView      tvGroups;
    @BindView(R.id.gv_img)
    ImageGridView imageGridView;
    @BindView(R.id.layout_plan)
    View          layoutPlan;
    @BindView(R.id.layout_other)
    View          layoutOther;
    @BindView(R.id.cb_notify)
    CheckBox      cbNotify;

    /**
     * 0 to 4 mean report, daily, weekly, monthly and yearly. The value picks both the screen
     * labels and the type name sent to the server.
     */
    int type = 0;

    List<IdNameInfo> reportToUsers = new ArrayList<>();
    List<IdNameInfo> sendToGroups  = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_report_day;
    }

    @Override
    protected void afterViews() {
        // An existing report's own type wins over the "flag" extra; without either, the type stays
        // 0.
        reportInfo = (ReportInfo) this.getIntent().getSerializableExtra("data");
        if (reportInfo == null) {
            type = this.getIntent().getIntExtra("flag", 0);
        } else {
            type = reportInfo.getTypeVal();
        }

        // Only type 0 hides the plan and other-matters sections. Type 4 and any unknown value
        // share the yearly labels; for example, type 7 shows the yearly title, but
        // getReportTypeName sends an empty string for it.
        switch (type) {
            case 0: {
                tv_title.setText("写汇报");
                tvWork.setText("工作内容");
                layoutPlan.setVisibility(View.GONE);
                layoutOther.setVisibility(View.GONE);
            }
            break;
            case 1:
                tv_title.setText("写日报");
                tvWork.setText("今日工作");
                tvPlan.setText("明日计划");
                break;
            case 2:
                tv_title.setText("写周报");
                tvWork.setText("本周工作");
                tvPlan.setText("下周计划");
                break;
            case 3:
                tv_title.setText("写月报");
                tvWork.setText("本月工作");
                tvPlan.setText("下月计划");
                break;
            case 4:
            default:
                tv_title.setText("写年报");
                tvWork.setText("本年工作");
                tvPlan.setText("明年计划");
                break;
        }

        // The title-bar action is hidden and disabled, so submitting goes only through bt_commit.
        tv_right.setText("提交");
        tv_right.setVisibility(View.GONE);
        tv_right.setEnabled(false);
        commitButton = findViewById(R.id.bt_commit);


        //图片选择
        imageGridView.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> imgUrls, int position) {
                //点击了图片
                PhotoPreviewer.startPreviewAt(ReportDayActivity.this, imgUrls, position);
            }

            @Override
            public void onAddClick(List<String> imgUrls, int canAddNum, int maxAddNum) {
                //点击了添加
                PictureSelector.create(ReportDayActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(maxAddNum - canAddNum)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Each picked image is added by its real file path. A null or
                                // empty result, or a cancel, leaves the grid unchanged.
                                if (result != null && result.size() > 0) {
                                    for (LocalMedia res : result) {
                                        imageGridView.addImage(res.getRealPath());
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        // Removing the item animator stops added images from animating in the grid.
        imageGridView.setItemAnimator(null);
        imageGridView.setAddImgId(R.mipmap.ic_camera);

        // Must run after commitButton is assigned, because both the watcher and the prefill use
        // it.
        setupInputListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or one that returns no intent leaves both lists as they were.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        // Request code 10 comes from the recipient picker and 101 from the group picker, both
        // started in onClick. Each result replaces its whole list: users are stored as uid and
        // displayName, groups as target and name.
        if (requestCode == 10) {
            List<UserInfo> users = data.getParcelableArrayListExtra("pickedUsers");
            reportToUsers.clear();
            for (UserInfo userInfo : users) {
                IdNameInfo identityInfo = new IdNameInfo();
                identityInfo.setId(userInfo.uid);
                identityInfo.setName(userInfo.displayName);
                reportToUsers.add(identityInfo);
            }
            updateUsersText();
        } else if (requestCode == 101) {
            List<GroupInfo> groupInfos = data.getParcelableArrayListExtra("groupInfos");
            sendToGroups.clear();
            for (GroupInfo groupInfo : groupInfos) {
                IdNameInfo identityInfo = new IdNameInfo();
                identityInfo.setId(groupInfo.target);
                identityInfo.setName(groupInfo.name);
                sendToGroups.add(identityInfo);
            }
            updateGroupsText();
        }
    }

    @OnClick({R.id.tv_users, R.id.tv_groups, R.id.bt_commit,})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                // Only recipients are checked here; the button is already disabled while the first
                // text field is empty.
                if (reportToUsers.isEmpty()) {
                    showToast("请选择汇报对象！");
                } else {
                    commitReport();
                }
                break;
            case R.id.tv_users:
                // The picked users come back in onActivityResult with request code 10.
                Intent pickIntent = PickContactActivity.buildPickIntent(this, 5, null, null);
                startActivityForResult(pickIntent, 10);
                break;
            case R.id.tv_groups:
                Intent pickGroupIntent = PickGroupActivity.newIntent(this, 9);
                startActivityForResult(pickGroupIntent, 101);
                break;

            default:
                break;
        }
    }

    protected void setupInputListeners() {
        // Enables submit only while the first text field is non-empty. The prefill below calls
        // setText, which fires this watcher too.
        mToday.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                commitButton.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the recipients are restored when editing, and they are appended to an empty list.
        // The group list stays empty unless groups are picked again.
        if (reportInfo != null) {
            mToday.setText(reportInfo.getJobContent());
            mTomorrow.setText(reportInfo.getJobPlan());
            mOther.setText(reportInfo.getOtherMatters());
            imageGridView.setData(reportInfo.getPicList());

            if (reportInfo.getReportToList() != null)
                reportToUsers.addAll(reportInfo.getReportToList());

            updateUsersText();
            // Forced on after the prefill, so an edited report can be submitted even with empty
            // text.
            commitButton.setEnabled(true);
        }
    }

    void updateUsersText() {
        // Joins names with bare commas, for example "A,B,C". An empty list yields an empty label.
        StringBuilder sb = new StringBuilder();
        for (IdNameInfo identityInfo : reportToUsers) {
            if (sb.length() == 0) {
                sb.append(identityInfo.getName());
            } else {
                sb.append(",").append(identityInfo.getName());
            }
        }
        tvUsers.setText(sb.toString());
    }

    void updateGroupsText() {
        StringBuilder sb = new StringBuilder();
        for (IdNameInfo identityInfo : sendToGroups) {
            if (sb.length() == 0) {
                sb.append(identityInfo.getName());
            } else {
                sb.append(",").append(identityInfo.getName());
            }
        }
        tvGroups.setText(sb.toString());
    }

    private void commitReport() {
        // The loading dialog stays up on success, because the screen finishes, and is hidden only
        // on failure.
        showLoadDialog();

        final String url = AppService.APP_SERVER_ADDRESS + "/work/report/createOrUpdateReport";

        Map<String, Object> params = new HashMap<>();
        if (reportInfo != null) {
            // reportId is sent only when editing; without it the server request stands for a new
            // report.
            params.put("reportId", reportInfo.getId().toString());
        }
        params.put("jobContent", mToday.getText().toString());
        params.put("jobPlan", mTomorrow.getText().toString());
        params.put("otherMatters", mOther.getText().toString());
        params.put("type", getReportTypeName());
        // Both lists are sent as JSON arrays of IdNameInfo objects.
        params.put("reportTo", new Gson().toJson(reportToUsers));
        params.put("sendTo", new Gson().toJson(sendToGroups));

        // The two lists are put into the map first and filled afterwards; the map holds the same
        // list objects, so the filled lists are what is posted.
        List<File> cacheFiles = new ArrayList<>();
        params.put("attachment", cacheFiles);
        List<String> attachmentOld = new ArrayList<>();
        params.put("attachmentOld", attachmentOld);
        List<String> imgUrls = imageGridView.getData();
        // Paths of existing local files are compressed and uploaded as new attachments. Paths
        // starting with "http" are kept as already uploaded attachments. Any other path is
        // dropped.
        for (String filePath : imgUrls) {
            File file = new File(filePath);
            //只有本地的才去压缩然后上传，服务器上的不管
            if (file.exists() && file.isFile()) {
                File compressFile = ImageCodec.toFile(this, filePath);
                cacheFiles.add(compressFile);
            } else if (filePath.startsWith("http")) {
                attachmentOld.add(filePath);
            }
        }
        params.put("notify", cbNotify.isChecked());
        HttpClient.post(url, params, new HttpCallback<Void>() {
            @Override
            public void onUiSuccess(Void result) {
                showToast("提交报告成功！");
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("提交报告失败，请稍后重试！");
            }
        });
    }

    private String getReportTypeName() {
        // Maps the type to the name the server expects; any value outside 0 to 4 gives an empty
        // string.
        switch (type) {
            case 0:
                return "Report";
            case 1:
                return "Daily";
            case 2:
                return "Week";
            case 3:
                return "Month";
            case 4:
                return "Year";
            default:
                return "";
        }
    }
}
