/*
 * Shows one schedule entry read-only and lets its owner share or edit it. afterViews takes the
 * entry either as a serialized ScheduleInfo passed by launch, or as JSON plus a chat Message when
 * opened from a received schedule card. It then looks up all views and calls setupViews, which
 * draws the entry through showSchedule and wires the image grid, share and modify actions. Edits
 * made elsewhere come back as an EventBus event that swaps scheduleInfo and redraws it. For
 * received cards, the receive button writes a local extra onto the chat message to record that it
 * was acknowledged.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageDirection;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.talravia.common.common.BaseDialog;
import com.talravia.common.widget.imggridview.ImageGridView;
import com.talravia.common.widget.imggridview.SelectedImageAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.bean.ScheduleInfo;
import com.pelverio.gk.util.DateUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.talravia.common.widget.photo.PhotoPreviewer;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/work/schedule/receive")
public class ScheduleDetailActivity extends BaseActivity {

    /**
     * Sender of the schedule. It is empty when launch was given no user, which isOwnSchedule
     * treats as the viewer's own schedule, and it is replaced by the schedule's user id on the
     * received-card path.
     */
    private String senderId;
    /**
     * Chat message that carried a received schedule. It is set only on the scheduleReceive path,
     * and onRecevieSchedule writes its local extra.
     */
    Message message;
    @BindView(R.id.bt_receive)
    Button btnReceive;
    private TextView titleView;
    private TextView gradeView;
    private TextView tagView;
    private TextView privacyView;
    private TextView startTimeView;
    private TextView startDateView;
    private TextView createTimeView;
    private TextView repeatView;
    private TextView tipView;
    private Button modifyButton;
    private ConstraintLayout startTimeLayout;
    private ConstraintLayout endTimeLayout;
    private TextView endDateView;
    private TextView endTimeView;
    private LinearLayout timeLayout;
    private LinearLayout repeatLayout;
    private LinearLayout tipLayout;
    private TextView remarkView;
    private ImageGridView imageGrid;
    private ImageView shareView;
    private LinearLayout imageLayout;
    private LinearLayout remarkLayout;
    private LinearLayout locationLayout;
    private TextView locationView;
    /**
     * Entry being shown. Every draw reads from it, and onEvent replaces it after an edit.
     */
    ScheduleInfo scheduleInfo;

    /**
     * The extra keys must match those read in afterViews: "mScheduleInfo" for the serialized entry
     * and "u" for the sender id.
     */
    public static void launch(Context context, ScheduleInfo info, String userId) {
        context.startActivity(new Intent(context, ScheduleDetailActivity.class).putExtra("mScheduleInfo", info)
                .putExtra("u", userId));
    }

    /**
     * Needs every view field to be assigned first, so afterViews calls it only after its
     * findViewById calls. Share and modify are shown only when isOwnSchedule holds.
     */
    private void setupViews() {

        setTitle("日程详情");
        showSchedule();
        imageGrid.setOnPickListener(new SelectedImageAdapter.PickListener() {
            @Override
            public void onImageClick(List<String> images, int currentPosition) {
                PhotoPreviewer.startPreviewAt(ScheduleDetailActivity.this, images, currentPosition);
            }

            @Override
            public void onAddClick(List<String> currentPicList, int imageTotalCount, int imageMaxCount) {
                // Limits the picker to the remaining slots, so a maximum of 9 with 4 already shown
                // allows 5 more. Each picked file's real path is appended to the grid.
                PictureSelector.create(ScheduleDetailActivity.this).openGallery(SelectMimeType.ofImage())
                        .setMaxSelectNum(imageMaxCount - imageTotalCount).forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> list) {
                                if (list != null && list.size() > 0) {
                                    for (LocalMedia bean : list) {
                                        imageGrid.addImage(bean.getRealPath());
                                    }
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        });
        shareView.setOnClickListener(this::shareSchedule);
        modifyButton.setOnClickListener(this::onModifyClick);
        shareView.setVisibility( isOwnSchedule()?View.VISIBLE:View.GONE);
        modifyButton.setVisibility(!isOwnSchedule()?View.GONE:View.VISIBLE);

    }

    /**
     * True when no sender was given, or when the schedule's operator is the signed-in chat user.
     * getOperatorId must not return null here because equals is called on it.
     */
    private boolean isOwnSchedule() {
        return TextUtils.isEmpty(senderId) || scheduleInfo.getOperatorId().equals(ChatManager.Instance().getUserId());
    }

    /**
     * Repeating entries first ask which occurrences to change. One-off entries open the editor
     * directly with mode 0.
     */
    private void onModifyClick(View view) {
        if (scheduleInfo.getRepeat_is_cycle())
            showModifyDialog(false, scheduleInfo);
        else
            ScheduleAddActivity.startEditor(this, scheduleInfo, 0,senderId);
    }

    private void shareSchedule(View view) {
        // Calendar months are zero-based, so a selectMonth of 5 becomes index 4. Only year, month
        // and day are set, so the time of day stays at the current time.
        Calendar calendar = Calendar.getInstance();
        calendar.set(scheduleInfo.getSelectYear(), scheduleInfo.getSelectMonth() - 1, scheduleInfo.getSelectDay());
        // Only types 0 and 3 send the selected day's millis; every other type sends -1.
        ScheduleShareActivity.startForSend(ScheduleDetailActivity.this, new ArrayList<ScheduleInfo>() {{
                    add(scheduleInfo);
                }},
                (scheduleInfo.getType() == 0 || scheduleInfo.getType() == 3) ? calendar.getTimeInMillis() : -1);


    }

    /**
     * Open entries get the blue badge with 公开, and private entries get the grey badge with 私密.
     */
    private void setPrivacy(boolean isOpen) {

        privacyView.setBackgroundResource(isOpen ? R.drawable.shape_blue_fillet5 : R.drawable.shape_grey_fillet5);
        privacyView.setText(isOpen ? "公开" : "私密");
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string, then writes MM-dd (weekday) into tvDate and HH:mm into
     * tvTime. The string must parse, because the resulting date is used right away.
     */
    private void showDateTime(TextView tvDate, TextView tvTime, String datetime, boolean isStartTime) {
        String[] weekArray = getResources().getStringArray(R.array.chinese_week_string_array_1);
        Date date = cn.talravia.file.util.DateUtils.parseWithPattern(datetime, "yyyy-MM-dd HH:mm:ss");
        Calendar calendar = DateUtils.calendarFromMillis(date.getTime());
        // Full-day entries ignore the stored clock time: a start shows 00:00 and an end shows
        // 23:59. For example, a stored 09:30 start on a full-day entry displays as 00:00.
        if (scheduleInfo.getIs_full_day() == 1) {
            if (isStartTime) {
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
            }
        }
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one indexes the week array from 0
        // with Sunday first.
        tvDate.setText(String.format("%02d-%02d (%s)", (calendar.get(Calendar.MONTH) + 1), calendar.get(Calendar.DAY_OF_MONTH), weekArray[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
        tvTime.setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
    }

    /**
     * Redraws every field from scheduleInfo, so it can be called again after onEvent swaps in an
     * edited entry.
     */
    private void showSchedule() {
        titleView.setText(scheduleInfo.getTitle());
        // A non-empty operator id shows that user's name as creator, taken from the local user
        // cache without a refresh. Without an operator, type 1 entries read 创建于 and other types
        // read 该日程创建于.
        if(!scheduleInfo.getOperatorId().equals("")){
            UserInfo senderInfo = ChatManager.Instance().getUserInfo(scheduleInfo.getOperatorId(), false);
            String displayName = senderInfo.displayName;
            createTimeView.setText("该日程由 "+displayName+" "+scheduleInfo.getCreate_time()+"创建");
        }else{
            createTimeView.setText(scheduleInfo.getType() == 1 ? "创建于 " + scheduleInfo.getCreate_time() : "该日程创建于 " + scheduleInfo.getCreate_time());
        }
        // Repeat, Tip and Tag are arrays indexed directly by the stored codes, so each code must
        // fall within its array.
        repeatView.setText(ScheduleInfo.Repeat[scheduleInfo.getRepeat_time()]+"");
        tipView.setText(ScheduleInfo.Tip[scheduleInfo.getRepeat_setting()]+"");
        tagView.setText(ScheduleInfo.Tag[scheduleInfo.getTag()]);
        remarkView.setText(scheduleInfo.getRemark());
        remarkLayout.setVisibility(TextUtils.isEmpty(scheduleInfo.getRemark()) ? View.GONE : View.VISIBLE);
        locationView.setText(scheduleInfo.getAddress());
        locationLayout.setVisibility(TextUtils.isEmpty(scheduleInfo.getAddress()) ? View.GONE : View.VISIBLE);
        imageGrid.setData(scheduleInfo.getPicList());

        // The image section is hidden when the list is empty. The list must not be null, since its
        // size is read.
        imageLayout.setVisibility((scheduleInfo.getPicList().size() == 0) ? View.GONE : View.VISIBLE);
        setPrivacy(scheduleInfo.getIs_open());
        // Grades 1 and 2 get their own label and tag colour; any other value shows Grade[0] on the
        // green tag.
        switch (scheduleInfo.getGrade()) {

            case 1:
                gradeView.setText(ScheduleInfo.Grade[1]);
                gradeView.setBackgroundResource(R.drawable.bg_title_bar_blue_tag);
                break;
            case 2:
                gradeView.setText(ScheduleInfo.Grade[2]);
                gradeView.setBackgroundResource(R.drawable.bg_title_bar_red_tag);
                break;
            default:
                gradeView.setText(ScheduleInfo.Grade[0]);
                gradeView.setBackgroundResource(R.drawable.bg_title_bar_green_tag);
                break;
        }
        // Replaces the background picked in the switch with the GradeIcon entry for the raw grade,
        // so grade must be a valid index into GradeIcon.
        gradeView.setBackgroundResource(ScheduleInfo.GradeIcon[scheduleInfo.getGrade()]);
        // Type 1 entries have no time, repeat or reminder rows.
        if (scheduleInfo.getType() == 1) {
            timeLayout.setVisibility(View.GONE);
            repeatLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
        }

        // Both time rows are set back to visible before the checks, since a redraw after an edit
        // may need to show a row that the previous draw hid.
        startTimeLayout.setVisibility(View.VISIBLE);
        endTimeLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(scheduleInfo.getTips_start_datetime()))
            showDateTime(startDateView, startTimeView, scheduleInfo.getTips_start_datetime(), true);
        else
            startTimeLayout.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the row's space. The end row is hidden when there is no
        // end or when it matches the start text exactly, so an entry with a single point in time
        // shows one time.
        if (TextUtils.isEmpty(scheduleInfo.getTips_end_datetime()) || scheduleInfo.getTips_end_datetime().equals(scheduleInfo.getTips_start_datetime()))
            endTimeLayout.setVisibility(View.INVISIBLE);
        else
            showDateTime(endDateView, endTimeView, scheduleInfo.getTips_end_datetime(), false);
    }

    /**
     * Offers four items in a fixed order: all occurrences, this one, this one and later ones, then
     * cancel. The tapped position becomes the editor mode.
     */
    private void showModifyDialog(boolean isDelete, ScheduleInfo info) {
        String choice = isDelete ? "删除" : "修改";
        new CustomDialog.SimpleListBuilder(this)
                .addItems(choice + "所有重复", choice + "此次", choice + "此次及以后", "取消")
                .setItemListener2((dialog, position, data) -> onModifyChoice(isDelete, info, dialog, position, data))
                .showFromActivity(this);
    }

    /**
     * Cancel is matched by its text, not its position. Position 1 also flags the entry to change
     * only this occurrence, and then the editor opens with the tapped position as its mode.
     */
    private void onModifyChoice(boolean isDelete, ScheduleInfo info, BaseDialog dialog, int position, String data) {
        if (data.equals("取消")) return;

        if (!isDelete) {
            if (position == 1)    //修改此次
                info.setModifyThisTime(true);
            ScheduleAddActivity.startEditor(this, info, position,senderId);

        }

    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_schedule_detail;
    }

    private void onBackClick(View view) {
        finish();
    }

    private void addScheduleTips() {

        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/schedule/InfoTips/AddCustomerInfoTips";
        Map<String, Object> params = new HashMap<>();
        params.put("title", scheduleInfo.getTitle());
        params.put("tips_start_datetime", scheduleInfo.getTips_start_datetime());
        params.put("tips_end_datetime", scheduleInfo.getTips_end_datetime());
        params.put("is_full_day", scheduleInfo.getIs_full_day());
        params.put("type", scheduleInfo.getType());
        params.put("repeat_setting", scheduleInfo.getRepeat_setting());
        params.put("repeat_time", scheduleInfo.getRepeat_time());
        params.put("tag", scheduleInfo.getTag());
        params.put("grade", scheduleInfo.getGrade());
        params.put("is_open", scheduleInfo.getIs_open() ? 1 : 0);
        params.put("address", scheduleInfo.getAddress());
        params.put("remark", scheduleInfo.getRemark());
        params.put("pic1", scheduleInfo.getPic1());
        params.put("pic2", scheduleInfo.getPic2());
        params.put("pic3", scheduleInfo.getPic3());
        params.put("userId", "");
        HttpClient.post(url, params, new HttpCallback<ScheduleInfo>() {
            @Override
            public void onUiSuccess(ScheduleInfo resultBean) {
                hideLoadDialog();
                showToast("添加成功！");
                try {
                    boolean result = ChatManager.Instance().setMessageLocalExtra(message.messageId, "{\"IsAdd\":1}");
                    System.out.println("更新结果：" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
            }
        });

    }
    /**
     * Intent extras are read before any view is looked up. If neither a serialized entry nor
     * parseable JSON yields an entry, the screen closes before registering for events.
     */
    @Override
    protected void afterViews() {
        senderId = getIntent().getStringExtra("u");
        scheduleInfo = (ScheduleInfo) getIntent().getSerializableExtra("mScheduleInfo");
        String data = getIntent().getStringExtra("scheduleReceive");
        // The JSON path applies only when no serialized entry was passed. It expects a Message
        // extra, whose localExtra and direction are read without a null check.
        if (data != null && scheduleInfo == null) {
            message= getIntent().getParcelableExtra("Message");
            // Json转Class
            Gson gson = new Gson();
            scheduleInfo = gson.fromJson(data, ScheduleInfo.class);
            if (scheduleInfo != null) {
                // On this path the sender becomes the schedule's own user id, which isOwnSchedule
                // checks for emptiness.
                senderId = scheduleInfo.getUser_id();
                // Both branches show the button. A non-empty local extra disables it and relabels it as
                // acknowledged.
                if (message.localExtra == null || message.localExtra.equals("")) {
                    btnReceive.setVisibility(View.VISIBLE);
                } else {
                    btnReceive.setVisibility(View.VISIBLE);
                    btnReceive.setEnabled(false);
                    btnReceive.setText("知道了");
                }
                // When the message was sent by me, the button is hidden, which overrides the visibility set above.
                if(message.direction == MessageDirection.Send){
                    btnReceive.setVisibility(View.GONE);
                }

            }
        }
        if (scheduleInfo == null) {
            finish();
            return;
        }
        ImmersionBar.with(this).transparentStatusBar().statusBarColor(R.color.colorAccent).navigationBarColor(R.color.view_bg).init();

        // 注册 EventBus
        EventBus.getDefault().register(this);

        // Views are looked up here rather than bound; only btnReceive is assigned by the generated
        // binding.
        titleView = findViewById(R.id.tv_content);
        gradeView = findViewById(R.id.tv_grade);
        tagView = findViewById(R.id.tv_tag);
        privacyView = findViewById(R.id.tv_private);
        startDateView = findViewById(R.id.tv_starttime_1);
        startTimeView= findViewById(R.id.tv_starttime_2);
        createTimeView = findViewById(R.id.tv_create_time);
        repeatView = findViewById(R.id.tv_repeat);
        tipView = findViewById(R.id.tv_tip);
        modifyButton = findViewById(R.id.bt_modify);
        startTimeLayout = findViewById(R.id.csl_start_time);
        endTimeLayout = findViewById(R.id.csl_end_time);
        endDateView = findViewById(R.id.tv_endtime_1);
        endTimeView = findViewById(R.id.tv_endtime_2);
        timeLayout = findViewById(R.id.ll_time);
        repeatLayout = findViewById(R.id.ll_repeat);
        tipLayout = findViewById(R.id.ll_tip_setting);
        remarkView = findViewById(R.id.tv_remark);
        imageGrid = findViewById(R.id.gv_img);
        shareView = findViewById(R.id.iv_share);
        findViewById(R.id.new_title_back).setOnClickListener(this::onBackClick);

        imageLayout = findViewById(R.id.ll_gv_img);
        remarkLayout = findViewById(R.id.ll_remark);
        locationLayout = findViewById(R.id.ll_location);
        locationView = findViewById(R.id.tv_location);


        // Runs last because it reads the view fields assigned above.
        setupViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in afterViews so that a destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because showSchedule updates views. Only the modify event is
     * handled, and a null payload leaves the current entry on screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage message) {
        switch (message.getCode()) {

            // updated schedule
            case EventMessage.TYPE_SCHEDULE_AND_NOTE_MODIFY:
                ScheduleInfo info = (ScheduleInfo) message.getData();
                if (info != null) {
                    scheduleInfo = info;
                    showSchedule();
                }
                break;
        }
    }

    /**
     * Writes the local extra {"IsAdd":1} to the chat message. This is the same non-empty value
     * that afterViews checks on reopen to show the button disabled. On failure the button stays
     * enabled and a toast is shown.
     */
    @OnClick(R.id.bt_receive)
    void onRecevieSchedule() {
        if(ChatManager.Instance().setMessageLocalExtra(message.messageId, "{\"IsAdd\":1}"))
            btnReceive.setEnabled(false);
        else showToast("操作失败！");
    }

}
