/*
 * Tests the profile settings screen opened from the Me tab. It shows the stored profile and saves
 * a new name, signature, date, area and head picture to the server. MainActivity's tabs then
 * refresh to the new sign. The second test walks the field checks in order, then a save the server
 * refuses because the stored password is stale. It ends with a save and an upload that fail
 * without throwing once the server is stopped.
 */
package com.jalvedex.tcxm.ui;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTest {

    @Test
    public void editsProfileUploadsPictureAndRefreshesTabs() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        SettingActivity s = fromMe(main, R.id.iv_setting, SettingActivity.class);
        View root = s.getWindow().getDecorView();
        assertEquals("小鹿", text(root, R.id.et_name));
        assertEquals("喜欢看星星", text(root, R.id.et_text));
        assertEquals("1998-04-02", text(root, R.id.tv_date));
        assertEquals("广东省-深圳市-南山区", text(root, R.id.tv_address));
        assertEquals(View.GONE, s.findViewById(R.id.ll_sex).getVisibility());

        ((EditText) s.findViewById(R.id.et_name)).setText("小鹿鹿");
        ((EditText) s.findViewById(R.id.et_text)).setText("夏天的星空");
        s.findViewById(R.id.tv_date).performClick();
        // DatePicker months start at 0, so updateDate(1995, 7, 15) is shown and saved as
        // 1995-08-15.
        all(dialog().getWindow().getDecorView(), DatePicker.class).get(0).updateDate(1995, 7, 15);
        answer(BUTTON_POSITIVE);
        // The three indices choose the entries of the area picker, giving the text checked below.
        pickArea(s.findViewById(R.id.tv_address), 2, 1, 2);
        assertEquals("1995-08-15", text(root, R.id.tv_date));
        assertEquals("浙江省-宁波市-鄞州区", text(root, R.id.tv_address));
        grantCameraAndStorage();
        s.findViewById(R.id.niv_head).performClick();
        pickImage(s);

        s.findViewById(R.id.text_right_title).performClick();
        waitFor("the save", s::isFinishing);
        assertEquals("设置成功！", toast());
        JsonObject kept = server.user("1001");
        assertEquals("小鹿鹿", kept.get("nickname").getAsString());
        assertEquals("夏天的星空", kept.get("memotext").getAsString());
        assertEquals("1995-08-15", kept.get("birthday").getAsString());
        assertEquals("浙江省-宁波市-鄞州区", kept.get("area").getAsString());
        // The head picture is uploaded and saved as a /files/up<number>.jpg URL.
        assertTrue(kept.get("headpho").getAsString().matches(".*/files/up\\d+\\.jpg"));

        // Each tab's view is taken after selecting that tab. 15 August gives 狮子座, and the Me tab
        // adds the user's sex after it.
        View me = tab(main, 3).getView(), home = tab(main, 0).getView(), chat = tab(main, 1).getView();
        waitFor("the refresh", () -> text(me, R.id.tv_constellation).equals("狮子座女")
                && text(me, R.id.tv_name).equals("小鹿鹿") && text(chat, R.id.tv_constellation).equals("狮子座"));
        assertEquals("狮子座", text(home, R.id.tv_constellation));
        // The home tab's title is built from the same new sign.
        assertEquals("探寻狮子座的秘密", text(home, R.id.text_title));
    }

    @Test
    public void checksFieldsAndShowsServerRefusal() throws Exception {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        openMe(main);
        // A stale stored password makes the server refuse the save with the account error, so the
        // server keeps the old memo text.
        SharedPreferencesUtil.putData("user_password", "stale");
        SettingActivity s = fromMe(main, R.id.iv_setting, SettingActivity.class);
        EditText name = s.findViewById(R.id.et_name), sign = s.findViewById(R.id.et_text);
        View save = s.findViewById(R.id.text_right_title);
        // A name made only of spaces counts as empty.
        name.setText("  ");
        save.performClick();
        assertEquals("请输入昵称！", toast());
        name.setText("小鹿");
        sign.setText("");
        pause();
        save.performClick();
        assertEquals("请输入个性签名！", toast());
        sign.setText("新签名");
        pause();
        tap(save, "账号异常");
        assertFalse(s.isFinishing());
        assertEquals("喜欢看星星", server.user("1001").get("memotext").getAsString());
        // With the server gone, neither the save nor the picture's upload throws; the screen stays.
        server.stop();
        pause();
        save.performClick();
        waitFor("the failed save", () -> settled());
        grantCameraAndStorage();
        s.findViewById(R.id.niv_head).performClick();
        pickImage(s);
        pause();
        save.performClick();
        // The progress dialog shown for the upload must be closed even though the upload failed.
        waitFor("the failed upload", () -> settled() && !dialog().isShowing());
        assertFalse(s.isFinishing());
    }
}
