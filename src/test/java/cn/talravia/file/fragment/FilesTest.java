package cn.talravia.file.fragment;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.pick;
import static com.pelverio.gk.app.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.workbench.FilesActivity;
import com.talravia.common.widget.photo.PhotoPreviewer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import appserver.TestServer;
import cn.talravia.file.bean.FileMsg;
import cn.talravia.kit.R;
import cn.talravia.kit.conversation.file.FileRecordListActivity;
import cn.talravia.kit.conversation.forward.ForwardActivity;
import cn.wildfirechat.message.FileContent;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    /** Bob sends Alice, the user of this device, these files (name, then the file's name on the server). */
    private static FileMsgFragment receive(String bobPhone, String alicePhone, String... files) throws Exception {
        LoginResult bob = Accounts.signIn(bobPhone);
        LoginResult alice = Accounts.signIn(alicePhone);
        for (int i = 0; i < files.length; i += 2) {
            String url = Accounts.upload(bob, files[i + 1], ("content of " + files[i]).getBytes("UTF-8"));
            String type = files[i].endsWith(".png") ? "image" : "file";
            Accounts.sendAs(bob, "Single", alice.getUserId(), "{\"type\":\"" + type + "\",\"name\":\"" + files[i]
                    + "\",\"size\":1,\"remoteUrl\":\"" + url + "\"}");
        }
        TestServer.await(() -> LitePal.where("sender = ?", bob.getUserId()).find(FileMsg.class).size() == files.length / 2);
        FilesActivity screen = Robolectric.setupActivity(FilesActivity.class);
        return (FileMsgFragment) screen.getSupportFragmentManager().findFragmentById(com.pelverio.gk.R.id.containerFrameLayout);
    }

    private static RecyclerView page(FileMsgFragment files) {
        return files.getCurrentFragment().getView().findViewById(R.id.rv_list);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsReceivedFilesByTypeAndOpensThem() throws Exception {
        FileMsgFragment files = receive("13800001301", "13800001302", "周报.pdf", "report.pdf", "合影.png", "photo.png");
        TestServer.await(() -> "周报.pdf".equals(text(page(files), 0, R.id.tv_name)));
        assertEquals(1, page(files).getAdapter().getItemCount());
        assertTrue(text(page(files), 0, R.id.tv_detail).contains("文件已过期或已被清理"));

        // the file is fetched from the chat server, then handed to an app that shows it
        click(row(page(files), 0));
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        FileMsg record = LitePal.where("fileName = ?", "周报.pdf").find(FileMsg.class).get(0);
        assertEquals("content of 周报.pdf", new String(Files.readAllBytes(new File(record.getLocalPath()).toPath()), "UTF-8"));

        TabLayout tabs = files.getView().findViewById(R.id.tl_tab);
        tabs.getTabAt(1).select();
        TestServer.await(() -> page(files).getAdapter().getItemCount() == 1);
        click(row(page(files), 0));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPreviewer.class.getName(), preview.getComponent().getClassName());

        // 文件记录 names the image by its file's name, not by its path
        RecyclerView records = Robolectric.setupActivity(FileRecordListActivity.class).findViewById(R.id.rv_list);
        assertEquals(2, records.getAdapter().getItemCount());
        assertFalse(text(records, 0, R.id.tv_title).contains("/") || text(records, 1, R.id.tv_title).contains("/"));
    }

    @Test
    public void searchesByNameAndTypeForwardsAndDeletes() throws Exception {
        FileMsgFragment files = receive("13800001303", "13800001304", "周报.pdf", "a.pdf", "月报.xls", "b.xls", "合同.doc", "c.doc",
                "方案.pptx", "d.pptx");
        TestServer.await(() -> page(files).getAdapter().getItemCount() == 4);

        click(files.getView().findViewById(R.id.et_content));
        SearchFragment<?> search = files.currentFragment;
        EditText keyword = search.getView().findViewById(R.id.et_content);
        RecyclerView results = search.getView().findViewById(R.id.rv_list);
        keyword.setText("报");
        assertEquals(2, results.getAdapter().getItemCount());
        RadioGroup types = search.getView().findViewById(R.id.rg_group);
        types.getChildAt(2).performClick();  // EXCEL
        keyword.setText("报");
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("月报.xls", text(results, 0, R.id.tv_name));
        types.getChildAt(3).performClick();  // PPT
        keyword.setText("方案");
        assertEquals(1, results.getAdapter().getItemCount());
        types.getChildAt(0).performClick();
        click(search.getView().findViewById(R.id.tv_cancel));

        // forward 周报.pdf (the newest first: 方案, 合同, 月报, 周报) to the sender
        TestServer.await(() -> "周报.pdf".equals(text(page(files), 3, R.id.tv_name)));
        row(page(files), 3).performLongClick();
        pick("转发");
        ForwardActivity forward = open(files.getActivity(), ForwardActivity.class);
        // the sender's chat is among the recent ones
        RecyclerView recent = (RecyclerView) forward.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout).getView();
        for (int i = 0; ; i++) {
            if ("138****1303".equals(text(recent, i, R.id.nameTextView))) {
                click(row(recent, i));
                break;
            }
        }
        String bob = LitePal.where("fileName = ?", "周报.pdf").find(FileMsg.class).get(0).getSender();
        TestServer.await(() -> {
            for (Message message : ChatManager.Instance().getMessages(new Conversation(Conversation.ConversationType.Single, bob, 0))) {
                if (message.sender.equals(ChatManager.Instance().getUserId()) && message.content instanceof FileContent) {
                    return "周报.pdf".equals(((FileContent) message.content).getName());
                }
            }
            return false;
        });
        TestServer.await(forward::isFinishing);

        // oldest first after the sort button, then one deleted from its menu
        click(files.getView().findViewById(R.id.iv_sort));
        assertEquals("周报.pdf", text(page(files), 0, R.id.tv_name));
        row(page(files), 0).performLongClick();
        pick("删除");
        TestServer.await(() -> page(files).getAdapter().getItemCount() == 3);
        assertTrue(LitePal.where("fileName = ?", "周报.pdf").find(FileMsg.class).isEmpty());

        // back leaves select mode, not the screen
        row(page(files), 0).performLongClick();
        pick("多选");
        files.getActivity().onBackPressed();
        assertEquals(View.GONE, files.getView().findViewById(R.id.ll_select).getVisibility());
        assertFalse(files.getActivity().isFinishing());

        // the other three at once, in select mode, after the confirmation
        row(page(files), 0).performLongClick();
        pick("多选");
        TextView delete = files.getView().findViewById(R.id.tv_select_del);
        assertFalse(delete.isEnabled());
        click(row(page(files), 0));
        click(row(page(files), 1));
        click(row(page(files), 2));
        click(delete);
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(() -> page(files).getAdapter().getItemCount() == 0);
        assertTrue(LitePal.where().find(FileMsg.class).isEmpty());
    }
}
