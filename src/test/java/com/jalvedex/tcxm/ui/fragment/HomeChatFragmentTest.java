/*
 * Drives the chat tab of the main screen as user 1001 against the test server. It first checks the
 * daily horoscope card against the server's own constellation list answer, then toggles between
 * the day and month views. It then follows the chat list as messages are sent. A chat started
 * straight from ChatActivity adds a second row after the official row, and tapping that row
 * reopens the conversation with the sent text. Writing to the official conversation updates that
 * row's preview in place without adding a row.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.ChatActivity;
import com.jalvedex.tcxm.ui.MainActivity;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeChatFragmentTest extends AppTest {

    @Test
    public void listsChatsOpensThemAndShowsTheReading() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View tab = openTab(main, 1).getView();
        waitFor("the reading", () -> !text(tab, R.id.tv_constellation).isEmpty());

        // Asks the server directly for the constellation list of the current sign and takes its
        // first entry. The tab's fields are then compared against that entry rather than against
        // fixed strings, so the test follows whatever data the server holds.
        JsonObject reading = JsonParser.parseString(post(server.url() + "/new_packet/constellation_user_file_list.php", null,
                "constellation", IndexConfig.CONSTELLATION)).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject();
        JsonObject params = reading.getAsJsonObject("params");
        // The reading above is fetched for the sign in IndexConfig.CONSTELLATION, so the sign is
        // pinned here; the later check on tv_constellation relies on it.
        assertEquals("白羊座", IndexConfig.CONSTELLATION);
        assertEquals(reading.get("nickname").getAsString(), text(tab, R.id.tv_name));
        assertEquals("白羊座", text(tab, R.id.tv_constellation));
        // The date line is formatted at test time with the same year/month/day pattern, so it
        // matches only if the tab shows the current day.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(tab, R.id.tv_time));
        assertEquals(reading.get("good").getAsString(), text(tab, R.id.tv_yi));
        assertEquals(reading.get("bad").getAsString(), text(tab, R.id.tv_ji));
        assertEquals(params.get("direction").getAsString(), text(tab, R.id.tv_fanwei));
        assertEquals(params.get("luckly_number").getAsString(), text(tab, R.id.tv_number));
        waitFor("the pictures", () -> ((ImageView) tab.findViewById(R.id.niv_head)).getDrawable() != null
                && ((ImageView) tab.findViewById(R.id.iv_constellation)).getDrawable() != null);

        // Month and day are two views of one card. The month header hides the daily block and
        // shows the month text from params.info, and the day header reverses both visibilities.
        tab.findViewById(R.id.rl_month).performClick();
        assertEquals(View.GONE, tab.findViewById(R.id.ll_day).getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_month_content).getVisibility());
        assertEquals(params.get("info").getAsString(), text(tab, R.id.tv_month_content));
        pause();
        tab.findViewById(R.id.rl_day).performClick();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.ll_day).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_month_content).getVisibility());

        RecyclerView list = tab.findViewById(R.id.rl_chat);
        // Before any chat is made, the list holds only the official row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("官方消息", text(row(list, 0), R.id.tv_name));
        assertTrue(text(row(list, 0), R.id.tv_content).startsWith("欢迎来到同城寻陌"));

        // a chat begun on a user's page
        ChatActivity.start(main, "1012", server.url() + "/files/b1.png", "阿杰");
        // ChatActivity is opened from the main activity, so a message sent here has to reach the
        // chat tab's list in the still-running main screen. The wait below allows for that update
        // arriving later.
        ChatActivity chat = next(main, ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_content)).setText("你好");
        chat.findViewById(R.id.tv_send).performClick();
        waitFor("the new chat", () -> list.getAdapter().getItemCount() == 2);
        // The new chat is appended after the official row, which stays first.
        assertEquals("官方消息", text(row(list, 0), R.id.tv_name));
        assertEquals("阿杰", text(row(list, 1), R.id.tv_name));
        assertEquals("你好", text(row(list, 1), R.id.tv_content));

        row(list, 1).performClick();
        ChatActivity again = next(main, ChatActivity.class);
        assertEquals("阿杰", text(again.getWindow().getDecorView(), R.id.tv_name));
        RecyclerView messages = again.findViewById(R.id.rl_list);
        assertEquals("你好", text(row(messages, 0), R.id.tv_content));

        // Sending on the official conversation changes the official row's preview. The count
        // staying at 2 shows that no duplicate row is added.
        row(list, 0).performClick();
        ChatActivity official = next(main, ChatActivity.class);
        ((EditText) official.findViewById(R.id.et_content)).setText("求助");
        official.findViewById(R.id.tv_send).performClick();
        waitFor("the official text", () -> "求助".equals(text(row(list, 0), R.id.tv_content)));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
