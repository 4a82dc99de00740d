/*
 * Edits the signed-in user's profile from MyInfoActivity. It reads the account row, renames the
 * user through SetNameActivity and changes the avatar with a picked photo. Both changes are then
 * checked in the chat server's user info, and the name is also checked on a newly built info
 * screen.
 */
package com.pelverio.gk.app.setting;

import static com.pelverio.gk.app.Screens.choosePhotos;
import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.open;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.TestServer;
import cn.talravia.kit.user.SetNameActivity;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * Reads the second child of an option row as its value text; a change to the row layout would
     * break the cast.
     */
    private static String desc(MyInfoActivity screen, int row) {
        TextView desc = (TextView) ((android.view.ViewGroup) screen.findViewById(row)).getChildAt(1);
        return desc.getText().toString();
    }

    @Test
    public void changesMyNameAndAvatarOnTheChatServer() throws Exception {
        String me = Accounts.signIn("13400000041").getUserId();
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        assertEquals("13400000041", desc(screen, R.id.accountOptionItemView));

        click(screen.findViewById(R.id.nickerOptionItemView));
        SetNameActivity rename = open(screen, SetNameActivity.class);
        TextView save = rename.findViewById(cn.talravia.kit.R.id.tv_right);
        ((EditText) rename.findViewById(cn.talravia.kit.R.id.nameEditText)).setText("  ");
        assertFalse(save.isEnabled());
        ((EditText) rename.findViewById(cn.talravia.kit.R.id.nameEditText)).setText("小王");
        click(save);
        // Saving is asynchronous; the success toast is read only after the rename screen finishes.
        TestServer.await(rename::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("小王", ChatManager.Instance().getUserInfo(me, false).displayName);
        // A newly built info screen must show the new name, not a value cached by the screen that
        // was opened first.
        assertEquals("小王", desc(Robolectric.buildActivity(MyInfoActivity.class).setup().get(), R.id.nickerOptionItemView));

        click(screen.findViewById(R.id.layout_avatar));
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the avatar dialog leads to choosing a photo from the device; choosePhotos
        // supplies me.png for it.
        shadowOf(options).clickOnItem(1);
        choosePhotos(screen, "me.png");
        TestServer.await(() -> "更新头像成功".equals(toast()));
        // A portrait URL containing /files/ shows that the chosen photo was uploaded through the
        // server's file path.
        assertTrue(ChatManager.Instance().getUserInfo(me, false).portrait.contains("/files/"));
    }
}
