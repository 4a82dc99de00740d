/*
 * Sends urgent messages between test accounts and checks both sides. The helper drives the send
 * form from the tab screen, including picking the contact by masked name. One test signs in as the
 * receiver to find the message in the received list and its detail. The other sets a receiver
 * option on the server and expects the send to be refused with the form left open.
 */
package com.pelverio.gk.app.workbench;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.pickContact;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.workbench.urgentmsg.SendUrgentMsgActivity;
import com.pelverio.gk.app.workbench.urgentmsg.UrgentMsgDetailActivity;
import com.pelverio.gk.app.workbench.urgentmsg.UrgentMsgTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import appserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UrgentMsgTest {

    /**
     * A bare FragmentActivity starts the tab screen through a real intent, so open() can build the
     * screen from that intent.
     */
    private static UrgentMsgTabActivity openUrgentMessages() {
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, UrgentMsgTabActivity.class));
        return open(tools, UrgentMsgTabActivity.class);
    }

    /** Sends from the tab screen to the contact with this name; returns the send screen. */
    private static SendUrgentMsgActivity send(UrgentMsgTabActivity tab, String toName, String content) throws Exception {
        // The title bar's right view opens the send form.
        click(((TitleBar) tab.findViewById(R.id.title_bar)).getRightView());
        SendUrgentMsgActivity form = open(tab, SendUrgentMsgActivity.class);
        click(form.findViewById(R.id.tv_user));
        pickContact(form, toName);
        // The picked contact's masked name must appear in the recipient field before the content
        // is typed.
        assertEquals(toName, ((TextView) form.findViewById(R.id.tv_user)).getText().toString());
        ((EditText) form.findViewById(R.id.et_content)).setText(content);
        click(form.findViewById(R.id.bt_commit));
        // Returns without waiting, so each caller can check success or refusal for itself.
        return form;
    }

    @Test
    public void sendsToAContactWhoSeesItInReceived() throws Exception {
        // The receiver signs in first so the sender can pick them; the sender, signed in last, is
        // the account that sends.
        LoginResult receiver = Accounts.signIn("13700000001");
        Accounts.signIn("13700000002");
        SendUrgentMsgActivity form = send(openUrgentMessages(), "137****0001", "合同今天下班前给我");
        TestServer.await(form::isFinishing);
        assertEquals("发送成功", toast());

        Accounts.switchTo(receiver);
        UrgentMsgTabActivity tab = openUrgentMessages();
        // The tab screen's first fragment holds the received list.
        RecyclerView received = tab.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        TestServer.await(() -> received.getAdapter().getItemCount() == 1);
        assertEquals("合同今天下班前给我", ((TextView) row(received, 0).findViewById(R.id.tv_content)).getText().toString());

        click(row(received, 0));
        UrgentMsgDetailActivity detail = open(tab, UrgentMsgDetailActivity.class);
        // For a received message, the detail labels the other party as the sender and shows the
        // sender's masked number.
        assertEquals("发送人", ((TextView) detail.findViewById(R.id.tv_user_type)).getText().toString());
        assertEquals("137****0002", ((TextView) detail.findViewById(R.id.tv_user)).getText().toString());
    }

    @Test
    public void refusesAContactWhoTakesNoUrgentMessages() throws Exception {
        Accounts.signIn("13700000003");
        Map<String, Object> setting = new HashMap<>();
        setting.put("key", "noSendUrgentMsg");
        setting.put("value", true);
        // The receiver stores noSendUrgentMsg = true as an extra on their own account before the
        // sender signs in.
        Accounts.post("/im/set_extra", setting);

        Accounts.signIn("13700000004");
        SendUrgentMsgActivity form = send(openUrgentMessages(), "137****0003", "在吗");
        // The refusal toast is checked right after sending, without waiting, and the form must
        // stay open.
        assertEquals("对方已设置禁止发送着急令", toast());
        assertEquals(false, form.isFinishing());
    }
}
