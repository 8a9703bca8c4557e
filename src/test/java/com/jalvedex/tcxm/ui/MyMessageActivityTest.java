/*
 * Checks the message list read from the local database through DbController. Two messages with
 * times 1000 and 2000 show with the later one first. The contact popup refuses empty text, then
 * closes on send and adds a new message on top. The messages are inserted after opening the Me tab
 * and before clicking ll_message, so the list reads them when it opens. A second test checks the
 * empty view when the database holds no messages.
 */
package com.jalvedex.tcxm.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.MyMessageBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyMessageActivityTest extends AppTest {

    @Test
    public void showsMessagesNewestFirstAndContactAddsOneOnTop() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View me = openMe(main);
        // Both messages are inserted with a null first argument; only their times, 1000 and 2000,
        // decide which one the list must show first.
        DbController.getInstance().insert(new MyMessageBean(null, "较早", 1000L));
        DbController.getInstance().insert(new MyMessageBean(null, "较晚", 2000L));
        me.findViewById(R.id.ll_message).performClick();
        MyMessageActivity a = next(main, MyMessageActivity.class);
        RecyclerView list = a.findViewById(R.id.rl_list);
        waitFor("the rows", () -> rows(list, R.id.tv_content).equals(Arrays.asList("较晚", "较早")));

        a.findViewById(R.id.tv_lianxi).performClick();
        // The popup is not reached through the activity, so the test fetches it as the
        // application's latest PopupWindow.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View send = pop.getContentView().findViewById(R.id.tv_send);
        send.performClick();
        assertEquals("内容不能为空！", toast());
        assertTrue(pop.isShowing());
        ((EditText) pop.getContentView().findViewById(R.id.et_content)).setText("你好");
        pause();
        send.performClick();
        assertFalse(pop.isShowing());
        // The new row goes above the stored ones, and the count of three confirms that the message
        // was saved to the database, not just shown.
        waitFor("the new row", () -> rows(list, R.id.tv_content).equals(Arrays.asList("刚刚联系了客服小姐姐~", "较晚", "较早")));
        assertEquals(3, DbController.getInstance().searchMessageAll().size());
    }

    @Test
    public void showsEmptyViewWithoutMessages() {
        signIn("1001");
        RecyclerView list = fromMe(start(MainActivity.class), R.id.ll_message, MyMessageActivity.class).findViewById(R.id.rl_list);
        // Nothing is inserted here, so the list must find the database empty.
        waitFor("the empty view", () -> rows(list, View.NO_ID).equals(Collections.singletonList("暂无消息")));
    }
}
