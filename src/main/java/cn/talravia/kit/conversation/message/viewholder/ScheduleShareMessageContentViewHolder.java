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

import cn.wildfirechat.message.ScheduleShareMessageContent;

/**
 * Card for shared schedules. It uses the same icon rule as the receive card.
 */
@MessageViewHolderMarker
@MessageContentBinding(ScheduleShareMessageContent.class)
public class ScheduleShareMessageContentViewHolder extends TextCardMessageContentViewHolder {

    public ScheduleShareMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    @Override
    public void onBind(UiMessage message) {
        ScheduleShareMessageContent shareScheduleContent = (ScheduleShareMessageContent) message.message.content;

        Object iconUrl = R.mipmap.ic_card_icon_todo;
        if (shareScheduleContent.getIcon() != null) {
            iconUrl = shareScheduleContent.getIcon();
        } else {
            if (shareScheduleContent.getType() == 0) {
                iconUrl = R.mipmap.ic_card_icon_schedule;
            }
        }
        loadIcon(iconUrl);

        tvTitle.setText(shareScheduleContent.getTitle());
        tvContent.setText(shareScheduleContent.getContent());
        tvTag.setText(shareScheduleContent.getTag());
    }

    /**
     * Only the share id is passed to the share screen, unlike the receive card. The route and
     * key must match that screen.
     */
    @OnClick(R2.id.contentLayout)
    void onItemClick() {
        ScheduleShareMessageContent shareScheduleContent = (ScheduleShareMessageContent) message.message.content;
        ARouter.getInstance()
                .build("/work/schedule/share")
                .withLong("scheduleShareId", shareScheduleContent.getShareId())
                .navigation();
    }
}
