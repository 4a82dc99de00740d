/*
 * Shows one urgent message read-only, reusing the send screen's layout. newIntent puts the
 * UrgentMsgInfo under extra "d", and afterViews reads it back; if it is missing, the screen
 * finishes at once. Otherwise afterViews hides the commit button, locks the text field, and labels
 * the user and time rows from the current user's point of view.
 */
package com.pelverio.gk.app.workbench.urgentmsg;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.talravia.kit.BaseActivity;
import cn.wildfirechat.remote.ChatManager;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.pelverio.gk.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UrgentMsgDetailActivity extends BaseActivity {
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_user_type)
    TextView tvUserType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_time_type)
    TextView tvTimeType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.bt_commit)
    Button btCommit;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    /**
     * Formatter in the device locale, used only from afterViews to render createTime.
     */
    DateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public static Intent newIntent(Context context, UrgentMsgInfo info) {
        // Stores info under key "d", the same key afterViews reads with getSerializableExtra, so
        // UrgentMsgInfo must be Serializable for the cast there to succeed.
        return new Intent(context, UrgentMsgDetailActivity.class).putExtra("d", info);
    }

    private UrgentMsgInfo info;

    @Override
    protected void afterViews() {
        info = (UrgentMsgInfo) getIntent().getSerializableExtra("d");
        // With no message there is nothing to show, so the screen closes and the views are left
        // unconfigured.
        if (info == null) {
            finish();
            return;
        }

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
        // The layout is shared with the send screen, so its submit button is hidden here.
        btCommit.setVisibility(View.GONE);

        etContent.setText(info.getContent());
        // Turning off clicks and both focus modes stops the EditText from taking input, which
        // leaves the content display-only.
        etContent.setClickable(false);
        etContent.setFocusable(false);
        etContent.setFocusableInTouchMode(false);

        // Compares the sender id with ChatManager.Instance().getUserId(). On a match the screen shows the
        // recipient with a send-time label. Otherwise it shows the sender with a receive-time
        // label. Both cases format createTime as yyyy-MM-dd HH:mm.
        boolean send = ChatManager.Instance().getUserId().equals(info.getSendUserId());
        if (send) {
            tvUserType.setText("发送给");
            tvUser.setText(ChatManager.Instance().getUserDisplayName(info.getTargetUserId()));
            tvTimeType.setText("发送时间");
            tvTime.setText(timeFormat.format(info.getCreateTime()));
        } else {
            tvUserType.setText("发送人");
            tvUser.setText(ChatManager.Instance().getUserDisplayName(info.getSendUserId()));
            tvTimeType.setText("接收时间");
            tvTime.setText(timeFormat.format(info.getCreateTime()));
        }


    }

    @Override
    protected int contentLayout() {
        return R.layout.activity_send_urgent_msg;
    }
}
