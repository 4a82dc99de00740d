/*
 * Account and security settings screen. afterViews loads the signed-in user from ChatManager,
 * shows the user's name and mobile, and then asks the server which WeChat and QQ accounts are
 * linked; if there is no user, it closes the screen instead. The server reply is kept in
 * otherAccountInfo and sets the bound or unbound label on each row. bindOtherAccount posts a link
 * request for one platform and updates the same object and that platform's label. Other rows copy
 * the account name to the clipboard or open the password reset and privacy screens.
 */
package com.pelverio.gk.app.setting;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.widget.OptionItemView;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.login.PasswordResetActivity;
import com.pelverio.gk.bean.OtherAccountInfo;

import java.util.HashMap;
import java.util.Map;

public class AccountSecurityActivity extends AccountActivity {
    @BindView(R.id.accountItemView)
    OptionItemView accountItemView;       // 账号
    @BindView(R.id.phoneItemView)
    OptionItemView phoneItemView;         // 手机号

    @BindView(R.id.wxItemView)
    OptionItemView wxItemView;         // 微信号
    @BindView(R.id.qqItemView)
    OptionItemView qqItemView;         // qq号

    /**
     * Same value as the literal 100 that onActivityResult checks.
     */
    private final int requestCode = 100;

    private OtherAccountInfo otherAccountInfo;
    private UserInfo userInfo;

    @Override
    protected int contentLayout() {
        return R.layout.account_security_activity;
    }


    private void loadOtherAccounts() {
        showLoadDialog();

        // Sends an empty parameter map; the loading dialog shown above is hidden on both success
        // and failure.
        HttpClient.post(AppService.APP_SERVER_ADDRESS + "/api/otherAccount", new HashMap<>(), new HttpCallback<OtherAccountInfo>() {
            @Override
            public void onUiSuccess(OtherAccountInfo otherAccountInfo) {
                hideLoadDialog();
                AccountSecurityActivity.this.otherAccountInfo = otherAccountInfo;
                // An empty id means no account is linked, so the row reads unbound; any other
                // value reads bound.
                wxItemView.setDesc(AccountSecurityActivity.this.otherAccountInfo.getWxId().equals("") ? "未绑定" : "已绑定");
                qqItemView.setDesc(AccountSecurityActivity.this.otherAccountInfo.getQqId().equals("") ? "未绑定" : "已绑定");
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
            }
        });

    }

    private void bindOtherAccount(String code, String platform) {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/api/bindOtherAccount";
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        // Only the string "1" selects WeChat; the success handler below treats every other value
        // as QQ.
        map.put("platform", platform); // 平台：1 微信，其余 qq

        HttpClient.post(url, map, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String s) {
                hideLoadDialog();
                showToast("操作成功！");
                // The object is created here when no account info has been loaded yet, so the new
                // id can still be stored.
                if (otherAccountInfo == null) {
                    otherAccountInfo = new OtherAccountInfo();
                }
                if (platform.equals("1")) {
                    otherAccountInfo.setWxId(code);
                    // The code that was just sent is stored as the id, so sending an empty code
                    // shows the row as unbound.
                    wxItemView.setDesc(code.equals("") ? "未绑定" : "已绑定");
                } else {
                    otherAccountInfo.setQqId(code);
                    qqItemView.setDesc(code.equals("") ? "未绑定" : "已绑定");
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast("反馈失败，请稍后重试！");
            }
        });

    }

    @Override
    protected void afterViews() {
        setTitle("账号与安全");
        userInfo = ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), false);
        if (userInfo != null) {
            accountItemView.setDesc(userInfo.name);
            phoneItemView.setDesc(userInfo.mobile);

            loadOtherAccounts();
        } else {
            // Without a current user the rows have nothing to show, so the screen closes before
            // any request is made.
            finish();
        }
    }

    @OnClick(R.id.wxItemView)
    void bindWechat() {
    }

    @OnClick(R.id.qqItemView)
    void bindQq() {
    }

    @OnClick(R.id.accountItemView)
    void copyAccount() {
        if (userInfo != null) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Copies the user's name as plain text.
            cm.setPrimaryClip(ClipData.newPlainText("Label", userInfo.name));
            showToast("已复制");
        }
    }

    @OnClick(R.id.changePwd)
    void changePwd() {
        startActivity(new Intent(this, PasswordResetActivity.class));
    }

    @OnClick(R.id.privacySettingOptionItemView)
    void privacySetting() {
        startActivity(new Intent(this, PrivacyRightsActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 100) {
            // A result code of 0 equals Activity.RESULT_CANCELED; any other request code goes to
            // the superclass.
            if (resultCode == 0) {
                Toast.makeText(this, "允许手伴后台运行，更能保证消息的实时性", Toast.LENGTH_SHORT).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
