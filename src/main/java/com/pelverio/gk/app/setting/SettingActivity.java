/*
 * Builds the settings screen on AccountActivity. afterViews sets the keep-connection switch from
 * the saved preference and shows the installed version name; each remaining method acts for one
 * item on the screen. The keep-connection flag is shared by three things: the switch,
 * PreferenceUtils under KEEP_CONNECTION_KEY, and the visibility of the notification row. That row
 * is hidden whenever the flag is on. diagnose and updateVersion each make one request and report
 * the outcome on the UI thread, through an item description, a toast or a dialog. The other
 * methods open other screens or system settings.
 */
package com.pelverio.gk.app.setting;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.kyleduo.switchbutton.SwitchButton;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.login.PasswordResetActivity;
import com.pelverio.gk.bean.VersionInfo;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.widget.webview.Browser;

import butterknife.BindView;
import cn.talravia.file.CustomDialog;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.settings.MessageNotifySettingActivity;
import cn.talravia.kit.util.PreferenceUtils;
import cn.talravia.kit.widget.OptionItemView;

/**
 * 设置：字体大小、账号与安全、修改密码、新消息通知、隐私、保持连接、网络诊断、检查更新、退出登录、注销账号
 */
public class SettingActivity extends AccountActivity {
    /** 后台时是否保持与服务器的连接 */
    public static final String KEEP_CONNECTION_KEY = "keepConnection";

    @BindView(R.id.diagnoseOptionItemView)
    OptionItemView diagnoseOptionItemView;
    @BindView(R.id.update)
    OptionItemView updateOptionItemView;
    @BindView(R.id.ll_notify)
    View notifyView;
    @BindView(R.id.keepSwitchButton)
    SwitchButton keepSwitchButton;

    @Override
    protected int contentLayout() {
        // The layout must contain every view bound with @BindView above, or binding them fails.
        return R.layout.setting_activity;
    }

    @Override
    protected void afterViews() {
        setTitle("设置");
        // The switch is restored before the notification row's visibility is derived from it, so
        // both reflect the saved flag.
        keepSwitchButton.setChecked(PreferenceUtils.getBoolean(this, KEEP_CONNECTION_KEY));
        notifyView.setVisibility(keepSwitchButton.isChecked() ? View.GONE : View.VISIBLE);
        try {
            // Reads versionName for this app's own package. That lookup is not expected to fail,
            // so the exception is ignored and the description is left unset.
            updateOptionItemView.setDesc("当前版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
            // this app is always installed
        }
    }

    void keepConnection() {
        // Saves the switch's current state first. It then hides the notification row while the
        // connection is kept and shows it otherwise, the same rule afterViews applies.
        PreferenceUtils.putBoolean(this, KEEP_CONNECTION_KEY, keepSwitchButton.isChecked());
        notifyView.setVisibility(keepSwitchButton.isChecked() ? View.GONE : View.VISIBLE);
    }

    void openKeepConnection() {
        // Turns the switch on in code and then saves, because keepConnection reads the state from
        // the switch rather than taking a parameter.
        keepSwitchButton.setChecked(true);
        keepConnection();
    }

    /** 能否连上应用服务器 */
    void diagnose() {
        // The load dialog is hidden in both callbacks, so every finished request closes it. The
        // body of /version is ignored; only whether the server answers matters.
        showLoadDialog();
        HttpClient.get(AppService.APP_SERVER_ADDRESS + "/version", null, new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String body) {
                hideLoadDialog();
                diagnoseOptionItemView.setDesc("网络正常");
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                diagnoseOptionItemView.setDesc("无法连接服务器");
            }
        });
    }

    void updateVersion() {
        AppService.instance().fetchVersion(new HttpCallback<String>() {
            @Override
            public void onUiSuccess(String body) {
                // Reads the "result" object of the reply into VersionInfo. A missing result gives
                // null, which is treated as already up to date.
                VersionInfo latest = new Gson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("result"), VersionInfo.class);
                int current;
                try {
                    current = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    // If the version code cannot be read, 0 makes any positive server version
                    // count as newer.
                    current = 0;
                }
                // Only a strictly larger version_number offers an update. For example, server 12
                // against installed 12 shows the up-to-date toast, while 13 opens the dialog.
                if (latest == null || latest.getVersion_number() <= current) {
                    showToast("已是最新版本");
                    return;
                }
                new CustomDialog.MessageBuilder(SettingActivity.this)
                        .setTitleText("发现新版本 " + latest.getVersion())
                        .setContentText(latest.getUpdate_content())
                        .setSureText("下载")
                        .setCallback(new DialogCallbacks.ConfirmListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog, Object data) {
                                // Confirming opens the download link with Browser; cancelling does
                                // nothing.
                                Browser.start(SettingActivity.this, latest.getDownload_url());
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).showFromActivity(SettingActivity.this);
            }

            @Override
            public void onUiFailure(int code, String msg) {
                showToast("检查更新失败：" + msg);
            }
        });
    }

    void uploadLog() {
        showToast("暂无需要上传的日志");
    }

    /** 请系统不要为省电停掉本应用 */
    void batteryOptimize() {
        PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
        // The exemption request exists from API 23 (M). On older versions, or when the app is
        // already exempt, only a toast is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !power.isIgnoringBatteryOptimizations(getPackageName())) {
            startActivity(new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:" + getPackageName())));
        } else {
            showToast("已允许后台运行");
        }
    }

    void fontSize() {
        startActivity(new Intent(this, FontSizeActivity.class));
    }

    void AccountSecurity() {
        startActivity(new Intent(this, AccountSecurityActivity.class));
    }

    void changePwd() {
        startActivity(new Intent(this, PasswordResetActivity.class));
    }

    void msgNotifySetting() {
        startActivity(new Intent(this, MessageNotifySettingActivity.class));
    }

    void privacySetting() {
        startActivity(new Intent(this, PrivacyRightsActivity.class));
    }
}
