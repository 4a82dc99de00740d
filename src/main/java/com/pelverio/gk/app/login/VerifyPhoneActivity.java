/*
 * Drives the SMS login screen: the user ticks the agreement checkbox, passes a block-puzzle
 * captcha, requests an SMS code for a valid mobile number, then submits number and code to log in
 * or register. Butter Knife routes clicks and text changes into requestAuthCode, login and
 * inputPhoneNumber. resetAuthCodeTask is the shared state between them: while it is non-null the
 * code button stays disabled, and inputPhoneNumber respects that. A successful login saves
 * credentials, signs into chat and replaces the task with MainActivity.
 */
package com.pelverio.gk.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.talravia.common.widget.webview.Browser;
import com.talravia.common.ui.StatusBarHelper;
import cn.talravia.kit.BaseActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.captcha.BlockPuzzleDialog;

/**
 * 短信验证码登陆或注册
 */
public class VerifyPhoneActivity extends BaseActivity {
    private static final String TAG = "SMSLoginActivity";
    @BindView(R.id.loginButton)
    Button loginButton;

    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;

    @BindView(R.id.authCodeEditText)
    EditText authCodeEditText;

    @BindView(R.id.requestAuthCodeButton)
    TextView requestAuthCodeButton;

    /**
     * Non-null only during the cooldown after a code was sent; inputPhoneNumber reads it so typing
     * cannot re-enable the request button early, and the task clears it when it fires.
     */
    Runnable resetAuthCodeTask;

    @BindView(R.id.cb_yszc)
    CheckBox cbYszc;

    @Override
    protected int contentLayout() {
        return R.layout.login_activity_verify_phone;
    }

    /**
     * Set to false at the start of each submitLogin call.
     */
    boolean submitAllowed = true;

    private void submitLogin() {
        submitAllowed = false;
        String phoneNumber = phoneNumberEditText.getText().toString().trim();
        String authCode = authCodeEditText.getText().toString().trim();

        // Optional extras from the launching intent; any that are absent are passed to smsLogin as
        // empty strings rather than null.
        String wxid = getIntent().getStringExtra("wxid");
        String qqid = getIntent().getStringExtra("qqid");
        String nick = getIntent().getStringExtra("nick");
        String avatar = getIntent().getStringExtra("avatar");

        // The button is disabled and a non-cancelable progress dialog is shown so the request
        // cannot be resubmitted while in flight; onFailure re-enables the button.
        loginButton.setEnabled(false);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("处理中，请稍后...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();

        AppService.instance().smsLogin(phoneNumber, authCode, wxid==null?"":wxid, qqid==null?"":qqid, nick==null?"":nick, avatar==null?"":avatar, new AppService.LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                // The callback can arrive after the activity has started finishing; returning
                // early avoids touching its dialog and views.
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // Credentials are saved before the chat call, and whether the server reports a new
                // account picks chat registration or plain chat login.
                MyApp.saveCredentials(result.getUserId(), result.getToken());
                if (result.isRegister()) {
                    MyApp.registerChatUser();
                } else {
                    MyApp.loginChatUser();
                }

                Intent intent = new Intent(VerifyPhoneActivity.this, MainActivity.class);
                // CLEAR_TASK drops this screen and everything under it from the back stack, so
                // pressing back in MainActivity cannot return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                // New accounts get FirstSetActivity started after MainActivity, so it opens on top
                // of it.
                if (result.isRegister()) {
                    Intent i = new Intent(VerifyPhoneActivity.this, FirstSetActivity.class);
                    startActivity(i);
                }
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(VerifyPhoneActivity.this, "登录失败：" + errorCode + " " + message, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                loginButton.setEnabled(true);
            }
        });
    }

    private void onCaptchaVerified(String code) {
        sendAuthCode(code);
    }

