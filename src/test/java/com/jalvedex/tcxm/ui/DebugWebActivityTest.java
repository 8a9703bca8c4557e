/*
 * Checks how DebugWebActivity, started with a "title" extra, loads its WebView with extra HTTP
 * headers. A page named by title gets the signed-in user's id and password headers, a language
 * header and a User-Agent. An outside URL gets only the language header, and a link followed from
 * it back to the API host gets the user headers again. The static page helper builds the intent
 * and returns the activity's web_view, so the Robolectric shadow can read the last loaded URL and
 * headers.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.webkit.WebView;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DebugWebActivityTest extends AppTest {

    /**
     * Only the title extra is set, and it carries either a page name or a full URL, as the two
     * calls below show.
     */
    static WebView page(String title) {
        Intent intent = new Intent().putExtra("title", title);
        return start(DebugWebActivity.class, intent).findViewById(R.id.web_view);
    }

    @Test
    public void loadsPagesWithApiHeadersOnlyForTheApiHost() {
        signIn("1001");
        Map<String, String> headers = shadowOf(page("隐私政策")).getLastAdditionalHttpHeaders();
        assertEquals("1001", headers.get("X-API-USERID"));
        // The password header is compared with the password the fake server holds for user 1001,
        // not with a fixed string.
        assertEquals(server.user("1001").get("password").getAsString(), headers.get("X-API-PASSWORD"));
        assertEquals("cn", headers.get("language"));
        assertTrue(headers.get("User-Agent").startsWith("Sys/android "));

        // A title that is a URL is loaded exactly as given, which getLastLoadedUrl confirms below.
        WebView view = page("https://example.org/news?id=1");
        ShadowWebView banner = shadowOf(view);
        assertEquals("https://example.org/news?id=1", banner.getLastLoadedUrl());
        headers = banner.getLastAdditionalHttpHeaders();
        assertFalse(headers.containsKey("X-API-USERID") || headers.containsKey("X-API-PASSWORD"));
        assertEquals("cn", headers.get("language"));
        // A link followed from there back to the API host carries the user again.
        banner.getWebViewClient().shouldOverrideUrlLoading(view, "https://api.service.example/a.php");
        assertEquals("1001", banner.getLastAdditionalHttpHeaders().get("X-API-USERID"));
    }
}
