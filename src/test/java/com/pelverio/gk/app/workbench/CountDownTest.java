/*
 * Runs one countdown through create, view, edit, pin and delete. A bare host activity starts the
 * list screen with a real intent, so results from the form and detail screens can be returned to
 * the list. The form validates before saving, and the list and detail reload from the server after
 * each returned result. Because rows redraw asynchronously, each step waits on the adapter's
 * contents rather than reading them at once.
 */
package com.pelverio.gk.app.workbench;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.dragUpOneItem;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.returnResult;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.workbench.countdown.CountDownDetailActivity;
import com.pelverio.gk.app.workbench.countdown.CountDownInfoActivity;
import com.pelverio.gk.app.workbench.countdown.CountDownListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import appserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class CountDownTest {

    /** The list refreshes again only once its last refresh has finished. */
    private static void settled(CountDownListActivity list) throws InterruptedException {
        // Polls until SmartRefreshLayout is back in its None state, so a long click is not
        // swallowed by a refresh that is still running.
        TestServer.await(() -> ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list.findViewById(R.id.refresh_layout)).getState()
                == com.scwang.smart.refresh.layout.constant.RefreshState.None);
    }

    @Test
    public void createsOpensAndDeletesACountdown() throws Exception {
        Accounts.signIn("13900000001");
        // The bare FragmentActivity only acts as the launcher that starts the list.
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, CountDownListActivity.class));
        CountDownListActivity list = open(tools, CountDownListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_list);

        click(((TitleBar) list.findViewById(R.id.title_bar)).getRightView());
        CountDownInfoActivity form = open(list, CountDownInfoActivity.class);
        // Validation checks the title first, then the time, so an empty form gets the title toast.
        click(form.findViewById(R.id.bt_commit));
        assertEquals("标题不能为空哦", toast());
        ((EditText) form.findViewById(R.id.et_title)).setText("新年");
        click(form.findViewById(R.id.bt_commit));
        assertEquals("请选择时间", toast());

        click(form.findViewById(R.id.ll_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Dragging the year wheel up one item picks next year, so the time text must start with
        // that year followed by "-".
        dragUpOneItem(picker.findViewById(R.id.year_picker));
        click(picker.findViewById(R.id.btn_ok));
        // Computed when the test runs, so the expectation follows the current year.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        assertTrue(((TextView) form.findViewById(R.id.tv_time)).getText().toString().startsWith(nextYear + "-"));
        click(form.findViewById(R.id.bt_commit));
        // Hands the form's result back to the list, which reloads and shows one row.
        returnResult(list, form);

        TestServer.await(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("新年", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The remaining-time text fills in asynchronously after the row is bound.
        TestServer.await(() -> ((TextView) row.findViewById(R.id.tv_1)).getText().toString().contains("天"));

        row.performClick();
        CountDownDetailActivity detail = open(list, CountDownDetailActivity.class);
        assertEquals("新年", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.tv_count_time)).getText().toString().contains("天"));
        // edit it from the detail
        click(((TitleBar) detail.findViewById(R.id.title_bar)).getRightView());
        CountDownInfoActivity edit = open(detail, CountDownInfoActivity.class);
        ((EditText) edit.findViewById(R.id.et_title)).setText("春节");
        click(edit.findViewById(R.id.bt_commit));
        // The edit result goes to the detail screen, which must show the new title right away.
        returnResult(detail, edit);
        assertEquals("春节", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        detail.onBackPressed();
        // Leaving the detail returns its result to the list, which reloads with the edited title.
        returnResult(list, detail);
        TestServer.await(() -> "春节".equals(((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString()));

        // pin it: pinned rows take the pinned row layout
        settled(list);
        // In the long-press menu, item 1 pins the row; the adapter then reports view type 1, the
        // pinned layout, still as a single row.
        row(rows, 0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) == 1);
        settled(list);

        // the pinned row's own menu (the list may still be redrawing the pin)
        Dialog pinMenu = ShadowDialog.getLatestDialog();
        // Long clicks are repeated until a dialog other than the previous one appears, because the
        // first press can land while the pinned row is being rebound.
        TestServer.await(() -> row(rows, 0).performLongClick() && ShadowDialog.getLatestDialog() != pinMenu);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        TestServer.await(() -> rows.getAdapter().getItemCount() == 0);
    }
}