    /**
     * seccode is the token from the puzzle captcha; the phone number is read fresh and validated
     * again here before any request is made.
     */
    private void sendAuthCode(String seccode) {
        String phoneNumber = phoneNumberEditText.getText().toString().trim();

        if (!RegexUtils.isMobileExact(phoneNumber)) {
            showToast("请输入正确的手机号");
            return;
        }

        showLoadDialog();
        AppService.instance().requestAuthCode(phoneNumber, seccode, new AppService.SendAuthCodeCallback() {
            @Override
            public void onSuccess() {
                hideLoadDialog();
                showToast("获取验证码成功");

                // Stays disabled until resetAuthCodeTask runs 1000 * 90 = 90000 ms later; posting
                // through the phone field's view runs the task on the UI thread.
                requestAuthCodeButton.setEnabled(false);
                resetAuthCodeTask = new Runnable() {
                    @Override
                    public void run() {
                        resetAuthCodeTask = null;
                        // The field is cleared even when finishing, so inputPhoneNumber stops
                        // treating the cooldown as active.
                        if (!isFinishing()) {
                            requestAuthCodeButton.setEnabled(true);
                        }
                    }
                };
                // 90 秒后才允许重新获取验证码
                phoneNumberEditText.postDelayed(resetAuthCodeTask, 1000 * 90);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                hideLoadDialog();
                // Error code 3 shows the server's own message, 4 a generic retry-later text, and
                // any other code the message after a failure prefix.
                if (errorCode == 3) {
                    showToast(message);
                } else if (errorCode == 4) {
                    showToast("获取验证码失败,请稍后重试！ ");
                } else {
                    showToast("发送验证码失败: " + message);
                }
            }
        });
    }

    @Override
    protected void afterViews() {
        StatusBarHelper.setLightStatusBarMode(getWindow(), true);
        ClickableSpan yhxy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Browser.start(VerifyPhoneActivity.this, "http://www.app-site.example/privacy/agreement.html?v=1.3");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan yszc = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Browser.start(VerifyPhoneActivity.this, "http://www.app-site.example/privacy/index.html?v=1.3");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }
        };
        // The span indices count characters of this 20-character string: 7 to 13 covers the quoted
        // user-agreement title including both quote marks, 14 to 20 the quoted privacy-policy
        // title; changing the text means recomputing them.
        SpannableString spannableString = new SpannableString("我已阅读并同意\"用户协议\"和\"隐私政策\"");
        spannableString.setSpan(yhxy,7,13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(yszc,14,20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbYszc.setText(spannableString);
        // Without LinkMovementMethod the spans inside the checkbox label would not receive taps.
        cbYszc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Bound to both fields, so the button states are recomputed after an edit to either one.
     */
    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {R.id.phoneNumberEditText, R.id.authCodeEditText})
    void inputPhoneNumber(Editable editable) {
        String phoneNumber = phoneNumberEditText.getText().toString().trim();
        String authCode = authCodeEditText.getText().toString().trim();

        boolean validPhoneNumber = RegexUtils.isMobileExact(phoneNumber);

        // Enabled only for a valid number outside the cooldown.
        requestAuthCodeButton.setEnabled(validPhoneNumber && resetAuthCodeTask == null);

        // With a valid number, code "123" leaves login disabled and "1234" enables it; 4 is a
        // minimum length, not an exact one.
        loginButton.setEnabled(validPhoneNumber && authCode.length() >= 4);
    }

    @OnClick(R.id.loginButton)
    void login() {
        // Both login and code requests are refused with a toast until the agreement box is ticked.
        if (!cbYszc.isChecked()){
            Toast.makeText(VerifyPhoneActivity.this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!submitAllowed) {

            submitLogin();
            return;
        }
        submitLogin();
    }

    @OnClick(R.id.requestAuthCodeButton)
    void requestAuthCode() {
        if (!cbYszc.isChecked()){
            Toast.makeText(VerifyPhoneActivity.this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The SMS request goes through the captcha: the result token from the puzzle is passed on
        // to sendAuthCode.
        new BlockPuzzleDialog(this).setOnResultListener(seccode -> {
            onCaptchaVerified(seccode);
        }).show();
    }
}
