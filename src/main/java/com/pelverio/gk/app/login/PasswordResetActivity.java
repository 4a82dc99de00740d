/*
 * Changes the signed-in user's password. onClick validates the old password, the new password and
 * its confirmation, and only then does SetUserPwd post the old and new values to the
 * change-password endpoint. The reply is parsed as JSON: code 0 closes the screen, any other code
 * shows the reply's message, and a request failure shows the error text.
 */
package com.pelverio.gk.app.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;

import java.util.HashMap;
import java.util.Map;

public final class PasswordResetActivity extends BaseActivity {
    @BindView(R.id.et_password_old)
    EditText mOldPwdView;

    @BindView(R.id.et_password)
    EditText mPwdView;

    @BindView(R.id.et_password_new)
    EditText mNewPasswordView;

    @BindView(R.id.btn_password_reset_commit)
    Button mCommitView;

    @BindView(R.id.iv_look)
    ImageView mImageLook;


    @Override
    protected int contentLayout() {
        return R.layout.activity_password_reset;
    }

    @Override
    protected void afterViews() {
        setTitle("重置密码");
    }

    /**
     * Sends the confirmation field as newPwd; onClick has already required it to equal mPwdView,
     * so both hold the same value.
     */
    private void SetUserPwd() {

        showLoadDialog();

        String sendUrl = AppService.APP_SERVER_ADDRESS + "/api/changePwd";
        Map<String, Object> params = new HashMap<>();
        params.put("newPwd", mNewPasswordView.getText().toString());
        params.put("oldPwd",mOldPwdView.getText().toString());
        HttpClient.post(sendUrl, params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                // The loading dialog is hidden before parsing, so it closes whether the code is
                // zero or not.
                hideLoadDialog();
                Gson gson = new Gson();
                JsonObject asJsonObject = gson.fromJson(result, JsonObject.class);
                if (asJsonObject.get("code").getAsInt() == 0) {
                    showToast("设置成功！");
                    finish();
                } else {
                    showToast(asJsonObject.get("message").getAsString());
                }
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

            case R.id.btn_password_reset_commit:{

                // Checks run in order and stop at the first failure: empty old password, empty new
                // password, fewer than 8 characters, then mismatch; e.g. 'abcd1234' with
                // confirmation 'abcd1235' passes the length check and fails the match.
                if (mOldPwdView.getText().toString().equals("")) {
                    showToast("请输入原登录密码");
                    return;
                }
                if (mPwdView.getText().toString().equals("")) {
                    showToast("请输入新的登录密码");
                    return;
                }
                if (mPwdView.getText().toString().length() < 8) {
                    showToast("密码不能少于8位");
                    return;
                }
                if (!mPwdView.getText().toString().equals(mNewPasswordView.getText().toString())) {
                    showToast("密码不一致，请重新输入");
                    return;
                }
                SetUserPwd();
            }
        }
    }
}
