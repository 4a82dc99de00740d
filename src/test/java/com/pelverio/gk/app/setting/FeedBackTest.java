/*
 * Drives the feedback screen from start to finish under Robolectric. A signed-in account opens the
 * screen through its router path, types advice, attaches two pictures and submits. The test then
 * checks the thank-you toast and the server log line. That line joins the sender's user id, the
 * text and the image count, so one check shows that the text and both pictures arrived together.
 */
package com.pelverio.gk.app.setting;

import static com.pelverio.gk.app.Screens.click;
import static com.pelverio.gk.app.Screens.pickPhotos;
import static com.pelverio.gk.app.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelverio.gk.R;
import com.pelverio.gk.app.Accounts;
import com.talravia.common.widget.imggridview.ImageGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.TestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void sendsTheTextWithEveryPickedImage() throws Exception {
        // The user id is kept because the expected server log line embeds it.
        String me = Accounts.signIn("13400000031").getUserId();
        // the link page's feedback entry opens it by its route
        ARouter.getInstance().build("/feed/back").navigation();
        // The router call only records a started intent here, so the screen is built from that
        // intent and gets the same extras a real navigation would carry.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();

        // Commit starts disabled and must become enabled once the advice box holds text, as the
        // next assertion checks.
        assertFalse(screen.findViewById(R.id.bt_commit).isEnabled());
        ((EditText) screen.findViewById(R.id.advise_edit)).setText("日程提醒很好用");
        assertTrue(screen.findViewById(R.id.bt_commit).isEnabled());
        pickPhotos(screen, screen.findViewById(R.id.gv_img), "one.png", "two.png");
        assertEquals(2, ((ImageGridView) screen.findViewById(R.id.gv_img)).getData().size());

        click(screen.findViewById(R.id.bt_commit));
        // Submitting is asynchronous, so waiting for the screen to finish keeps the toast from
        // being read before the server replies.
        TestServer.await(screen::isFinishing);
        assertEquals("感谢你的反馈，我们会尽快完善！", toast());
        // The "(2 images)" count must match the two file names passed to pickPhotos above.
        assertTrue(TestServer.logged("Feedback from " + me + ": 日程提醒很好用 (2 images)"));
    }
}
