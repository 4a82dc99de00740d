/*
 * Drives FirstSetActivity for a freshly signed-in account through its two steps, first a nickname
 * and then a password. Each step is checked by the toast it shows and by its effect: the nickname
 * through the chat user info, the password through a new password login.
 */
package com.pelverio.gk.app.login;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.pelverio.gk.app.AppService;
import com.pelverio.gk.app.login.model.LoginResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import appserver.TestServer;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class FirstSetTest {

    @Test
    public void aNewUserSetsANicknameThenAPassword() throws Exception {
        String me = Accounts.signIn("13400000051").getUserId();
        FirstSetActivity screen = Robolectric.buildActivity(FirstSetActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("  ");
        // A nickname of only spaces is refused with the empty-nickname toast, so whitespace-only
        // input counts as empty.
        click(screen.findViewById(R.id.btn_next));
        assertEquals("昵称不能为空！", toast());

        ((EditText) screen.findViewById(R.id.et_nickname)).setText("新同事");
        click(screen.findViewById(R.id.btn_next));
        // Saving the nickname goes through the server, so the test waits for the password section
        // to appear before it reads the toast.
        TestServer.await(() -> screen.findViewById(R.id.layout_SetPwd).getVisibility() == View.VISIBLE);
        assertEquals("设置昵称成功！", toast());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_nicker).getVisibility());
        assertEquals("新同事", ChatManager.Instance().getUserInfo(me, false).displayName);

        // the field shown first is the password, the second its repetition
        ((EditText) ((ViewGroup) screen.findViewById(R.id.layout_SetPwd)).getChildAt(0)).setText("welcome-2");
        // With only the first entry filled, the commit asks for the repetition instead of saving.
        click(screen.findViewById(R.id.btn_password_reset_commit));
        assertEquals("请再次输入登录密码", toast());
        ((EditText) screen.findViewById(R.id.et_password_reset_password)).setText("welcome-1");
        click(screen.findViewById(R.id.btn_password_reset_commit));
        assertEquals("密码输入不一致，请重新输入！", toast());
        ((EditText) screen.findViewById(R.id.et_password_reset_code)).setText("welcome-1");
        click(screen.findViewById(R.id.btn_password_reset_commit));
        TestServer.await(screen::isFinishing);
        assertEquals("设置成功！", toast());
        // A LoginResult from a real password login shows that the server took welcome-1 as the new
        // password.
        assertTrue(Accounts.login(callback -> AppService.instance().passwordLogin("13400000051", "welcome-1", callback)) instanceof LoginResult);
    }
}
