/*
 * Tests another user's profile page, opened through PersonalHomepageActivity.start with the fields
 * a list row carries. The first test checks the header texts and the progress dialog, which closes
 * once two pages of posts have loaded. It then toggles a like on the first post, checking the
 * server's liked_by list, runs two rounds of the report dialog, and uses the chat button. The
 * second test builds the activity by hand with ActivityController, so that its start, resume and
 * visible steps run inside pageFails.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalHomepageActivityTest extends AppTest {

    /** Opens user 1001's page as the home grid does, with the fields of a list row. */
    private PersonalHomepageActivity open() {
        Activity host = start(Activity.class);
        PersonalHomepageActivity.start(host, "1001", server.url() + "/files/g1.png", "小鹿", "喜欢看星星", "26", "深圳市");
        return next(host, PersonalHomepageActivity.class);
    }

    @Test
    public void showsProfilePostsLikesReportAndChat() {
        // The test signs in as 1012, a different user, so the likes and reports below are made by
        // 1012 on 1001's posts.
        signIn("1012");
        PersonalHomepageActivity page = open();
        Dialog loading = dialog();
        assertTrue(loading instanceof ProgressDialog);
        View root = page.getWindow().getDecorView();
        assertEquals("小鹿", text(root, R.id.tv_user_name));
        assertEquals("喜欢看星星", text(root, R.id.tv_desc));
        // The age and city passed to start are joined into one line, with the leading space and
        // the spacing shown.
        assertEquals(" 年龄：26   城市：深圳市", text(root, R.id.tv_star));
        RecyclerView list = page.findViewById(R.id.rl_list);
        // Eleven items mean a first page of ten and a second page of one; the loading dialog must
        // be closed by then.
        waitFor("two pages of posts", () -> list.getAdapter().getItemCount() == 11);
        assertFalse(loading.isShowing());
        List<JsonObject> posts = server.posts("1001");
        assertEquals(posts.get(0).get("content").getAsString(), text(row(list, 0), R.id.tv_title));
        assertEquals(posts.get(10).get("content").getAsString(), text(row(list, 10), R.id.tv_title));

        tap(row(list, 0).findViewById(R.id.iv_good), "已点赞");
        waitFor("count", () -> "1".equals(text(row(list, 0), R.id.good_num)));
        // The server's liked_by array holds the ids of the users who liked the post. The click on
        // iv_good adds 1012, and the later click on good_num removes it, leaving an empty array.
        assertEquals("[\"1012\"]", server.posts("1001").get(0).get("liked_by").toString());
        tap(row(list, 0).findViewById(R.id.good_num), "已取消点赞");
        waitFor("count", () -> "0".equals(text(row(list, 0), R.id.good_num)));
        assertEquals("[]", server.posts("1001").get(0).get("liked_by").toString());

        root.findViewById(R.id.text_right_title).performClick();
        Dialog report = dialog();
        assertTrue(report.isShowing());
        report.findViewById(R.id.item_3).performClick();
        assertEquals("举报成功：诈骗，平台将会在第一时间处理~~", toast());
        assertFalse(report.isShowing());
        pause();
        root.findViewById(R.id.text_right_title).performClick();
        // Each press of the title button opens a new dialog rather than showing the dismissed one
        // again.
        Dialog again = dialog();
        assertTrue(again != report && again.isShowing());
        again.findViewById(R.id.item_7).performClick();
        assertFalse(again.isShowing());
        assertEquals("举报成功：诈骗，平台将会在第一时间处理~~", toast());

        root.findViewById(R.id.tv_chat).performClick();
        ChatActivity chat = next(page, ChatActivity.class);
        assertEquals("小鹿", text(chat.getWindow().getDecorView(), R.id.tv_name));
    }

    // The page after the first fails (the server stops as the first comes in, which only idling lets in).
    @Test
    public void failedPageLeavesPagingOpen() {
        signIn("1012");
        Activity host = start(Activity.class);
        // The picture and description are empty here, since only the list's paging is under test.
        PersonalHomepageActivity.start(host, "1001", "", "小鹿", "", "26", "深圳市");
        // The started intent is taken from the host's shadow and built with create only, so the
        // later lifecycle steps run inside pageFails.
        ActivityController<PersonalHomepageActivity> page = Robolectric.buildActivity(PersonalHomepageActivity.class,
                shadowOf(host).getNextStartedActivity()).create();
        pageFails(page.get().findViewById(R.id.rl_list), "get_dynamic_list", () -> page.start().resume().visible());
    }
}
