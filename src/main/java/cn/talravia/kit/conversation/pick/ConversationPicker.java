package cn.talravia.kit.conversation.pick;

import android.content.Context;
import android.content.Intent;

import cn.talravia.kit.contact.pick.PickContactActivity;

/**
 * 选一个会话对象：联系人选择页，最多选 1 人，结果在 pickedUsers
 */
public class ConversationPicker {

    public static Intent buildPickIntent(Context context) {
        return PickContactActivity.buildPickIntent(context, 1, null, null);
    }
}
