/*
 * Shows one work report read-only. The report comes either whole in the "data" extra or is fetched
 * by the "id" extra, and init then fills the section labels, text, picture grid and recipient
 * names from it. afterViews picks the source, and loadReportInfo fetches asynchronously and calls
 * init on success, so init may only run once reportInfo is set. The header's more icon is made
 * visible to the report's author, and onActivityResult shows contacts picked under request code
 * 10, keeping their uids in pickedUserIds.
 */
package com.pelverio.gk.app.workbench.report;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.contact.pick.PickContactActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import com.talravia.common.widget.photo.PhotoPreviewer;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.IdNameInfo;
import com.pelverio.gk.bean.ReportInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/work/report/detail")
public final class ReportDetailActivity extends BaseActivity {

    @BindView(R.id.edit_today)
    TextView mToday;

    @BindView(R.id.edit_tomorrow)
    TextView mTomorrow;

    @BindView(R.id.edit_other)
    TextView mOther;

    @BindView(R.id.tv_work)
    TextView tvWork;

    @BindView(R.id.tv_plan)
    TextView tvPlan;

    @BindView(R.id.tv_users)
    TextView tvUsers;

    @BindView(R.id.gv_img)
    ImageGridView imageGridView;

    @BindView(R.id.layout_plan)
    View layoutPlan;

    @BindView(R.id.layout_other)
    View layoutOther;

    @BindView(R.id.layout_files)
    View layoutFiles;

    int requestCount = 0;
    String reportId;

    /**
     * Set from the intent or from the server response; init and the menu it wires up both read it,
     * so it must be non-null before init runs.
     */
    ReportInfo reportInfo;
    /**
     * Filled only by onActivityResult: the picked users and, in pickedUserIds, their uids joined
     * by commas, e.g. uids u1 and u2 give "u1,u2".
     */
    ArrayList<UserInfo> pickedUsers;
    StringBuilder pickedUserIds;

    /**
     * Posts reportId to the report lookup endpoint. On success the response replaces reportInfo
     * and init renders it; on failure the server message is toasted and the views stay unfilled.
     * The load dialog is hidden on both paths.
     */
    private void loadReportInfo() {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/work/report/getReportInfoById";
        Map<String, Object> params = new HashMap<>();
        params.put("reportId", reportId);
        HttpClient.post(url, params, new HttpCallback<ReportInfo>() {
            @Override
            public void onUiSuccess(ReportInfo reportInfoTemp) {
                hideLoadDialog();
                reportInfo = reportInfoTemp;
                init();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
            }
        });
    }

