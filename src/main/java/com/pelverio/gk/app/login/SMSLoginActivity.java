/*
 * Runs a phone-number and SMS-code login screen. Typing in either field re-checks which buttons
 * may be enabled. Requesting a code first passes a block-puzzle captcha, then asks AppService to
 * send the SMS and starts a 90-second lock on the request button. Logging in sends phone and code
 * to AppService and, on success, saves credentials, signs in to chat and replaces the task with
 * MainActivity. Every login or code action first requires the agreement checkbox to be ticked. The
 * countdownRunnable field is shared between the timer and the text-change handler.
 */
package com.pelverio.gk.app.login;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.talravia.kit.BaseActivity;
import com.talravia.common.widget.webview.Browser;
import com.talravia.common.ui.StatusBarHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.RegexUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.captcha.BlockPuzzleDialog;

public class SMSLoginActivity extends BaseActivity {
    private static final String TAG = "SMSLoginActivity";

    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;

    @BindView(R.id.authCodeEditText)
    EditText authCodeEditText;

    @BindView(R.id.requestAuthCodeButton)
    TextView requestAuthCodeButton;

    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigation;
    @BindView(R.id.ll_vc)
    LinearLayout llVc;
    @BindView(R.id.cb_yszc)
    CheckBox cbYszc;

    /**
     * Set to false by the first loginWithSms call and never reset within this activity.
     */
    boolean firstLoginAttempt = true;
    /**
     * Non-null only while the 90-second request-code lock is pending; inputPhoneNumber reads it to
     * keep the request button disabled.
     */
    Runnable countdownRunnable;

    @Override
    protected int contentLayout() {
        return R.layout.login_activity_sms;
    }

