/*
 * Tests publishing a post: a picture must be chosen first and then non-blank text. After that the
 * post is uploaded, the screen closes, a local message is stored, and the post heads the user's
 * own list. A failed upload, with the server stopped, closes the progress dialog and keeps the
 * screen open.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.entity.MyMessageBean;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReleaseDynamicActivityTest extends AppTest {

    @Test
    public void publishesPictureWithText() throws Exception {
        // As MainActivity leaves it after loading the own profile.
        IndexConfig.baseUserInfo = new Gson().fromJson(signIn("1001"), BaseUserInfo.class);
        grantCameraAndStorage();
        ReleaseDynamicActivity r = start(ReleaseDynamicActivity.class);
        r.findViewById(R.id.iv_pic).performClick();
        pickImage(r);
        ((EditText) r.findViewById(R.id.input_issue_edit)).setText("今晚的月亮很圆");
        // The counter shows 7 of 60, because 今晚的月亮很圆 is seven characters long.
        assertEquals("7/60", text(r.findViewById(android.R.id.content), R.id.show_length_edit));
        r.findViewById(R.id.text_right_title).performClick();
        waitFor("published", r::isFinishing);
        assertEquals("发布成功", toast());

        JsonObject post = server.posts("1001").get(0);
        // User 1001 had eleven posts, as the second test confirms, so twelve means exactly this
        // one was added, and it comes first.
        assertEquals(12, server.posts("1001").size());
        assertEquals("今晚的月亮很圆", post.get("content").getAsString());
        // The uploaded picture is stored under the server's /files/up path, and that URL is saved
        // in source_list.
        assertTrue(post.getAsJsonArray("source_list").get(0).getAsString().startsWith(server.url() + "/files/up"));
        List<MyMessageBean> messages = DbController.getInstance().searchMessageAll();
        // The new message is read from the end of the stored list.
        assertEquals("刚刚发布了新动态", messages.get(messages.size() - 1).getMessage());

        RecyclerView mine = start(MyDynamicActivity.class).findViewById(R.id.rl_list);
        // The check only needs the first row to be present, so at least ten items are enough.
        waitFor("my posts", () -> mine.getAdapter().getItemCount() >= 10);
        assertEquals("今晚的月亮很圆", text(mine.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void asksForPictureFirstThenText() throws Exception {
        signIn("1001");
        grantCameraAndStorage();
        ReleaseDynamicActivity r = start(ReleaseDynamicActivity.class);
        r.findViewById(R.id.text_right_title).performClick();
        assertEquals("请选择一张图片作为动态封面", toast());
        r.findViewById(R.id.iv_pic).performClick();
        pickImage(r);
        ((EditText) r.findViewById(R.id.input_issue_edit)).setText("   ");
        pause();
        r.findViewById(R.id.text_right_title).performClick();
        assertEquals("请输入内容", toast());
        assertFalse(r.isFinishing());
        assertEquals(11, server.posts("1001").size());
        // A failed upload closes the dialog and keeps the screen.
        ((EditText) r.findViewById(R.id.input_issue_edit)).setText("今晚的月亮很圆");
        // The text is valid now, so stopping the server makes the upload itself the step that
        // fails.
        server.stop();
        pause();
        r.findViewById(R.id.text_right_title).performClick();
        waitFor("the failed upload", () -> settled() && !dialog().isShowing());
        assertFalse(r.isFinishing());
    }
}
