/*
 * Sets a login password. onClick trims both entries, checks that neither is empty, that they match
 * and that the password has at least 8 characters, and then SetUserPwd posts the password field as
 * newPwd. mCodeView holds the second, confirming entry that the password is compared against.
 */
package com.pelverio.gk.app.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;

import java.util.HashMap;
import java.util.Map;

public final class PasswordSetActivity extends BaseActivity {
    @BindView(R.id.et_password_reset_code)
    EditText mCodeView;

    @BindView(R.id.et_password_reset_password)
    EditText mPasswordView;

    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    @Override
    protected int contentLayout() {
        return R.layout.activity_password_set;
    }

    @Override
    protected void afterViews() {
        setTitle("设置登录密码");
    }

    private void SetUserPwd() {

        showLoadDialog();

        // A reply with a non-zero code arrives as a failure, so only a set password closes the
        // screen.
        String sendUrl = AppService.APP_SERVER_ADDRESS + "/api/setpwd";
        Map<String, Object> params = new HashMap<>();
        params.put("newPwd", mPasswordView.getText().toString());
        // Typed Void, so the reply body is not read; reaching onUiSuccess is the only sign of
        // success.
        HttpClient.post(sendUrl, params, new HttpCallback<Void>() {
            @Override
            public void onUiSuccess(Void result) {
                hideLoadDialog();
                showToast("设置成功！");
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("设置失败：" + msg);
            }
        });

    }

    @OnClick(R.id.btn_password_reset_commit)
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_password_reset_commit:
                // Both entries are trimmed before checking, so '  abc12345 ' counts as 8
                // characters.
                String password = mPasswordView.getText().toString().trim();
                String code = mCodeView.getText().toString().trim();
                // The branches stop at the first failing check: empty password, empty
                // confirmation, mismatch, then length; e.g. 'abc1234' typed twice matches but
                // fails on its 7 characters.
                if (TextUtils.isEmpty(password)) {
                    showToast("请输入登录密码");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请再次输入登录密码");
                } else if (!password.equals(code)) {
                    showToast("密码输入不一致，请重新输入！");
                } else if (password.length() < 8) {
                    showToast("密码不能少于8位");
                } else {
                    SetUserPwd();
                }
                break;
        }

    }
}
