/*
 * Robolectric tests drive the schedule and to-do screens end to end against a test app server.
 * Each test signs in its own account number through Accounts, starts a screen from a bare
 * FragmentActivity, and taps views through the Screens helpers. It then uses TestServer.await to
 * wait until a list, a server answer or a finishing activity reaches the expected state. The
 * helpers onDay and grantTo query the server directly, so tests can check what was stored as well
 * as what is drawn. Two-user tests sign in both accounts first, switch with Accounts.switchTo, and
 * follow chat cards through tapTheCard, which returns the Intent a card's tap started.
 */
package com.pelverio.gk.app.workbench.schedule;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.dragDownOneItem;
import static com.pelverio.gk.app.Screens.pick;
import static com.pelverio.gk.app.Screens.returnResult;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.pickContact;
import static com.pelverio.gk.app.Screens.row;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.haibin.calendarview.CalendarView;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.widget.dialog.widget.LoopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import appserver.TestServer;
import cn.talravia.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.Conversation;

/**
 * Robolectric simulates the activities, dialogs and main looper on the JVM, so every screen here
 * runs without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Starts the current user's schedule screen and returns the ScheduleActivity instance that
     * Screens.open yields for it.
     */
    static ScheduleActivity openMySchedule() {
        // Granted on the shadow application before the start, so the schedule screen finds
        // calendar read and write access already given.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // A plain FragmentActivity taken through setup only acts as the caller that starts the
        // screen under test.
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, ScheduleActivity.class));
        return open(tools, ScheduleActivity.class);
    }

    static WorkScheduleFragment calendar(ScheduleActivity schedule) {
        // The schedule screen holds the calendar fragment in its container frame; the cast throws
        // if a different fragment sits there.
        return (WorkScheduleFragment) schedule.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
    }

    /** The text of the calendar's cell for this day of the month shown. */
    static String cell(WorkScheduleFragment calendar, int day) {
        // Returns null when no cell of the shown grid starts with this day; otherwise the full
        // cell text, which may carry a second line or a trailing mark.
        TextView cell = cellView(calendar, day);
        return cell == null ? null : cell.getText().toString();
    }

    /**
     * Returns the cell view itself, so tests can click a day as well as read it.
     */
    static TextView cellView(WorkScheduleFragment calendar, int day) {
        // The CalendarView's first child is taken as the GridLayout of TextView cells for
        // whichever week, month or year view is showing.
        GridLayout grid = (GridLayout) ((CalendarView) calendar.getView().findViewById(R.id.calendarView)).getChildAt(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // The newline in the prefix keeps days apart: day 1 matches "1\n休" but not "10\n…" or
            // "11\n…".
            if (((TextView) grid.getChildAt(i)).getText().toString().startsWith(day + "\n")) {
                return (TextView) grid.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void addsAScheduleThatTheCalendarListsAndMarks() throws Exception {
        Accounts.signIn("13900000101");
        ScheduleActivity schedule = openMySchedule();
        WorkScheduleFragment calendar = calendar(schedule);
        RecyclerView list = calendar.getView().findViewById(R.id.rv_list);
        TextView empty = calendar.getView().findViewById(R.id.tv_empty);
        // Waiting for the empty-day text first makes sure the screen's first load for this new
        // account has finished before anything is added.
        TestServer.await(() -> "今日暂无安排".equals(empty.getText().toString()));

        click(schedule.findViewById(R.id.iv_add));
        ScheduleAddActivity add = open(schedule, ScheduleAddActivity.class);
        // Saving with no title keeps the editor open and only shows the missing-title toast.
        click(add.findViewById(R.id.bt_save));
        assertEquals("还没输入标题", toast());
        ((EditText) add.findViewById(R.id.et_content)).setText("周会");
        click(add.findViewById(R.id.bt_save));
        // The editor finishing is the sign that the save was accepted.
        TestServer.await(add::isFinishing);

        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("周会", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // The day the calendar has selected on opening; its cell should gain the trailing mark
        // once a schedule exists.
        int today = ((CalendarView) calendar.getView().findViewById(R.id.calendarView)).getSelectedCalendar().getDay();
        TestServer.await(() -> cell(calendar, today).endsWith("•"));

        // two quick taps, an empty day then today: the empty day's answer does not fill today's list
        assertTrue(cellView(calendar, today == 1 ? 2 : today - 1).performClick());
        assertTrue(cellView(calendar, today).performClick());
        // Both checks are needed: if the empty day's later answer had won, the list would hold no
        // rows and the empty text would still show.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1 && empty.getVisibility() == View.GONE);

        // an end time added in the editor shows in the open detail
        click(row(list, 0));
        ScheduleDetailActivity detail = open(schedule, ScheduleDetailActivity.class);
        // Before an end time exists, the detail hides its end-time row but keeps its space.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.csl_end_time).getVisibility());
        click(detail.findViewById(R.id.bt_modify));
        ScheduleAddActivity edit = open(detail, ScheduleAddActivity.class);
        // Tapping the end-time label in the editor switches an end time on, which the save then
        // sends.
        click(edit.findViewById(R.id.tv_endtime));
        click(edit.findViewById(R.id.bt_save));
        TestServer.await(edit::isFinishing);
        // The detail screen updates after the edit without being reopened.
        TestServer.await(() -> detail.findViewById(R.id.csl_end_time).getVisibility() == View.VISIBLE);
    }

    /** Picks the entry with this text in the list dialog shown last. */
    static void pickInDialog(String entry) {
        // Reads the list inside whichever dialog was shown most recently, so call this right after
        // the tap that opens the dialog.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.rv_list);
        for (int i = 0; ; i++) {
            // Rows are compared by their content text, and the first equal one is tapped.
            if (entry.equals(((TextView) row(items, i).findViewById(com.talravia.common.R.id.tv_content)).getText().toString())) {
                click(row(items, i));
                return;
            }
        }
    }

    /** The app server's answer about my schedules on a day (JSON text). */
    static String onDay(LocalDate day) {
        Map<String, Object> date = new HashMap<>();
        // LocalDate.toString gives the ISO form the request carries, for example 2026-10-01.
        date.put("date", day.toString());
        try {
            return Accounts.post("/schedule/InfoTipsApi/GetInfoTipsListByDate", date);
        } catch (InterruptedException e) {
            // The checked interruption is rethrown unchecked so callers, including await
            // conditions, need not declare it.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void switchesWeekMonthAndYearViewsAndMarksHolidays() throws Exception {
        Accounts.signIn("13900000102");
        WorkScheduleFragment calendar = calendar(openMySchedule());
        // The same grid object is read after each mode change, so its child count shows which view
        // is drawn.
        GridLayout grid = (GridLayout) ((CalendarView) calendar.getView().findViewById(R.id.calendarView)).getChildAt(0);
        click(calendar.getView().findViewById(R.id.iv_show_mode));
        // The week view holds two rows of seven cells.
        assertEquals(7 + 7, grid.getChildCount());
        click(calendar.getView().findViewById(R.id.iv_show_mode));
        // The month view holds at least five rows of seven, since even a 28-day month fills four
        // week rows.
        assertTrue(grid.getChildCount() >= 7 + 28);

        click(calendar.getView().findViewById(R.id.tv_current_time));
        ((CalendarView) calendar.getView().findViewById(R.id.calendarView)).showYearSelectLayout(2026);
        assertEquals(12, grid.getChildCount());
        // Month cells are indexed from 0, so index 9 opens October, as the title check below
        // confirms.
        click(grid.getChildAt(9));
        // The first of that month shows a second line in its cell, the holiday mark.
        assertEquals("1\n休", cell(calendar, 1));
        assertEquals("2026年10月", ((TextView) calendar.getView().findViewById(R.id.tv_current_time)).getText().toString());
        // the holiday's own list, with no schedules, leaves its mark when the marks are drawn again for November
        TestServer.await(() -> "今日暂无安排".equals(((TextView) calendar.getView().findViewById(R.id.tv_empty)).getText().toString()));
        // Index 10 opens November and index 9 returns to October, so the marks are drawn again
        // twice.
        for (int month : new int[]{10, 9}) {
            click(calendar.getView().findViewById(R.id.tv_current_time));
            ((CalendarView) calendar.getView().findViewById(R.id.calendarView)).showYearSelectLayout(2026);
            click(grid.getChildAt(month));
        }
        assertEquals("1\n休", cell(calendar, 1));

        // back closes the year view, not the screen
        click(calendar.getView().findViewById(R.id.tv_current_time));
        assertEquals(12, grid.getChildCount());
        calendar.requireActivity().onBackPressed();
        assertTrue(grid.getChildCount() >= 7 + 28);
        assertFalse(calendar.requireActivity().isFinishing());
    }

    @Test
    public void repeatsDailyAndTakesOneOccurrenceOutOrFinishesIt() throws Exception {
        Accounts.signIn("13900000103");
        ScheduleActivity schedule = openMySchedule();
        WorkScheduleFragment calendar = calendar(schedule);
        RecyclerView list = calendar.getView().findViewById(R.id.rv_list);
        click(schedule.findViewById(R.id.iv_add));
        ScheduleAddActivity add = open(schedule, ScheduleAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("晨跑");

        // the end goes a year before the start: the time dialog refuses it
        click(add.findViewById(R.id.ll_endtime));
        Dialog times = ShadowDialog.getLatestDialog();
        dragDownOneItem(times.findViewById(R.id.lv_year));
        click(times.findViewById(R.id.tv_dialog_wheel_confirm));
        assertEquals("开始时间不能大于结束时间！", toast());
        // a start moved two years back takes the end along, and the end's wheels then show that year
        click(times.findViewById(R.id.ll_starttime));
        LoopView years = times.findViewById(R.id.lv_year);
        dragDownOneItem(years);
        dragDownOneItem(years);
        click(times.findViewById(R.id.ll_endtime));
        // The date label of the end tab, whose first four characters are its year.
        String end = ((TextView) times.findViewById(R.id.tv_endtime_ymd)).getText().toString();
        // the year wheel starts at 2000
        assertEquals(end.substring(0, 4), String.valueOf(2000 + years.getSelectedItem()));
        // Cancel closes the time dialog without applying its changes.
        click(times.findViewById(R.id.tv_dialog_wheel_cancel));
        // no end time: the repeat stays when the schedule is edited
        click(add.findViewById(R.id.tv_endtime));

        // The repeat row opens a list dialog whose daily entry is then picked.
        click(add.findViewById(R.id.ll_repeat));
        pickInDialog("每天");
        click(add.findViewById(R.id.bt_save));
        TestServer.await(add::isFinishing);
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);

        click(row(list, 0));
        ScheduleDetailActivity detail = open(schedule, ScheduleDetailActivity.class);
        assertEquals("晨跑", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("每天", ((TextView) detail.findViewById(R.id.tv_repeat)).getText().toString());
        // edited for every repeat from the detail
        click(detail.findViewById(R.id.bt_modify));
        // For a repeating schedule, modify first asks how far the edit reaches; the all-repeats
        // entry is chosen here.
        pickInDialog("修改所有重复");
        ScheduleAddActivity edit = open(detail, ScheduleAddActivity.class);
        ((EditText) edit.findViewById(R.id.et_content)).setText("夜跑");
        click(edit.findViewById(R.id.bt_save));
        TestServer.await(edit::isFinishing);
        // The calendar's row is looked up again on each check, since the list rebinds after the
        // edit.
        TestServer.await(() -> "夜跑".equals(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString()));

        click(row(list, 0).findViewById(R.id.cb_complete));
        // The text search matches the finish flag of any item that day; this account has only the
        // one schedule.
        TestServer.await(() -> onDay(LocalDate.now()).contains("\"is_finish\":1"));

        click(row(list, 0).findViewById(R.id.iv_more));
        pick("删除");
        // After delete from the more menu, a second dialog asks for the scope; only this
        // occurrence goes.
        pickInDialog("删除此次");
        TestServer.await(() -> list.getAdapter().getItemCount() == 0);
        // The next day's answer still contains the schedule, while today's no longer does.
        assertTrue(onDay(LocalDate.now().plusDays(1)).contains("夜跑"));
        assertFalse(onDay(LocalDate.now()).contains("夜跑"));
    }

    /** The contact row with this name in the contact list. */
    static View contact(RecyclerView contacts, String name) {
        // Scans contact rows from the top and returns the first whose name text equals name.
        for (int i = 0; ; i++) {
            if (name.equals(((TextView) row(contacts, i).findViewById(R.id.nameTextView)).getText().toString())) {
                return row(contacts, i);
            }
        }
    }

    static ScheduleFriendActivity openFriends(ScheduleActivity schedule) {
        // The title bar's right view opens the contact list of schedule rights.
        click(((TitleBar) schedule.findViewById(R.id.title_bar)).getRightView());
        return open(schedule, ScheduleFriendActivity.class);
    }

    static String grantTo(LoginResult user) {
        // The JSON answer lists the rights given to that user; tests search it for the look and
        // edit values.
        Map<String, Object> fid = new HashMap<>();
        fid.put("userId", user.getUserId());
        try {
            return Accounts.post("/permissionApi/permissionByFid", fid);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void grantsAContactRightsWithWhichTheyAddToMySchedule() throws Exception {
        LoginResult bob = Accounts.signIn("13900000104");
        // Signed in last, Alice is the current user when her schedule and contacts open.
        LoginResult alice = Accounts.signIn("13900000105");
        ScheduleFriendActivity friends = openFriends(openMySchedule());
        RecyclerView contacts = friends.findViewById(R.id.rv_list);
        // Waits for Bob's row, which shows his number with the middle digits hidden.
        TestServer.await(() -> contact(contacts, "139****0104") != null);

        // the list's switch lets Bob add to my schedule, then takes it back
        click(contact(contacts, "139****0104").findViewById(R.id.scheduleAddImageView));
        // The switch asks for confirmation before changing the right.
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(() -> grantTo(bob).contains("\"edit\":1"));
        // The row is looked up again on each check because the list may rebind; the icon must come
        // from the permission-on drawable.
        TestServer.await(() -> contact(contacts, "139****0104") != null && shadowOf(((android.widget.ImageView) contact(contacts,
                "139****0104").findViewById(R.id.scheduleAddImageView)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_permission_on);
        click(contact(contacts, "139****0104").findViewById(R.id.scheduleAddImageView));
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(() -> grantTo(bob).contains("\"edit\":0"));

        // look and add rights for one contact, on their own screen
        click(contact(contacts, "139****0104").findViewById(R.id.scheduleImageView));
        SchedulePermissionActivity rights = open(friends, SchedulePermissionActivity.class);
        // On the rights screen the two rows are toggled, and the title bar's right view saves
        // them; the server must then report look 2 and edit 1.
        click(rights.findViewById(R.id.ll_public));
        click(rights.findViewById(R.id.ll_operate));
        click(((TitleBar) rights.findViewById(R.id.title_bar)).getRightView());
        TestServer.await(rights::isFinishing);
        assertTrue(grantTo(bob).contains("\"look\":2") && grantTo(bob).contains("\"edit\":1"));

        // Bob opens Alice's schedule from his contacts and adds to it
        Accounts.switchTo(bob);
        ScheduleActivity bobs = openMySchedule();
        ScheduleFriendActivity bobsFriends = openFriends(bobs);
        RecyclerView bobsContacts = bobsFriends.findViewById(R.id.rv_list);
        TestServer.await(() -> contact(bobsContacts, "139****0105") != null);
        click(contact(bobsContacts, "139****0105"));
        // Tapping a contact picks it as a result; returnResult hands that result to Bob's schedule
        // screen, which then opens Alice's.
        returnResult(bobs, bobsFriends);
        ScheduleActivity alices = open(bobs, ScheduleActivity.class);
        // The opened screen's title names whose schedule it is.
        assertEquals("139****0105的日程", ((TitleBar) alices.findViewById(R.id.title_bar)).getTitle().toString());
        click(alices.findViewById(R.id.iv_add));
        ScheduleAddActivity add = open(alices, ScheduleAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText("评审");
        click(add.findViewById(R.id.bt_save));
        TestServer.await(add::isFinishing);

        Accounts.switchTo(alice);
        // Back as Alice, the server lists the schedule Bob added on her today.
        assertTrue(onDay(LocalDate.now()).contains("评审"));
        // Alice gets a card in her chat with Bob, which opens the schedule
        ScheduleDetailActivity detail = Robolectric.buildActivity(ScheduleDetailActivity.class,
                tapTheCard(bob, R.id.tv_content, "评审")).setup().get();
        // A detail started from the card's Intent stays open.
        assertFalse(detail.isFinishing());
    }

    /** Opens my chat with this user, whose only message is a card showing this text; taps it and returns what it opened. */
    static Intent tapTheCard(LoginResult user, int view, String text) throws Exception {
        // ARouter starts routes from the application of the first test that started it: here, from this test's
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        // Opens a single chat with this user through the conversation's own intent builder and
        // keeps its message list.
        RecyclerView messages = Robolectric.buildActivity(ConversationActivity.class, ConversationActivity.buildConversationIntent(
                RuntimeEnvironment.getApplication(), Conversation.ConversationType.Single, user.getUserId(), 0)).setup().get()
                .findViewById(R.id.msgRecyclerView);
        // Exactly one message must arrive, so row 0 is the card.
        TestServer.await(() -> messages.getAdapter().getItemCount() == 1);
        assertEquals(text, ((TextView) row(messages, 0).findViewById(view)).getText().toString());
        click(row(messages, 0).findViewById(R.id.contentLayout));
        // Robolectric hands back the Intent the tap started and removes it from its queue; it
        // returns null if nothing was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static TodoActivity openToDos() {
        // Same host pattern as the schedule screen, but without granting calendar permissions.
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, TodoActivity.class));
        return open(tools, TodoActivity.class);
    }

    /** The list of the to-do tab shown (未完成 0, 已完成 1). */
    static RecyclerView toDoTab(TodoActivity todo, int tab) {
        Fragment tabs = todo.getSupportFragmentManager().findFragmentById(R.id.containerFrameLayout);
        ((TabLayout) tabs.getView().findViewById(R.id.tl_tab)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            if (((TodoListFragment) page).isFinish == tab) {
                return page.getView().findViewById(R.id.rv_list);
            }
        }
        // Reached only when no page matches the tab asked for.
        throw new AssertionError("no tab " + tab);
    }

    static void addToDo(TodoActivity todo, String title) throws Exception {
        click(todo.findViewById(R.id.iv_add));
        ScheduleAddActivity add = open(todo, ScheduleAddActivity.class);
        ((EditText) add.findViewById(R.id.et_content)).setText(title);
        click(add.findViewById(R.id.bt_save));
        // The editor finishing means the server accepted the to-do.
        TestServer.await(add::isFinishing);
    }

    @Test
    public void addsFinishesAndDeletesToDos() throws Exception {
        Accounts.signIn("13900000106");
        TodoActivity todo = openToDos();
        // a new to-do has no start time; switched on, it starts today
        click(todo.findViewById(R.id.iv_add));
        ScheduleAddActivity add = open(todo, ScheduleAddActivity.class);
        // Switching the start time on fills its date label with today in slashes, for example
        // 2026-10-01 shows as 2026/10/01.
        click(add.findViewById(R.id.tv_starttime));
        assertEquals(LocalDate.now().toString().replace('-', '/'), ((TextView) add.findViewById(R.id.tv_starttime_1)).getText().toString());
        // The editor is closed without saving, so only the next to-do is stored.
        add.finish();
        addToDo(todo, "交报销单");
        RecyclerView open = toDoTab(todo, 0);
        TestServer.await(() -> open.getAdapter().getItemCount() == 1);

        click(row(open, 0).findViewById(R.id.cb_complete));
        // Checking the box moves the to-do out of the open tab.
        TestServer.await(() -> open.getAdapter().getItemCount() == 0);
        // Selecting the finished tab shows the same to-do there.
        RecyclerView done = toDoTab(todo, 1);
        TestServer.await(() -> done.getAdapter().getItemCount() == 1);
        assertEquals("交报销单", ((TextView) row(done, 0).findViewById(R.id.tv_title)).getText().toString());

        click(row(done, 0).findViewById(R.id.iv_more));
        pick("删除");
        // Deleting a to-do asks for confirmation once, without a choice of occurrence.
        click(ShadowDialog.getLatestDialog().findViewById(com.talravia.common.R.id.bt_sure));
        TestServer.await(() -> done.getAdapter().getItemCount() == 0);
    }

    @Test
    public void sharesToDosToAChatWhereTheyAreAddedToAnotherList() throws Exception {
        LoginResult bob = Accounts.signIn("13900000107");
        LoginResult alice = Accounts.signIn("13900000108");
        TodoActivity todo = openToDos();
        addToDo(todo, "周报模板");
        TestServer.await(() -> toDoTab(todo, 0).getAdapter().getItemCount() == 1);
        click(((TitleBar) todo.findViewById(R.id.title_bar)).getRightView());
        ScheduleShareActivity share = open(todo, ScheduleShareActivity.class);
        RecyclerView items = share.findViewById(R.id.rv_list);
        // The first row of the share list is selected before the share button opens the contact
        // picker.
        click(row(items, 0));
        click(share.findViewById(R.id.bt_share));
        pickContact(share, "139****0107");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        TestServer.await(share::isFinishing);
        assertEquals("已分享", toast());

        // the card reaches Bob's chat; he opens the share from it and adds the to-do to his own
        Accounts.switchTo(bob);
        ScheduleShareActivity received = Robolectric.buildActivity(ScheduleShareActivity.class,
                tapTheCard(alice, R.id.tv_title, "待办分享")).setup().get();
        RecyclerView shared = received.findViewById(R.id.rv_list);
        // The adapter is checked for null first, since it may be set only after the shared items
        // load.
        TestServer.await(() -> shared.getAdapter() != null && shared.getAdapter().getItemCount() == 1);
        click(row(shared, 0));
        click(received.findViewById(R.id.bt_share));
        TestServer.await(received::isFinishing);
        assertEquals("已成功添加", toast());
        Map<String, Object> openToDos = new HashMap<>();
        openToDos.put("type", 1);
        openToDos.put("isfinish", 0);
        // The server list queried with these filters must now hold the shared title in Bob's
        // account.
        assertTrue(Accounts.post("/schedule/InfoTipsApi/GetInfoTipsList", openToDos).contains("周报模板"));
    }
}
