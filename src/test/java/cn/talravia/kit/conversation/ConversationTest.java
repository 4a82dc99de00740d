package cn.talravia.kit.conversation;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.row;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.TestServer;
import cn.talravia.kit.R;
import cn.talravia.kit.channel.ChannelListActivity;
import cn.talravia.kit.chatroom.ChatRoomListActivity;
import cn.wildfirechat.model.Conversation;

@RunWith(RobolectricTestRunner.class)
public class ConversationTest {

    private static String text(ConversationActivity chat, int position) {
        return ((TextView) row(chat.findViewById(R.id.msgRecyclerView), position).findViewById(R.id.contentTextView)).getText().toString();
    }

    private static void send(ConversationActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.editText)).setText(text);
        click(chat.findViewById(R.id.sendButton));
    }

    @Test
    public void sendsAndReceivesTextWithAUser() throws Exception {
        LoginResult bob = Accounts.signIn("13800001201");
        LoginResult alice = Accounts.signIn("13800001202");
        ConversationActivity chat = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, bob.getUserId(), 0)).setup().get();
        TestServer.await(() -> "138****1201".equals(((TextView) chat.findViewById(R.id.tv_title)).getText().toString()));

        send(chat, "你好");
        TestServer.await(() -> "你好".equals(text(chat, 0)));
        // bob answers from his own device
        Accounts.sendAs(bob, "Single", alice.getUserId(), "{\"type\":\"text\",\"content\":\"收到\"}");
        TestServer.await(() -> "收到".equals(text(chat, 1)));
        assertEquals(2, ((RecyclerView) chat.findViewById(R.id.msgRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void opensChatRoomsChannelsAndTheRobot() throws Exception {
        Accounts.signIn("13800001203");
        ChatRoomListActivity rooms = Robolectric.setupActivity(ChatRoomListActivity.class);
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
        TestServer.await(() -> "帮助".equals(text(robot, 0)));
    }
}
