/*
 * Shows a month calendar marked with holidays and schedules above a list of the selected day's
 * schedules, and lets the user complete, edit, delete and share those schedules. Selecting a day
 * calls loadSchedulesByDate, which fetches that day's list from the server, updates the day's
 * marker in schemeMap and, guarded by pendingDate, fills scheduleAdapter. Month-wide markers come
 * from loadHolidays, which fills holidayMap from the holiday.json asset and then runs
 * markOneTimeSchedules and markRepeatingSchedules over schedules that loadSchedules stored locally
 * through LitePal. schemeMap reuses holidayMap's Calendar objects and is pushed to calendarView
 * with setSchemeDate. The local store, the marks drawn from it and the system calendar sync run
 * only when no userId argument was given.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.base.BaseLoadingFragment;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.file.callback.ActivityEventListener;
import cn.talravia.file.util.DateUtils;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.kit.util.MessageBus;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.http.RequestBuilder;
import cn.talravia.kit.net.base.BaseResult;
import cn.talravia.kit.widget.toprightmenu.DefaultItemDecoration;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.common.CommonViewHolder;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.listener.RecyclerAdapterListener;
import com.talravia.common.listener.RecyclerItemListener;
import com.talravia.common.popupwindoow.ListPopup;
import com.talravia.common.ui.AndroidUtils;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;
import com.pelverio.gk.adapter.ScheduleAdapter;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.Holiday;
import com.pelverio.gk.bean.ScheduleInfo;
import com.pelverio.gk.calendar.CalendarEvent;
import com.pelverio.gk.calendar.CalendarProvider;
import com.pelverio.gk.calendar.RepeatSettingMapper;
import com.pelverio.gk.calendar.RepeatTimeMapper;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.litepal.LitePal;

/**
 * Fragment behind the schedule screen; handleBackPress is its hook that lets the back key leave
 * year mode first.
 */
public class WorkScheduleFragment extends BaseLoadingFragment<BaseActivity> implements ActivityEventListener {

    private static final String TAG = "WorkScheduleFragment";

    private CalendarLayout calendarLayout;
    private CalendarView calendarView;
    private RecyclerView recyclerView;
    private TextView titleText;
    private ImageView showModeView;
    private ImageView shareView;

    private TextView emptyView;

    //点击部门参数
    String userId;
    //是否显示年份列表
    boolean yearMode;


    //权限范围
    SchedulePerInfo perInfo;

    /**
     * Keeps the title in step when the year view's year changes, pairing the new year with the
     * month of the still-selected day.
     */
    private void onYearChange2(int year) {
        Log.d(TAG, "onYearChange() called with: year = [" + year + "]");
        updateTitle(year, calendarView.getSelectedCalendar().getMonth());
    }

    /**
     * Holds the selected day's schedules; its size decides whether the list or the empty text
     * shows and whether sharing is allowed.
     */
    ScheduleAdapter scheduleAdapter = new ScheduleAdapter();


    /**
     * 添加假期的日历Map
     */
    Map<String, Calendar> schemeMap = new HashMap<>();

    /**
     * 节假日Map
     */
    Map<String, Calendar> holidayMap = new HashMap<>();

    /**
     * Months whose repeating schedules have already been marked, keyed as year text followed by
     * month text, for example 2024 and 3 give "20243".
     */
    List<String> loadedMonths = new ArrayList<>();

    /**
     * markRepeatingSchedules only marks days in calendarView's current month list, so each month
     * that comes into view is marked once and then skipped through loadedMonths; loadHolidays and
     * repeat deletion clear the list to force re-marking.
     */
    private void onMonthChange2(int year, int month) {
        Log.d(TAG, "onMonthChange() called with: year = [" + year + "], month = [" + month + "]");
        String key = String.valueOf(year) + String.valueOf(month);
        if (!loadedMonths.contains(key)) {
            loadedMonths.add(key);
            markRepeatingSchedules();
        }
    }

    /**
     * When the calendar reports that the year view closed, the fragment's year mode is turned off
     * as well, so the title, buttons and events go back to month form.
     */
    private void onYearViewChange2(boolean isClose) {
        Log.d(TAG, "onYearViewChange() called with: isClose = [" + isClose + "]");
        if (isClose) {
            toggleYearView(false);
        }
    }

    //加载日历开关
    boolean syncEnabled = false;

    //等待加载的日期
    AtomicReference<String> pendingDate = new AtomicReference<>();
    //待执行的加载
    boolean syncPending = true;


