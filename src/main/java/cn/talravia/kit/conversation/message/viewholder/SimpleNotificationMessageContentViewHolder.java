package cn.talravia.kit.conversation.message.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.talravia.kit.R2;
import cn.talravia.kit.conversation.ConversationFragment;
import cn.talravia.kit.conversation.message.model.UiMessage;
import cn.talravia.kit.annotation.MessageContentBinding;

import d.a.c.e0.a;
import d.a.c.e0.b;
import d.a.c.e0.b0;
import d.a.c.e0.c0;
import d.a.c.e0.c_2;
import d.a.c.e0.d0;
import d.a.c.e0.e_2;
import d.a.c.e0.g_2;
import d.a.c.e0.h_2;
import d.a.c.e0.i_2;
import d.a.c.e0.k_2;
import d.a.c.e0.l;
import d.a.c.e0.m;
import d.a.c.e0.n;
import d.a.c.e0.p;
import d.a.c.e0.q_2;
import d.a.c.e0.r;
import d.a.c.e0.t;
import d.a.c.e0.w;
import d.a.c.e0.y;

/**
 * One holder renders every listed notification type. Each one is cast to w in onBind, and a type
 * that fails the cast shows the fallback text.
 */
@MessageContentBinding({a.class, b.class, c_2.class, e_2.class, g_2.class, g_2.class,
    r.class, t.class, y.class, c0.class, b0.class, h_2.class, i_2.class, n.class, p.class, l.class, q_2.class, m.class, k_2.class,
    d.a.c.c_2.class, d0.class})
public class SimpleNotificationMessageContentViewHolder extends NotificationMessageContentViewHolder {
    @BindView(R2.id.notificationTextView)
    TextView notificationTextView;

    public SimpleNotificationMessageContentViewHolder(ConversationFragment fragment, RecyclerView.Adapter adapter, View itemView) {
        super(fragment, adapter, itemView);
    }

    // Runs the parent binding first, then fills the notification text.
    @Override
    public void onBind(UiMessage message, int position) {
        super.onBind(message, position);
        onBind(message);
    }

    protected void onBind(UiMessage message) {
        // set display text
        String text;
        // Any exception while building the text, including a failed cast, shows a fixed fallback
        // string instead of breaking the row.
        try {
            text = ((w) message.message.e).g(message.message);
        } catch (Exception e) {
            e.printStackTrace();
            text = "message is invalid";
        }

        notificationTextView.setText(text);
    }

    // Returns true for every tag, so the result never depends on the message or the tag.
    @Override
    public boolean contextMenuItemFilter(UiMessage uiMessage, MessageContextMenuItemTags tag) {
        return true;
    }
}
