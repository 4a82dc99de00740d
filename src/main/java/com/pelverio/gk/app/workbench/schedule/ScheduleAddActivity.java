/*
 * Drives a form that creates or edits either a schedule entry or a to-do item (type 0 or 1 on
 * ScheduleInfo) and posts it to the app server. afterViews reads the intent extras, binds the
 * views and calls bindScheduleInfo, which loads the ScheduleInfo into the widgets and into the
 * start/end Calendars and flags. Time toggles, the date-time picker and list dialogs then change
 * that shared state, and refreshTimeViews redraws it after each change. saveSchedule checks the
 * state and picks submitNewSchedule or submitEditSchedule by id. On success the result is written
 * to the device calendar and local storage, refresh events are posted, and the page closes.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import com.talravia.common.widget.photo.PhotoPreviewer;
import com.talravia.common.common.BasePopWindow;
import com.talravia.common.popupwindoow.ListPopup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.dialog.DialogUI;
import com.talravia.common.listener.DialogCallbacks;
import com.talravia.common.ui.ImageCodec;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.ScheduleInfo;
import com.pelverio.gk.calendar.CalendarEvent;
import com.pelverio.gk.calendar.CalendarProvider;
import com.pelverio.gk.calendar.RepeatSettingMapper;
import com.pelverio.gk.calendar.RepeatTimeMapper;
import com.pelverio.gk.util.DateUtils;
import com.pelverio.gk.widget.dialog.DateTimeDialog2;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen reachable through the ARouter path; the static start helpers build the Intent directly.
 * All time state lives in the Calendars and boolean flags below, and every submit reads the
 * current text of the views rather than a separate model.
 */
@Route(path = "/work/bench/scheduleAndNote")
public class ScheduleAddActivity extends BaseActivity {
    /**
     * Both show one label from ScheduleInfo.Grade or ScheduleInfo.Tag; at submit the label is
     * turned back into its array index with ScheduleInfo.indexOf, so the text must stay an exact
     * array entry.
     */
    private TextView gradeText, tagText;                                                                      //档位,标签
    @Deprecated
    private TextView publicStateText;                                                                         //公开状态
    /**
     * titleEdit must be non-empty to save; noteEdit is only shown for type 1 and then replaces
     * remarkText as the source of the remark field.
     */
    private EditText titleEdit,
            noteEdit;                                                                                //标题输入框,待办备注输入框

    /**
     * tipText holds a ScheduleInfo.Tip label that is sent as repeat_setting, and repeatText holds
     * a ScheduleInfo.Repeat label sent as repeat_time; both are mapped by their index.
     */
    private LinearLayout tipLayout;        private TextView tipText;                                                  //提示
    private LinearLayout repeatLayout;     private TextView repeatText;                                                //重复
    private LinearLayout remarkLayout;     private TextView remarkText;                                                //备注
    private LinearLayout locationLayout;   private TextView locationText;                                                //地点
    /**
     * Holds image entries as strings: local file paths are uploaded as Base64, and strings
     * starting with "http" are passed back unchanged when editing.
     */
    private ImageGridView imageGrid;
    private LinearLayout cancelLayout;     private Button cancelButton,                                                  //取消,提交
            saveButton;

    //时间设置相关
    private LinearLayout startTimeLayout;  private TextView startTimeText,                                                  //开始时间布局,开始时间
            endTimeText;                                                  //结束时间
    private LinearLayout endTimeLayout;
    private LinearLayout allDayLayout;     private TextView allDayCheckText;                                                  //全天 布局。提示图标
    private TextView startDateText,        startClockText,                                                        //开始时间
            endDateText,                endClockText;                                                         //结束时间
    private LinearLayout timeLayout;

    /**
     * Read from the intent; an id of 0 means a new entry and sends it to the add endpoint, while
     * any other id goes to the edit endpoint.
     */
    ScheduleInfo scheduleInfo;      //要添加或编辑的日程
    /**
     * Passed through unchanged as edit_type in the edit request; the add request does not send it.
     */
    int editType;
    /**
     * userId selects the success text and whether the add path writes to the device calendar; the
     * formats give "yyyy/MM/dd" and "HH:mm" for timed entries and year-only plus "MM/dd week" in
     * all-day mode.
     */
    String userId, //用户Id
            emptyDateText = "----/--/--", emptyTimeText = "--:--",
            dayFormat = "%04d",
            dateFormat = "%04d/%02d/%02d",                                     //年/月/日， [yyyy/MM/dd]
            dateTimeFormat = "%02d/%02d %s",                                   //月/日/ [MM/dd week]
            timeFormat = "%02d:%02d";

