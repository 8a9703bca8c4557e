/*
 * Tests the chat screen for a signed-in user whose profile is already in IndexConfig, started from
 * a bare host activity so the intent built by ChatActivity.start can be caught. Messages are
 * checked in the list rows and in the local database through DbController. The official chat is
 * checked to keep its last text in shared preferences instead of the chat list.
 */
package com.jalvedex.tcxm.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.IndexConfig;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.entity.ChatContentBean;
import com.jalvedex.tcxm.entity.ChatListBean;
import com.jalvedex.tcxm.ui.fragment.HomeChatFragment;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatActivityTest extends AppTest {

    /** Signed in as 1012 with the own profile loaded, as MainActivity leaves it. */
    private Activity signedIn() {
        // Credentials are stored and the profile loaded by hand, so no main screen has to fetch it
        // first.
        signIn("1012");
        IndexConfig.baseUserInfo = new Gson().fromJson(server.user("1012"), BaseUserInfo.class);
        return start(Activity.class);
    }

    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.et_content)).setText(message);
        chat.findViewById(R.id.tv_send).performClick();
    }

    @Test
    public void showsEarlierMessagesAndSendsToAPartner() {
        Activity host = signedIn();
        // A sent message stored beforehand must show as the first row when the chat opens.
        DbController.getInstance().insert(new ChatContentBean(ChatContentBean.RIGHT, "1001", null, "在吗", null, null));
        ChatActivity.start(host, "1001", server.url() + "/files/g1.png", "小鹿");
        ChatActivity chat = next(host, ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.rl_list);
        assertEquals("在吗", text(row(list, 0), R.id.tv_content));

        // Spaces around the text are trimmed before it is shown and stored.
        send(chat, "  你好  ");
        View sent = row(list, 1);
        assertEquals("你好", text(sent, R.id.tv_content));
        assertEquals(ChatContentBean.RIGHT, list.getChildViewHolder(sent).getItemViewType());
        ImageView picture = sent.findViewById(R.id.niv_user_pic);
        waitFor("own picture", () -> picture.getDrawable() != null);
        // The input field is cleared once the message is sent.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_content));
        List<ChatContentBean> stored = DbController.getInstance().searchByWhere("1001");
        assertEquals("你好", stored.get(1).getMessage());
        // The database now holds the earlier message and the new one for partner 1001.
        assertEquals(2, stored.size());

        // A second click on the send button within a second would be dropped.
        pause();
        send(chat, "晚安");
        // Two sends still leave one chat-list entry for the partner, carrying the name, picture
        // and latest text given to start.
        List<ChatListBean> chats = DbController.getInstance().searchAll();
        assertEquals(1, chats.size());
        assertEquals("小鹿", chats.get(0).getUserName());
        assertEquals("晚安", chats.get(0).getMessage());
        assertEquals(server.url() + "/files/g1.png", chats.get(0).getHeadPic());
    }

    @Test
    public void officialChatGreetsFirstRejectsEmptyAndKeepsLastText() {
        Activity host = signedIn();
        // as the chat tab's official entry opens it
        ChatActivity.start(host, "官方消息", null, "官方消息");
        ChatActivity chat = next(host, ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.rl_list);
        View greeting = row(list, 0);
        assertEquals(ChatContentBean.LEFT, list.getChildViewHolder(greeting).getItemViewType());
        assertTrue(text(greeting, R.id.tv_content).startsWith("欢迎来到同城寻觅"));

        // Text of only spaces is refused with a toast and nothing is stored.
        send(chat, "   ");
        assertEquals("内容不能为空", toast());
        assertTrue(DbController.getInstance().searchByWhere("官方消息").isEmpty());

        pause();
        send(chat, "求助");
        assertEquals("求助", text(row(list, 1), R.id.tv_content));
        // The official chat's last text goes to shared preferences under
        // HomeChatFragment.OFFICIAL, while the chat list stays empty.
        assertEquals("求助", SharedPreferencesUtil.getData(HomeChatFragment.OFFICIAL, ""));
        assertEquals(1, DbController.getInstance().searchByWhere("官方消息").size());
        assertTrue(DbController.getInstance().searchAll().isEmpty());
    }
}
