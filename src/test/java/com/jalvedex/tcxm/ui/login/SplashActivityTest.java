/*
 * Tests the consent dialog that the splash screen shows at start. Agreeing goes to login when no
 * user is stored and to the main screen when one is. Declining finishes the splash without
 * starting anything. Each bracketed link in the dialog text opens DebugWebActivity with its own
 * title and agreement page. The last test checks that closing login returns to the splash.
 */
package com.jalvedex.tcxm.ui.login;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppTest {

    @Test
    public void agreeingWithoutStoredUserOpensLogin() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog consent = dialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tv_ok).performClick();
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreeingWithStoredUserOpensMain() {
        signIn("1001");
        SplashActivity splash = start(SplashActivity.class);
        dialog().findViewById(R.id.tv_ok).performClick();
        next(splash, MainActivity.class);
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = start(SplashActivity.class);
        dialog().findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog().isShowing());
        assertTrue(splash.isFinishing());
        // No next activity means declining closes the screen without routing anywhere.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void eachLinkOpensItsAgreementPage() {
        SplashActivity splash = start(SplashActivity.class);
        TextView content = dialog().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // Each entry holds the link text as shown, the page title, and the page name inside the
        // agreement address.
        String[][] pages = {{"《用户协议》", "用户协议", "user_agreement"}, {"《隐私政策》", "隐私政策", "privacy_policy"},
                {"《第三方sdk使用说明》", "SDK调用协议", "sdk_explain"}};
        for (String[] page : pages) {
            int at = text.toString().indexOf(page[0]);
            // Spans are looked up over exactly the range of the link text. Exactly one must cover
            // it and end at its last character, so a span running past the brackets fails.
            ClickableSpan[] links = text.getSpans(at, at + page[0].length(), ClickableSpan.class);
            assertEquals(1, links.length);
            assertEquals(at + page[0].length(), text.getSpanEnd(links[0]));
            // Invoking onClick directly acts as a tap on that link.
            links[0].onClick(content);
            DebugWebActivity web = next(splash, DebugWebActivity.class);
            assertEquals(page[1], text(web.getWindow().getDecorView(), R.id.title));
            // The WebView shadow records the last URL loaded, which must be the agreement page for
            // that name.
            assertEquals("https://api.service.example/protocol/" + page[2] + ".php",
                    shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void loginCloseLeadsBackHere() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.close).performClick();
        next(login, SplashActivity.class);
        assertTrue(login.isFinishing());
    }
}
