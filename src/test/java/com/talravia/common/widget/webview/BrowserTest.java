/*
 * Starts the in-app browser through Browser.start and drives its WebView through the shadow's
 * recorded clients, as a page load would. It checks the URL loaded, the title bar's text, and that
 * confirming the error dialog reloads the page exactly once.
 */
package com.talravia.common.widget.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talravia.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    @Test
    public void opensThePageShowsItsTitleAndRetriesAfterAnError() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Browser.start(caller, "https://example.org/help.html");
        // start only records the intent; the test builds Browser from it.
        Intent started = shadowOf(caller).getNextStartedActivity();
        Browser browser = Robolectric.buildActivity(Browser.class, started).setup().get();
        BrowserView view = browser.findViewById(R.id.wv_browser_view);
        assertEquals("https://example.org/help.html", shadowOf(view).getLastLoadedUrl());

        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "帮助");
        assertEquals("帮助", ((TextView) browser.findViewById(R.id.titlebar_title_tv)).getText().toString());

        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "offline", "https://example.org/help.html");
        // Gives the error handling a second on the main looper so its dialog fragment is added.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Reloads are counted before the click, so the assertion measures only the reload caused
        // by the confirm.
        int reloads = shadowOf(view).getReloadInvocations();
        // The error dialog is the one fragment whose view has a bt_sure button.
        browser.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getView() != null && f.getView().findViewById(R.id.bt_sure) != null)
                .findFirst().get().getView().findViewById(R.id.bt_sure).performClick();
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
    }
}
