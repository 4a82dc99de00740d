/*
 * Covers the Me tab and the settings screens reached from it: each Me row opening its screen,
 * writing the share picture, keeping the theme choice across a restart, font scale, logout, the
 * account-security actions and the system share entry. Each test signs in its own phone numbers
 * through Accounts, so server data from one test does not meet another. Asynchronous results are
 * polled with TestServer.await, and each started activity is read in the order the clicks produced
 * it.
 */
package com.pelverio.gk.app.setting;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.pickContact;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Screens;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.MyApp;
import com.pelverio.gk.app.login.LoginActivity;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.main.MainActivity;
import com.pelverio.gk.app.main.MeFragment;
import com.pelverio.gk.app.main.ShareActivity;
import com.pelverio.gk.app.main.SplashActivity;
import com.talravia.common.widget.webview.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import appserver.TestServer;
import cn.talravia.kit.conversation.file.FileRecordListActivity;
import cn.talravia.kit.conversation.forward.ForwardActivity;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;
import cn.talravia.kit.favorite.FavoriteListActivity;
import cn.talravia.kit.qrcode.QRCodeActivity;
import cn.talravia.kit.settings.MessageNotifySettingActivity;

@RunWith(RobolectricTestRunner.class)
public class MeAndSettingsTest {

    /**
     * Takes the next activity started from the given screen and returns its class name. Each call
     * consumes one intent, so calls must follow the clicks that caused them, in the same order.
     */
    private static String next(android.app.Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void meTabShowsMyAccountAndOpensItsScreens() throws Exception {
        Accounts.signIn("13900000401");
        // Paired with the same call at the end of this test, around the night-mode checks below.
        Screens.forgetActivitiesForNightMode();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_me));
        // The Me page is found by type among the main activity's fragments after the tab click;
        // get() throws if no MeFragment was added.
        MeFragment me = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MeFragment).findFirst().get();
        View page = me.getView();
        // The name is filled in asynchronously and shows the phone number with its middle digits
        // masked, e.g. 13900000401 becomes 139****0401.
        TestServer.await(() -> "139****0401".equals(((TextView) page.findViewById(R.id.nameTextView)).getText().toString()));
        assertEquals("手伴号: 13900000401", ((TextView) page.findViewById(R.id.accountTextView)).getText().toString());

        // rows and screens are parallel arrays: the row at index i must open screens[i], so the
        // two arrays must be edited together. Help, FAQ and About all open Browser.
        int[] rows = {R.id.ercode, R.id.settintOptionItemView, R.id.notificationOptionItemView, R.id.fileRecordOptionItemView,
                R.id.favOptionItemView, R.id.feedback, R.id.help, R.id.faq, R.id.about, R.id.meLinearLayout};
        Class<?>[] screens = {QRCodeActivity.class, SettingActivity.class, MessageNotifySettingActivity.class, FileRecordListActivity.class,
                FavoriteListActivity.class, FeedBackActivity.class, Browser.class, Browser.class, Browser.class, MyInfoActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(page.findViewById(rows[i]));
            // next(main) also drains each started intent, so every loop pass reads only the intent
            // its own click produced.
            assertEquals(screens[i].getName(), next(main));
        }

        // the app's share picture is put where the share sheet can read it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called right before tapping share, which must leave share.png in the external "file"
        // folder.
        Screens.forgetFileProviderFolders();
        click(page.findViewById(R.id.share));
        // A length above zero shows that the picture was written, not just that an empty file was
        // created.
        assertTrue(new File(main.getExternalFilesDir("file"), "share.png").length() > 0);

        // the dark theme until another is chosen; the choice is kept and applied as the app starts again
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        // The theme option opens a MaterialDialog list; position 0 is the entry that stores
        // darkTheme as false.
        click(page.findViewById(R.id.themeOptionItemView));
        com.afollestad.materialdialogs.MaterialDialog themes = (com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog();
        click(themes.getRecyclerView().findViewHolderForAdapterPosition(0).itemView);
        // getBoolean defaults to true here, so the assertion passes only when false has actually
        // been stored under "config".
        assertFalse(main.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean("darkTheme", true));
        // Opening SplashActivity plays the part of an app restart; its configuration must come
        // back in day mode from the stored choice.
        SplashActivity restarted = open(main, SplashActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_NO, restarted.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
        Screens.forgetActivitiesForNightMode();
    }

    @Test
    public void settingsChangeTheFontSizeAndLogOut() throws Exception {
        Accounts.signIn("13900000402");
        // The controller is kept so that this same activity can be recreated later, as on a
        // rotation.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // the stand-in's data offers a newer release, which opens in the browser
        click(settings.findViewById(R.id.update));
        // The update check answers asynchronously; the dialog's title carries the offered version,
        // and confirming it opens Browser.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本 1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.tv_title)).getText().toString());
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        assertEquals(Browser.class.getName(), next(settings));

        click(settings.findViewById(R.id.fontSize));
        // Tapping the font row starts FontSizeActivity, which open() builds from that intent.
        FontSizeActivity font = open(settings, FontSizeActivity.class);
        ((SeekBar) font.findViewById(R.id.fsv_font_size)).setProgress(4);
        // Pressing back after moving the bar asks for confirmation; the positive button applies
        // the size and restarts through SplashActivity.
        font.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        click(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(SplashActivity.class.getName(), next(font));
        // every screen now shows text at the new scale: 0.875 + 4 × 0.125
        SettingActivity scaled = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A newly built activity is checked, so the scale is read as a screen created after the
        // change sees it; 0.001 absorbs float rounding.
        assertEquals(1.375f, scaled.getResources().getConfiguration().fontScale, 0.001f);

        // turned while the exit dialog is open: the screen comes back, without the dialog
        click(settings.findViewById(R.id.exitOptionItemView));
        // recreate() rebuilds the activity as a configuration change would; an empty fragment list
        // shows that no exit dialog fragment was restored.
        settings = controller.recreate().get();
        assertTrue(settings.getSupportFragmentManager().getFragments().isEmpty());
        // The exit dialog must be opened again on the recreated screen before it can be confirmed.
        click(settings.findViewById(R.id.exitOptionItemView));
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        assertEquals(SplashActivity.class.getName(), next(settings));
        // Logging out must both return to SplashActivity and clear the stored credentials.
        assertFalse(MyApp.hasSavedCredentials());
    }

    @Test
    public void accountSecurityCopiesTheAccountAndSendsACancellationRequest() throws Exception {
        Accounts.signIn("13900000403");
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        // Tapping the account row copies the account's phone number and toasts the copied notice.
        click(security.findViewById(R.id.accountItemView));
        assertEquals("已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) security.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the full phone number, not the masked form shown on other screens.
        assertEquals("13900000403", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(security.findViewById(R.id.cancellation));
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(() -> "账号已注销！".equals(toast()));
        // The cancellation request reaches the server as a feedback entry with zero images, in the
        // same log format the feedback test checks.
        assertTrue(TestServer.logged("Feedback from " + cn.wildfirechat.remote.ChatManager.Instance().getUserId() + ": 申请注销账号 (0 images)"));
    }

    @Test
    public void sharedTextGoesToAChatWhenLoggedInElseToTheLogin() throws Exception {
        // The friend signs in first so the account exists as a contact; the later sign-in for
        // 13900000404 is the account the share runs under.
        String friend = Accounts.signIn("13900000405").getUserId();
        LoginResult me = Accounts.signIn("13900000404");
        // This plain-text share intent is reused at the end for the logged-out case.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "会议纪要");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, text).setup().get();
        // ShareActivity forwards only after an asynchronous check; peeking waits without consuming
        // the intent that open() then reads.
        TestServer.await(() -> shadowOf(share).peekNextStartedActivity() != null);
        ForwardActivity forward = open(share, ForwardActivity.class);
        // no recent chat yet: a contact is picked
        click(forward.findViewById(R.id.pickContactTextView));
        pickContact(forward, "139****0405");
        // The single chat with the friend is expected to hold exactly one message, the shared
        // text.
        Conversation chat = new Conversation(Conversation.ConversationType.Single, friend, 0);
        TestServer.await(() -> ChatManager.Instance().getMessages(chat).size() == 1);

        // another app shares an image by a content:// URI: it goes to the recent chat (a chat room is not among them)
        Accounts.sendAs(me, "ChatRoom", "chatroom1", "{\"type\":\"text\",\"content\":\"大家好\"}");
        TestServer.await(() -> ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.ChatRoom, "chatroom1", 0)).size() > 0);
        Screens.forgetFileProviderFolders();
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        Intent image = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM,
                androidx.core.content.FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.pelverio.gk.provider", photo));
        ShareActivity shareImage = Robolectric.buildActivity(ShareActivity.class, image).setup().get();
        TestServer.await(() -> shadowOf(shareImage).peekNextStartedActivity() != null);
        ForwardActivity forwardImage = open(shareImage, ForwardActivity.class);
        RecyclerView recent = (RecyclerView) forwardImage.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getView();
        // A count of 1 means only the chat with the friend is offered; the chat-room conversation
        // is not listed.
        assertEquals(1, recent.getAdapter().getItemCount());
        click(Screens.row(recent, 0));
        // The image becomes the second message in the same chat, as a FileContent whose name ends
        // in .png.
        TestServer.await(() -> ChatManager.Instance().getMessages(chat).size() == 2);
        assertTrue(((FileContent) ChatManager.Instance().getMessages(chat).get(1).content).getName().endsWith(".png"));

        // initSettings is used here, as in the other tests, to sign the account out before the
        // same text share is tried again.
        MyApp.initSettings();
        ShareActivity loggedOut = Robolectric.buildActivity(ShareActivity.class, text).setup().get();
        // With no account, the same text intent is routed to LoginActivity instead of a chat.
        assertEquals(LoginActivity.class.getName(), next(loggedOut));
    }
}
