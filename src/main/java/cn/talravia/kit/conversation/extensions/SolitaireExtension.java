/*
 * Adds an entry that opens the solitaire creation screen for the current conversation's target.
 * The click passes the activity and `conversation.target` to `SolitaireActivity.startCreate`. The
 * entry has a single icon for all conversation types and the same order value of 100 as the other
 * extensions in this package.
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
import cn.talravia.kit.solitaire.SolitaireActivity;
import cn.wildfirechat.model.Conversation;

public class SolitaireExtension extends ConversationExt {
    @Override
    public String getName(Context context) {
        return "接龙";
    }

    @Override
    public String getTitle(Context context, String groupId) {
        return getName(context);
    }

    @Override
    public int getIcon(int conversationType) {
        return R.mipmap.ic_func_solitaire;
    }

    @ExtClick
    public void openSolitaire(View view, Conversation conversation) {
        // Only `conversation.target` is passed, so the conversation type does not reach the
        // solitaire screen.
        SolitaireActivity.startCreate(activity, conversation.target);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode == Activity.RESULT_OK){
            MapMarker marker = (MapMarker) data.getSerializableExtra("location");
            messageViewModel.sendLocationMessage(conversation, marker);
        }
    }

    @Override
    public int getOrder() {
        return 100;
    }
}
