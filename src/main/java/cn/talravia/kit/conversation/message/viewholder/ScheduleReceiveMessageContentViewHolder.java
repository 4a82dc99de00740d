package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import cn.talravia.kit.R;
import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;
import cn.talravia.kit.annotation.MessageViewHolderMarker;
import cn.talravia.kit.annotation.MessageContentBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import d.a.c.p;
import d.a.c.t;

/**
 * Card for schedule-receive content. The icon, title, body and tag all come from the content
 * object.
 */
@MessageViewHolderMarker
@MessageContentBinding(t.class)
public class ScheduleReceiveMessageContentViewHolder extends TextCardMessageContentViewHolder {

    public ScheduleReceiveMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        t scheduleReceiveContent = (t) message.message.e;
        Object iconUrl = R.mipmap.ic_card_icon_todo;
        if (scheduleReceiveContent.h() != null) {
            iconUrl = scheduleReceiveContent.h();
        } else {
            if (scheduleReceiveContent.o() == 0) {
                iconUrl = R.mipmap.ic_card_icon_schedule;
            }
        }
        loadIcon(iconUrl);
        tvTitle.setText(scheduleReceiveContent.l());
        tvContent.setText(scheduleReceiveContent.g());
        tvTag.setText(scheduleReceiveContent.i());
    }

    /**
     * Opens the receive screen with the whole message as a parcelable plus the content's c string.
     * The route and extra keys must match that screen.
     */
    @OnClick(R2.id.contentLayout)
    void onItemClick() {
        p scheduleReceiveContent = (t) message.message.e;
        System.out.println(new Gson().toJson(scheduleReceiveContent));
        ARouter.j()
                .build("/work/schedule/receive")
                .withParcelable("Message", message.message)
                .withString("scheduleReceive", scheduleReceiveContent.c)
                .navigation();
    }
}
