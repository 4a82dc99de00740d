/*
 * Tests the two password screens and the privacy page. The change screen checks its entries
 * locally in a fixed order, then lets the server judge the old password; the set screen compares
 * two entries and shows the server's refusal when signed out. Each success is proven by logging in
 * again with the new password through AppService. The privacy switch is read from a stored
 * preference when the page is built.
 */
package com.pelverio.gk.app.setting;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;
import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.PasswordResetActivity;
import com.pelverio.gk.app.login.PasswordSetActivity;
import com.pelverio.gk.app.login.model.LoginResult;
import com.talravia.common.widget.webview.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import appserver.TestServer;
import cn.talravia.kit.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class PasswordAndPrivacyTest {

    /**
     * Fills the old, new and repeated password boxes and taps commit; each call is a new submit,
     * so every assertion reads the toast that its own submit produced.
     */
    private static void enter(PasswordResetActivity screen, String old, String password, String again) {
        ((EditText) screen.findViewById(R.id.et_password_old)).setText(old);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_password_new)).setText(again);
        click(screen.findViewById(R.id.btn_password_reset_commit));
    }

    @Test
    public void changesThePasswordOnlyWithTheOldOneAndAMatchingNewOne() throws Exception {
        Accounts.signIn("13400000021");
        // Gives the account a known first password through the API, so the old-password check has
        // something to compare against.
        Accounts.post("/api/setpwd", Collections.singletonMap("newPwd", "first-pass"));
        PasswordResetActivity screen = Robolectric.buildActivity(PasswordResetActivity.class).setup().get();

        // The local checks run in order: empty old password, new password shorter than 8
        // characters ("short" has 5), then a repeat that differs ("second-pas" drops the last
        // letter).
        enter(screen, "", "second-pass", "second-pass");
        assertEquals("请输入原登录密码", toast());
        enter(screen, "first-pass", "short", "short");
        assertEquals("密码不能少于8位", toast());
        enter(screen, "first-pass", "second-pass", "second-pas");
        assertEquals("密码不一致，请重新输入", toast());
        enter(screen, "wrong-pass", "second-pass", "second-pass");
        // A wrong old password is rejected by the server, so the toast arrives asynchronously and
        // the screen must stay open.
        TestServer.await(() -> "原密码错误".equals(toast()));
        assertFalse(screen.isFinishing());

        enter(screen, "first-pass", "second-pass", "second-pass");
        TestServer.await(screen::isFinishing);
        assertEquals("设置成功！", toast());
        // Logging in with the new password through AppService yields a LoginResult only if the
        // server stored the change.
        assertTrue(Accounts.login(callback -> AppService.instance().passwordLogin("13400000021", "second-pass", callback)) instanceof LoginResult);
    }

    @Test
    public void setsAPasswordOnlyWhenBothEntriesMatch() throws Exception {
        LoginResult me = Accounts.signIn("13400000022");
        PasswordSetActivity screen = Robolectric.buildActivity(PasswordSetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_password_reset_password)).setText("first-pass");
        ((EditText) screen.findViewById(R.id.et_password_reset_code)).setText("first-pas");
        // The two entries differ by their last character, so the mismatch toast appears without a
        // server call.
        click(screen.findViewById(R.id.btn_password_reset_commit));
        assertEquals("密码输入不一致，请重新输入！", toast());

        // signed out meanwhile: the server's refusal is shown and the screen stays
        MyApp.initSettings();
        ((EditText) screen.findViewById(R.id.et_password_reset_code)).setText("first-pass");
        click(screen.findViewById(R.id.btn_password_reset_commit));
        // The server's refusal text is shown after the failure prefix, and the screen stays so the
        // user can retry.
        TestServer.await(() -> "设置失败：请先登录".equals(toast()));
        assertFalse(screen.isFinishing());
        // Switches back to the saved account so the final submit runs signed in.
        Accounts.switchTo(me);

        ((EditText) screen.findViewById(R.id.et_password_reset_code)).setText(" first-pass ");
        // The repeat has spaces around it; the later login with "first-pass" shows the entries are
        // trimmed before they are compared and saved.
        click(screen.findViewById(R.id.btn_password_reset_commit));
        TestServer.await(screen::isFinishing);
        assertEquals("设置成功！", toast());
        assertTrue(Accounts.login(callback -> AppService.instance().passwordLogin("13400000022", "first-pass", callback)) instanceof LoginResult);
    }

    @Test
    public void privacyPageShowsTheSavedFlagAndOpensItsPages() {
        PrivacyRightsActivity page = Robolectric.buildActivity(PrivacyRightsActivity.class).setup().get();
        // The switch is on by default; storing SupportPersonalized as true turns it off, so the
        // switch shows the opposite of the stored flag.
        assertTrue(((SwitchButton) page.findViewById(R.id.keepSwitchButton)).isChecked());
        PreferenceUtils.putBoolean(page, "SupportPersonalized", true);
        // The page is rebuilt because the flag is read when the page is created.
        page = Robolectric.buildActivity(PrivacyRightsActivity.class).setup().get();
        assertFalse(((SwitchButton) page.findViewById(R.id.keepSwitchButton)).isChecked());

        click(page.findViewById(R.id.agreementOptionItemView));
        // The agreement row opens its page in Browser.
        assertEquals(Browser.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
