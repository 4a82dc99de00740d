/*
 * Process-wide application that stores itself in instance during onCreate and applies the saved
 * night mode. It also sets up routing, the local database, NSFWHelper and the list and title bar
 * styles, and, only in the process named after the package, the HTTP client. initWfcKit wires the
 * chat UI kit to AppService and reconnects from the id and token kept in the "config" preferences.
 * saveCredentials writes those values and connects, while initSettings disconnects and wipes them.
 * initThirdPartySdks does its SDK setup at most once per process. applyTheme, initThirdPartySdks
 * and initWfcKit go through instance, so onCreate must have run before them.
 */
package com.pelverio.gk.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.Log;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cn.talravia.kit.WfcUIKit;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.AppContext;
import cn.talravia.push.PushService;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.remote.GetUserInfoCallback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.beizi.fusion.BeiZis;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import io.github.devzwy.nsfw.NSFWHelper;

import java.io.IOException;

import org.litepal.LitePal;

public class MyApp extends BaseApplication {
    private static final String TAG = "MyApp";
    /**
     * Set to true only by initWfcKit, before the kit is initialised, and read through
     * isInitialized.
     */
    private static boolean initialized = false;
    //是否已经加载了三方sdk
    private static boolean sdkLoaded = false;
    //是否已经登录了IM用户
    public static boolean loggedIn = false;

    /**
     * Null until onCreate assigns it, so getInstance and the helpers that use it must not run
     * earlier.
     */
    private static MyApp instance;
    //获取全局唯一单例
    public static MyApp getInstance() {
        return instance;
    }

    /** 按我的页里选的主题（未选时为深色）设置日夜模式 */
    public static void applyTheme() {
        // Reads the darkTheme flag from the private config preferences, which initSettings also
        // clears, so after a clear the default of true applies again.
        AppCompatDelegate.setDefaultNightMode(instance.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("darkTheme", true)
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void initSettings() {
        // Disconnects chat first. The config store cleared next also holds the id and token, so
        // restoreCredentials and hasSavedCredentials find nothing afterwards.
        AppContext.chatManager.disconnect(true, false);
        SPUtils.getInstance("config", Context.MODE_PRIVATE)
                .clear(true);
        SPUtils.getInstance("moment", Context.MODE_PRIVATE)
                .clear(true);
        HttpClient.reset();
    }

    private static void applyCredentials(String userId, String token) {
        // Every connect in this class goes through here, called from restoreCredentials and
        // saveCredentials.
        AppContext.chatManager.connect(userId, token);
    }

    public static void restoreCredentials() {
        SPUtils sp = SPUtils.getInstance("config");
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);
        // TextUtils.isEmpty treats null and "" alike, so a missing id or token leaves loggedIn
        // unchanged and skips connecting.
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(token)) {
            loggedIn = true;
            applyCredentials(id, token);
        }
    }

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; if none matches, the method returns null.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }
    //加载三方sdk
    public static void initThirdPartySdks() {
        System.out.println("加载三方SDK");
        // The flag is set before any SDK call, so a second call returns at once even if the first
        // one failed partway.
        if (sdkLoaded) {
            return;
        }
        sdkLoaded = true;
        // 注册推送服务
        PushService.init(getInstance(), "com.pelverio.gk");
        NSFWHelper.INSTANCE.initHelper(instance, null, true, 4);
        getInstance().doNothingPrivate();
        getInstance().initTbsEngine();
    }
    //腾讯bugly上注册的app id
    public static String crashReportAppId = "YOUR_BUGLY_APP_ID";
    public static void initTbsEngine() {
        CrashReport.initCrashReport(getAppContext(), crashReportAppId, false);
        Log.i("TBS", "QbSdk.initX5Environment");
        // x5内核初始化接口
        QbSdk.initX5Environment(getAppContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Log.d("TBS", "onCoreInitFinished");
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.e("TBS", "onViewInitFinished:" + isX5Core);
            }
        });

    }
    public  static void doNothing() {
    }
    private void doNothingPrivate(){}
    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean hasSavedCredentials() {
        SPUtils sp = SPUtils.getInstance("config");
        String id = sp.getString("id", null);
        String token = sp.getString("token", null);
        return !TextUtils.isEmpty(id) && !TextUtils.isEmpty(token);
    }

    private static boolean pingHost(String host) {
        try {
            // Sends one echo request through the system ping binary and blocks until it exits.
            // Exit status 0 means a reply arrived, and an I/O error or an interrupt yields false.
            Process process = Runtime.getRuntime().exec("ping -c 1 " + host);
            return process.waitFor() == 0;
        } catch (InterruptedException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initWfcKit(Runnable launching) {
        // Set before any kit work, so isInitialized reports true even if a later step throws.
        initialized = true;
        WfcUIKit wfcUIKit = WfcUIKit.getInstance();
        wfcUIKit.init(MyApp.getInstance());
        wfcUIKit.setAppServiceProvider(AppService.instance());
        HttpClient.setBaseUrl(AppService.APP_SERVER_ADDRESS);
        // Reconnects from stored credentials only after the kit, service provider and base URL are
        // set; launching, if non-null, then runs on the calling thread.
        restoreCredentials();

        if (launching != null) {
            launching.run();
        }
    }

    public static void saveCredentials(String id, String token) {
        SPUtils sp = SPUtils.getInstance("config");
        // The true argument makes SPUtils commit synchronously, so both values are written before
        // applyCredentials connects.
        sp.put("id", id, true);
        sp.put("token", token, true);
        applyCredentials(id, token);
    }

    public static void loginChatUser() {
        // Refreshes the current user's info; success is ignored and failure is only logged.
        // registerChatUser differs only in its log text.
        ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), true, new GetUserInfoCallback() {
            @Override
            public void onSuccess(cn.wildfirechat.model.UserInfo userInfo) {
            }

            @Override
            public void onFail(int errorCode) {
                Log.e(TAG, "userLogin onFail: " + errorCode);
            }
        });
    }

    public static void registerChatUser() {
        ChatManager.Instance().getUserInfo(ChatManager.Instance().getUserId(), true, new GetUserInfoCallback() {
            @Override
            public void onSuccess(cn.wildfirechat.model.UserInfo userInfo) {
            }

            @Override
            public void onFail(int errorCode) {
                Log.e(TAG, "userRegister onFail: " + errorCode);
            }
        });
    }


    public void initBeiZi() {
        BeiZis.init(this,"YOUR_BEIZI_APP_ID");
    }



    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // Assigned before applyTheme, which reads preferences through instance.
        instance = this;
        applyTheme();

        ARouter.init(this);
        LitePal.initialize(this);

        NSFWHelper.INSTANCE.initHelper(instance, null, true, 4);
        // SmartRefreshLayout下拉刷新控件样式,最重要的一步省得再添加头部头部了
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context).setColorSchemeResources(R.color.colorAccent));
        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setAccentColorId(R.color.text_color));
        //设置TitleBar文字颜色
        TitleBar.setDefaultStyle(new com.hjq.bar.style.LightBarStyle() {
            @Override
            public ColorStateList getTitleColor(Context context) {
                return ContextCompat.getColorStateList(context, R.color.text_color);
            }
        });
        // Only the process whose name equals the package initialises HttpClient; any other process
        // of the app skips it.
        if (getCurrentProcessName(this).equals("com.pelverio.gk")) {
            HttpClient.init(this);
            HttpClient.setBaseUrl(AppService.APP_SERVER_ADDRESS);
        }
    }
}
