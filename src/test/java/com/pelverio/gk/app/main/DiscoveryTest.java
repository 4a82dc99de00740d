/*
 * Checks the tools page by hosting DiscoveryFragment in a plain FragmentActivity, so every screen
 * the page starts is recorded on that host. It waits for the one banner the server serves and taps
 * it. It then taps each tool tile and matches the started screen, and finally follows the
 * calculator path to its toast and the usage report logged on the server.
 */
package com.pelverio.gk.app.main;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.workbench.FilesActivity;
import com.pelverio.gk.app.workbench.schedule.ScheduleActivity;
import com.pelverio.gk.app.workbench.schedule.TodoActivity;
import com.stx.xhb.androidx.XBanner;
import com.talravia.common.widget.webview.Browser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import appserver.TestServer;
import cn.talravia.kit.channel.ChannelListActivity;
import cn.talravia.kit.chatroom.ChatRoomListActivity;
import cn.talravia.kit.conversation.ConversationActivity;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {

    /**
     * Consumes the host's most recent started intent and returns its target class name, so each
     * check sees only the start made by the tap just before it.
     */
    private static String next(FragmentActivity host) {
        Intent started = shadowOf(host).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void showsBannersOpensEachToolAndLooksForSystemApps() throws Exception {
        Accounts.signIn("13900000201");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DiscoveryFragment tools = new DiscoveryFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null on the next
        // line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tools).commitNow();
        View page = tools.getView();

        XBanner banner = page.findViewById(R.id.xbanner);
        // Banners load from the server; the test waits until exactly one is shown.
        TestServer.await(() -> banner.getChildCount() == 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_banner).getVisibility());
        click(banner.getChildAt(0));
        assertEquals(Browser.class.getName(), next(host));

        // Tiles and screens are parallel arrays of six: tapping tiles[i] must start screens[i].
        int[] tiles = {R.id.iv_rc, R.id.iv_todo, R.id.iv_files, R.id.chatRoomOptionItemView, R.id.channelOptionItemView, R.id.robotOptionItemView};
        Class<?>[] screens = {ScheduleActivity.class, TodoActivity.class, FilesActivity.class, ChatRoomListActivity.class,
                ChannelListActivity.class, ConversationActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(page.findViewById(tiles[i]));
            assertEquals(screens[i].getName(), next(host));
        }

        // no calculator on this phone: asked first, then told so; the use is reported
        click(page.findViewById(R.id.iv_calculator));
        // The negative button of the first dialog leads to the not-found toast.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("未找到计算器", toast());
        // The usage report reaches the server asynchronously; a lookup that throws is treated as
        // not logged yet, so polling goes on instead of failing the test.
        TestServer.await(() -> {
            try {
                return TestServer.logged("Tools app used: 1");
            } catch (Exception notYet) {
                return false;
            }
        });
    }
}
