/*
 * Runs a two-step password recovery. The user requests an SMS code after solving a puzzle captcha;
 * Next then verifies phone and code through an SMS login, which saves the returned credentials and
 * swaps the account panel for the password panel. Commit posts the new password and, on a zero
 * code in the reply, saves the credentials, calls MyApp.loginChatUser and starts MainActivity as a
 * fresh task. loginResult carries the verified session from the second step to the commit.
 */
package com.pelverio.gk.app.login;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.captcha.BlockPuzzleDialog;

import java.util.HashMap;
import java.util.Map;

public final class PasswordForgetActivity extends BaseActivity {
    @BindView(R.id.et_password_forget_phone)
    EditText mPhoneView;

    @BindView(R.id.et_password_forget_code)
    EditText mCodeView;

    @BindView(R.id.et_password)
    EditText mPasswordView;

    @BindView(R.id.et_password_new)
    EditText mNewPasswordView;

    @BindView(R.id.requestAuthCodeButton)
    TextView requestAuthCodeButton;

    @BindView(R.id.layout_account)
    View layoutAccount;

    @BindView(R.id.layout_password)
    View layoutPassword;

    @BindView(R.id.btn_next)
    Button mNextView;

    @BindView(R.id.btn_password_forget_commit)
    Button mCommitView;


    /**
     * Set by verifyCode on a successful SMS login and read by SetUserPwd; it stays null until a
     * verification succeeds.
     */
    private LoginResult loginResult;

    @Override
    protected int contentLayout() {
        return R.layout.activity_password_forget;
    }

    @Override
    protected void afterViews() {
        setTitle("找回密码");
    }

