/*
 * Runs the app from its launcher intent the way a new user would. It goes through first-run
 * consent, the guide pages, SMS sign-up with the slider puzzle, the home tools tab, a robot chat
 * and the 我的 tab. texts walks a view tree and show prints one line per step, so the output reads
 * as a transcript of what each screen or dialog displayed. Each step waits with TestServer.await
 * for the server-driven change it needs before reading or clicking. The steps must run in this
 * order because each screen is opened from the one before.
 */
package com.pelverio.gk.app;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelverio.gk.R;
import com.pelverio.gk.app.login.LoginActivity;
import com.pelverio.gk.app.login.SMSLoginActivity;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.app.main.SplashActivity;
import com.pelverio.gk.captcha.Puzzles;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import appserver.TestServer;
import cn.talravia.kit.conversation.ConversationActivity;

/**
 * The README's start command (mvn -q test -Dtest=LauncherRun): the app from the launcher, against the
 * app-server stand-in on this machine, as a new user goes through it; it prints what each screen shows.
 * Its name keeps it out of the tests that a plain mvn test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    private static void texts(View view, List<String> into) {
        // Depth-first: a view that is not VISIBLE is skipped with its whole subtree. Non-empty
        // TextView text is added with newlines turned to spaces, so one label stays one entry.
        // EditTexts are TextViews, so typed input shows too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void show(String step, View root) {
        List<String> shown = new ArrayList<>();
        texts(root, shown);
        // For example, two labels A and B print as "== step: A | B".
        System.out.println("== " + step + ": " + String.join(" | ", shown));
    }

    private static void show(String step, Activity screen) {
        // Appends the activity's simple class name to the step and reads its window from the decor
        // view. Dialogs have their own windows and go through the other overload.
        show(step + " (" + screen.getClass().getSimpleName() + ")", screen.getWindow().getDecorView());
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The privacy dialog is shown on a first launch and must be confirmed before the guide is
        // used.
        show("首次启动：隐私政策", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_confirm));
        ViewPager guide = splash.findViewById(R.id.vp_content);
        // Jumps straight to the last guide page, which holds bt_start.
        guide.setCurrentItem(guide.getAdapter().getCount() - 1);
        show("引导页（最后一页）", splash);
        click(splash.findViewById(R.id.bt_start));

        LoginActivity login = open(splash, LoginActivity.class);
        show("密码登录", login);
        // tv_reAccount leads from password login to SMS login.
        click(login.findViewById(R.id.tv_reAccount));
        SMSLoginActivity sms = open(login, SMSLoginActivity.class);
        ((EditText) sms.findViewById(R.id.phoneNumberEditText)).setText("13912345678");
        ((CheckBox) sms.findViewById(R.id.cb_yszc)).setChecked(true);
        // The consent box is ticked before the code is requested, and the request shows the slider
        // dialog.
        click(sms.findViewById(R.id.requestAuthCodeButton));
        show("滑块验证", ShadowDialog.getLatestDialog().getWindow().getDecorView());
        Puzzles.slide(0);
        // lastSmsCode may throw until a code exists, and that case is taken as "not yet".
        TestServer.await(() -> {
            try {
                return TestServer.lastSmsCode("13912345678") != null;
            } catch (Exception e) {
                return false;
            }
        });
        ((EditText) sms.findViewById(R.id.authCodeEditText)).setText(TestServer.lastSmsCode("13912345678"));
        show("验证码登录", sms);
        click(sms.findViewById(R.id.loginButton));
        // A started activity on the SMS screen shows the sign-in went through.
        TestServer.await(() -> shadowOf(sms).peekNextStartedActivity() != null);
        shadowOf(sms).getNextStartedActivity();
        MainActivity main = open(sms, MainActivity.class);
        // The banner fills from the server, and its children appearing marks the home screen as
        // loaded.
        TestServer.await(() -> ((ViewGroup) main.findViewById(R.id.xbanner)).getChildCount() > 0);
        show("首页：工具", main);
        click(main.findViewById(R.id.robotOptionItemView));
        ConversationActivity robot = open(main, ConversationActivity.class);
        ((EditText) robot.findViewById(R.id.editText)).setText("帮助");
        click(robot.findViewById(R.id.sendButton));
        TestServer.await(() -> ((RecyclerView) robot.findViewById(R.id.msgRecyclerView)).getAdapter().getItemCount() > 0);
        show("机器人", robot);
        // The main screen is switched to its 我的 tab, and the test waits for the user's name to
        // load.
        click(main.findViewById(R.id.tab_me));
        TestServer.await(() -> ((TextView) main.findViewById(R.id.nameTextView)).getText().length() > 0);
        show("首页：我的", main);
    }
}
