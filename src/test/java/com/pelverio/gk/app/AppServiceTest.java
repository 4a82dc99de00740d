/*
 * Tests AppService's sign-in and favourites calls against TestServer. It also checks that the app
 * runs inside MyApp and applies a saved font scale. Each test starts the server and runs
 * MyApp.initWfcKit again. The callbacks write into one shared answer field: a success stores the
 * result or "sent", and a failure stores the code and message joined by a space. await clears that
 * field, runs the call and waits until a callback fills it, so calls go one at a time and failures
 * are matched as strings.
 */
package com.pelverio.gk.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelverio.gk.R;
import com.pelverio.gk.app.login.model.LoginResult;
import com.pelverio.gk.app.workbench.NoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import appserver.PuzzleSolver;
import appserver.TestServer;
import cn.talravia.kit.AppContext;
import cn.talravia.kit.BaseActivity;
import cn.talravia.kit.ServerApi;
import cn.talravia.kit.favorite.FavoriteItem;
import cn.talravia.kit.util.PreferenceUtils;
import cn.wildfirechat.remote.ChatManager;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {
    /**
     * Holds the latest callback outcome, shared by both callbacks and the favourites callback.
     */
    private final AtomicReference<Object> answer = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        MyApp.initWfcKit(null);
    }

    private final AppService.LoginCallback loginCallback = new AppService.LoginCallback() {
        @Override
        public void onSuccess(LoginResult result) {
            answer.set(result);
        }

        @Override
        public void onFailure(int errCode, String msg) {
            answer.set(errCode + " " + msg);
        }
    };

    private final AppService.SendAuthCodeCallback codeCallback = new AppService.SendAuthCodeCallback() {
        @Override
        public void onSuccess() {
            answer.set("sent");
        }

        @Override
        public void onFailure(int errorCode, String message) {
            answer.set(errorCode + " " + message);
        }
    };

    private Object await(Runnable call) throws InterruptedException {
        // Resetting before running matters, because otherwise the previous call's answer would
        // satisfy the wait at once.
        answer.set(null);
        call.run();
        TestServer.await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void startsInsideMyAppAndOpensTheNotice() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        FragmentActivity tools = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        tools.startActivity(new Intent(tools, NoticeActivity.class));

        // Under Robolectric, startActivity only records the intent. The intent is fetched here and
        // the notice screen is built from it.
        Intent started = shadowOf(tools).getNextStartedActivity();
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class, started).setup().get();
        assertEquals("公告", ((TextView) notice.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void showsEveryScreenAtTheSavedFontScale() {
        NoticeActivity normal = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Baseline title size before any scale is saved.
        float size = ((TextView) normal.findViewById(R.id.tv_title)).getTextSize();
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), BaseActivity.FONT_SCALE_KEY, 1.5f);

        // Only a screen built after the scale is saved is expected to show it.
        NoticeActivity larger = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // Android scales large text less than linearly, so 1.5 gives about 1.33 here
        assertTrue(((TextView) larger.findViewById(R.id.tv_title)).getTextSize() > size * 1.25f);
    }

    @Test
    public void registersBySmsCodeThenLogsInWithAPassword() throws Exception {
        String phone = "13800001111";
        // solve(0) yields the verification that requestAuthCode needs, and it must not be null.
        String verification = PuzzleSolver.solve(0);
        assertNotNull(verification);
        assertEquals("sent", await(() -> AppService.instance().requestAuthCode(phone, verification, codeCallback)));

        // The code the server texted is read straight from TestServer.
        String code = TestServer.lastSmsCode(phone);
        LoginResult registered = (LoginResult) await(() -> AppService.instance().smsLogin(phone, code, "", "", "", "", loginCallback));
        // The first SMS sign-in of a new number registers it.
        assertTrue(registered.isRegister());
        MyApp.saveCredentials(registered.getUserId(), registered.getToken());
        // Credentials are saved, then the test waits until the chat connection is up as that user.
        TestServer.await(() -> AppContext.chatManager.getConnectionStatus() == ChatManager.STATUS_CONNECTED);
        assertEquals(registered.getUserId(), ChatManager.Instance().getUserId());

        // the first-run screen sets a password as the signed-in user
        Accounts.post("/api/setpwd", Collections.singletonMap("newPwd", "s3cret-pass"));

        // A wrong password fails with code 1.
        assertEquals("1 账号或密码错误", await(() -> AppService.instance().passwordLogin(phone, "wrong-pass", loginCallback)));
        LoginResult login = (LoginResult) await(() -> AppService.instance().passwordLogin(phone, "s3cret-pass", loginCallback));
        assertEquals(registered.getUserId(), login.getUserId());
        assertFalse(login.isRegister());
    }

    @Test
    public void refusesACodeWithoutASolvedPuzzleAndAWrongCode() throws Exception {
        String phone = "13800002222";
        // solve(30) returns null, so no verification is at hand and the guessed value is refused
        // with code 3.
        assertNull(PuzzleSolver.solve(30));
        assertEquals("3 请先完成滑块验证", await(() -> AppService.instance().requestAuthCode(phone, "guess", codeCallback)));

        String verification = PuzzleSolver.solve(0);
        assertEquals("sent", await(() -> AppService.instance().requestAuthCode(phone, verification, codeCallback)));
        // a verification pays for one code only
        assertEquals("3 请先完成滑块验证", await(() -> AppService.instance().requestAuthCode(phone, verification, codeCallback)));
        // Picks a six-digit code sure to differ from the real one: if the real code is 000000 it
        // uses 111111, otherwise 000000.
        String wrong = "000000".equals(TestServer.lastSmsCode(phone)) ? "111111" : "000000";
        assertEquals("2 验证码错误", await(() -> AppService.instance().smsLogin(phone, wrong, "", "", "", "", loginCallback)));
    }

    @Test
    public void reportsARefusedFavouritesListAsAFailure() throws Exception {
        // signed out: the server refuses the list and sends none
        MyApp.initSettings();
        // The refused list must arrive through onFailure with code 401, not as a success with an
        // empty list.
        assertEquals("401 请先登录", await(() -> AppService.instance().fetchFavorites(0, 20, new ServerApi.FavoriteListCallback() {
            @Override
            public void onSuccess(List<FavoriteItem> list, boolean content) {
                answer.set(list);
            }

            @Override
            public void onFailure(int errorCode, String description) {
                answer.set(errorCode + " " + description);
            }
        })));
    }
}
