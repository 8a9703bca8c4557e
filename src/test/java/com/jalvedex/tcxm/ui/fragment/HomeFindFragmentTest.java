/*
 * Checks the Find tab's article list as user 1001. The first page brings at least ten articles,
 * reaching row 9 leads to a second page that adds two, and reaching row 11 asks again and gets an
 * empty list, leaving the count at 12. A row shows title, date and view count and opens its
 * article by id, and the release button opens the publishing screen. The second test stops the
 * server during a page request and leaves the rest to pageFails.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.ArticleDetailsActivity;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.ui.ReleaseDynamicActivity;
import com.kongzue.baseokhttp.util.BaseOkHttp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeFindFragmentTest extends AppTest {

    @Test
    public void pagesArticlesAndOpensDetailsAndRelease() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        Fragment find = openTab(main, 2);
        assertTrue(find instanceof HomeFindFragment);
        RecyclerView list = find.getView().findViewById(R.id.rl_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() >= 10);
        // Collects the answers to the Find tab's next page requests.
        List<String> answers = new ArrayList<>();
        // Both branches of the lambda yield true, because ArrayList.add always returns true. The
        // hook therefore records only the article_list bodies and never returns false for any
        // response.
        BaseOkHttp.responseInterceptListener = (c, url, response, e) -> !url.contains("article_list") || answers.add(response);
        // Reaching the last of the first ten rows is what leads to the next page request.
        row(list, 9);
        waitFor("second page", () -> list.getAdapter().getItemCount() == 12);
        row(list, 11);
        waitFor("empty page", () -> answers.size() == 2);
        // The second recorded answer is the empty page, and the count staying at 12 shows that it
        // added nothing.
        assertTrue(answers.get(1).contains("\"list\":[]"));
        assertEquals(12, list.getAdapter().getItemCount());

        View row = row(list, 2);
        assertEquals("土象星座如何理财", text(row, R.id.tv_content));
        assertEquals("2024-06-08", text(row, R.id.tv_time));
        assertEquals("77", text(row, R.id.view_num));
        row.performClick();
        // The third row carries article id 3, which is passed on as a string extra.
        assertEquals("3", next(main, ArticleDetailsActivity.class).getIntent().getStringExtra("id"));
        main.findViewById(R.id.ll_release).performClick();
        next(main, ReleaseDynamicActivity.class);
    }

    @Test
    public void failedPageLeavesPagingOpen() {
        signIn("1001");
        RecyclerView list = openTab(start(MainActivity.class), 2).getView().findViewById(R.id.rl_list);
        waitFor("first page", () -> list.getAdapter().getItemCount() == 10);
        // Stopping the server inside the block makes the page request that row 9 starts fail.
        pageFails(list, "article_list", () -> {
            server.stop();
            row(list, 9);
        });
    }
}
