/*
 * Tests the article detail screen against articles seeded on the test server: opening from the
 * Find tab, replying, collecting, liking, reopening with kept state, and liking and reporting
 * replies. Each check pairs what the screen shows with what the server stored, read through
 * server.article and server.collections. The helpers open the screen directly by article id and
 * read the toolbar's right icon, whose resource id tells collected from not collected.
 */
package com.jalvedex.tcxm.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.fragment.HomeFindFragment;
import com.jalvedex.tcxm.widget.CustomToolbar;
import com.jalvedex.tcxm.widget.ReportDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailsActivityTest extends AppTest {

    private static View open(String id) {
        // The article arrives asynchronously, so open waits until the title view is filled before
        // returning the content view.
        View v = start(ArticleDetailsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ArticleDetailsActivity.class).putExtra("id", id)).findViewById(android.R.id.content);
        waitFor("article", () -> !text(v, R.id.tv_name).isEmpty());
        return v;
    }

    private static ImageView collect(View v) {
        return ((CustomToolbar) v.findViewById(R.id.custom_toolbar)).getIvTitleRight();
    }

    private static int icon(View v) {
        // Robolectric records which resource a drawable was made from, which is how the collect
        // state is read.
        return shadowOf(collect(v).getDrawable()).getCreatedFromResId();
    }

    /**
     * The server's liker list of reply i of article 1 as JSON text, e.g. ["1001"].
     */
    private String replyLikers(int i) {
        return server.article("1").getAsJsonArray("reply_list").get(i).getAsJsonObject().get("liked_by").toString();
    }

    @Test
    public void showsArticleAndTakesReplyCollectAndLike() {
        signIn("1001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomeFindFragment tab = openTab(main.get(), 2);
        RecyclerView find = tab.getView().findViewById(R.id.rl_list);
        waitFor("first page", () -> find.getAdapter().getItemCount() >= 10);
        row(find, 0).performClick();
        // Tapping the first Find row must start the detail screen from the main activity.
        ArticleDetailsActivity a = next(main.get(), ArticleDetailsActivity.class);
        View v = a.findViewById(android.R.id.content);
        waitFor("article", () -> text(v, R.id.tv_name).equals("月亮船"));
        assertEquals("2024-06-12", text(v, R.id.tv_time));
        assertTrue(shadowOf((WebView) v.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("白羊座的守护星是火星"));
        assertEquals("评论（2）", text(v, R.id.tv_comment));
        assertEquals("0", text(v, R.id.good_num));
        assertEquals("129", text(v, R.id.view_num));
        RecyclerView replies = v.findViewById(R.id.rl_list);
        assertEquals(2, replies.getAdapter().getItemCount());
        assertEquals("原来如此，学到了", text(replies.getChildAt(0), R.id.tv_content));

        // An empty reply is refused with a toast; pause lets the next tap on the same button
        // through, since clicks within a second are dropped.
        tap(v.findViewById(R.id.tv_send), "内容不能为空!");
        pause();
        ((EditText) v.findViewById(R.id.et_send_content)).setText("讲得真好");
        tap(v.findViewById(R.id.tv_send), "评论成功！");
        // The reply list grows from two to three and the counter follows; the server keeps the new
        // reply as the third entry.
        waitFor("reply shown", () -> replies.getAdapter().getItemCount() == 3);
        assertEquals("评论（3）", text(v, R.id.tv_comment));
        assertEquals("讲得真好", server.article("1").getAsJsonArray("reply_list").get(2).getAsJsonObject().get("content").getAsString());

        assertEquals(R.mipmap.debug_ic_collection, icon(v));
        tap(collect(v), "已收藏！");
        assertEquals(R.mipmap.debug_collection_true, icon(v));
        assertEquals("[1]", server.collections("1001").toString());

        tap(v.findViewById(R.id.iv_dianzhan), "已点赞");
        assertEquals("1", text(v, R.id.good_num));
        assertEquals("[\"1001\"]", server.article("1").get("liked_by").toString());
        a.finish();
        // After the detail screen closes, pausing and resuming the main screen must bring the new
        // like count into the Find list's first row.
        main.pause().resume();
        assertEquals("1", text(row(find, 0), R.id.good_num));
    }

    @Test
    public void reopenedArticleShowsKeptCollectAndLikeAndUndoesThem() {
        signIn("1001");
        View v = open("2");
        tap(collect(v), "已收藏！");
        tap(v.findViewById(R.id.iv_dianzhan), "已点赞");

        // A second open of the same article must show the collect and like state kept on the
        // server.
        v = open("2");
        assertEquals(R.mipmap.debug_collection_true, icon(v));
        assertTrue(v.findViewById(R.id.iv_dianzhan).isSelected());
        assertEquals("1", text(v, R.id.good_num));
        tap(collect(v), "已取消收藏！");
        assertEquals(R.mipmap.debug_ic_collection, icon(v));
        tap(v.findViewById(R.id.iv_dianzhan), "已取消点赞");
        assertEquals("0", text(v, R.id.good_num));
        // Undoing both leaves nothing on the server: no collections and an empty liker list.
        assertTrue(server.collections("1001").isEmpty());
        assertEquals("[]", server.article("2").get("liked_by").toString());
    }

    @Test
    public void replyLikesAndReports() {
        signIn("1001");
        // The second reply of article 1; tapping its count likes it, tapping its icon takes the
        // like back.
        View reply = ((RecyclerView) open("1").findViewById(R.id.rl_list)).getChildAt(1);
        tap(reply.findViewById(R.id.tv_good_num), "已点赞");
        assertEquals("1", text(reply, R.id.tv_good_num));
        assertEquals("[\"1001\"]", replyLikers(1));
        tap(reply.findViewById(R.id.iv_good), "已取消点赞");
        assertEquals("0", text(reply, R.id.tv_good_num));
        assertEquals("[]", replyLikers(1));

        reply.findViewById(R.id.tv_jubao).performClick();
        Dialog report = dialog();
        assertTrue(report instanceof ReportDialog && report.isShowing());
        // item_1 leaves the dialog open; item_2 files the report, closes the dialog and shows a
        // toast naming the reason.
        report.findViewById(R.id.item_1).performClick();
        assertTrue(report.isShowing());
        report.findViewById(R.id.item_2).performClick();
        assertEquals("举报成功：政治，平台将会在第一时间处理~~", toast());
        assertFalse(report.isShowing());

        // A reply still under review shows 审核中 instead of the report link.
        View pending = ((RecyclerView) open("2").findViewById(R.id.rl_list)).getChildAt(0);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.tv_shenhe).getVisibility());
        assertEquals(View.GONE, pending.findViewById(R.id.tv_jubao).getVisibility());
    }
}
