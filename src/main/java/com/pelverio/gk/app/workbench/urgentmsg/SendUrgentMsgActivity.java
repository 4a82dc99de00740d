/*
 * Lets the user write an urgent message and post it to one chosen user. The recipient comes from
 * one of two places: a "conv" Conversation extra read in afterViews, or the conversation picker
 * opened by tapping tvUser. Both paths store it in targetUser and refresh the shown name. The
 * commit button runs onCommitClick, which checks the content, the recipient and the recipient's
 * friend-extra flag before sendUrgentMsg posts. A successful result returns RESULT_OK and finishes
 * the screen.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.conversation.pick.ConversationPicker;
import cn.talravia.kit.http.HttpCallback;
import cn.talravia.kit.http.HttpClient;
import cn.talravia.kit.net.base.BaseResult;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;
import com.tangrun.kits.result.ActivityResultHelper;
import com.tangrun.kits.result.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Registered under this route path, so ARouter can open it as well as newIntent.
 */
@Route(path = "/work/bench/SendUrgentMsg")
public class SendUrgentMsgActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.ll_time)
    LinearLayoutCompat llTime;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_commit)
    Button btCommit;

    /**
     * Checks run in a fixed order: empty text, then no recipient, then the recipient's
     * no-urgent-message flag. The first failing check shows a toast and returns, so sendUrgentMsg
     * runs only when all three pass. Text made only of spaces still passes, because
     * TextUtils.isEmpty tests only for null or zero length.
     */
    private void onCommitClick(View view) {
        String content = this.etContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("内容不能为空");
            return;
        }
        if (targetUser == null) {
            ToastUtils.showShort("请先选择发送给的人");
            return;
        }
        // The flag is read at tap time, so the check uses whatever ChatManager holds for the
        // recipient when the user commits.
        if (ChatManager.Instance().getFriendExtra(targetUser.uid).isNoSendUrgentMsg()) {
            ToastUtils.showShort("对方已设置禁止发送着急令");
            return;
        }
        sendUrgentMsg();
    }

    /**
     * Reads the content from the EditText again rather than taking it from onCommitClick, so the
     * posted text is what the field holds now. The loading dialog is hidden in every callback
     * branch: failure, success, and an unsuccessful result.
     */
    private void sendUrgentMsg() {
        showLoadDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("targetUserId", targetUser.uid);
        params.put("content", this.etContent.getText().toString());
        HttpClient.post("/urgent/send", params, new HttpCallback<BaseResult<Void>>() {
            @Override
            public void onUiFailure(int code, String msg) {
                hideLoadDialog();
                ToastUtils.showShort(msg);
            }

            @Override
            public void onUiSuccess(BaseResult<Void> result) {
                // A call can reach onUiSuccess and still carry a failed result. Only isSuccess
                // closes the screen with RESULT_OK; otherwise the server message is shown and the
                // user stays on the screen to try again.
                if (result.isSuccess()) {
                    hideLoadDialog();
                    ToastUtils.showShort("发送成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    hideLoadDialog();
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }

    /**
     * Recipient of the message. It is null until set from the conversation extra or the picker,
     * and each later pick replaces it.
     */
    private UserInfo targetUser;

    /**
     * Shows an empty string while no recipient is set; otherwise it shows the name ChatManager
     * returns for the uid.
     */
    private void refreshTargetUserName() {
        tvUser.setText(targetUser == null ? "" : ChatManager.Instance().getUserDisplayName(targetUser.uid));
    }

    /**
     * Builds an intent with no "conv" extra, so the screen opens with no recipient and the user
     * must pick one.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SendUrgentMsgActivity.class);
    }

    /**
     * Opens the conversation picker. A result other than RESULT_OK, or a missing or empty
     * "pickedUsers" list, leaves the current recipient unchanged. When several users come back,
     * only the first is kept; for example, with a list of three, index 0 becomes targetUser.
     */
    private void pickTargetUser(View v) {
        ActivityResultHelper.startForResult(this, ConversationPicker.buildPickIntent(this), new ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode != RESULT_OK) return;
                ArrayList<UserInfo> pickedUsers = data.getParcelableArrayListExtra("pickedUsers");
                if (pickedUsers == null || pickedUsers.isEmpty()) return;
                targetUser = pickedUsers.get(0);
                refreshTargetUserName();
            }
        });
    }

    /**
     * When a "conv" extra is present, its target id becomes the recipient before the name is
     * shown. The method then hides the time row, labels the user row and wires the title bar,
     * recipient and commit handlers.
     */
    @Override
    protected void afterViews() {
        // 是从conversation进入
        Conversation conversation = getIntent().getParcelableExtra("conv");

        if (conversation != null) {
            targetUser = ChatManager.Instance().getUserInfo(conversation.target, false);
            refreshTargetUserName();
        }

        llTime.setVisibility(View.GONE);
        tvUserType.setText("发送给");
        tvUser.setOnClickListener(this::pickTargetUser);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(TitleBar titleBar) {
                onBackPressed();
            }

            @Override
            public void onRightClick(TitleBar titleBar) {
                OnTitleBarListener.super.onRightClick(titleBar);
            }

            @Override
            public void onTitleClick(TitleBar titleBar) {
                OnTitleBarListener.super.onTitleClick(titleBar);
            }
        });
        btCommit.setOnClickListener(this::onCommitClick);
    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_send_urgent_msg;
    }
}
