/*
 * Shows a schedule screen, either for the signed-in user when no "u" extra is present or for
 * another user opened through createIntent. afterViews reads the user and permission extras, sets
 * the title bar, shows the add button according to the edit flag and puts a WorkScheduleFragment
 * into the container. The add button either requests calendar permission and posts an EventBus
 * event, or opens ScheduleAddActivity for the target user. EventBus messages can later show or
 * hide the add button.
 */
package com.pelverio.gk.app.workbench.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.talravia.file.CustomDialog;
import cn.talravia.file.bean.EventMessage;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.bean.SchedulePerInfo;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.talravia.common.common.BaseDialog;
import com.talravia.common.listener.DialogCallbacks;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.pelverio.gk.R;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.widget.DragFloatActionButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScheduleActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private DragFloatActionButton addButton;

    /**
     * Null means the signed-in user's own schedule; afterViews, onAddClicked and the fragment's
     * uid all branch on this.
     */
    UserInfo targetUser;
    /**
     * Look and edit flags; an edit value of 1 is what makes the add button visible at start.
     */
    SchedulePerInfo permission;

    @Override
    protected int contentLayout() {
        return R.layout.fragment_work_bench;
    }

    private void openScheduleForUser(UserInfo user) {
        showLoadDialog();
        String url = AppService.APP_SERVER_ADDRESS + "/permissionApi/userPermission";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", user.uid);
        HttpClient.post(url, map, new HttpCallback<SchedulePerInfo>() {
            @Override
            public void onUiSuccess(SchedulePerInfo perInfo) {
                hideLoadDialog();
                if (perInfo.getLook() == 0 && perInfo.getEdit() == 0) {
                    new CustomDialog.MessageBuilder(ScheduleActivity.this)
                            .setTitleText("系统提示")
                            .setContentText("没有日程查看权限")
                            .setSingleButtonText("确定")
                            .setCallback(new DialogCallbacks.ConfirmListener() {
                                @Override
                                public void onConfirm(BaseDialog baseDialog, Object o) {
                                    finish();
                                }

                                @Override
                                public void onCancel(BaseDialog baseDialog) {
                                    finish();
                                }
                            }).showFromActivity(ScheduleActivity.this);
                } else {
                    startActivity(createIntent(ScheduleActivity.this, user, perInfo));
                }
            }

            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                showToast(msg);
            }
        });
    }

    /**
     * Keys "u" and "p" must match what afterViews reads; the user goes in as a Parcelable and the
     * permission as a Serializable, matching getParcelableExtra and getSerializableExtra.
     */
    public static Intent createIntent(Context context, UserInfo userInfo, SchedulePerInfo perInfo) {
        return new Intent(context, ScheduleActivity.class)
                .putExtra("u", userInfo)
                .putExtra("p", perInfo);
    }


    /**
     * On the user's own schedule, adding waits for calendar permission and the resulting event;
     * for another user it opens ScheduleAddActivity directly with that user's uid and no preset
     * date.
     */
    private void onAddClicked(View view) {
        if (targetUser == null) {
            requestCalendarPermission();
        } else {
            ScheduleAddActivity.startAddOnDate(this, null, targetUser.uid);
        }
    }

    @Override
    protected void afterViews() {
        targetUser = getIntent().getParcelableExtra("u");
        permission = (SchedulePerInfo) getIntent().getSerializableExtra("p");
        // With no "p" extra, for example when the friend picker returns no perInfo, the fallback
        // allows neither looking nor editing.
        if (permission == null) {
            permission = new SchedulePerInfo();
            permission.setEdit(0);
            permission.setLook(0);
        }
        if (targetUser == null) {
            // The user's own schedule is always editable, whatever the passed permission said.
            permission.setEdit(1);
            titleBar.setTitle("我的日程")
                    .setRightTitle("设置")
                    .setOnTitleBarListener(new OnTitleBarListener() {
                        @Override
                        public void onLeftClick(TitleBar titleBar) {
                            finish();
                        }

                        @Override
                        public void onRightClick(TitleBar titleBar) {
                            // Opens the friend picker for a result; a chosen user opens a new
                            // ScheduleActivity on top of this one instead of reloading this
                            // screen.
                            com.tangrun.kits.result.ActivityResultHelper.startForResult(ScheduleActivity.this, new Intent(ScheduleActivity.this, ScheduleFriendActivity.class), (resultCode, data) -> {
                                handleResult(resultCode, data);
                            });
                        }

                        private void handleResult(int code, Intent data) {
                            // Needs both RESULT_OK and a data Intent; a missing userInfo opens
                            // nothing, while a missing perInfo still opens the screen, which then
                            // falls back to no rights.
                            if (code == Activity.RESULT_OK && data != null) {
                                UserInfo userInfo = data.getParcelableExtra("userInfo");
                                SchedulePerInfo perInfo = (SchedulePerInfo) data.getSerializableExtra("perInfo");
                                if (userInfo != null) {
                                    startActivity(createIntent(ScheduleActivity.this, userInfo, perInfo));
                                }
                            }
                        }
                    });
        } else {
            // Another user's schedule has no right title action, so only the back click is
            // handled.
            titleBar.setTitle(ChatManager.Instance().getUserDisplayName(targetUser) + "的日程")
                    .setOnTitleBarListener(new OnTitleBarListener() {
                        @Override
                        public void onLeftClick(TitleBar titleBar) {
                            finish();
                        }
                    });
        }
        addButton = findViewById(R.id.iv_add);
        // The add button follows the edit right here. TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE events can change this later.
        addButton.setVisibility(permission.getEdit() == 1 ? View.VISIBLE : View.GONE);
        addButton.setOnClickListener(this::onAddClicked);


        // replace swaps out any fragment already in the container; the uid is null for the user's
        // own schedule.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.containerFrameLayout,
                        WorkScheduleFragment.newInstance(targetUser == null ? null : targetUser.uid, permission)
                )
                .commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE) {
            // TYPE_SCHEDULE_AND_NOTE_ADD_VISIBLE must carry a Boolean. Any other type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            boolean show = (boolean) event.getData();
            addButton.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            event.getCode();
        }
    }


    /**
     * Asks for the calendar permission group. Once it is granted, the add step continues through
     * the posted event instead of opening a screen here.
     */
    public void requestCalendarPermission() {
        XXPermissions.with(this)
                .permission(Permission.Group.CALENDAR)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Granting posts event TYPE_SCHEDULE_AND_NOTE_ADD with data 0.
                        EventBus.getDefault().post(new EventMessage(EventMessage.TYPE_SCHEDULE_AND_NOTE_ADD, 0));
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        showToast("获取日历权限失败，请手动开启!");
                        // After a denial it opens the system permission settings for the denied
                        // permissions, so the user can grant them by hand.
                        XXPermissions.startPermissionActivity(ScheduleActivity.this, permissions);
                    }
                });
    }
}