    /**
     * 创建
     */
    public static WorkScheduleFragment newInstance(String userId, SchedulePerInfo perInfo) {
        // The keys "u" and "p" are read back in setupViews; a null userId here means the fragment
        // works on the signed-in user's own schedules.
        Bundle args = new Bundle();
        args.putString("u", userId);
        args.putSerializable("p", perInfo);
        WorkScheduleFragment fragment = new WorkScheduleFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * way is the index chosen in the repeat dialog, or 0 from confirmDelete. The selected day is
     * captured before the request, so the reload at the end targets that day even if the selection
     * changes while it runs.
     */
    private void deleteSchedule(final ScheduleInfo scheduleInfo, int way) {
        showLoading();
        Calendar day = calendarView.getSelectedCalendar();
        final String url2 = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/DeleteInfoTipsById";
        Map<String, Object> params = new HashMap<>();
        params.put("id", scheduleInfo.getId());
        params.put("type", way);
        params.put("repeat_time", scheduleInfo.getRepeat_time());
        params.put("time", scheduleInfo.getSelectTimeYMDStr());
        params.put("userId", userId);
        // On success with the server's approval, markers are updated according to the kind of
        // schedule, the system calendar event is removed for the user's own schedules, and the
        // captured day's list is reloaded.
        HttpClient.post(url2, params, new HttpCallback<BaseResult>() {

            @Override
            public void onUiFailure(int errorCode, String errorMessage) {
                showToast("删除失败！");
                dismissLoading();
            }

            @Override
            public void onUiSuccess(BaseResult data) {
                if (data.isSuccess()) {

                    // A one-time schedule only needs its own day's marker dropped; a date text
                    // such as 2024-03-05 becomes the key 20240305, the same form as the calendar
                    // keys.
                    if (scheduleInfo.getRepeat_time() == 0) {
                        //一次性日程
                        schemeMap.remove(scheduleInfo.getSelectTimeYMDStr().replace("-", ""));
                        LitePal.deleteAll(ScheduleInfo.class, "tipId=" + scheduleInfo.getId());
                        calendarView.setSchemeDate(schemeMap);
                    } else {
                        //重复性日程
                        switch (way) {
                            // Indexes other than 1 and 2, including 0, clear the tip's local rows
                            // and rebuild every marker: loadedMonths is reset to the selected
                            // month only, schemeMap is refilled with holidays, and both marking
                            // passes run again.
                            default:
                                //删除1~n次日程
                                LitePal.deleteAll(ScheduleInfo.class, "tipId=" + scheduleInfo.getId());
                                //重新加载全部日程
                                loadedMonths.clear();
                                loadedMonths.add(String.valueOf(day.getYear()) + String.valueOf(day.getMonth()));
                                schemeMap.clear();
                                schemeMap.putAll(holidayMap);
                                markOneTimeSchedules();
                                markRepeatingSchedules();
                                break;
                            // Index 1 removes only the marker for this occurrence's date.
                            case 1:
                                schemeMap.remove(scheduleInfo.getSelectTimeYMDStr().replace("-", ""));
                                break;
                            // Index 2 refetches the whole list, which also reloads holidays and
                            // redraws markers, but only when userId is empty.
                            case 2:
                                loadSchedules();
                                break;
                        }
                    }
                    dismissLoading();
                    showToast("删除成功！");
                    // The system calendar holds events only for the user's own schedules, so the
                    // matching event is deleted only in that case.
                    if (isUserIdEmpty()) {
                        CalendarProvider.deleteEvent(getContext(), CalendarProvider.getCalendarId(getContext()), scheduleInfo.getId());
                    }
                    loadSchedulesByDate(day.getYear(), day.getMonth(), day.getDay());
                } else {
                    dismissLoading();
                    showToast(data.getMessage());
                }
            }
        });
    }

    /**
     * pendingDate uses unpadded parts (2024, 3, 5 give "2024-3-5") while the request date is
     * zero-padded as "2024-03-05"; the response builds the same unpadded text to match it. The
     * list is cleared and the empty view switches to its loading text before the request goes out.
     */
    private void loadSchedulesByDate(final int y, final int m, final int d) {
        String dateStr = String.format("%s-%s-%s", y, m, d);
        pendingDate.set(dateStr);
        updateEmptyView();
        scheduleAdapter.clearItems();
        final String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/GetInfoTipsListByDate";

        HttpClient.postBody(url, (RequestBody) RequestBuilder.create().add("date", String.format("%04d-%02d-%02d", y, m, d)).add("userId", userId).build(), new HttpCallback<List<ScheduleInfo>>() {
            @Override
            public void onUiSuccess(List<ScheduleInfo> scheduleInfoList) {

                //更新所请求日期的日程
                final Calendar day = new Calendar();
                day.setYear(y);
                day.setMonth(m);
                day.setDay(d);
                // A day with at least one schedule gets "1" in its scheme. A day with none loses
                // its entry, or, on a holiday, only the "1".
                if (scheduleInfoList.size() > 0) {
                    // schemeMap shares Calendar objects with holidayMap, so appending "1" here
                    // also changes the holiday entry; the endsWith check keeps a day like "休" from
                    // becoming "休11" on repeated loads.
                    Calendar temp = schemeMap.get(day.toString());
                    if (temp != null) {
                        if (!temp.getScheme().endsWith("1")) {
                            temp.setScheme(temp.getScheme() + "1");
                            schemeMap.put(day.toString(), temp);
                        }
                    } else {
                        day.setScheme("1");
                        day.setSchemeColor(getResources().getColor(R.color.red));
                        schemeMap.put(day.toString(), day);
                    }
                } else if (holidayMap.containsKey(day.toString())) {
                    // Because the shared holiday object may have picked up a "1" earlier, it is
                    // stripped here, e.g. "休1" goes back to "休", and put back in schemeMap.
                    Calendar holiday = holidayMap.get(day.toString());
                    holiday.setScheme(holiday.getScheme().replace("1", ""));
                    schemeMap.put(day.toString(), holiday);
                } else {
                    schemeMap.remove(day.toString());
                }
                String key2 = String.format("%s-%s-%s", day.getYear(), day.getMonth(), day.getDay());
                // The list is applied only when the requested day is still the latest requested
                // date. A slower response for an earlier tap therefore cannot overwrite the list
                // for a newer one.
                if (key2.equals(pendingDate.get())) {
                    // Each item is stamped with the requested date so later actions (delete,
                    // share, edit) know which occurrence of a repeating schedule they refer to.
                    for (ScheduleInfo scheduleInfo : scheduleInfoList) {
                        scheduleInfo.setSelectTime(y, m, d);
                    }
                    scheduleAdapter.setItems(scheduleInfoList);
                    //加载日历上
                    if (!scheduleInfoList.isEmpty() && syncEnabled) {
                        //今日安排加载日历
                        if (DateUtils.isToday(y, m, d)) {
                            if (XXPermissions.isGranted(getContext(), Permission.Group.CALENDAR)) {
                                syncCalendarEvents(scheduleInfoList);
                            }
                        }

                    }
                    // Clearing pendingDate marks loading finished, so updateEmptyView then chooses
                    // between the list and the empty text by the adapter size.
                    pendingDate.set(null);
                    updateEmptyView();
                }
            }

            @Override
            public void onUiFailure(int errorCode, String errorMessage) {
                // An errorCode of 22 shows the server's message in a single-button dialog, and
                // both confirm and cancel finish the hosting activity.
                if (errorCode == 22) {
                    new CustomDialog.MessageBuilder(getContext()).setTitleText("系统提示").setContentText(errorMessage).setSingleButtonText("确定").setCallback(new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, Object data) {
                            finishActivity();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            finishActivity();
                        }
                    }).showFromActivity(getActivity());
                } else {
                    showToast("加载失败：" + errorMessage);
                    // A failure for an older date leaves pendingDate alone, so a newer request
                    // keeps its loading state.
                    String key2 = String.format("%s-%s-%s", y, m, d);
                    //完成状态
                    if (key2.equals(pendingDate.get())) {
                        pendingDate.set(null);
                        updateEmptyView();
                    }
                }
            }
        });
    }

    /**
     * Only runs for the user's own schedules. The local table is replaced wholesale by the server
     * list, and holidays plus all markers are reloaded after both success and failure so the
     * calendar is redrawn either way.
     */
    private void loadSchedules() {
        if (!isUserIdEmpty()) return;
        showLoading();
        final String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/GetInfoTipsList";
        Map<String, Object> params = new HashMap<>();
        params.put("type", 0);
        params.put("isfinish", 0);
        HttpClient.post(url, params, new HttpCallback<List<ScheduleInfo>>() {


            @Override
            public void onUiSuccess(List<ScheduleInfo> list) {
                //保存本地
                LitePal.deleteAll(ScheduleInfo.class);
                LitePal.saveAll(list);

                //加载节假日休息和放假
                loadHolidays();
                dismissLoading();
            }

            @Override
            public void onUiFailure(int errorCode, String errorMessage) {
                //加载节假日休息和放假
                loadHolidays();
                dismissLoading();
            }
        });
    }

    /**
     * 设置日程完成或取消完成
     */
    private void setScheduleFinish(final ScheduleInfo scheduleInfo, final boolean isFinish, int year, int month, int day) {
        // time is the selected day, zero-padded, so the server knows which occurrence of a
        // repeating schedule changed; type is 1 for finished and 0 for not finished.
        final String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTipsApi/SetInfoTipsFinish";
        Map<String, Object> params = new HashMap<>();
        params.put("time", String.format("%04d-%02d-%02d", year, month, day));
        params.put("id", scheduleInfo.getId());
        params.put("type", isFinish ? 1 : 0);
        params.put("userId", userId);
        HttpClient.post(url, params, new HttpCallback<BaseResult>() {

            @Override
            public void onUiFailure(int errorCode, String errorMessage) {
                showToast("设置失败！");
            }

            @Override
            public void onUiSuccess(BaseResult data) {
                if (data.isSuccess()) {
                    // A network failure shows a toast, but the checkbox already toggled by
                    // updateFinished is not set back.
                    scheduleInfo.setIs_finish(isFinish);
                } else {
                    // A server rejection rebinds the rows; is_finish on scheduleInfo was not
                    // changed on this path.
                    showToast(data.getMessage());
                    scheduleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_schedule;
    }

    /**
     * While a date is pending, the list is hidden and the empty view shows the loading text;
     * afterwards the list shows only if the adapter has items, otherwise the no-schedule text.
     */
    private void updateEmptyView() {
        String date = pendingDate.get();
        if (date == null) {
            recyclerView.setVisibility(scheduleAdapter.getDataSize() > 0 ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(scheduleAdapter.getDataSize() > 0 ? View.GONE : View.VISIBLE);
            emptyView.setText("今日暂无安排");
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("加载中...");
        }
    }

    private void resetYearView(boolean isClose) {

    }

    /**
     * Year mode hides the share and mode buttons and narrows the title to the year only. Bus code
     * 1540 and event TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE both carry the inverse of isShow.
     */
    private void toggleYearView(boolean isShow) {
        // yearMode is set before updateTitle runs, so the title switches between year-only and
        // year-plus-month form right away.
        yearMode = isShow;
        if (isShow) {
            calendarView.showYearSelectLayout(calendarView.getCurYear());
        } else {
            calendarView.closeYearSelectLayout();
        }
        MessageBus.post(1540, !isShow);
        updateTitle(calendarView.getSelectedCalendar().getYear(), calendarView.getSelectedCalendar().getMonth());
        shareView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        showModeView.setVisibility(isShow ? View.GONE : View.VISIBLE);
        //动态显示星期
        EventMessage.post(EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE, !isShow);
    }

    /**
     * For 2024 and 3 this shows "2024年" in year mode and "2024年3月" otherwise.
     */
    private void updateTitle(int year, int month) {
        titleText.setText(yearMode ? String.format("%d年", year) : String.format("%d年%d月", year, month));
    }

    @Override
    protected void setupViews() {
        // setupViews uses the views found in findViews and reads the arguments written by
        // newInstance.
        Log.d(TAG, "initData()");

        //参数传递
        //第一种用户用户名，第二种权限范围列表
        userId = getArguments().getString("u", null);
        perInfo = (SchedulePerInfo) getArguments().getSerializable("p");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new DefaultItemDecoration(getContext(), 1));
        recyclerView.setAdapter(scheduleAdapter);

        scheduleAdapter.setSchedulePerInfo(perInfo);

        //简约模式的日程
        scheduleAdapter.setItemClickListener(new RecyclerAdapterListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(ScheduleInfo scheduleInfo, CommonViewHolder viewHolder, int position) {
                // When the look setting is 1, tapping another creator's schedule does nothing;
                // only items whose operatorId equals the signed-in chat user open the detail
                // screen.
                if(perInfo.getLook()==1){
                    //若设置为只看创建人日程
                    if(!scheduleInfo.getOperatorId().equals(ChatManager.Instance().getUserId())){
                        return;
                    }
                }
                ScheduleDetailActivity.launch(getContext(), scheduleInfo, userId);
            }

            @Override
            public boolean onItemLongClick(ScheduleInfo scheduleInfo, CommonViewHolder viewHolder, int position) {
                return false;
            }
        });
        //完成按钮
        scheduleAdapter.addViewListener(R.id.cb_complete, new RecyclerItemListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                // The checkbox row is updated at once, before the server answers. The negated
                // value is read again for the request, and setScheduleFinish stores it on the item
                // only after the server accepts.
                scheduleAdapter.updateFinished(!scheduleInfo.is_finish(), holder);
                //取消完成状态
                setScheduleFinish(scheduleInfo, !scheduleInfo.is_finish(), calendarView.getSelectedCalendar().getYear(),
                        calendarView.getSelectedCalendar().getMonth(),
                        calendarView.getSelectedCalendar().getDay());
            }

            @Override
            public boolean onItemLongClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                return false;
            }
        });

        //更多点击
        scheduleAdapter.addViewListener(R.id.iv_more, new RecyclerItemListener<ScheduleInfo, CommonViewHolder>() {
            @Override
            public void onItemClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                showMoreMenu(view, scheduleInfo);
            }

            @Override
            public boolean onItemLongClick(View view, ScheduleInfo scheduleInfo, CommonViewHolder holder, int position) {
                return false;
            }
        });

        // The share button is shown only for the user's own schedules, since sharing relies on
        // that data.
        showModeView.setOnClickListener(this::onShowModeClick);
        titleText.setOnClickListener(this::onTitleClick);
        shareView.setOnClickListener(this::onShareClick);

        shareView.setVisibility(isUserIdEmpty() ? View.VISIBLE : View.GONE);

        // Every day returns false, so no date is intercepted and all days stay selectable.
        calendarView.setOnCalendarInterceptListener(new CalendarView.OnCalendarInterceptListener() {
            @Override
            public boolean onCalendarIntercept(Calendar calendar) {
                return false;
            }

            @Override
            public void onCalendarInterceptClick(Calendar calendar, boolean isClick) {

            }
        });

        calendarView.setOnYearChangeListener(this::onYearChange2);
        calendarView.setOnWeekChangeListener(weekCalendars -> Log.d(TAG, "onWeekChange() called with: weekCalendars = [" + weekCalendars + "]"));
        calendarView.setOnMonthChangeListener(this::onMonthChange2);
        // Each selection, whether by tap or by paging, updates the title and reloads that day's
        // list.
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                updateTitle(calendar.getYear(), calendar.getMonth());
                loadSchedulesByDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
                Log.d(TAG, "onCalendarSelect() called with: calendar = [" + calendar + "], isClick = [" + isClick + "]");
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
                Log.d(TAG, "onCalendarOutOfRange() called with: calendar = [" + calendar + "]");
            }
        });
        calendarView.setOnYearViewChangeListener(this::onYearViewChange2);
        // Initial pass: title, the selected day's list, then the current month is recorded in
        // loadedMonths before loadHolidays marks it, so the first month-change callback for it
        // does not mark it twice.
        updateTitle(calendarView.getSelectedCalendar().getYear(), calendarView.getSelectedCalendar().getMonth());
        //日程显示初始化
        Calendar day = calendarView.getSelectedCalendar();
        loadSchedulesByDate(day.getYear(), day.getMonth(), day.getDay());

        //加载日历事件
        System.out.println("月数据加载：" + String.valueOf(day.getYear()) + String.valueOf(day.getMonth()));
        loadedMonths.add(String.valueOf(day.getYear()) + String.valueOf(day.getMonth()));
        loadHolidays();
    }

    /**
     * index follows the dialog's item order (all repeats, this time, this time and after) and is
     * passed on unchanged; the fourth item, the cancel text, is matched by its label and ignored.
     * Editing with index 1 also flags the item as a one-time change.
     */
    private void onDeleteOptionSelected(boolean isDelete, ScheduleInfo info, BaseDialog dialog, int index, String itemText) {
        if (itemText.equals("取消")) return;
        if (isDelete) {
            deleteSchedule(info, index);
        } else {
            if (index == 1) info.setModifyThisTime(true);
            ScheduleAddActivity.startEditor(getContext(), info, index, userId);
        }
    }

    @Override
    protected void refreshOnResume() {
        // Holidays and markers are rebuilt two seconds after resume through a Handler, which picks
        // up local changes made on other screens.
        Log.d(TAG, "initResumeView()");

        //节假日休息与放假数据初始化
        new Handler().postDelayed(this::loadHolidays, 2000);
    }

    @Override
    protected void findViews() {
        Log.d(TAG, "initView()");
        // Registration here is paired with unregister in onDestroyView, so events reach only a
        // fragment whose views exist.
        EventBus.getDefault().register(this);

        calendarLayout = findView(R.id.calendarLayout);
        calendarView = findView(R.id.calendarView);
        recyclerView = findView(R.id.rv_list);
        titleText = findView(R.id.tv_current_time);
        showModeView = findView(R.id.iv_show_mode);
        shareView = findView(R.id.iv_share);

        emptyView = findView(R.id.tv_empty);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        // A refresh event refetches the local store and the selected day. An add event acts only
        // when its data is position 0; it opens the add screen directly if calendar permission is
        // held, otherwise it explains and requests the permission first.
        switch (message.getCode()) {
            case EventMessage.TYPE_SCHEDULE_REFRESH_CURRENT:
                final Calendar day = calendarView.getSelectedCalendar();
                loadSchedules();
                loadSchedulesByDate(day.getYear(), day.getMonth(), day.getDay());
                break;
            case EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD: {
                int position = (int) message.getData();
                if (position != 0) {
                    return;
                }
                if (XXPermissions.isGranted(getContext(), Permission.Group.CALENDAR)) {
                    ScheduleAddActivity.startAddOnDate(getContext(), calendarView.getSelectedCalendar(), userId);
                } else {
                    new CustomDialog.MessageBuilder(getContext()).setContentText("使用日程过程中需要用到访问日历权限，没有该权限所有事件将不会提醒，请同意").setTitleResId(R.string.tip).setCallback(new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, Object data) {
                            XXPermissions.with(getContext()).permission(Permission.Group.CALENDAR).request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    ScheduleAddActivity.startAddOnDate(getContext(), calendarView.getSelectedCalendar(), userId);
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    showToast("权限已被永久拒绝，请手动开启!");
                                    XXPermissions.startPermissionActivity(getContext(), permissions);
                                }
                            });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {

                        }
                    }).showFromManager(getChildFragmentManager());
                }
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        // In year mode the back key closes the year view and is consumed; otherwise it is left to
        // the activity.
        if (yearMode) {
            toggleYearView(false);
            return true;
        }
        return false;
    }

    /**
     * 同步更新当日日程
     */
    private void syncCalendarEvents(List<ScheduleInfo> scheduleInfoList) {
        // syncPending is cleared before the thread starts, so syncing runs at most once per
        // fragment instance even if today's list loads again.
        if (!isUserIdEmpty()) return;
        if (syncPending) {
            syncPending = false;
            new Thread() {
                @Override
                public void run() {
                    try {
                        // Runs off the main thread. Existing events are only logged; each schedule
                        // gets a new event unless one with the same start, end and title is found.
                        long calendarId = CalendarProvider.getCalendarId(getContext());
                        List<CalendarEvent> eventList = CalendarProvider.queryEvents(getContext(), calendarId);
                        if (eventList != null) {
                            for (CalendarEvent event : eventList) {
                                System.out.println("日历事件：" + event.getId() + " | " + event.getTitle() + " | " +event.getDescription() + " | " + event.getLocation() + " | " +event.getStartTime() + " | " +event.getEndTime() + " | " + event.getReminder() + " | " +event.getRepeatRule() + " | " +event.getTipId());
                            }
                            for (ScheduleInfo scheduleInfo : scheduleInfoList) {
                                long start = DateUtils.parseMinutesToMillis(scheduleInfo.getTips_start_datetime());
                                // An empty end time makes the event end at its start time.
                                long end = scheduleInfo.getTips_end_datetime().equals("") ? start : DateUtils.parseMinutesToMillis(scheduleInfo.getTips_end_datetime());
                                System.out.println("开始时间：" + start + " 结束时间：" + end + " 当前时间：" + System.currentTimeMillis());
                                //判断是否存在事件
                                if (!CalendarProvider.isEventExist(getContext(), start, end, scheduleInfo.getTitle())) {
                                    CalendarEvent calendarEvent = new CalendarEvent(scheduleInfo.getTitle(), scheduleInfo.getRemark(), "", start, end, RepeatSettingMapper.convert(scheduleInfo.getRepeat_setting()), RepeatTimeMapper.convert(scheduleInfo.getRepeat_time()), scheduleInfo.getId());
                                    int result = CalendarProvider.addEvent(getContext(), calendarEvent);
                                    System.out.println(result + "设置提醒结果：" + calendarEvent.getTitle() + " | " +calendarEvent.getDescription() + " | " + calendarEvent.getLocation() + " | " +calendarEvent.getStartTime() + " | " +calendarEvent.getEndTime() + " | " + calendarEvent.getReminder() + " | " +calendarEvent.getRepeatRule());
                                }
                            }
                        } else {
                            System.out.println("没有找到日历账号");
                        }
                    } catch (Exception ex) {
                        System.out.println("更新当日日程信息出错：" + ex);
                    }
                }
            }.start();
        }
    }

    /**
     * 加载节假日休息与放假
     */
    private void loadHolidays() {
        try {
            // holidayMap is filled from the asset only on the first call. Later calls reuse it and
            // reset schemeMap and loadedMonths to holidays plus the selected month, so both
            // marking passes below start from a clean map.
            if (holidayMap.size() == 0) {
                StringBuilder json = new StringBuilder();
                InputStream assetInputStream = getActivity().getAssets().open("holiday.json");
                // The \A delimiter makes the whole stream one token, so a single next() reads the
                // entire file.
                Scanner scanner = new Scanner(assetInputStream, "UTF-8").useDelimiter("\\A");
                if (scanner.hasNext()) {
                    json.append(scanner.next());
                }
                assetInputStream.close();
                //获取节假日数据
                Gson gson = new Gson();
                List<Holiday> holidaysList = gson.fromJson(json.toString(), new com.google.gson.reflect.TypeToken<List<Holiday>>() {
                }.getType());
                for (Holiday holiday : holidaysList) {
                    for (Holiday.DataBean dateBean : holiday.getData()) {
                        // Dates that do not split into exactly three parts are skipped; off days
                        // get one marker, make-up work days the other.
                        String[] arr = dateBean.getDate().split("-");
                        if (arr.length != 3) continue;
                        //设置节假日休息和放假
                        Calendar dayTemp = new Calendar();
                        dayTemp.setYear(Integer.parseInt(arr[0]));
                        dayTemp.setMonth(Integer.parseInt(arr[1]));
                        dayTemp.setDay(Integer.parseInt(arr[2]));
                        if (dateBean.isIsOffDay()) {
                            //放假
                            dayTemp.setScheme("休");
                            dayTemp.setSchemeColor(getResources().getColor(R.color.colorAccent));
                        } else {
                            //补班
                            dayTemp.setScheme("班");
                            dayTemp.setSchemeColor(getResources().getColor(R.color.red));
                        }
                        holidayMap.put(dayTemp.toString(), dayTemp);
                    }
                }
                // putAll shares these Calendar objects with schemeMap rather than copying them,
                // which is why schedule markers appended later also show up in holidayMap.
                schemeMap.putAll(holidayMap);
            } else {
                //重新加载节假日
                final Calendar day = calendarView.getSelectedCalendar();
                loadedMonths.clear();
                loadedMonths.add(String.valueOf(day.getYear()) + String.valueOf(day.getMonth()));
                schemeMap.clear();
                schemeMap.putAll(holidayMap);
            }
            //一次性日程方案更新
            markOneTimeSchedules();
            //重复性日程方案更新
            markRepeatingSchedules();
        } catch (Exception ex) {
            Log.e(TAG, "initHolidayData: ", ex);
        } finally {
            // The finally block pushes schemeMap even when parsing or marking throws, so holidays
            // read so far still show.
            calendarView.setSchemeDate(schemeMap);
        }
    }

    /**
     * 重复方案更新
     */
    private void markRepeatingSchedules() {
        // Marks repeating schedules from the local store for the signed-in user onto the month
        // calendarView currently shows; repeat_time 1 is daily, 2 weekly, 3 monthly and 4 yearly
        // by the branches below.
        if (!isUserIdEmpty()) return;
        try {
            if (calendarView.getCurrentMonthCalendars() != null) {
                List<ScheduleInfo> scheduleInfoRepeatList = LitePal.where("repeat_time<>0 and user_id=?", ChatManager.Instance().getUserId()).order("repeat_time asc").find(ScheduleInfo.class);

                if (scheduleInfoRepeatList.size() > 0) {
                    //根据周期安排方案标识
                    for (ScheduleInfo item : scheduleInfoRepeatList) {
                        long startMillis = DateUtils.parseDayToMillis(item.getTips_start_datetime());
                        // A schedule without an end time is treated as running through the last
                        // day of the displayed month list.
                        long endMillis = item.getEnd_time() == null ? calendarView.getCurrentMonthCalendars().get(calendarView.getCurrentMonthCalendars().size() - 1).getTimeInMillis() : DateUtils.parseMinutesToMillis(item.getEnd_time());

                        if (item.getRepeat_time() == 1) {
                            //按天
                            for (Calendar week : calendarView.getCurrentMonthCalendars()) {
                                long weekTime = DateUtils.parseCompactDayToMillis(week.toString());
                                // Daily: every displayed day between the start day and the end
                                // gets the "1" marker.
                                if (startMillis <= weekTime && endMillis >= weekTime) {
                                    Calendar temp = schemeMap.get(week.toString());
                                    if (temp != null) {
                                        if (!temp.getScheme().endsWith("1")) {
                                            schemeMap.get(week.toString()).setScheme(temp.getScheme() + "1");
                                        }
                                    } else {
                                        week.setScheme("1");
                                        week.setSchemeColor(getResources().getColor(R.color.red));
                                        schemeMap.put(week.toString(), week);
                                    }
                                }
                            }
                        } else if (item.getRepeat_time() == 2) {
                            //按周
                            java.util.Calendar calendar = com.pelverio.gk.util.DateUtils.calendarFromMillis(startMillis);
                            // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting 1 gives 0 to 6 to
                            // compare with the view's week value; days on or after the start with
                            // that weekday are marked.
                            int weekDay = calendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
                            for (Calendar week : calendarView.getCurrentMonthCalendars()) {
                                if (startMillis <= week.getTimeInMillis()) {
                                    if (weekDay == week.getWeek()) {
                                        System.out.println("当前：" + week.toString());
                                        Calendar temp = schemeMap.get(week.toString());
                                        if (temp != null) {

                                            System.out.println("原样式：" + temp.getScheme());
                                            if (!temp.getScheme().endsWith("1")) {
                                                temp.setScheme(temp.getScheme() + "1");
                                                schemeMap.put(week.toString(), temp);
                                            }
                                        } else {
                                            week.setScheme("1");
                                            week.setSchemeColor(getResources().getColor(R.color.red));
                                            schemeMap.put(week.toString(), week);
                                        }
                                    }
                                }
                            }
                        } else if (item.getRepeat_time() == 3) {
                            //按月
                            java.util.Calendar calendar = com.pelverio.gk.util.DateUtils.calendarFromMillis(startMillis);
                            // Index 10 always falls inside the displayed month even when the list
                            // begins with days of the previous month, so it gives the month being
                            // viewed.
                            Calendar middleDay = calendarView.getCurrentMonthCalendars().get(10);
                            //Calendar的月份从0~11，需加1
                            if (calendar.get(java.util.Calendar.YEAR) < middleDay.getYear() || (calendar.get(java.util.Calendar.YEAR) == middleDay.getYear() && calendar.get(java.util.Calendar.MONTH) + 1 <= middleDay.getMonth())) {
                                Calendar day = new Calendar();
                                day.setYear(middleDay.getYear());
                                day.setMonth(middleDay.getMonth());
                                day.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
                                Calendar temp = schemeMap.get(day.toString());
                                if (temp != null) {
                                    if (!temp.getScheme().endsWith("1")) {
                                        schemeMap.get(day.toString()).setScheme(temp.getScheme() + "1");
                                    }
                                } else {
                                    day.setScheme("1");
                                    day.setSchemeColor(getResources().getColor(R.color.red));
                                    schemeMap.put(day.toString(), day);
                                }
                            }
                        } else if (item.getRepeat_time() == 4) {
                            //按年
                            java.util.Calendar calendar = com.pelverio.gk.util.DateUtils.calendarFromMillis(startMillis);
                            Calendar middleDay = calendarView.getCurrentMonthCalendars().get(10);
                            // Yearly: marks the start's day only when the viewed month equals the
                            // start month and the start year is not later than the viewed year.
                            if (calendar.get(java.util.Calendar.YEAR) <= middleDay.getYear() && calendar.get(java.util.Calendar.MONTH) + 1 == middleDay.getMonth()) {
                                Calendar day = new Calendar();
                                day.setYear(middleDay.getYear());
                                day.setMonth(middleDay.getMonth());
                                day.setDay(calendar.get(java.util.Calendar.DAY_OF_MONTH));
                                Calendar temp = schemeMap.get(day.toString());
                                if (temp != null) {
                                    if (!temp.getScheme().endsWith("1")) {
                                        schemeMap.get(day.toString()).setScheme(temp.getScheme() + "1");
                                    }
                                } else {
                                    day.setScheme("1");
                                    day.setSchemeColor(getResources().getColor(R.color.red));
                                    schemeMap.put(day.toString(), day);
                                }
                            }
                        }
                    }
                }
            } else {
                System.out.println("加载视图控件失败！");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The finally block pushes schemeMap to the view even if marking fails part way.
            calendarView.setSchemeDate(schemeMap);
        }
    }

    //判断用户是否为空
    private boolean isUserIdEmpty() {
        // An empty or null userId means the fragment shows the signed-in user's own schedules; all
        // local-store and system-calendar work depends on this.
        return TextUtils.isEmpty(userId);
    }

    /**
     * 一次性日程方案更新
     */
    private void markOneTimeSchedules() {
        // Marks every date from start to end of each one-time schedule stored locally for the
        // signed-in user. Keys use yyyyMMdd, the same form as the calendar keys, so a two-day
        // schedule from 2024-03-05 marks 20240305 and 20240306.
        if (!isUserIdEmpty()) return;
        List<ScheduleInfo> scheduleInfoList = LitePal.where("repeat_time=0 and user_id=?", ChatManager.Instance().getUserId()).find(ScheduleInfo.class);
        //安排标识
        for (ScheduleInfo item : scheduleInfoList) {
            List<LocalDate> dateList = DateUtils.daysBetween(DateUtils.parseLocalDate(item.getTips_start_datetime()), DateUtils.parseLocalDate(item.getTips_end_datetime()));
            for (LocalDate date : dateList) {
                String dayStr = date.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
                System.out.println("中间的时间：" + dayStr);
                Calendar temp = schemeMap.get(dayStr);
                if (temp != null) {
                    // Appending only when the scheme does not already end in "1" keeps repeated
                    // reloads from stacking markers on holidays or already marked days.
                    if (!temp.getScheme().endsWith("1")) {
                        schemeMap.get(dayStr).setScheme(temp.getScheme() + "1");
                    }
                } else {
                    Calendar day = new Calendar();
                    day.setYear(date.getYear());
                    day.setMonth(date.getMonthValue());
                    day.setDay(date.getDayOfMonth());
                    day.setScheme("1");
                    day.setSchemeColor(getResources().getColor(R.color.red));
                    schemeMap.put(day.toString(), day);
                }
            }

        }
    }


    @Override
    public void onResultReceived(int requestCode, int resultCode, Intent data) {

    }


    private void showMoreMenu(View v, final ScheduleInfo info) {
        // Item 0 is edit and item 1 is delete. Repeating schedules go through the repeat-scope
        // dialog; others edit directly with index 0 or ask for delete confirmation.
        new ListPopup<String>(getContext()).addItems("编辑", "删除").setListener(new ListPopup.PopupListener<String>() {


            @Override
            public void onItemClick(BasePopWindow popWindow, int index, String item) {
                if (info.getRepeat_is_cycle()) {
                    boolean isDelete = index == 1;
                    showDeleteDialog(isDelete, info);
                } else {
                    if (index == 0) {
                        ScheduleAddActivity.startEditor(getContext(), info, 0, userId);
                    } else {
                        confirmDelete(info);
                    }
                }

            }

            @Override
            public void onDismiss2(BasePopWindow popWindow) {

            }
        }).showAboveOrBelowWithOffset(v, calendarLayout, -AndroidUtils.dp2px(getContext(), 16f));
    }

    private void confirmDelete(final ScheduleInfo scheduleInfo) {
        // Confirming deletes with way 0, the single-schedule path in deleteSchedule.
        new CustomDialog.MessageBuilder(getContext()).setTitleResId(R.string.tip).setContentText("是否删除该条日程？").setCallback(new DialogCallbacks.ConfirmListener() {
            @Override
            public void onConfirm(BaseDialog dialog, Object data) {
                deleteSchedule(scheduleInfo, 0);
            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).showFromManager(getChildFragmentManager());
    }

    private void showDeleteDialog(boolean isDelete, final ScheduleInfo info) {
        // The same four-item dialog serves edit and delete, with only the verb changed; the chosen
        // index is passed to onDeleteOptionSelected.
        String tag = isDelete ? "删除" : "修改";
        ((CustomDialog.SimpleListBuilder) new CustomDialog.SimpleListBuilder(getContext()).addItems(new String[]{tag + "所有重复", tag + "此次", tag + "此次及以后", "取消"})).setItemListener2((dialog, index, itemText) -> onDeleteOptionSelected(isDelete, info, dialog, index, itemText)).showFromManager(getChildFragmentManager());
    }


    private void onShowModeClick(View view) {
        // Toggles the calendar between its expanded and shrunk layout.
        if (calendarLayout.isExpand()) {
            calendarLayout.shrink();

        } else {
            calendarLayout.expand();
        }
    }

    private void onTitleClick(View view) {
        // Tapping the title only enters year mode; leaving it goes through back press or the year
        // view closing.
        if (yearMode) return;
        toggleYearView(true);
    }

    private void onShareClick(View view) {
        // Sharing needs at least one loaded schedule for the selected day.
        if (scheduleAdapter.getDataSize() == 0) {
            showToast("暂无日程可分享");
            return;
        }
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        // java.util.Calendar months start at 0, so March (3) is set as 2; the hour and minute stay
        // at the current time, so the millis passed to the share screen carry today's clock time
        // on the selected date.
        calendar.set(calendarView.getSelectedCalendar().getYear(), calendarView.getSelectedCalendar().getMonth() - 1, calendarView.getSelectedCalendar().getDay());
        ScheduleShareActivity.startForSend(getContext(), scheduleAdapter.getData(), calendar.getTimeInMillis());
    }
}