    /**
     * The dialog from showMoreMenu has one entry, so a tap there arrives with position 0, which
     * passes the current report to ReportDayActivity under "data".
     */
    private void onMoreItemSelected(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                // 修改
                startActivity(new Intent(this, ReportDayActivity.class).putExtra("data", reportInfo));
                break;
            case 1:
                // 删除
                new MaterialDialog.Builder(this).content("确定要删除吗？")
                        .negativeText("取消").positiveText("确认")
                        .onPositive((dialog1, which) -> {

                        })
                        .build().show();
                break;
            case 2:
                // onActivityResult handles request code 10 and shows the picked contacts.
                startActivityForResult(PickContactActivity.buildPickIntent(this, 5, null, null), 10);
                break;
        }
    }


    private void showMoreMenu(View anchor) {
        List<String> items = new ArrayList<>();
        items.add("修改");
        new MaterialDialog.Builder(this).items(items).itemsCallback((dialog, itemView, position, text) -> onMoreItemSelected(dialog, itemView, position, text)).show();
    }

    @Override
    protected void afterViews() {
        // A full report in "data" takes precedence, and "id" is consulted only when it is absent;
        // with neither, the screen closes because there is nothing to show.
        reportInfo = (ReportInfo) getIntent().getSerializableExtra("data");
        reportId = (String) getIntent().getSerializableExtra("id");
        if (reportInfo == null) {
            if (reportId != null) {
                // init runs later from the network callback, so returning here keeps it from
                // rendering a null report.
                loadReportInfo();
                return;
            } else {
                finish();
                return;
            }
        }
        init();
    }

    void init() {
        tv_title.setText("详情");

        right_more.setImageResource(R.mipmap.ic_more);
        right_more.setOnClickListener(this::showMoreMenu);

        // 如果是我提交的，显示更多图标
        if (ChatManager.Instance().getUserId().equals(reportInfo.getUserId())) {
            right_more.setVisibility(View.VISIBLE);
        }

        // typeVal chooses the labels. 0 keeps only the work section and hides the plan and
        // other-matters sections, and 1 to 3 give daily, weekly and monthly labels. Any other
        // value falls back to the yearly labels, so 2, for example, shows this-week work and
        // next-week plan.
        switch (reportInfo.getTypeVal()) {
            case 0:
                tvWork.setText("工作内容");
                layoutPlan.setVisibility(View.GONE);
                layoutOther.setVisibility(View.GONE);
                break;
            case 1: //日报
                tvWork.setText("今日工作");
                tvPlan.setText("明日计划");
                break;
            case 2: //周报
                tvWork.setText("本周工作");
                tvPlan.setText("下周计划");
                break;
            case 3:  //月报
                tvWork.setText("本月工作");
                tvPlan.setText("下月计划");
                break;
            default:  //年报
                tvWork.setText("本年工作");
                tvPlan.setText("明年计划");
                break;
        }

        imageGridView.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> imagePaths, int position) {
                PhotoPreviewer.startPreviewAt(ReportDetailActivity.this,
                        imagePaths, position);
            }

            @Override
            public void onAddClick(List<String> imagePaths, int total, int sizeInactive) {
                // The gallery may add at most sizeInactive minus total images, e.g. 9 and 3 allow
                // 6 more; the real path of each chosen file is appended to the grid.
                PictureSelector.create(ReportDetailActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(sizeInactive - total)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(ArrayList<LocalMedia> result) {
                                        if (result != null && result.size() > 0) {
                                            for (LocalMedia media : result) {
                                                imageGridView.addImage(media.getRealPath());
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                    }
                                });
            }
        });

        imageGridView.setItemAnimator(null);
        imageGridView.setAddImgId(R.mipmap.ic_camera);
        // The grid is display-only on this screen even though an add icon is configured.
        imageGridView.setCanModify(false);

        mToday.setText(reportInfo.getJobContent());
        mTomorrow.setText(reportInfo.getJobPlan());
        mOther.setText(reportInfo.getOtherMatters());
        imageGridView.setData(reportInfo.getPicList());
        // An empty picture list hides the whole files section.
        if (reportInfo.getPicList().size() == 0) {
            layoutFiles.setVisibility(View.GONE);
        }
        // Recipient names are joined with commas and no spaces, e.g. recipients A and B show as
        // "A,B"; with a null list tvUsers keeps its layout text.
        if (reportInfo.getReportToList() != null) {
            StringBuilder names = new StringBuilder();
            List<IdNameInfo> reportToList = reportInfo.getReportToList();
            for (IdNameInfo idNameInfo : reportToList) {
                if (names.length() == 0) {
                    names.append(idNameInfo.getName());
                } else {
                    names.append(",").append(idNameInfo.getName());
                }
            }
            tvUsers.setText(names.toString());
        }
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_report_detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results that carry data are used; code 10 is the contact pick started
        // from the menu handler.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case 10:
                    pickedUsers = data.getParcelableArrayListExtra("pickedUsers");
                    pickedUserIds = new StringBuilder();
                    StringBuilder names = new StringBuilder();
                    // The first user is appended bare and later ones with a leading comma, so
                    // names and uids stay aligned by position. The result replaces the recipient
                    // names that init wrote into tvUsers.
                    for (UserInfo userInfo : pickedUsers) {

                        if (names.length() == 0) {
                            names.append(userInfo.displayName);
                            pickedUserIds.append(userInfo.uid);
                        } else {
                            names.append("," + userInfo.displayName);
                            pickedUserIds.append("," + userInfo.uid);
                        }
                    }
                    tvUsers.setText(names.toString());
                    break;
            }
        }
    }
}
