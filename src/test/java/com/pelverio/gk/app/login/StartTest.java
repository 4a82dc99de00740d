/*
 * Runs the app's entry flows on Robolectric against the test server: first launch with consent and
 * guide, password login, SMS registration behind a slide captcha, and password reset. Each test
 * builds its screens directly, fills fields, taps through Screens.click, and follows the
 * navigation by reading the intents each screen started. Waits go through TestServer.await
 * wherever a result arrives from the server. Preferences set in one step are read by later
 * launches in the same test, so the order of steps inside a test matters.
 */
package com.pelverio.gk.app.login;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.app.main.SplashActivity;
import com.pelverio.gk.captcha.Puzzles;
import com.talravia.common.widget.webview.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import appserver.TestServer;
import cn.talravia.kit.AppContext;
import cn.talravia.kit.util.PreferenceUtils;
import com.blankj.utilcode.util.SPUtils;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Builds the splash with the MAIN/LAUNCHER intent a home-screen tap would send; setup() runs
     * it through create, start and resume, so any dialog it shows on start already exists when
     * this returns.
     */
    private static SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /**
     * Fills both fields, ticks the consent box that login requires, and taps the button; it does
     * not wait for the server's answer.
     */
    private static void agreeAndLogIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.accountEditText)).setText(phone);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_yszc)).setChecked(true);
        click(login.findViewById(R.id.loginButton));
    }

    @Test
    public void firstStartAsksConsentShowsTheGuideThenTheLogin() throws Exception {
        TestServer.start();
        // a phone that never ran the app
        SPUtils.getInstance().clear(true);
        SplashActivity declined = launch();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView message = consent.findViewById(R.id.tv_dialog_message_message);
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        // The consent text carries three links; each must open the in-app Browser.
        assertEquals(3, links.length);
        for (ClickableSpan link : links) {
            link.onClick(message);
            // getNextStartedActivity consumes the intent it returns, so each pass of the loop
            // checks only the start made by its own link.
            assertEquals(Browser.class.getName(), shadowOf(declined).getNextStartedActivity().getComponent().getClassName());
        }
        click(consent.findViewById(R.id.tv_dialog_message_cancel));
        // Declining the consent finishes the splash.
        assertTrue(declined.isFinishing());

        SplashActivity splash = launch();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm));
        ViewPager guide = splash.findViewById(R.id.vp_content);
        assertEquals(4, guide.getAdapter().getCount());
        // The start button stays hidden until the guide reaches its last page; index 3 is the last
        // of the 4 pages.
        assertEquals(View.GONE, splash.findViewById(R.id.bt_start).getVisibility());
        guide.setCurrentItem(3);
        click(splash.findViewById(R.id.bt_start));
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // later starts skip both
        SplashActivity later = launch();
        // Unlike the first launch, the preferences were not cleared before this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logsInWithAPasswordAndLaterStartsGoStraightToTheMainScreen() throws Exception {
        // The account gets a known password on the server first, so both the failing and the
        // succeeding login below have something to check against.
        Accounts.signIn("13900000301");
        Map<String, Object> password = new HashMap<>();
        password.put("newPwd", "secret123");
        Accounts.post("/api/setpwd", password);
        MyApp.initSettings();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Button button = login.findViewById(R.id.loginButton);
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.accountEditText)).setText("13900000301");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("12345");
        // A 5-character password keeps the button disabled; the 14-character one below enables it.
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("wrong-password");
        assertTrue(button.isEnabled());
        click(button);
        // With the terms box unticked, the tap only raises the consent toast.
        assertEquals("请阅读并同意《用户协议》和《隐私政策》！", toast());

        agreeAndLogIn(login, "13900000301", "wrong-password");
        // A refused login shows a toast starting with the login-failed prefix, followed by the
        // reason.
        TestServer.await(() -> toast().startsWith("登录失败:"));
        agreeAndLogIn(login, "13900000301", "secret123");
        // peekNextStartedActivity leaves the intent in place, so open() can still consume it to
        // build the main screen.
        TestServer.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        // the main screen starts a new task, so Back does not lead to the sign-in screens
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(login).peekNextStartedActivity().getFlags());
        MainActivity main = open(login, MainActivity.class);
        // The main screen is only checked once the chat connection reports connected.
        TestServer.await(() -> AppContext.chatManager.getConnectionStatus() == ChatManager.STATUS_CONNECTED);

        // the two tabs
        ViewPager tabs = main.findViewById(R.id.vp_main);
        click(main.findViewById(R.id.tab_me));
        // The me tab is page 1 and the tools tab page 0.
        assertEquals(1, tabs.getCurrentItem());
        click(main.findViewById(R.id.tab_tools));
        assertEquals(0, tabs.getCurrentItem());

        // a later start (consent given, guide seen): no ad loads, so the splash goes on to the main screen
        PreferenceUtils.putBoolean(main, "IsAgree", true);
        // These two stored values stand for a launch after consent and after the guide, so the
        // splash shows neither.
        SPUtils.getInstance().put("lastGuideVersion", 4, true);
        SplashActivity splash = launch();
        // The splash moves on asynchronously, so this polls until the next started screen is
        // MainActivity.
        TestServer.await(() -> {
            Intent next = shadowOf(splash).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void registersBySmsCodeAfterTheCaptchaAndOpensTheFirstRunProfile() throws Exception {
        TestServer.start();
        MyApp.initWfcKit(null);
        SMSLoginActivity sms = Robolectric.buildActivity(SMSLoginActivity.class).setup().get();
        ((EditText) sms.findViewById(R.id.phoneNumberEditText)).setText("13900000302");
        ((CheckBox) sms.findViewById(R.id.cb_yszc)).setChecked(true);
        click(sms.findViewById(R.id.requestAuthCodeButton));
        // a slide that misses is refused and the puzzle starts over
        Puzzles.slide(30);
        // The tip text changes to the failure message once the server refuses the 30-pixel slide.
        TestServer.await(() -> "验证失败，请重试".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_puzzle_tip)).getText().toString()));
        // A slide of 0 is accepted, and the SMS code is then sent.
        Puzzles.slide(0);
        TestServer.await(() -> "获取验证码成功".equals(toast()));
        assertFalse(sms.findViewById(R.id.requestAuthCodeButton).isEnabled());
        // Right after the code is sent, both the request button and the login button are disabled.
        assertFalse(sms.findViewById(R.id.loginButton).isEnabled());

        ((EditText) sms.findViewById(R.id.authCodeEditText)).setText(TestServer.lastSmsCode("13900000302"));
        click(sms.findViewById(R.id.loginButton));
        TestServer.await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        // the main screen, and the first-run profile over it
        assertEquals(FirstSetActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(sms).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetsAForgottenPasswordAndLogsIn() throws Exception {
        TestServer.start();
        MyApp.initWfcKit(null);
        PasswordForgetActivity forgot = Robolectric.buildActivity(PasswordForgetActivity.class).setup().get();
        ((EditText) forgot.findViewById(R.id.et_password_forget_phone)).setText("13900000303");
        click(forgot.findViewById(R.id.requestAuthCodeButton));
        Puzzles.slide(0);
        // The reset flow uses its own success toast text for the sent code, different from the SMS
        // login screen's.
        TestServer.await(() -> "发送验证码成功".equals(toast()));
        ((EditText) forgot.findViewById(R.id.et_password_forget_code)).setText(TestServer.lastSmsCode("13900000303"));
        click(forgot.findViewById(R.id.btn_next));
        // Only after the code is checked does the password section appear.
        TestServer.await(() -> forgot.findViewById(R.id.layout_password).getVisibility() == View.VISIBLE);

        ((EditText) forgot.findViewById(R.id.et_password)).setText("short");
        click(forgot.findViewById(R.id.btn_password_forget_commit));
        // A 5-character password is refused with the minimum-length toast (8 characters).
        assertEquals("密码不能少于8位", toast());
        ((EditText) forgot.findViewById(R.id.et_password)).setText("newsecret8");
        ((EditText) forgot.findViewById(R.id.et_password_new)).setText("newsecret9");
        click(forgot.findViewById(R.id.btn_password_forget_commit));
        // newsecret8 and newsecret9 differ only in the last character, which is enough for the
        // mismatch toast.
        assertEquals("密码不一致，请重新输入", toast());
        ((EditText) forgot.findViewById(R.id.et_password_new)).setText("newsecret8");
        click(forgot.findViewById(R.id.btn_password_forget_commit));
        TestServer.await(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        // A successful reset leads to the main screen.
        open(forgot, MainActivity.class);

        // The password login below depends on the settings loaded here.
        MyApp.initSettings();
        assertTrue(Accounts.login(callback -> com.pelverio.gk.app.AppService.instance()
                .passwordLogin("13900000303", "newsecret8", callback)) instanceof LoginResult);
    }
}
