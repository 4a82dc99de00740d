/*
 * Covers work reports: writing a daily report to people and a group, reading it in the sent and
 * received boxes, filtering, editing, paging and opening a report by router path. Reports are made
 * either through the write form or posted straight to the server by the report helper, under
 * whichever account signed in last. Lists are reached through nested fragments: the view pager's
 * look page, then a box, then a list. Asynchronous loads are awaited by adapter counts.
 */
package com.pelverio.gk.app.workbench.report;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.dragUpOneItem;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.pickPhotos;
import static com.pelverio.gk.app.Screens.returnResult;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ReportAdapter;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.photo.PhotoSelector;
import com.talravia.common.widget.photo.PhotoSelectorTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import appserver.TestServer;
import cn.talravia.kit.contact.pick.PickContactActivity;
import cn.talravia.kit.conversation.pick.PickGroupActivity;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /**
     * A bare FragmentActivity starts the reports screen through a real intent, so open() builds it
     * from that intent.
     */
    private static ReportActivity openReports() {
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, ReportActivity.class));
        return open(tools, ReportActivity.class);
    }

    /** Ticks the rows with these names in a picker and confirms. */
    private static void pick(Activity picker, String... names) throws InterruptedException {
        RecyclerView list = picker.findViewById(cn.talravia.kit.R.id.rv_list);
        // Waits for the picker's first load; rows are counted once, before any are ticked.
        TestServer.await(() -> list.getAdapter().getItemCount() > 0);
        // Every row whose name equals any wanted name is clicked; a name passed twice clicks its
        // row twice.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String name = ((TextView) row(list, i).findViewById(cn.talravia.kit.R.id.tv_name)).getText().toString();
            for (String wanted : names) {
                if (wanted.equals(name)) {
                    click(row(list, i));
                }
            }
        }
        // The title's right text confirms the picker's selection.
        click(picker.findViewById(cn.talravia.kit.R.id.tv_right));
    }

    /** The 日报 list of the look page's box: 0 我提交的, 1 我收到的. */
    private static RecyclerView list(ReportActivity reports, int box) {
        ((ViewPager) reports.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        // Switching the pager to page 1 adds the look fragment at index 1; within it the box is
        // chosen, then the list at child index 1.
        Fragment look = reports.getSupportFragmentManager().getFragments().get(1);
        Fragment tabs = look.getChildFragmentManager().getFragments().get(box);
        List<Fragment> lists = tabs.getChildFragmentManager().getFragments();
        return lists.get(1).getView().findViewById(R.id.rv_list);
    }

    @Test
    public void writesADailyReportThatItsRecipientsReceive() throws Exception {
        LoginResult boss = Accounts.signIn("13500000001");
        LoginResult team = Accounts.signIn("13500000003");
        // The writer signs in last, so the group is created and the report written under the
        // writer's account.
        LoginResult writer = Accounts.signIn("13500000002");
        Map<String, Object> group = new HashMap<>();
        group.put("name", "项目组");
        group.put("members", team.getUserId());
        Accounts.post("/im/group/create", group);

        ReportActivity reports = openReports();
        Fragment write = reports.getSupportFragmentManager().getFragments().get(0);
        click(write.getView().findViewById(R.id.iv_day));
        ReportDayActivity form = open(reports, ReportDayActivity.class);
        assertEquals("写日报", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        // Commit stays disabled until the report text is filled in.
        assertFalse(form.findViewById(R.id.bt_commit).isEnabled());
        ((EditText) form.findViewById(R.id.edit_today)).setText("完成了登录页");
        ((EditText) form.findViewById(R.id.edit_tomorrow)).setText("写测试");
        click(form.findViewById(R.id.bt_commit));
        // Even with text filled in, commit is refused until a recipient is chosen.
        assertEquals("请选择汇报对象！", toast());

        click(form.findViewById(R.id.tv_users));
        PickContactActivity contacts = open(form, PickContactActivity.class);
        // Contact rows show masked numbers, so the boss is picked by the masked form.
        pick(contacts, "135****0001");
        returnResult(form, contacts);
        assertEquals("135****0001", ((TextView) form.findViewById(R.id.tv_users)).getText().toString());
        click(form.findViewById(R.id.tv_groups));
        PickGroupActivity groups = open(form, PickGroupActivity.class);
        pick(groups, "项目组");
        returnResult(form, groups);
        // a photo from the device, through the grid's "+" tile
        ImageGridView grid = form.findViewById(R.id.gv_img);
        // The photo is added through the grid's picker tile; the grid's data grows to one entry.
        pickPhotos(form, grid, "whiteboard.png");
        assertEquals(1, grid.getData().size());

        click(form.findViewById(R.id.bt_commit));
        TestServer.await(form::isFinishing);
        // The success toast is read only after the form finishes, since submitting is
        // asynchronous.
        assertEquals("提交报告成功！", toast());

        // the writer finds it under 我提交的 (日报), the boss and the group's member under 我收到的
        RecyclerView mine = list(openReports(), 0);
        TestServer.await(() -> mine.getAdapter().getItemCount() == 1);
        // Each reader is switched in turn and must find the report in the received box; after the
        // loop the group member is the current account.
        for (LoginResult reader : new LoginResult[]{boss, team}) {
            Accounts.switchTo(reader);
            RecyclerView received = list(openReports(), 1);
            TestServer.await(() -> received.getAdapter().getItemCount() == 1);
            assertEquals("完成了登录页", ((TextView) row(received, 0).findViewById(R.id.tv_work)).getText().toString());
        }
        // the detail shows the uploaded photo
        ReportActivity readerReports = openReports();
        RecyclerView received = list(readerReports, 1);
        TestServer.await(() -> received.getAdapter().getItemCount() == 1);
        click(row(received, 0));
        ReportDetailActivity detail = open(readerReports, ReportDetailActivity.class);
        // The detail's first image must be a URL on the local test server, which shows the photo
        // was uploaded and not kept as a local path.
        assertTrue(((ImageGridView) detail.findViewById(R.id.gv_img)).getData().get(0).startsWith("http://127.0.0.1:"));
        // Switches back to the writer as the final step of the test.
        Accounts.switchTo(writer);
    }

    /**
     * Posts a report through the API as the currently signed-in account; reportTo is a JSON array
     * string holding one entry with the recipient's id and an empty name.
     */
    private static void report(String content, LoginResult to) throws InterruptedException {
        Map<String, Object> report = new HashMap<>();
        report.put("type", "Report");
        report.put("jobContent", content);
        report.put("reportTo", "[{\"id\":\"" + to.getUserId() + "\",\"name\":\"\"}]");
        Accounts.post("/work/report/createOrUpdateReport", report);
    }

    @Test
    public void filtersByPeopleAndLetsItsAuthorEditADetail() throws Exception {
        LoginResult x = Accounts.signIn("13500000011");
        LoginResult y = Accounts.signIn("13500000012");
        // The third account signs in last, so it is the author of both reports.
        Accounts.signIn("13500000013");
        report("给X的", x);
        report("给Y的", y);

        ReportActivity reports = openReports();
        ((ViewPager) reports.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        Fragment look = reports.getSupportFragmentManager().getFragments().get(1);
        // This path takes the submitted box's list at child index 0, where reports posted through
        // the API appear.
        RecyclerView mine = look.getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        TestServer.await(() -> mine.getAdapter().getItemCount() == 2);

        click(look.getView().findViewById(R.id.right_more));
        ReportQueryParamsActivity filter = open(reports, ReportQueryParamsActivity.class);
        assertEquals("汇报人", ((TextView) filter.findViewById(R.id.tv_user_type)).getText().toString());
        click(filter.findViewById(R.id.ll_user));
        PickContactActivity contacts = open(filter, PickContactActivity.class);
        pick(contacts, "135****0011");
        returnResult(filter, contacts);
        click(filter.findViewById(R.id.bt_sure));
        returnResult(reports, filter);
        // Picking the first recipient narrows the author's list to the single report addressed to
        // them.
        TestServer.await(() -> mine.getAdapter().getItemCount() == 1
                && "给X的".equals(((TextView) row(mine, 0).findViewById(R.id.tv_work)).getText().toString()));

        click(row(mine, 0));
        ReportDetailActivity detail = open(reports, ReportDetailActivity.class);
        assertEquals("给X的", ((TextView) detail.findViewById(R.id.edit_today)).getText().toString());
        click(detail.findViewById(R.id.right_more));
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first entry of the detail's menu opens the edit form for the author.
        click(row(menu.getRecyclerView(), 0));
        ReportDayActivity edit = open(detail, ReportDayActivity.class);
        ((EditText) edit.findViewById(R.id.edit_today)).setText("给X的，已改");
        click(edit.findViewById(R.id.bt_commit));
        TestServer.await(edit::isFinishing);

        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) ((View) mine.getParent())).autoRefresh();
        TestServer.await(() -> mine.getAdapter().getItemCount() == 1
                && "给X的，已改".equals(((TextView) row(mine, 0).findViewById(R.id.tv_work)).getText().toString()));

        // a range that starts next year leaves nothing
        click(look.getView().findViewById(R.id.right_more));
        ReportQueryParamsActivity later = open(reports, ReportQueryParamsActivity.class);
        click(later.findViewById(R.id.ll_begin_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        // Moving the start year up one makes the range begin next year, so no report matches.
        dragUpOneItem(picker.findViewById(cn.talravia.kit.R.id.year_picker));
        click(picker.findViewById(cn.talravia.kit.R.id.btn_ok));
        click(later.findViewById(R.id.bt_sure));
        returnResult(reports, later);
        TestServer.await(() -> mine.getAdapter().getItemCount() == 0);
    }

    @Test
    public void loadsMoreTwentyAtATime() throws Exception {
        LoginResult to = Accounts.signIn("13500000021");
        Accounts.signIn("13500000022");
        // 21 reports are posted, one more than the first page holds.
        for (int i = 1; i <= 21; i++) {
            report("第" + i + "份", to);
        }
        ReportActivity reports = openReports();
        ((ViewPager) reports.findViewById(R.id.contentViewPager)).setCurrentItem(1);
        RecyclerView mine = reports.getSupportFragmentManager().getFragments().get(1).getChildFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        // The first load stops at 20 rows; loading more brings in the 21st.
        TestServer.await(() -> mine.getAdapter().getItemCount() == 20);

        ((com.scwang.smart.refresh.layout.SmartRefreshLayout) ((View) mine.getParent())).autoLoadMore();
        TestServer.await(() -> mine.getAdapter().getItemCount() == 21);
        // the oldest comes last, after the first page
        assertEquals("第1份", ((ReportAdapter) mine.getAdapter()).getItem(20).getJobContent());
    }

    @Test
    public void opensAReportByItsRouteAsAChatCardDoes() throws Exception {
        LoginResult to = Accounts.signIn("13500000031");
        Accounts.signIn("13500000032");
        report("按路径打开", to);
        Map<String, Object> page = new HashMap<>();
        page.put("page", 1);
        page.put("size", 20);
        // The report's id is fetched through the API (page 1, size 20) and taken from the first
        // result.
        String id = JsonParser.parseString(Accounts.post("/work/report/getMyReportList", page))
                .getAsJsonObject().getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();

        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Navigating by router path with the id extra from a plain host activity opens the same
        // detail a chat card would.
        ARouter.getInstance().build("/work/report/detail").withString("id", id).navigation(chat);
        ReportDetailActivity detail = open(chat, ReportDetailActivity.class);
        TestServer.await(() -> "按路径打开".equals(((TextView) detail.findViewById(R.id.edit_today)).getText().toString()));
    }
}
