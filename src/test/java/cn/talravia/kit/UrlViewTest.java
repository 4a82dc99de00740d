package cn.talravia.kit;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelverio.gk.app.Accounts;
import com.talravia.common.common.BaseDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class UrlViewTest {

    private static UrlViewActivity openLink(String url) throws InterruptedException {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UrlViewActivity.start(chat, "链接", url);
        UrlViewActivity page = open(chat, UrlViewActivity.class);
        TestServer.await(() -> page.findViewById(R.id.layout_tip).getVisibility() == View.VISIBLE
                || shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        return page;
    }

    /** Picks the entry at this position of the bottom list dialog that the screen shows. */
    private static void pickFromList(FragmentActivity screen, int position) {
        BaseDialog dialog = (BaseDialog) screen.getSupportFragmentManager().getFragments()
                .get(screen.getSupportFragmentManager().getFragments().size() - 1);
        RecyclerView list = dialog.getView().findViewById(com.talravia.common.R.id.rv_list);
        click(row(list, position));
    }

    @Test
    public void theServersSafetyAnswerDecidesWhatOpens() throws Exception {
        Accounts.signIn("13400000001");
        UrlViewActivity safe = openLink("https://example.org/safe");
        assertEquals("https://example.org/safe", shadowOf((WebView) safe.findViewById(R.id.webview)).getLastLoadedUrl());

        UrlViewActivity unverified = openLink("http://example.org/plain");
        assertEquals(View.VISIBLE, unverified.findViewById(R.id.loadButton).getVisibility());
        click(unverified.findViewById(R.id.loadButton));
        assertEquals("http://example.org/plain", shadowOf((WebView) unverified.findViewById(R.id.webview)).getLastLoadedUrl());

        // the more-menu copies the link
        click(safe.findViewById(R.id.right_more));
        pickFromList(safe, 2);
        assertEquals("已复制", toast());
        ClipboardManager clipboard = (ClipboardManager) safe.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://example.org/safe", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // a complaint from the menu: a reason and, for this one, a sub-reason are required
        click(safe.findViewById(R.id.right_more));
        pickFromList(safe, 0);
        UrlComplaintActivity complaint = open(safe, UrlComplaintActivity.class);
        click(complaint.findViewById(R.id.bt_commit));
        assertEquals("请选择投诉该网页的原因！", toast());
        click(complaint.findViewById(R.id.layout_type));
        pickFromList(complaint, 1);
        click(complaint.findViewById(R.id.bt_commit));
        assertEquals("请选择投诉内容！", toast());
        click(complaint.findViewById(R.id.layout_content));
        pickFromList(complaint, 0);
        click(complaint.findViewById(R.id.bt_commit));
        TestServer.await(complaint::isFinishing);
        assertEquals("感谢您的反馈，我们会尽快核实处理！", toast());

        // now the server blocks it
        UrlViewActivity blocked = openLink("https://example.org/safe");
        assertEquals(View.VISIBLE, blocked.findViewById(R.id.layout_dangerous).getVisibility());
        assertNotEquals("https://example.org/safe", shadowOf((WebView) blocked.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