    @OnClick(R.id.btn_password_forget_commit)
    void SetUserPwd() {

        if (mPasswordView.getText().toString().length() < 8) {
            showToast("密码不能少于8位");
            return;
        }

        if (!mPasswordView.getText().toString().equals(mNewPasswordView.getText().toString())) {
            showToast("密码不一致，请重新输入");
            return;
        }

        showLoadDialog();

        String sendUrl = AppService.APP_SERVER_ADDRESS + "/api/setpwd";
        Map<String, Object> params = new HashMap<>();
        params.put("newPwd", mPasswordView.getText().toString());
        HttpClient.post(sendUrl, params, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String result) {
                System.out.println("设置情况：" + result);
                // The reply is parsed as a generic JsonObject; code 0 means success, and any other
                // code shows the reply's message field.
                Gson gson = new Gson();
                JsonObject asJsonObject = gson.fromJson(result, JsonObject.class);
                if (asJsonObject.get("code").getAsInt() == 0) {
                    hideLoadDialog();
                    showToast("设置成功！");

                    // Uses the user id and token from the earlier verification, not from this
                    // reply.
                    MyApp.saveCredentials(loginResult.getUserId(), loginResult.getToken());
                    MyApp.loginChatUser();
                    Intent intent = new Intent(PasswordForgetActivity.this, MainActivity.class);
                    // NEW_TASK with CLEAR_TASK removes the recovery and login screens from the
                    // back stack, so pressing back in MainActivity does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                } else {
                    hideLoadDialog();
                    showToast(asJsonObject.get("message").getAsString());
                }


            }

            @Override
            public void onUiFailure(int code, String msg) {
                // A failed request also closes the loading dialog so the screen stays usable for
                // another attempt.
                hideLoadDialog();
                showToast("设置失败：" + msg);
            }
        });

    }

    @OnClick(R.id.btn_next)
    void next() {
        // verifyAccount runs only when MyApp.initWfcKit invokes the lambda.
        MyApp.initWfcKit(() -> verifyAccount());
    }

    @OnClick(R.id.requestAuthCodeButton)
    void requestAuthCode() {
        // The captcha dialog opens only for an 11-character phone entry; its token is passed on
        // once the puzzle is solved.
        if (mPhoneView.getText().toString().length() != 11) {
            showToast("手机号输入不正确");
            return;
        }
        new BlockPuzzleDialog(this).setOnResultListener((captchaToken) -> {
            sendAuthCodeAfterCaptcha(captchaToken);
        }).show();
    }

    /**
     * Delegates directly to verifyCode.
     */
    private void verifyAccount() {
        verifyCode();
    }

    private void sendAuthCodeAfterCaptcha(String captchaToken) {
        sendAuthCode(captchaToken);
    }

    private void sendAuthCode(String captchaToken) {
        // Disabled and greyed before the request so a second code cannot be requested while one is
        // pending.
        requestAuthCodeButton.setEnabled(false);
        requestAuthCodeButton.setTextColor(getResources().getColor(R.color.gray));
        //防止因为各种问题，一直无法重置发送验证码
        Runnable resetTask = new Runnable() {
            @Override
            public void run() {
                // Skipped once the activity is finishing, since the delayed post can fire after
                // the user has left the screen.
                if (!PasswordForgetActivity.this.isFinishing()) {
                    requestAuthCodeButton.setEnabled(true);
                    requestAuthCodeButton.setTextColor(getResources().getColor(R.color.button));
                }

            }
        };
        // 120 * 1000 = 120000 ms, so the button re-enables two minutes after the tap whatever the
        // server answers.
        requestAuthCodeButton.postDelayed(resetTask, 120 * 1000);
        Toast.makeText(this, "请求验证码...", Toast.LENGTH_SHORT).show();
        String phone = mPhoneView.getText().toString().trim(); //去除首尾空格
        AppService.instance().requestAuthCode(phone, captchaToken, new AppService.SendAuthCodeCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                Toast.makeText(PasswordForgetActivity.this, message, Toast.LENGTH_SHORT).show();
                // the request failed: the user may ask again at once
                requestAuthCodeButton.removeCallbacks(resetTask);
                resetTask.run();
            }

            @Override
            public void onSuccess() {
                // On success the button stays disabled; only the pending resetTask re-enables it
                // when the two minutes are up.
                requestAuthCodeButton.setEnabled(false);
                requestAuthCodeButton.setTextColor(getResources().getColor(R.color.gray));
                Toast.makeText(PasswordForgetActivity.this, "发送验证码成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void verifyCode() {
        // Both inputs are trimmed before the checks, so surrounding spaces neither count toward
        // the lengths nor reach the server.
        String phone = mPhoneView.getText().toString().trim(); //去除首尾空格
        String code = mCodeView.getText().toString().trim(); //去除首尾空格
        if (phone.length() != 11) {
            showToast("手机号输入不正确");
            return;
        }
        // Any code of 4 or more characters passes; no upper bound is checked here.
        if (code.length() < 4) {
            showToast("请输入验证码");
            return;
        }

        // Next is disabled and a non-cancelable progress dialog is shown so verification cannot
        // start twice; failure re-enables Next, while success leaves it disabled.
        mNextView.setEnabled(false);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("验证中...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();

        // A successful SMS login is what proves the code valid; the four empty strings fill the
        // remaining smsLogin arguments.
        AppService.instance().smsLogin(phone, code, "", "", "", "", new AppService.LoginCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                // The callback can arrive after the activity started finishing; returning early
                // avoids showing a toast or touching views then.
                if (isFinishing()) {
                    return;
                }

                showToast("验证失败： " + message);
                dialog.dismiss();
                mNextView.setEnabled(true);
            }

            @Override
            public void onSuccess(LoginResult result) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();

                // Stored for SetUserPwd, which saves its user id and token once the new password
                // is accepted; the new password itself is set in this verified session.
                loginResult = result;
                // Credentials are saved as soon as verification succeeds, before any new password
                // has been set.
                MyApp.saveCredentials(result.getUserId(), result.getToken());
                // Hiding the account panel and showing the password panel moves the user on to the
                // commit step.
                layoutAccount.setVisibility(View.GONE);
                layoutPassword.setVisibility(View.VISIBLE);

            }

        });

    }
}
