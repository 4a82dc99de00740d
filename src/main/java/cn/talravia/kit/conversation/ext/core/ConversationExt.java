/*
 * Base for one entry in the conversation extension panel. ConversationExtension fills the four
 * shared fields before the entry's button exists and routes each result from
 * startActivityForResult back to this entry's onActivityResult.
 */
package cn.talravia.kit.conversation.ext.core;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import cn.talravia.kit.conversation.message.MessageViewModel;
import cn.wildfirechat.model.Conversation;

/**
 * 会话页扩展面板里的一项（拍摄、收藏、鸡毛信……）；点击时调用子类带 @ExtClick 的方法
 */
public abstract class ConversationExt {
    protected FragmentActivity activity;
    protected MessageViewModel messageViewModel;
    protected Conversation conversation;
    protected ConversationExtension extension;

    public abstract String getName(Context context);

    public abstract String getTitle(Context context, String groupId);

    public abstract int getIcon(int conversationType);

    public abstract int getOrder();

    /**
     * The button's selected state is read from this when the button is created and again after
     * each click; the default is never selected.
     */
    public boolean isChecked() {
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void startActivity(Intent intent) {
        activity.startActivity(intent);
    }

    /** 结果回到这一项的 onActivityResult */
    protected void startActivityForResult(Intent intent, int requestCode) {
        extension.startActivityForResult(this, intent, requestCode);
    }
}
