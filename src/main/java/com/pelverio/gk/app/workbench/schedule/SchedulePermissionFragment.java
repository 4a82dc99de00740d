/*
 * Lets the user set, for one contact, how much of their schedule that contact may see (none, part
 * or all) and whether the contact may add entries. afterViews loads the current setting from the
 * server, and refreshChecks maps it onto three look checkboxes plus one edit checkbox. save()
 * reads the boxes back into look and edit codes and posts them. The schedulePerInfo field carries
 * the loaded record from load to submit, so its id is sent with the update. A CheckBoxGroup keeps
 * at most one look box checked, and the row click handlers only ever check boxes.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.kit.fragment.BaseFragment;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.RequestBuilder;
import cn.talravia.kit.net.base.StatusResult;
import cn.wildfirechat.model.UserInfo;

import com.pelverio.gk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

//日程分享给谁看
public class SchedulePermissionFragment extends BaseFragment {
    /**
     * Record returned by the load call. It may stay null, in which case refreshChecks applies its
     * defaults and submit sends id 0.
     */
    SchedulePerInfo schedulePerInfo;
    /**
     * Contact whose permissions are edited. It is required and comes from the "userInfo" argument
     * that newInstance writes.
     */
    UserInfo userInfo;
    @BindView(R.id.ll_private)
    LinearLayout llPrivate;
    @BindView(R.id.cb_private)
    CheckBox cbPrivate;

    @BindView(R.id.ll_public)
    LinearLayout llPublic;
    @BindView(R.id.cb_public)
    CheckBox cbPublic;

    @BindView(R.id.ll_part)
    LinearLayout llPart;
    @BindView(R.id.cb_part)
    CheckBox cbPart;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;
    @BindView(R.id.cb_operate)
    CheckBox cbOperate;
    @BindView(R.id.tv_title_read)
    TextView tvTitleRead;
    @BindView(R.id.tv_title_edit)
    TextView tvTitleEdit;
    /**
     * Look codes. Being final with constant initializers, they are constant variables, which lets
     * refreshChecks use them as switch case labels.
     */
    final int lookPrivate = 0;
    final int lookPart = 1;
    final int lookPublic = 2;


    @Override
    protected int contentLayout() {
        return R.layout.activity_schedule_permission;
    }

    /**
     * Radio-style group: checking a member unchecks the one checked before it. Unchecking a box
     * directly does not clear the checked field.
     */
    static class CheckBoxGroup implements CompoundButton.OnCheckedChangeListener {
        List<CompoundButton> add = new ArrayList<>();

        CompoundButton checked;


        public CheckBoxGroup(CompoundButton... checkBoxes) {
            if (checkBoxes != null) {
                for (CompoundButton checkBox : checkBoxes) {
                    add(checkBox);
                }

            }
        }

        /**
         * Installs the group as the box's change listener, replacing any listener set on it
         * before.
         */
        public void add(CompoundButton checkBox) {
            add.add(checkBox);
            checkBox.setOnCheckedChangeListener(this);
        }

        public void remove(CompoundButton checkBox) {
            add.remove(checkBox);
            checkBox.setOnCheckedChangeListener(null);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only check events act. The setChecked(false) below fires this listener again with
            // isChecked false, which falls through, so there is no recursion.
            if (isChecked) {
                if (checked != null && checked != buttonView) checked.setChecked(false);
                checked = buttonView;
            }
        }
    }


    @Override
    protected void afterViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            userInfo = arguments.getParcelable("userInfo");
        }
        // Without a contact nothing can be loaded or titled, so the host activity closes before
        // any view is touched.
        if (userInfo == null) {
            getActivity().finish();
            return;
        }
        tvTitleRead.setText("对" + "【" + userInfo.displayName + "】" + "设置我的日程公开权限");

        tvTitleEdit.setText("对" + "【" + userInfo.displayName + "】" + "设置我的日程添加权限");

        // The group must exist before loadPermission runs, so that the setChecked(true) calls in
        // refreshChecks also clear the other look boxes.
        new CheckBoxGroup(cbPrivate, cbPublic, cbPart);
        llPrivate.setOnClickListener(this::selectPrivate);
        llPublic.setOnClickListener(this::selectPublic);
        llPart.setOnClickListener(this::selectPart);
        cbOperate.setClickable(true);
        llOperate.setOnClickListener(this::toggleOperate);
        loadPermission();

    }

    /**
     * Entry point for the host to commit the current choices to the server.
     */
    public void save() {
        submitPermission();

    }

    public static SchedulePermissionFragment newInstance(UserInfo userInfo) {
        Bundle args = new Bundle();
        args.putParcelable("userInfo", userInfo);
        SchedulePermissionFragment fragment = new SchedulePermissionFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Choosing no visibility also revokes add permission, matching the rule that toggleOperate
     * enforces.
     */
    private void selectPrivate(View v) {
        cbPrivate.setChecked(true);
        cbOperate.setChecked(false);
    }

    /**
     * Row clicks only check their box. If it is already checked, no change event fires and nothing
     * else moves.
     */
    private void selectPublic(View v) {
        cbPublic.setChecked(true);

    }

    private void selectPart(View v) {
        cbPart.setChecked(true);
    }

    private void toggleOperate(View v) {
        // Turning edit on is refused while the private box is checked, but turning it off is
        // always allowed. For example, with private checked and edit off, the toast shows and edit
        // stays off.
        if (!cbOperate.isChecked() && cbPrivate.isChecked()) {
            showToast("在不可查看自己日程的情况下，不能设置允许他人给我添加日程！");
            return;
        }
        cbOperate.setChecked(!cbOperate.isChecked());
    }

    private void submitPermission() {
        showLoadDialog();
        // The group leaves one box checked, so the ternary picks that box's code. With part
        // checked, look is 1; with none checked, it falls back to 0.
        int look = cbPublic.isChecked() ? lookPublic : cbPart.isChecked() ? lookPart : lookPrivate;

        RequestBuilder.Builder<RequestBody> builder = RequestBuilder.create();
        // An id of 0 is sent when no record was loaded, and edit is sent as 1 or 0.
        HttpClient.postBody("permissionApi/update", builder
                .add("id", schedulePerInfo == null ? 0L : schedulePerInfo.getId().longValue())
                .add("fid", userInfo.uid)
                .add("look", look)
                .add("edit", cbOperate.isChecked() ? 1 : 0)
                .build(), new HttpCallback<StatusResult>() {
            @Override
            public void onUiFailure(int code, String message) {
                hideLoadDialog();
                showToast(message);
            }

            @Override
            public void onUiSuccess(StatusResult statusResult) {
                hideLoadDialog();
                // refreshChecks runs after either branch. When the save is rejected, it puts the
                // boxes back to the last loaded record and drops the unsaved choices.
                if (statusResult.isSuccess()) {
                    showToast("设置成功");
                    getActivity().finish();
                } else {
                    showToast(statusResult.getMessage());
                }

                refreshChecks();
            }
        });
    }


    private void loadPermission() {
        showLoadDialog();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userInfo.uid);
        HttpClient.get("/permissionApi/permissionByFid", map, new HttpCallback<SchedulePerInfo>() {
            @Override
            public void onUiSuccess(SchedulePerInfo schedulePerInfo) {
                hideLoadDialog();
                // Stored before refreshChecks, which reads the field. A null result is stored too.
                SchedulePermissionFragment.this.schedulePerInfo = schedulePerInfo;
                refreshChecks();

            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void refreshChecks() {
        // With no record, the boxes default to not visible with adding turned off.
        if (schedulePerInfo == null) {
            //不可查看
            cbPrivate.setChecked(true);
            cbOperate.setChecked(false);
        } else {
            // 0不可查看 1部分可查看 2全部可可查看

            switch (schedulePerInfo.getLook()) {
                case lookPrivate:
                    cbPrivate.setChecked(true);
                    break;

                case lookPart:
                    cbPart.setChecked(true);
                    break;

                case lookPublic:
                    cbPublic.setChecked(true);
                    break;
            }
            cbOperate.setChecked(schedulePerInfo.getEdit() == 1);
        }
    }
}
