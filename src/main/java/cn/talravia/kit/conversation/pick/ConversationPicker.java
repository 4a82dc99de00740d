/*
 * Builds the intent that opens the contact picker; the form without a count asks for one person,
 * and both forms pass the count on to PickContactActivity.buildPickIntent.
 */
package cn.talravia.kit.conversation.pick;

import android.content.Context;
import android.content.Intent;

import cn.talravia.kit.contact.pick.PickContactActivity;

/**
 * 选会话对象：联系人选择页，结果在 pickedUsers（只选一人时也在 userInfo）
 */
public class ConversationPicker {

    public static Intent buildPickIntent(Context context) {
        return buildPickIntent(context, 1);
    }

    /** 最多选 count 人；只选一人时结果也在 userInfo */
    public static Intent buildPickIntent(Context context, int count) {
        return PickContactActivity.buildPickIntent(context, count, null, null);
    }
}