    /**
     * startCalendar is never null after bindScheduleInfo, which falls back to the current time;
     * endCalendar stays null until an end time is loaded, enabled or picked.
     */
    Calendar startCalendar,
            endCalendar = null;                                 //开始、结束时间
    /**
     * startEnabled and endEnabled decide whether the matching time is sent at all; a disabled
     * start is sent as an empty string and a disabled end repeats the start string.
     */
    boolean startEnabled = true,                            //是否显示开始时间
            endEnabled = false,                                //是否显示真正的结束时间
            allDay = false,                                    //是否是全天
            isPublic = false;                                  //提醒的状态，是否公开



    /**
     * Opens the editor for a new type 1 item with no start time, edit type 0 and no user id.
     */
    public static void startAdd(Context context) {
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        scheduleInfo.setType(1);
        startEditor(context, scheduleInfo, 0, null);
    }

    /**
     * 以指定日期新建日程
     */
    public static void startAddOnDate(Context context, com.haibin.calendarview.Calendar date, String userId) {
        // The picked day's month is reduced by one because java.util.Calendar months count from 0,
        // so month 3 becomes index 2; the hour and minute stay at the current time.
        ScheduleInfo scheduleInfo = new ScheduleInfo();
        Calendar calendar = Calendar.getInstance();
        if (date != null) calendar.set(date.getYear(), date.getMonth() - 1, date.getDay());
        scheduleInfo.setTips_start_datetime(cn.talravia.file.util.DateUtils.formatMillis(
                calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        startEditor(context, scheduleInfo, 0, userId);
    }

    /**
     * The three extras here are read back in afterViews under the same keys; a null userId means
     * the current user's own entry.
     */
    public static void startEditor(Context context, ScheduleInfo scheduleInfo, int mEditType, String userId) {
        context.startActivity(new Intent(context, ScheduleAddActivity.class)
                .putExtra("mEditType", mEditType)
                .putExtra("mScheduleInfo", scheduleInfo)
                .putExtra("u", userId));
    }

    //校验并提交
    private void saveSchedule() {
        // For all-day entries the times are fixed to 00:00:00 and 23:59:59 before checking, so the
        // order check below compares whole days; endCalendar must already exist, which the all-day
        // toggle and the picker ensure when all-day is set there.
        if (allDay) {
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            startCalendar.set(Calendar.SECOND, 0);
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            endCalendar.set(Calendar.SECOND, 59);
        }
        // Checks run in order and stop at the first failure: empty title, type 0 without a start,
        // then start after end; only a fully valid form is submitted.
        if (TextUtils.isEmpty(titleEdit.getText().toString())) {
            showToast("还没输入标题");
        } else if (scheduleInfo.getType() == 0 && !startEnabled) {
            showToast("请选择开始时间");
        } else if (endEnabled && startEnabled && startCalendar.getTimeInMillis() > endCalendar.getTimeInMillis()) {
            showToast("开始时间不能在结束时间之后");
        } else {
            if (scheduleInfo.getId() == 0) submitNewSchedule();
            else submitEditSchedule(scheduleInfo.getId());
        }
    }

    private void onSaveClick(View v) {
        saveSchedule();
    }

    private void onRepeatClick(View v) {
        // A cross-day range is one whose end is past the end of the start's day; such entries
        // cannot open the repeat list, and refreshTimeViews resets the repeat choice for them.
        if (startEnabled && endEnabled && !isEndNotAfterStart()) {
            showToast("跨天日程暂不支持设置重复");
        } else {
            showSimpleListDialog(repeatText,ScheduleInfo.Repeat);
        }
    }

    private void onTipClick(View v) {
        showSimpleListDialog(tipText,ScheduleInfo.Tip);
    }

    private void onRemarkClick(View v) {
        // The remark is capped at 100 characters here and the location at 50 in onLocationClick;
        // both dialogs write the trimmed result back into the same TextView.
        showInputDialog("备注", "您要记点什么",
                remarkText.getText().toString(), remarkText, 100);
    }

    private void onLocationClick(View v) {
        showInputDialog("地点", "输入你要的地点",
                locationText.getText().toString(), locationText, 50);
    }

    private void onEndTimeClick(View v) {
        // The first click turns the end time on with a default of start plus one hour, for example
        // 09:30 becomes 10:30; later clicks keep the existing end and only open the picker on the
        // end side.
        updateCheckIcon(endTimeText, true);
        if (!endEnabled) {
            endEnabled = true;
            endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            endCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }

        refreshTimeViews();
        showDateTimePicker(1);
    }

    /**
     * Turns the icon on the right of the given TextView into the selected or unselected check
     * mark; it only changes the icon, and callers set the matching flag themselves.
     */
    private void updateCheckIcon(TextView tv, boolean enable) {
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                enable ? R.mipmap.wedate_sch_new_select : R.mipmap.wedate_sch_new_unselect, 0);
    }

    /**
     * Only flips the flag; startCalendar keeps its value, so turning the start back on shows the
     * earlier time again.
     */
    private void onStartToggle(View v) {
        startEnabled = !startEnabled;
        updateCheckIcon(startTimeText, startEnabled);
        refreshTimeViews();
    }

    private void onEndToggle(View v) {
        // Each time the end is turned on it is rebuilt as start plus one hour, so an end time set
        // earlier is lost.
        endEnabled = !endEnabled;
        updateCheckIcon(endTimeText, endEnabled);
        if (endEnabled) {
            endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
            endCalendar.add(Calendar.HOUR_OF_DAY, 1);
        }
        refreshTimeViews();
    }

    private void onAllDayToggle(View v) {
        // Turning all-day on always enables the end and creates it at 23:59:59 on the start's day
        // if none exists; turning it off leaves the end enabled with its current value.
        if (!allDay) {
            endEnabled = true;
            updateCheckIcon(endTimeText, true);
            if (endCalendar == null) {
                endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
            }
        }
        allDay = !allDay;
        updateCheckIcon(allDayCheckText, allDay);
        refreshTimeViews();
    }

    private void onStartTimeClick(View v) {
        showDateTimePicker(0);
    }

    private void onGradeClick(View v) {
        showPopupList(gradeText, gradeText, ScheduleInfo.Grade);
    }

    private void onTagClick(View v) {
        showPopupList(tagText, tagText, ScheduleInfo.Tag);
    }

    private void onPublicToggle(View v) {
        setPublicState(!isPublic);
    }

    private void onCancelClick(View v) {
        finish();
    }

    /**
     * Collects every field from the views into a form map and posts it to the add endpoint; the
     * loading dialog stays until one of the callbacks hides it.
     */
    private void submitNewSchedule() {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTips/AddCustomerInfoTips";
        Map<String, Object> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString());
        // The start string is kept in a local variable so that a disabled end can be sent as the
        // same value, which bindScheduleInfo later treats as "no end".
        String startStr = startEnabled ? cn.talravia.file.util.DateUtils.formatMillis(
                startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss") : "";
        params.put("tips_start_datetime", startStr);
        params.put("tips_end_datetime", endEnabled ? cn.talravia.file.util.DateUtils.formatMillis(
                endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss") : startStr);
        params.put("is_full_day", allDay ? 1 : 0);
        params.put("type", scheduleInfo.getType());
        // Each label is sent as its index in the matching ScheduleInfo array; the tip choice is
        // sent as repeat_setting and the repeat choice as repeat_time.
        params.put("repeat_setting", ScheduleInfo.indexOf(ScheduleInfo.Tip, tipText.getText().toString()));
        params.put("repeat_time", ScheduleInfo.indexOf(ScheduleInfo.Repeat, repeatText.getText().toString()));
        params.put("tag", ScheduleInfo.indexOf(ScheduleInfo.Tag, tagText.getText().toString()));
        params.put("grade", ScheduleInfo.indexOf(ScheduleInfo.Grade, gradeText.getText().toString()));
        params.put("is_open", isPublic ? 1 : 0);
        params.put("address", locationText.getText().toString());
        // Type 1 items take the remark from the note box, and other types from the remark row.
        params.put("remark", scheduleInfo.getType() == 1 ?
                noteEdit.getText().toString() : remarkText.getText().toString());
        params.put("userId", userId);

        List<String> data = imageGrid.getData();
        // Keys follow the entry's position in the grid: the counter moves on for every entry,
        // uploaded or not, so the third picture is always sent as pic3.
        int picIndex = 1;
        for (String str : data) {
            File f = new File(str);
            if (f.exists() && f.isFile()) {
                //添加的图片
                File imgPath = ImageCodec.toFile(this, str);
                params.put("pic" + picIndex, ImageCodec.encodeFileToBase64(imgPath));
            }
            picIndex++;
        }
        HttpClient.post(url, params, new HttpCallback<ScheduleInfo>() {

            @Override
            public void onUiSuccess(final ScheduleInfo response) {
                hideLoadDialog();
                // An empty or null userId means the entry is the user's own, so only then is it
                // mirrored into the device calendar; any failure there is printed and does not
                // stop the rest of the success handling.
                if (userId == null || userId.equals(""))
                    showToast("添加成功！");
                else showToast("操作成功！");

                if (userId == null || userId.equals("")) {
                    try {
                        response.setSelectTime(scheduleInfo.getSelectYear(), scheduleInfo.getSelectMonth(), scheduleInfo.getSelectDay());
                        long start = cn.talravia.file.util.DateUtils.parseMinutesToMillis(response.getTips_start_datetime());
                        // An empty end string from the server becomes a zero-length event that
                        // starts and ends at the start time.
                        long end = response.getTips_end_datetime().equals("") ? start : cn.talravia.file.util.DateUtils.parseMinutesToMillis(response.getTips_end_datetime());
                        CalendarEvent event = new CalendarEvent(response.getTitle(), response.getRemark(), "", start, end
                                , RepeatSettingMapper.map(response.getRepeat_setting()), RepeatTimeMapper.map(response.getRepeat_time()), response.getId());
                        CalendarProvider.insert(ScheduleAddActivity.this, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only type 0 entries are stored locally before the schedule refresh event is
                // posted; type 1 only sends a note refresh with argument 0.
                if (scheduleInfo.getType() == 0) {
                    response.save();
                    EventMessage.post(EventMessage.TYPE_SCHEDULE_REFRESH_CURRENT);
                } else {
                    EventMessage.post(EventMessage.TYPE_NOTE_REFRESH, 0);
                }
                finish();
            }

            @Override
            public void onUiFailure(int errorNo, String strMsg) {
                hideLoadDialog();
                // Error number 22 shows the server message in a dialog whose confirm and cancel
                // both close the page; any other error only shows a toast and keeps the form open.
                if (errorNo == 22) {
                    new CustomDialog.MessageBuilder(ScheduleAddActivity.this)
                            .setTitleText("系统提示")
                            .setContentText(strMsg)
                            .setSingleButtonText("确定")
                            .setCallback(new DialogCallbacks.ConfirmListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog, Object data) {
                                    finish();
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .showFromActivity(ScheduleAddActivity.this);
                } else showToast(strMsg);
            }

        });

    }

    /**
     * Builds the same fields as the add request and adds time, edit_type and id, then posts them
     * to the edit endpoint for the given id.
     */
    private void submitEditSchedule(long mTipId) {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTips/EditCustomerInfoTips";
        Map<String, Object> params = new HashMap<>();
        params.put("title", titleEdit.getText().toString());
        params.put("tips_start_datetime", startEnabled ? cn.talravia.file.util.DateUtils.formatMillis(
                startCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss") : "");
        params.put("tips_end_datetime", endEnabled ? cn.talravia.file.util.DateUtils.formatMillis(
                endCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss") : (String) params.get("tips_start_datetime"));
        // For repeating entries the date of the occurrence being edited is sent as time; for all
        // other entries an empty string is sent.
        params.put("time", scheduleInfo.getRepeat_is_cycle() ? scheduleInfo.getSelectTimeYMDStr() : "");
        params.put("is_full_day", allDay ? 1 : 0);
        params.put("type", scheduleInfo.getType());
        params.put("repeat_setting", ScheduleInfo.indexOf(ScheduleInfo.Tip, tipText.getText().toString()));
        params.put("repeat_time", ScheduleInfo.indexOf(ScheduleInfo.Repeat, repeatText.getText().toString()));
        params.put("tag", ScheduleInfo.indexOf(ScheduleInfo.Tag, tagText.getText().toString()));
        params.put("grade", ScheduleInfo.indexOf(ScheduleInfo.Grade, gradeText.getText().toString()));
        params.put("is_open", isPublic ? 1 : 0);
        params.put("address", locationText.getText().toString());
        params.put("remark", scheduleInfo.getType() == 1 ?
                noteEdit.getText().toString() : remarkText.getText().toString());
        params.put("edit_type", editType);
        params.put("id", mTipId);
        params.put("userId", userId);

        // Unlike the add path, the counter only advances for entries actually sent, so keys run
        // pic1, pic2 with no gaps; entries that are neither local files nor http URLs are left
        // out.
        int picIndex = 1;
        for (String str : imageGrid.getData()) {
            File f = new File(str);
            if (f.exists() && f.isFile()) {
                //添加的图片
                File imgPath = ImageCodec.toFile(this, str);
                params.put("pic" + picIndex, ImageCodec.encodeFileToBase64(imgPath));
                picIndex++;
            } else if (str.startsWith("http")) params.put("pic" + picIndex++, str);
        }
        // The try only covers exceptions thrown while the request is being started; errors
        // reported later arrive in onUiFailure.
        try {
            HttpClient.post(url, params, new HttpCallback<ScheduleInfo>() {

                @Override
                public void onUiSuccess(final ScheduleInfo response) {
                    // The device calendar is updated only when the calendar permission group is
                    // already granted; no permission is requested here.
                    if (XXPermissions.isGranted(ScheduleAddActivity.this, Permission.Group.CALENDAR)) {
                        response.setSelectTime(scheduleInfo.getSelectYear(), scheduleInfo.getSelectMonth(), scheduleInfo.getSelectDay());
                        long start = cn.talravia.file.util.DateUtils.parseMinutesToMillis(response.getTips_start_datetime());
                        long end = response.getTips_end_datetime().equals("") ? start : cn.talravia.file.util.DateUtils.parseMinutesToMillis(response.getTips_end_datetime());
                        CalendarEvent event = new CalendarEvent(response.getTitle(), response.getRemark(), "", start, end,
                                RepeatSettingMapper.map(response.getRepeat_setting()), RepeatTimeMapper.map(response.getRepeat_time()), response.getId());
                        CalendarProvider.insert(ScheduleAddActivity.this, event);
                    }
                    if (scheduleInfo.getType() == 0) {
                        // Stores the response with a tipId condition so that an existing local row
                        // for this id is updated rather than duplicated.
                        response.saveOrUpdate("tipId=" + response.getId());
                        EventMessage.post(EventMessage.TYPE_SCHEDULE_REFRESH_CURRENT);
                    } else {
                        EventMessage.post(EventMessage.TYPE_NOTE_REFRESH, 0);
                    }
                    // After the type-specific refresh, a modify event carrying the server response
                    // goes to the default EventBus for every type.
                    EventBus.getDefault().post(new EventMessage<>(EventMessage.TYPE_SCHEDULE_AND_NOTE_MODIFY, response));
                    finish();
                }

                @Override
                public void onUiFailure(int errorNo, String strMsg) {
                    hideLoadDialog();
                    showToast(strMsg);
                }
            });
        } catch (Exception e) {
            hideLoadDialog();
            e.printStackTrace();
            showToast("编辑失败！");
        }

    }

    //从scheduleInfo数据里读取数据初始化各控件
    private void bindScheduleInfo(ScheduleInfo scheduleInfo) {
        if (!TextUtils.isEmpty(scheduleInfo.getTitle())) {
            titleEdit.setText(scheduleInfo.getTitle());
        }

        // A missing start leaves startEnabled false but still sets startCalendar to now, so later
        // code can read startCalendar without a null check.
        startEnabled = !TextUtils.isEmpty(scheduleInfo.getTips_start_datetime());
        if (startEnabled) {
            startCalendar = DateUtils.calendarFromMillis(
                    cn.talravia.file.util.DateUtils.parseWithPattern(scheduleInfo.getTips_start_datetime(), "yyyy-MM-dd HH:mm").getTime());
        } else {
            startCalendar = DateUtils.calendarFromMillis(System.currentTimeMillis());
        }
        // An end equal to the start is treated as no end, which matches the submit paths that send
        // the start string when the end is disabled.
        if (!TextUtils.isEmpty(scheduleInfo.getTips_end_datetime())
                && !scheduleInfo.getTips_start_datetime().equals(scheduleInfo.getTips_end_datetime())) {
            System.out.println("结束时间不为空：" + scheduleInfo.getTips_end_datetime());
            endEnabled = true;
            endCalendar = DateUtils.calendarFromMillis(
                    cn.talravia.file.util.DateUtils.parseWithPattern(scheduleInfo.getTips_end_datetime(), "yyyy-MM-dd HH:mm").getTime());
        }
        //从编辑重复日程过来的,事件的日期得根据用户点击想编辑的第几次,转化为当时事件的日期
        if (this.scheduleInfo.getId() != 0 && this.scheduleInfo.getRepeat_is_cycle()) {
            this.startCalendar.set(this.scheduleInfo.getSelectYear(), this.scheduleInfo.getSelectMonth() - 1, this.scheduleInfo.getSelectDay());
            if (this.endCalendar != null) this.endCalendar.set(this.scheduleInfo.getSelectYear(), this.scheduleInfo.getSelectMonth() - 1, this.scheduleInfo.getSelectDay());
        }

        // The stored indexes are used directly as positions in the label arrays, so they must lie
        // within each array's range.
        tipText.setText(ScheduleInfo.Tip[scheduleInfo.getRepeat_setting()]);
        //如果选择编辑重复提醒本次，就不设置重复，否则按正常读取
        int repeatIndex = scheduleInfo.isModifyThisTime() ? 0 : scheduleInfo.getRepeat_time();
        repeatText.setText(ScheduleInfo.Repeat[repeatIndex]);
        gradeText.setText(ScheduleInfo.Grade[scheduleInfo.getGrade()]);
        gradeText.setBackgroundResource(ScheduleInfo.GradeIcon[scheduleInfo.getGrade()]);
        tagText.setText(ScheduleInfo.Tag[scheduleInfo.getTag()]);
        setPublicState(this.scheduleInfo.getIs_open());
        // Type 1 items hide the repeat, tip and time rows, and the remark is shown in the note
        // box.
        if (scheduleInfo.getType() == 1) {
            repeatLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.GONE);
            noteEdit.setText(this.scheduleInfo.getRemark());
        }
        remarkText.setText(scheduleInfo.getRemark());
        locationText.setText(scheduleInfo.getAddress());
        imageGrid.addImages(scheduleInfo.getPicList());
        updateCheckIcon(startTimeText, startEnabled);
        updateCheckIcon(endTimeText, endEnabled);
        // allDay is read last so that the next refreshTimeViews call uses the right display mode
        // for both time rows.
        allDay = (scheduleInfo.getIs_full_day() == 1);
        updateCheckIcon(allDayCheckText, allDay);
        refreshTimeViews();
    }

    //控制是否公开可用，变更 文字/背景
    private void setPublicState(boolean b) {
        // Stores the flag that is sent as is_open, 1 or 0, and sets the label and background to
        // match.
        isPublic = b;
        publicStateText.setBackgroundResource(isPublic ? R.drawable.shape_blue_fillet5 : R.drawable.shape_grey_fillet5);
        publicStateText.setText(isPublic ? "公开" : "私密");
    }

    //年/月/日刷新到界面上
    private void refreshTimeViews() {
        // Timed entries show "yyyy/MM/dd" and "HH:mm"; all-day entries show the year alone and
        // "MM/dd" plus a weekday. DAY_OF_WEEK counts from 1 at Sunday, so Sunday maps to
        // weekStrs[0].
        String[] weekStrs = getResources().getStringArray(R.array.chinese_week_string_array_1);
        if (startEnabled) {
            startDateText.setText(allDay ? String.format(dayFormat, startCalendar.get(Calendar.YEAR))
                    : String.format(dateFormat, startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH)));
            startClockText.setText(allDay ? String.format(dateTimeFormat, startCalendar.get(Calendar.MONTH) + 1, startCalendar.get(Calendar.DAY_OF_MONTH), weekStrs[startCalendar.get(Calendar.DAY_OF_WEEK) - 1])
                    : String.format(timeFormat, startCalendar.get(Calendar.HOUR_OF_DAY), startCalendar.get(Calendar.MINUTE)));
        } else {
            startDateText.setText(emptyDateText);
            startClockText.setText(emptyTimeText);
        }

        if (endEnabled) {
            endDateText.setText(allDay ? String.format(dayFormat, endCalendar.get(Calendar.YEAR))
                    : String.format(dateFormat, endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH)));
            endClockText.setText(allDay ? String.format(dateTimeFormat, endCalendar.get(Calendar.MONTH) + 1, endCalendar.get(Calendar.DAY_OF_MONTH), weekStrs[endCalendar.get(Calendar.DAY_OF_WEEK) - 1])
                    : String.format(timeFormat, endCalendar.get(Calendar.HOUR_OF_DAY), endCalendar.get(Calendar.MINUTE)));
        } else {
            endDateText.setText(emptyDateText);
            endClockText.setText(emptyTimeText);
        }
        // The repeat choice falls back to Repeat[0] only when both times are enabled and the end
        // is past the start's day.
        if (startEnabled && endEnabled && !isEndNotAfterStart()) repeatText.setText(ScheduleInfo.Repeat[0]);
    }

    //弹出日程时间选择对话框
    private void showDateTimePicker(int editWhich) {
        // editWhich is 0 when opened from the start row and 1 from the end row; a missing end is
        // passed as 0 millis.
        DateTimeDialog2.DateTimeBuilder builder = new DateTimeDialog2.DateTimeBuilder(this);
        builder.setState(editWhich, startEnabled, endEnabled, allDay,
                startCalendar.getTimeInMillis(), endCalendar == null ? 0 : endCalendar.getTimeInMillis())
                .setListener(new DateTimeDialog2.DateTimeCallback() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean allDay, boolean startEnabled,
                                          long startCalMillis, boolean endEnabled, long endCalMillis) {

                        // The dialog's choices replace all three flags; the Calendars are only
                        // updated for the sides that came back enabled, so a disabled side keeps
                        // its old time.
                        updateCheckIcon(allDayCheckText, allDay);
                        ScheduleAddActivity.this.allDay = allDay;
                        updateCheckIcon(startTimeText, startEnabled);
                        ScheduleAddActivity.this.startEnabled = startEnabled;
                        updateCheckIcon(endTimeText, endEnabled);
                        ScheduleAddActivity.this.endEnabled = endEnabled;
                        if (startEnabled) {
                            if (startCalendar == null)
                                startCalendar = Calendar.getInstance();
                            startCalendar.setTimeInMillis(startCalMillis);
                        }
                        if (endEnabled) {
                            if (endCalendar == null)
                                endCalendar = Calendar.getInstance();
                            endCalendar.setTimeInMillis(endCalMillis);
                        }
                        refreshTimeViews();
                        // After a change that makes the range cross days, a repeat choice other
                        // than index 0 is cleared to Repeat[0] and a toast is shown.
                        if (ScheduleAddActivity.this.startEnabled && ScheduleAddActivity.this.endEnabled) {
                            if (!isEndNotAfterStart()) {
                                if (ScheduleInfo.indexOf(ScheduleInfo.Repeat, repeatText.getText().toString()) != 0) {
                                    showToast("跨天日程暂不支持设置重复");
                                    repeatText.setText(ScheduleInfo.Repeat[0]);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                    }
                }).show();
    }

    //结束时间是否与开始时间在同一天
    private boolean isEndNotAfterStart() {
        // Returns false when either Calendar is null, otherwise true while the end is no later
        // than the end of the start's day; for example, a start at 09:00 with an end at 08:00 the
        // next day returns false.
        return endCalendar != null && startCalendar != null
                && endCalendar.getTimeInMillis() <= DateUtils.endOfDay(startCalendar).getTimeInMillis();
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_schedule_add;
    }

    @Override
    protected void afterViews() {
        gradeText = findViewById(R.id.tv_grade);
        tagText = findViewById(R.id.tv_tag);
        publicStateText = findViewById(R.id.tv_private);
        titleEdit = findViewById(R.id.et_content);
        noteEdit = findViewById(R.id.et_note);

        tipLayout = findViewById(R.id.ll_tip_setting);
        tipText = findViewById(R.id.tv_tip_setting);
        repeatLayout = findViewById(R.id.ll_repeat);
        repeatText = findViewById(R.id.tv_repeat);
        remarkLayout = findViewById(R.id.ll_remark);
        remarkText = findViewById(R.id.tv_remark);
        locationLayout = findViewById(R.id.ll_location);
        locationText = findViewById(R.id.tv_location);
        imageGrid = findViewById(R.id.gv_img);

        cancelLayout = findViewById(R.id.ll_cancel);
        cancelButton = findViewById(R.id.bt_cancel);
        saveButton = findViewById(R.id.bt_save);

        startTimeLayout = findViewById(R.id.ll_starttime);
        startTimeText = findViewById(R.id.tv_starttime);
        endTimeLayout = findViewById(R.id.ll_endtime);
        endTimeText = findViewById(R.id.tv_endtime);
        allDayLayout = findViewById(R.id.ll_all_day);
        allDayCheckText = findViewById(R.id.tv_allday_check);
        startDateText = findViewById(R.id.tv_starttime_1);
        startClockText = findViewById(R.id.tv_starttime_2);
        endDateText = findViewById(R.id.tv_endtime_1);
        endClockText = findViewById(R.id.tv_endtime_2);
        timeLayout = findViewById(R.id.ll_time);

        // The inherited back button asks about unsaved input before closing instead of closing at
        // once.
        left_back.setOnClickListener(v -> confirmExit(v));

        scheduleInfo = (ScheduleInfo) getIntent().getSerializableExtra("mScheduleInfo");
        editType = getIntent().getIntExtra("mEditType", 0);
        userId = getIntent().getStringExtra("u");
        // A non-empty title extra replaces the passed ScheduleInfo with a new one of the given
        // type and title; type 0 also gets the current time as its start.
        String newTitle = getIntent().getStringExtra("title");
        if (newTitle != null && newTitle.length() > 0) {
            int type = getIntent().getIntExtra("type", 0);
            scheduleInfo = new ScheduleInfo();
            scheduleInfo.setType(type);
            scheduleInfo.setTitle(newTitle);
            if (type == 0) {
                Calendar calendar = Calendar.getInstance();
                scheduleInfo.setTips_start_datetime(cn.talravia.file.util.DateUtils.formatMillis(
                        calendar.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
        // Type 0 is titled as adding or changing a schedule depending on whether the id is
        // positive; type 1 switches the form to the to-do layout with the note box.
        if (scheduleInfo.getType() == 0) {
            setTitle((scheduleInfo.getId() > 0 ? "修改" : "添加") + "日程");
        } else {
            setTitle("待办");
            titleEdit.setHint("请输入标题");
            remarkLayout.setVisibility(View.GONE);
            noteEdit.setVisibility(View.VISIBLE);
        }

        // The bottom cancel row is hidden, so in this layout the inherited right-hand text view
        // acts as the submit button.
        View viewA = findViewById(R.id.ll_cancel);
        viewA.setVisibility(View.GONE);

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        startTimeLayout.setOnClickListener(v -> onStartTimeClick(v));
        endTimeLayout.setOnClickListener(v -> onEndTimeClick(v));
        startTimeText.setOnClickListener(v -> onStartToggle(v));
        endTimeText.setOnClickListener(v -> onEndToggle(v));
        allDayLayout.setOnClickListener(v -> onAllDayToggle(v));
        gradeText.setOnClickListener(v -> onGradeClick(v));
        tagText.setOnClickListener(v -> onTagClick(v));
        publicStateText.setOnClickListener(v -> onPublicToggle(v));

        imageGrid.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> data, int index) {
                PhotoPreviewer.startPreviewAt(ScheduleAddActivity.this, data, index);
            }

            @Override
            public void onAddClick(List<String> data, int i, int maxPickCount) {
                // The picker allows only the remaining slots, for example 9 maximum with 3 already
                // chosen allows 6, and each result is added by its real file path.
                PictureSelector.create(ScheduleAddActivity.this).openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(maxPickCount - i).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                if (result != null && result.size() > 0) {
                                    for (LocalMedia localMedia : result) {
                                        imageGrid.addImage(localMedia.getRealPath());
                                    }
                                }
                            }
                        });
            }
        });

        cancelButton.setOnClickListener(v -> onCancelClick(v));
        saveButton.setOnClickListener(v -> onSaveClick(v));
        tv_right.setOnClickListener(v -> onSaveClick(v));
        repeatLayout.setOnClickListener(v -> onRepeatClick(v));
        tipLayout.setOnClickListener(v -> onTipClick(v));
        remarkLayout.setOnClickListener(v -> onRemarkClick(v));
        locationLayout.setOnClickListener(v -> onLocationClick(v));
        bindScheduleInfo(scheduleInfo);
    }

    //退出页面，若修改未提交，提示用户需不要保存
    private void confirmExit(View view) {
        // Only a non-blank title causes the save prompt; choosing save runs the full validation,
        // so a failed check shows a toast and leaves the page open.
        String initContent = titleEdit.getText().toString().trim();
        if (!initContent.equals("")) {
            new CustomDialog.MessageBuilder(this)
                    .setTitleText("系统提示")
                    .setContentText("是否保存此次修改？")
                    .setSureText("保存")
                    .setCancelText("不保存")
                    .setCallback(new DialogCallbacks.ConfirmListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, Object data) {
                            saveSchedule();
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            finish();
                        }
                    }).showFromManager(getSupportFragmentManager());
        } else ScheduleAddActivity.this.finish();
    }

    private void showInputDialog(String title, String editHint, String editText, TextView textView,
                                 int maxLength) {
        // The dialog starts with the current text and writes back the trimmed input on confirm;
        // cancel leaves the row unchanged.
        new CustomDialog.FullScreenInputDialogBuilder(this)
                .setInputTitle(title)
                .setInitialText(editText)
                .setSubHint(editHint)
                .setMaxLength(maxLength)
                .setCallback(new DialogCallbacks.ConfirmListener<String>() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String data) {
                        textView.setText(data.trim());
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                }).showFromActivity(this);
    }

    @Deprecated
    private void showTimePicker(final Calendar calendar) {
        // Dates before now cannot be picked; the month from the listener is reduced by one before
        // it is stored in the given Calendar, and the rows are redrawn.
        new DialogUI.TimerBuilder(this)
                .setMinDate(System.currentTimeMillis())
                .setListener(new DialogUI.TimerBuilder.TimerListener() {
                    @Override
                    public void onTimeSet(int year, int month, int day, int hour, int minute) {
                        calendar.set(year, month - 1, day, hour, minute);
                        refreshTimeViews();
                    }
                    @Override
                    public void onCancel() {

                    }
                })
                .showFromActivity(this);
    }

    private void showSimpleListDialog(TextView textView, String[] items) {
        // A cancel entry is added after the real items, and choosing it leaves the text unchanged.
        new CustomDialog.SimpleListBuilder(this)
                .setHeight(80)
                .setWidth(LayoutParams.MATCH_PARENT)
                .setWindowAnimations(R.style.BottomInOut)
                .addItems(items)
                .addItems("取消")
                .setItemListener2(new DialogCallbacks.ItemSelectListener<String>() {
                    @Override
                    public void onItemSelected(BaseDialog dialog, int position, String item) {
                        if (item.equals("取消")) return;
                        textView.setText(item);
                    }
                }).showFromActivity(this);
    }

    private void showPopupList(View pinnedView, TextView textView, String[] items) {
        // Shows the items as a drop-down under pinnedView; for the grade row the background icon
        // is also set from the chosen label's index in ScheduleInfo.Grade.
        new ListPopup<String>(this)
                .addItems(items)
                .setListener(new ListPopup.PopupListener<String>() {
                    @Override
                    public void onDismiss2(BasePopWindow popup) {
                    }

                    @Override
                    public void onItemClick(BasePopWindow popup, int position, final String s) {
                        textView.setText(s);
                        if (textView == gradeText) {
                            gradeText.setBackgroundResource(ScheduleInfo.GradeIcon[ScheduleInfo.indexOf(ScheduleInfo.Grade, s)]);
                        }
                    }
                })
                .build().showAsDropDownWithGravity(pinnedView, 0, 0, Gravity.BOTTOM | Gravity.LEFT);
    }

    //获取日历权限
    private void requestCalendarPermission(){
        // On grant it goes straight to saveSchedule; on denial it shows a toast and opens the
        // app's permission settings page for the denied permissions.
        XXPermissions.with(this)
                .permission(Permission.Group.CALENDAR)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        saveSchedule();
                    }
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showToast("获取日历权限失败，请手动开启!");
                        XXPermissions.startPermissionActivity( ScheduleAddActivity.this,permissions);
                    }
                });
    }
}
