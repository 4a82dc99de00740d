/*
 * Drives ConversationActivity under Robolectric against TestServer. Each test signs accounts in
 * through Accounts, opens a chat screen by intent or from a list, acts on its views, and waits
 * with TestServer.await until the server round trip shows in the message list. Accounts.signIn
 * ends by switching to the account it just signed in, so the last account signed in is the
 * device's user. Earlier accounts act as peers and send through Accounts.sendAs. The helpers text,
 * send and ext read a message row, type and send a message, and find an extension button.
 */
package cn.talravia.kit.conversation;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.returnResult;
import static com.pelverio.gk.app.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.Screens;
import com.pelverio.gk.app.login.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import appserver.TestServer;
import cn.talravia.kit.R;
import cn.talravia.kit.channel.ChannelListActivity;
import cn.talravia.kit.chatroom.ChatRoomListActivity;
import cn.talravia.kit.favorite.FavoriteItem;
import cn.talravia.kit.favorite.FavoriteListActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.net.base.StatusResult;
import cn.talravia.kit.mm.TakePhotoActivity;
import cn.talravia.kit.ui.util.DisplayUtils;
import cn.wildfirechat.model.MessageExtra;
import cn.wildfirechat.remote.ChatManager;
import cn.wildfirechat.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    /**
     * Reads the text at a message row. Rows follow arrival order, so 0 is the first message. The
     * row must hold a contentTextView or the lookup fails.
     */
    private static String text(ConversationActivity chat, int position) {
        return ((TextView) row(chat.findViewById(R.id.msgRecyclerView), position).findViewById(R.id.contentTextView)).getText().toString();
    }

    /**
     * Fills the input before clicking so the send button's click finds the text. Nothing here
     * waits for delivery, so callers follow with TestServer.await.
     */
    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        click(chat.findViewById(R.id.sendButton));
    }

    @Test
    public void sendsAndReceivesTextWithAUser() throws Exception {
        // Bob signs in first and alice second, so alice ends as the device's user and the chat
        // below is her one-to-one conversation with bob.
        LoginResult bob = Accounts.signIn("13800001201");
        LoginResult alice = Accounts.signIn("13800001202");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, bob.getUserId(), 0)).setup().get();
        // The title fills in once bob's profile arrives, shown as his phone number with the middle
        // four digits masked.
        TestServer.await(() -> "138****1201".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));

        send(chat, "你好");
        TestServer.await(() -> "你好".equals(text(chat, 0)));
        // bob answers from his own device
        Accounts.sendAs(bob, "Single", alice.getUserId(), "{\"type\":\"text\",\"content\":\"收到\"}");
        // Bob's reply lands as the second row, after alice's own message at row 0.
        TestServer.await(() -> "收到".equals(text(chat, 1)));
        // a sticker shows at its size, at most 150 dp a side
        Accounts.sendAs(bob, "Single", alice.getUserId(), "{\"type\":\"sticker\",\"remoteUrl\":\"" + AppService.APP_SERVER_ADDRESS
                + "/files/smile.png\",\"width\":200,\"height\":80}");
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        // Three rows are expected: the greeting, the reply and the sticker.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 3);
        ViewGroup.LayoutParams sticker = row(messages, 2).findViewById(R.id.stickerImageView).getLayoutParams();
        // The sticker's 200 width is over the 150 dp cap and is cut to 150 dp, while its 80 height
        // is under the cap and stays 80 dp.
        assertEquals(DisplayUtils.dpToPx(150), sticker.width);
        assertEquals(DisplayUtils.dpToPx(80), sticker.height);
    }

    @Test
    public void aNewGroupsChatShowsTheNoticeOfItsCreation() throws Exception {
        LoginResult bob = Accounts.signIn("13800001206");
        Accounts.signIn("13800001207");
        Map<String, Object> group = new HashMap<>();
        group.put("name", "周会");
        group.put("members", bob.getUserId());
        // The device user creates the group with bob as a member. The server's answer carries the
        // new group's id under result.target, and that id opens the group conversation.
        String target = JsonParser.parseString(Accounts.post("/im/group/create", group)).getAsJsonObject()
                .getAsJsonObject("result").get("target").getAsString();
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Group, target, 0)).setup().get();
        RecyclerView messages = chat.findViewById(R.id.msgRecyclerView);
        // The creation notice is the one row expected. Waiting on the count keeps the row lookup
        // from running before the notice arrives.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals("你 创建了群组 周会", ((TextView) row(messages, 0).findViewById(R.id.notificationTextView)).getText().toString());
        TestServer.await(() -> "周会".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));
    }

    @Test
    public void opensChatRoomsChannelsAndTheRobot() throws Exception {
        Accounts.signIn("13800001203");
        ChatRoomListActivity rooms = Robolectric.setupActivity(ChatRoomListActivity.class);
        // In these lists the row view itself is the TextView holding the name, so it is cast
        // directly rather than searched for a child.
        TestServer.await(() -> "聊天室".equals(((TextView) row(rooms.findViewById(R.id.rv_list), 0)).getText().toString()));
        click(row(rooms.findViewById(R.id.rv_list), 0));
        ConversationActivity room = open(rooms, ConversationActivity.class);
        assertEquals("聊天室", ((TextView) room.findViewById(R.id.tv_title)).getText().toString());
        send(room, "大家好");
        TestServer.await(() -> "大家好".equals(text(room, 0)));

        ChannelListActivity channels = Robolectric.setupActivity(ChannelListActivity.class);
        TestServer.await(() -> "频道".equals(((TextView) row(channels.findViewById(R.id.rv_list), 0)).getText().toString()));

        ConversationActivity robot = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, "FireRobot", 0)).setup().get();
        send(robot, "帮助");
        // Only the echo of the sent text is checked, at row 0, not any answer.
        TestServer.await(() -> "帮助".equals(text(robot, 0)));
    }

    /** The extension panel's button with this name. */
    private static View ext(ConversationActivity chat, String name) {
        ViewGroup panel = chat.findViewById(R.id.extContainer);
        for (int i = 0; i < panel.getChildCount(); i++) {
            // contentEquals compares against the CharSequence from getText without converting it.
            // Each child of extContainer is cast to TextView, so a non-text child would fail here.
            if (name.contentEquals(((TextView) panel.getChildAt(i)).getText())) {
                return panel.getChildAt(i);
            }
        }
        // When no button carries the name, the test fails with that name as its message.
        throw new AssertionError(name);
    }

    @Test
    public void extensionsSendUrgentTextAndPhotosAndOpenFavouritesAndSolitaire() throws Exception {
        LoginResult bob = Accounts.signIn("13800001204");
        Accounts.signIn("13800001205");
        // One Conversation value builds the intent and later reads the stored messages back from
        // ChatManager, so both refer to the same chat.
        Conversation withBob = new Conversation(Conversation.ConversationType.Single, bob.getUserId(), 0);
        // The controller is kept, not just the activity, so the chat can be paused and resumed
        // while favourites is in front.
        ActivityController<ConversationActivity> screen = Robolectric.buildActivity(ConversationActivity.class,
                ConversationActivity.buildConversationIntent(RuntimeEnvironment.getApplication(), withBob.type, withBob.target, 0)).setup();
        ConversationActivity chat = screen.get();
        click(chat.findViewById(R.id.extButton));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.extContainer).getVisibility());

        // 鸡毛信 on: what is sent carries isImportant
        click(ext(chat, "鸡毛信"));
        // The button shows its on state as selected.
        assertTrue(ext(chat, "鸡毛信").isSelected());
        send(chat, "急");
        TestServer.await(() -> "急".equals(text(chat, 0)));
        // The first stored message of this chat must carry the important flag in its extra.
        assertTrue(MessageExtra.with(ChatManager.Instance().getMessages(withBob).get(0)).isImportantMessage());
        // A second click turns the toggle back off before the later sends.
        click(ext(chat, "鸡毛信"));

        // 拍摄: the camera's photo goes up to the server and into the chat
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Screens.forgetFileProviderFolders();
        click(ext(chat, "拍摄"));
        // The chat started the camera screen for a result. Peeking leaves that request queued
        // while its intent builds the TakePhotoActivity.
        TakePhotoActivity camera = Robolectric.buildActivity(TakePhotoActivity.class,
                shadowOf(chat).peekNextStartedActivityForResult().intent).setup().get();
        // TakePhotoActivity in turn asks for an image capture, and its EXTRA_OUTPUT Uri names the
        // file the photo must be written to.
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        // the camera writes where it was told: the app's photo folder
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Three bytes are written under the Uri's last path segment in the photo folder, so the
        // file exists and is non-empty when the result comes back.
        Files.write(new File(camera.getExternalFilesDir("photo"), photo.getLastPathSegment()).toPath(), new byte[]{1, 2, 3});
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        // Hands the camera screen's result back to the chat that started it.
        returnResult(chat, camera);
        // The photo shows as row 1 with the 图片 placeholder text.
        TestServer.await(() -> "[图片]".equals(text(chat, 1)));

        // a favourite kept through the app server is picked in 收藏, sent, and seen in the chat when it is back in front
        boolean[] added = {false};
        // Gson builds the FavoriteItem from just a title and an origin. The title is what row 2
        // must later show.
        AppService.instance().addFavorite(new Gson().fromJson("{\"title\":\"周会纪要\",\"origin\":\"会议\"}", FavoriteItem.class),
                new HttpCallback<StatusResult>() {
                    @Override
                    public void onUiSuccess(StatusResult result) {
                        added[0] = result.isSuccess();
                    }

                    // A failure leaves added[0] false, so the await below keeps waiting.
                    @Override
                    public void onUiFailure(int code, String msg) {
                    }
                });
        TestServer.await(() -> added[0]);
        click(ext(chat, "收藏"));
        FavoriteListActivity favourites = open(chat, FavoriteListActivity.class);
        // The chat is paused as it would be behind the favourites screen, so the resume below
        // plays out coming back to the front.
        screen.pause();
        RecyclerView kept = favourites.findViewById(R.id.rv_list);
        TestServer.await(() -> kept.getAdapter().getItemCount() == 1);
        click(row(kept, 0));
        // Picking the row closes the list.
        TestServer.await(favourites::isFinishing);
        screen.resume();
        // The picked favourite shows by its title as row 2, after the text and the photo.
        assertEquals("周会纪要", text(chat, 2));
        click(ext(chat, "接龙"));
        Intent solitaire = shadowOf(chat).getNextStartedActivity();
        // In this one-to-one chat the solitaire screen receives bob's user id as its groupId
        // extra.
        assertEquals(bob.getUserId(), solitaire.getStringExtra("groupId"));
    }
}
