/*
 * Checks the own-posts list reached from the Me tab. User 1001's posts load ten per page in the
 * server's order, and a failed second page leaves paging open. User 1002, who has no posts, sees
 * the empty view.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

public class MyDynamicActivityTest extends AppTest {

    @Test
    public void listsOwnPostsPageByPage() {
        signIn("1001");
        RecyclerView list = fromMe(start(MainActivity.class), R.id.iv_dynamic, MyDynamicActivity.class).findViewById(R.id.rl_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The first row matches the server's first post for 1001, so the list keeps the server's
        // order.
        assertEquals(server.posts("1001").get(0).get("content").getAsString(), rows(list, R.id.tv_title).get(0));
        list.scrollToPosition(9);
        // An eleventh item after scrolling to index 9 shows that user 1001 has eleven posts, one
        // of them on the second page.
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void failedPageLeavesPagingOpen() {
        signIn("1001");
        RecyclerView list = fromMe(start(MainActivity.class), R.id.iv_dynamic, MyDynamicActivity.class).findViewById(R.id.rl_list);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        // The server is stopped inside the action, after the first page is shown, so only the
        // request for the next page fails.
        pageFails(list, "get_dynamic_list", () -> {
            server.stop();
            row(list, 9);
        });
    }

    @Test
    public void showsEmptyViewWithoutPosts() {
        signIn("1002");
        RecyclerView list = fromMe(start(MainActivity.class), R.id.iv_dynamic, MyDynamicActivity.class).findViewById(R.id.rl_list);
        waitFor("the answer", () -> settled());
        assertEquals(Collections.singletonList("暂无动态"), rows(list, View.NO_ID));
    }
}
