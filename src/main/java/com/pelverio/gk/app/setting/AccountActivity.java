package com.pelverio.gk.app.setting;

import android.content.Intent;

import butterknife.OnClick;

import cn.talravia.file.CustomDialog;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.main.SplashActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Logout and account cancellation, which both the settings and the account-and-security screens offer.
 */
abstract class AccountActivity extends BaseActivity {

    private void submitCancellation() {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/feedback/AddFeedback";
        Map<String, Object> map = new HashMap<>();
        // Cancellation is sent as a feedback entry of type "1" with fixed text.
        map.put("content", "申请注销账号");
        map.put("type", "1");
        HttpClient.post(url, map, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                hideLoadDialog();
                showToast("账号已注销！");
                // exit() only shows the logout dialog. The user is logged out after confirming it;
                // cancelling leaves them signed in.
                exit();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("反馈失败，请稍后重试！");
            }
        });
    }

    @OnClick(R.id.cancellation)
    void cancellation() {

        new CustomDialog.MessageBuilder(this)
                .setTitleText("系统提示")
                .setContentText("申请通过后，系统将删除账号相关的所有数据，并永久注销手伴账号，您确定要申请注销账号吗？")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object obj) {
                        submitCancellation();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).showFromManager(getSupportFragmentManager());
    }

    @OnClick(R.id.exitOptionItemView)
    void exit() {
        new CustomDialog.MessageBuilder(this)
                .setTitleText("系统提示")
                .setContentText("您确定要退出登录吗？")
                .setCallback(new DialogCallbacks.ConfirmListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, Object obj) {
                        // Logout and data clearing happen before the splash screen starts.
                        // NEW_TASK with CLEAR_TASK drops every existing activity, so Back cannot
                        // return to signed-in screens.
                        MyApp.initSettings();
                        Intent intent = new Intent(AccountActivity.this, SplashActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).showFromManager(getSupportFragmentManager());
    }
}
