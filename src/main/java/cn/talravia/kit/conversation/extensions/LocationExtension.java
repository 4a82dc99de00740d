/*
 * Adds a location entry to the conversation extension panel. When a launched screen returns
 * `RESULT_OK`, it reads a `MapMarker` from the `location` extra and sends it as a location message
 * to the current conversation.
 */
package cn.talravia.kit.conversation.extensions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.talravia.kit.R;
import cn.talravia.kit.annotation.ExtClick;
import cn.talravia.kit.navigation.location.MapMarker;
import cn.talravia.kit.conversation.ext.core.ConversationExt;
import cn.wildfirechat.model.Conversation;

public class LocationExtension extends ConversationExt {
    @Override
    public String getName(Context context) {
        return "位置";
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
            return R.mipmap.ic_chat_location;
        } else {
            return R.mipmap.ic_func_location;
        }
    }

    @ExtClick
    public void onClick(View view, Conversation conversation) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            // The `location` extra must hold a serialized `MapMarker`; any other type fails on the
            // cast.
            MapMarker marker = (MapMarker) data.getSerializableExtra("location");
            messageViewModel.sendLocationMessage(conversation, marker);
        }
    }

    @Override
    public int getOrder() {
        return 100;
    }
}