    @OnClick(R.id.tv_pw_forget)
    void PasswordForget() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void afterViews() {
        // Requests the light status-bar style on this window.
        StatusBarHelper.setLightStatusBarMode(getWindow(), true);
        ClickableSpan m_s = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Browser.start(SMSLoginActivity.this, "http://www.app-web.example/privacy/agreement.html?v=1.3");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan m_s1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Browser.start(SMSLoginActivity.this, "http://www.app-web.example/privacy/index.html?v=1.3");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));
                ds.setUnderlineText(false);
            }
        };
        SpannableString spannableString = new SpannableString("我已阅读并同意\"用户协议\"和\"隐私政策\"");
        spannableString.setSpan(m_s, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(m_s1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbYszc.setText(spannableString);
        // Without LinkMovementMethod the spans would draw but taps would not reach their onClick.
        cbYszc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Bound to both fields, so an edit to either one recomputes the state of both buttons; the
     * Editable argument itself is not read.
     */
    @OnTextChanged(value = {R.id.authCodeEditText, R.id.phoneNumberEditText}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputPhoneNumber(Editable e) {
        String phone = phoneNumberEditText.getText().toString().trim();
        String authCode = authCodeEditText.getText().toString().trim();
        boolean isPhone = RegexUtils.isMobileExact(phone);


        // A valid phone is not enough while a countdown is pending, so typing cannot re-enable the
        // request button early.
        requestAuthCodeButton.setEnabled(isPhone && countdownRunnable == null);
        // The code only needs at least 4 characters after trimming, e.g. "1234" enables login if
        // the phone matches.
        loginButton.setEnabled(isPhone && authCode.length() >= 4);
    }

    @OnClick(R.id.loginButton)
    void login() {
        // Login is refused with a toast until the agreement box is ticked.
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        } else {
            if (!firstLoginAttempt) {
                loginWithSms();
                return;
            }
            loginWithSms();
        }
    }

    /**
     * This handler only shows the agreement toast when the box is unticked; when it is ticked,
     * nothing happens.
     */
    @OnClick(R.id.iv_login_qq)
    void qqLogin() {
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_login_wx)
    void wxLogin() {
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        }
    }

    private void loginWithSms() {
        firstLoginAttempt = false;
        String phone = phoneNumberEditText.getText().toString().trim();
        String code = authCodeEditText.getText().toString().trim();
        // Disabled for the duration of the request; only the failure path turns it back on, since
        // success finishes the activity.
        loginButton.setEnabled(false);
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("处理中，请稍后...")
                .progress(true, 100)
                .cancelable(false)
                .build();
        dialog.show();
        AppService.instance().smsLogin(phone, code, "", "", "", "", new AppService.LoginCallback() {
            @Override
            public void onFailure(int errCode, String message) {
                // When the activity is already finishing, the callback does nothing at all,
                // including dismissing the dialog.
                if (isFinishing()) {
                    return;
                }
                Toast.makeText(SMSLoginActivity.this, "登录失败：" + errCode + " " + message, Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                loginButton.setEnabled(true);
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();

                // Credentials are saved before the chat sign-in calls, which run after them.
                MyApp.saveCredentials(loginResult.getUserId(), loginResult.getToken());
                // A new account registers a chat user; an existing one logs the chat user in.
                if (loginResult.isRegister()) {
                    MyApp.registerChatUser();
                } else {
                    MyApp.loginChatUser();
                }
                // CLEAR_TASK with NEW_TASK drops the whole back stack, this screen included, so
                // MainActivity becomes the task root.
                startActivity(new Intent(SMSLoginActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // For a new registration FirstSetActivity is started after MainActivity, so it
                // appears on top of it.
                if (loginResult.isRegister()) {
                    startActivity(new Intent(SMSLoginActivity.this, FirstSetActivity.class));
                }
                finish();
            }
        });
    }

    /**
     * Logs in with a WeChat or QQ id, passing nick and avatar only to the phone-verification
     * screen.
     */
    private void loginWithThirdParty(final String wxid, final String qqid, final String nick, final String avatar) {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 10)
                .cancelable(false)
                .build();
        dialog.show();
        AppService.instance().thirdPartyLogin(wxid, qqid, new AppService.LoginCallback() {
            @Override
            public void onFailure(int errCode, String message) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // Error codes 20 and 25 send the user to VerifyPhoneActivity, which receives all
                // four values as extras; any other code shows the server message.
                if (errCode == 20 || errCode == 25) {
                    startActivity(new Intent(SMSLoginActivity.this, VerifyPhoneActivity.class)
                            .putExtra("wxid", wxid)
                            .putExtra("qqid", qqid)
                            .putExtra("nick", nick)
                            .putExtra("avatar", avatar));
                } else {
                    SMSLoginActivity.this.showToast("登录失败:"+message);
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                if (isFinishing()) {
                    return;
                }

                MyApp.saveCredentials(loginResult.getUserId(), loginResult.getToken());
                MyApp.loginChatUser();
                startActivity(new Intent(SMSLoginActivity.this, MainActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                dialog.dismiss();
                finish();
            }
        });
    }


    @OnClick(R.id.requestAuthCodeButton)
    void requestAuthCode() {
        // The captcha dialog opens only after the agreement box is ticked.
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        } else {
            BlockPuzzleDialog dialog = new BlockPuzzleDialog(this);
            // The captcha's verification string is handed on to sendAuthCode once the puzzle is
            // solved.
            dialog.setOnVerifiedListener(this::onCaptchaVerified);
            dialog.show();
        }
    }

    private void onCaptchaVerified(String captchaVerification) {
        sendAuthCode(captchaVerification);
    }

    private void sendAuthCode(String captchaVerification) {
        String phone = phoneNumberEditText.getText().toString().trim();
        // The phone is re-checked here because the captcha can be solved after the field has been
        // edited.
        if (!RegexUtils.isMobileExact(phone)) {
            showToast("请输入正确的手机号");
            return;
        }

        showLoadDialog();
        AppService.instance().requestAuthCode(phone, captchaVerification, new AppService.SendAuthCodeCallback() {
            @Override
            public void onFailure(int err_code, String message) {
                hideLoadDialog();
                // Code 3 shows the server's message as is, code 4 a generic "try again later"
                // text, and any other code the message with a failure prefix.
                if (err_code == 3) {
                    showToast(message);
                } else if (err_code == 4) {
                    showToast("获取验证码失败,请稍后重试！ ");
                } else {
                    showToast("发送验证码失败: " + message);
                }
            }

            @Override
            public void onSuccess() {
                hideLoadDialog();
                showToast("获取验证码成功");
                // Disabled right away, because inputPhoneNumber only keeps it off once
                // countdownRunnable is set just below.
                requestAuthCodeButton.setEnabled(false);
                countdownRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Cleared first so that a later text change can enable the button again;
                        // the button itself is re-enabled here without re-checking the phone.
                        countdownRunnable = null;
                        if (isFinishing()) return;
                        requestAuthCodeButton.setEnabled(true);
                    }
                };
                // 90 * 1000 = 90000 ms. The runnable is posted on the phone field's handler and so
                // runs on the UI thread.
                phoneNumberEditText.postDelayed(countdownRunnable, 90 * 1000);
            }
        });
    }

}
