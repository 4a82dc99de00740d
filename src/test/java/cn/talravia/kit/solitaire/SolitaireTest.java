/*
 * Exercises SolitaireActivity against TestServer in both of its starts. startCreate opens a fresh
 * sign-up list for a group, and startAppend loads an existing one by id for another member to add
 * to. Groups and solitaires are made through Accounts.post, and server state is checked back
 * through getSolitaireInfo. A bare FragmentActivity hosts each start call so Screens.open can pick
 * up the screen it launches.
 */
package cn.talravia.kit.solitaire;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import appserver.TestServer;
import cn.talravia.kit.R;

@RunWith(RobolectricTestRunner.class)
public class SolitaireTest {

    /**
     * Joins member ids, each followed by a comma: members u1 and u2 give "u1,u2," and no members
     * give an empty string. The group is created as the current user, and its id is read from
     * result.target.
     */
    private static String group(String name, LoginResult... members) throws InterruptedException {
        Map<String, Object> group = new HashMap<>();
        group.put("name", name);
        StringBuilder ids = new StringBuilder();
        for (LoginResult member : members) {
            ids.append(member.getUserId()).append(',');
        }
        group.put("members", ids.toString());
        return JsonParser.parseString(Accounts.post("/im/group/create", group)).getAsJsonObject()
                .getAsJsonObject("result").get("target").getAsString();
    }

    /**
     * Reads a solitaire's current state from the server and returns the result object holding its
     * theme and items.
     */
    private static JsonObject solitaire(String id) throws InterruptedException {
        return JsonParser.parseString(Accounts.post("/group/solitaire/getSolitaireInfo", java.util.Collections.singletonMap("id", id)))
                .getAsJsonObject().getAsJsonObject("result");
    }

    @Test
    public void createsOneAskingAboutDuplicates() throws Exception {
        Accounts.signIn("13300000001");
        String group = group("读书会");
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SolitaireActivity.startCreate(chat, group);
        SolitaireActivity screen = open(chat, SolitaireActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        // A new solitaire starts with one row.
        assertEquals(1, rows.getAdapter().getItemCount());

        click(screen.findViewById(R.id.tv_right));
        // Submitting with an empty theme is refused with this toast.
        assertEquals("主题不能为空！", toast());
        ((EditText) screen.findViewById(R.id.theme)).setText("周六读书会报名");
        click(screen.findViewById(R.id.add_item));
        // add_item appends a second row.
        assertEquals(2, rows.getAdapter().getItemCount());
        // both rows hold my name: asked about, then sent once
        click(screen.findViewById(R.id.tv_right));
        // The duplicate question comes as a dialog shown asynchronously. Confirming with bt_sure
        // lets the submit go through.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(screen::isFinishing);
        assertEquals("接龙成功！", toast());
    }

    @Test
    public void membersAppendRowsButOnlyTheInitiatorEditsTheTheme() throws Exception {
        // The member signs in first and the initiator second, so the initiator is the current user
        // who creates the group and the solitaire.
        LoginResult member = Accounts.signIn("13300000002");
        Accounts.signIn("13300000003");
        String group = group("项目组", member);
        Map<String, Object> created = new HashMap<>();
        created.put("groupId", group);
        created.put("theme", "午饭订餐");
        // items is sent as a JSON array inside a string, here the initiator's one row.
        created.put("items", "[{\"content\":\"发起人\"}]");
        String id = JsonParser.parseString(Accounts.post("/group/solitaire/create", created)).getAsJsonObject()
                .getAsJsonObject("result").get("id").getAsString();

        Accounts.switchTo(member);
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SolitaireActivity.startAppend(chat, id);
        SolitaireActivity screen = open(chat, SolitaireActivity.class);
        RecyclerView rows = screen.findViewById(R.id.rv_list);
        // The existing solitaire's single row loads from the server.
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("午饭订餐", ((EditText) screen.findViewById(R.id.theme)).getText().toString());
        // For a member the theme is shown but the field is disabled.
        assertFalse(screen.findViewById(R.id.theme).isEnabled());

        click(screen.findViewById(R.id.add_item));
        click(screen.findViewById(R.id.tv_right));
        TestServer.await(screen::isFinishing);
        // Reading back from the server, the member's new row makes two items and the theme stays
        // unchanged.
        assertEquals(2, solitaire(id).getAsJsonArray("items").size());
        assertEquals("午饭订餐", solitaire(id).get("theme").getAsString());
    }
}
