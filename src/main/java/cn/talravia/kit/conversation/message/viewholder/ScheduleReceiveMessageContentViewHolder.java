/*
 * Shows a schedule-receive message as a text card and opens a schedule screen when the card is
 * tapped. onBind picks an icon, loads it through the inherited loadIcon, and fills the title,
 * content and tag. onItemClick is attached to contentLayout by the matching binding class. It
 * reads the same content again and passes the message and the schedule string on through ARouter.
 * Both methods cast the message content to ScheduleReceiveMessageContent, so the holder must only
 * be bound to that content type.
 */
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

import cn.wildfirechat.message.ScheduleReceiveMessageContent;

@MessageViewHolderMarker
@MessageContentBinding(ScheduleReceiveMessageContent.class)
public class ScheduleReceiveMessageContentViewHolder extends TextCardMessageContentViewHolder {

    public ScheduleReceiveMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        ScheduleReceiveMessageContent scheduleReceiveContent = (ScheduleReceiveMessageContent) message.message.content;
        Object iconUrl = R.mipmap.ic_card_icon_todo;
        if (scheduleReceiveContent.getIcon() != null) {
            iconUrl = scheduleReceiveContent.getIcon();
        } else {
            if (scheduleReceiveContent.getType() == 0) {
                iconUrl = R.mipmap.ic_card_icon_schedule;
            }
        }
        loadIcon(iconUrl);
        tvTitle.setText(scheduleReceiveContent.getTitle());
        tvContent.setText(scheduleReceiveContent.getContent());
        tvTag.setText(scheduleReceiveContent.getTag());
    }

    /**
     * Opens the receive screen with the whole message as a parcelable plus the content's schedule JSON.
     * The route and extra keys must match that screen.
     */
    @OnClick(R2.id.contentLayout)
    void onItemClick() {
        ScheduleReceiveMessageContent scheduleReceiveContent = (ScheduleReceiveMessageContent) message.message.content;
        System.out.println(new Gson().toJson(scheduleReceiveContent));
        ARouter.getInstance()
                .build("/work/schedule/receive")
                .withParcelable("Message", message.message)
                .withString("scheduleReceive", scheduleReceiveContent.getSchedule())
                .navigation();
    }
}
