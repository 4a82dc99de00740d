/*
 * Password login screen. afterViews turns the agreement checkbox label into two tappable links,
 * and inputAccount enables the login button as the fields change. login requires the checkbox and
 * then calls AppService.passwordLogin. On success, MyApp.saveCredentials stores the credentials
 * and connects, the user info is refreshed, and MainActivity starts in a cleared task while this
 * screen finishes. loginThirdParty follows the same flow with thirdPartyLogin, choosing register
 * or login from the result and sending error codes 20 and 25 to VerifyPhoneActivity.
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
import android.widget.Toast;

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

public class LoginActivity extends BaseActivity {
    /**
     * Set to false by loginWithPassword. login calls loginWithPassword whatever the value, so the
     * flag does not change the path taken.
     */
    boolean loginFlag = true;
    @BindView(R.id.accountEditText)
    EditText accountEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.cb_yszc)
    CheckBox cbYszc;

    // 第三方登录
    private void loginThirdParty(final String wxid, final String qqid, final String nick, final String avatar) {
        // Not cancelable, so the spinner stays until a callback dismisses it.
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .content("登录中...")
                .progress(true, 10)
                .cancelable(false)
                .build();
        dialog.show();
        AppService.instance().thirdPartyLogin(wxid, qqid, new AppService.LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // If the activity is already finishing when the reply arrives, nothing happens,
                // not even saving credentials.
                if (isFinishing()) {
                    return;
                }
                MyApp.saveCredentials(loginResult.getUserId(), loginResult.getToken());
                // isRegister chooses registerChatUser over loginChatUser; both only refresh the
                // current user's info.
                if (loginResult.isRegister()) {
                    MyApp.registerChatUser();
                } else {
                    MyApp.loginChatUser();
                }
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK removes this screen and everything under it, so Back
                // from MainActivity does not return to login.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dialog.dismiss();
                // 结束登录activity
                finish();
            }

            @Override
            public void onFailure(int errorCode, final String message) {
                if (isFinishing()) {
                    return;
                }
                dialog.dismiss();
                // Both codes open VerifyPhoneActivity with all four arguments as extras; any other
                // code shows the server message.
                if (errorCode == 20 || errorCode == 25) { //未设置手机号码
                    startActivity(new Intent(LoginActivity.this, VerifyPhoneActivity.class).putExtra("wxid", wxid).putExtra("qqid", qqid).putExtra("nick", nick).putExtra("avatar", avatar));
                } else {
                    showToast("登录失败:" + message);
                }
            }
        });
    }

    // 密码登录
    private void loginWithPassword() {

        loginFlag = false;
        String account = accountEditText.getText().toString().trim();
        // Both values are trimmed, matching the length check in inputAccount.
        String password = passwordEditText.getText().toString().trim();

        MaterialDialog dialog = new MaterialDialog.Builder(this)
            .content("登录中...")
            .progress(true, 10)
            .cancelable(false)
            .build();

        dialog.show();
        AppService.instance().passwordLogin(account, password, new AppService.LoginCallback() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                if (isFinishing()) {
                    return;
                }
                MyApp.saveCredentials(loginResult.getUserId(), loginResult.getToken());
                MyApp.loginChatUser();
                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                dialog.dismiss();
                // 结束登录activity
                finish();
            }

            @Override
            public void onFailure(int errorCode, final String message) {
                if (isFinishing()) {
                    return;
                }
                // The dialog is dismissed before the toast, and the screen stays open for another
                // attempt.
                dialog.dismiss();
                System.out.println("异常：" + message);
                Toast.makeText(LoginActivity.this, "登录失败:"+message,Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    protected int contentLayout() {
        return R.layout.login_activity_account;
    }

    @Override
    protected boolean showHomeMenuItem() {
        return false;
    }

    @Override
    protected void afterViews() {
        StatusBarHelper.setTransparentStatusBar(getWindow());

        //设置用户协议和隐私政策颜色点击有效
        ClickableSpan clickableSpan = new ClickableSpan() {

            //重写onclick 方法
            @Override
            public void onClick(View v) {
                // Opens the user agreement page in the in-app Browser.
                Browser.start(LoginActivity.this, "http://www.app.example/privacy/agreement.html?v=1.3");
            }

            //需要修改默认颜色的话重写此方法
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));//文字颜色
                ds.setUnderlineText(false);//是否显示下划线
            }
        };

        // Second span, for the privacy policy, styled the same way as the first.
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Browser.start(LoginActivity.this, "http://www.app.example/privacy/index.html?v=1.3");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#2E7AFB"));//文字颜色
                ds.setUnderlineText(false);//是否显示下划线
            }
        };
        String  allstr = "我已阅读并同意\"用户协议\"和\"隐私政策\"";
        SpannableString spannableString = new SpannableString(allstr);

        //添加点击文字(开始位置，结束位置，Spannable.SPAN_EXCLUSIVE_EXCLUSIVE 固定格式)
        spannableString.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets count chars. The seven-char prefix 我已阅读并同意 spans 0 to 6, so [7, 13) covers the
        // quoted 用户协议 with both quote marks. Index 13 is 和, and [14, 20) covers the quoted 隐私政策.
        // Editing allstr means recomputing these offsets.
        spannableString.setSpan(clickableSpan1, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbYszc.setText(spannableString);
        //文字需要设置文字可点击，否则无效；
        cbYszc.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Runs after either field changes; the button is enabled only when the account passes RegexUtils.isMobileExact and
     * the trimmed password has at least 6 characters.
     */
    @OnTextChanged(value = {R.id.accountEditText, R.id.passwordEditText}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void inputAccount(Editable editable) {
        String account = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        boolean phoneNumberIsOk = RegexUtils.isMobileExact(account);
        //按钮是否能被点击
        loginButton.setEnabled(phoneNumberIsOk && password.length() >= 6);
    }

    //点击已有账号,登录使用短信验证码
    @OnClick(R.id.tv_reAccount)
    void reAccount() {
        // SMS login replaces this screen; finishing removes it from the back stack.
        startActivity(new Intent(this, SMSLoginActivity.class));
        finish();
    }

    @OnClick(R.id.loginButton)
    void login() {
        // No request is sent until the agreement box is ticked.
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!loginFlag) {
            loginWithPassword();
        } else {
            loginWithPassword();
        }
    }

    @OnClick(R.id.tv_pw_forget)
    void forgetPassword() {
        // Password reset opens on top without finishing, so Back returns here.
        startActivity(new Intent(this, PasswordForgetActivity.class));
    }

    @OnClick(R.id.iv_login_wx)
    void wxLogin(){
        // Only the reminder toast is shown; when the box is ticked, nothing happens.
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        }
    }
    @OnClick(R.id.iv_login_qq)
    void qqLogin(){
        if (!cbYszc.isChecked()) {
            Toast.makeText(this, "请阅读并同意《用户协议》和《隐私政策》！", Toast.LENGTH_SHORT).show();
        }
    }
}
