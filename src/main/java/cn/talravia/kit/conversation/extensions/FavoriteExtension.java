/*
 * Adds a favorites entry that opens the favorites list for the current conversation. The click
 * builds the list screen's intent from the activity and the conversation and starts it without
 * waiting for a result.
 */
package cn.talravia.kit.conversation.extensions;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.conversation.ext.core.ConversationExt;
import cn.talravia.kit.favorite.FavoriteListActivity;
import cn.wildfirechat.model.Conversation;

public class FavoriteExtension extends ConversationExt {

    @Override
    public String getName(Context context) {
        return "收藏";
    }

    @Override
    public String getTitle(Context context, String groupId) {
        return getName(context);
    }

    /**
     * Type 1 gets the chat-style icon; every other conversation type gets the function-panel icon.
     */
    @Override
    public int getIcon(int conversationType) {
        if (conversationType == 1) {
            return R.mipmap.ic_chat_fav;
        } else {
            return R.mipmap.ic_func_fav;
        }
    }

    @ExtClick
    public void openFavorites(View view, Conversation conversation) {
        // The `true` flag and the conversation are passed to `FavoriteListActivity.buildIntent`,
        // which builds the intent.
        Intent intent = FavoriteListActivity.buildIntent(activity, true, conversation);
        startActivity(intent);
    }

    @Override
    public int getOrder() {
        return 100;
    }

    /**
     * Always false, so this entry never shows a checked state.
     */
    @Override
    public boolean isChecked() {
        return false;
    }
}
