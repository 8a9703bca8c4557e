/*
 * Tests the collections list reached from the Me tab: it loads in pages of ten, deletes a row in
 * edit mode, opens an article, and reloads from the first page when the screen resumes.
 * Collections are seeded through the server's collect endpoint, using the credentials signIn
 * returns. The list is then read through the RecyclerView adapter's item count and row texts. A
 * second test stops the server during the second page and checks that a failed reload leaves only
 * the empty view; a third checks that empty view when there are no collections.
 */
package com.jalvedex.tcxm.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class MyCollectionActivityTest extends AppTest {

    @Test
    public void pagesDeletesAndOpensCollections() throws Exception {
        // Twelve articles, ids 1 to 12, give one full page of ten and two rows on the second page.
        // signIn runs on each pass, and its result serves as the post credentials.
        for (int id = 1; id <= 12; id++) {
            post(server.url() + "/new_packet/constellation_collect.php", signIn("1001"), "id", "" + id, "con", "1");
        }
        MyCollectionActivity a = fromMe(start(MainActivity.class), R.id.ll_collection, MyCollectionActivity.class);
        RecyclerView list = a.findViewById(R.id.rl_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The first row is article 12, the last one collected, so the list shows the newest first.
        assertEquals(server.article("12").get("title").getAsString(), rows(list, R.id.tv_name).get(0));
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        // Reaching the last row, index 11, leads to a request for a third page, which is empty
        // because only twelve collections exist; the wait below lets that request finish.
        row(list, 11);
        waitFor("the empty third page", () -> settled());
        // The delete controls stay hidden until the right title button switches the list into edit
        // mode.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.ll_del).getVisibility());
        a.findViewById(R.id.text_right_title).performClick();
        waitFor("the delete buttons", () -> row(list, 0).findViewById(R.id.ll_del).getVisibility() == View.VISIBLE);
        // Deleting the top row removes article 12, so the adapter drops to 11 rows and the server
        // keeps the other eleven.
        row(list, 0).findViewById(R.id.tv_del).performClick();
        waitFor("the removal", () -> list.getAdapter().getItemCount() == 11);
        List<String> kept = server.collections("1001");
        assertFalse(kept.contains("12"));
        assertEquals(11, kept.size());

        row(list, 0).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailsActivity.class.getName(), open.getComponent().getClassName());
        // After the delete the top row is article 11, and its id travels as the string extra "id".
        assertEquals("11", open.getStringExtra("id"));
        // Back from the article: the list reloads from page 0 and pages on again.
        getInstrumentation().callActivityOnPause(a);
        getInstrumentation().callActivityOnResume(a);
        waitFor("the reloaded first page", () -> settled() && list.getAdapter().getItemCount() == 10);
        list.scrollToPosition(9);
        // With eleven collections left, the reload gives ten rows and the next page adds one, for
        // 11 in all.
        waitFor("the second page again", () -> list.getAdapter().getItemCount() == 11);
    }

    // A failed page leaves paging open; back on the screen with the reload failing, the old rows go.
    @Test
    public void failedPageAndReloadLeaveNothingStale() throws Exception {
        // Exactly ten collections fill the first page, so reaching row 9 asks for a second page,
        // which the stopped server makes fail.
        for (int id = 1; id <= 10; id++) {
            post(server.url() + "/new_packet/constellation_collect.php", signIn("1001"), "id", "" + id, "con", "1");
        }
        MyCollectionActivity a = fromMe(start(MainActivity.class), R.id.ll_collection, MyCollectionActivity.class);
        RecyclerView list = a.findViewById(R.id.rl_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The action stops the server only after the first page is shown, so the request for the
        // next page is the one that fails.
        pageFails(list, "collect_list", () -> {
            server.stop();
            row(list, 9);
        });
        getInstrumentation().callActivityOnPause(a);
        getInstrumentation().callActivityOnResume(a);
        // The server is still stopped, so the reload on resume fails as well; the ten old rows
        // must be gone, leaving only the empty-view row.
        waitFor("the empty view", () -> settled() && rows(list, View.NO_ID).equals(Collections.singletonList("暂无收藏")));
    }

    @Test
    public void showsEmptyViewWithoutCollections() {
        // Nothing is collected first, so user 1001 has no collections in this test.
        signIn("1001");
        RecyclerView list = fromMe(start(MainActivity.class), R.id.ll_collection, MyCollectionActivity.class).findViewById(R.id.rl_list);
        waitFor("the answer", () -> settled());
        assertEquals(Collections.singletonList("暂无收藏"), rows(list, View.NO_ID));
    }
}
