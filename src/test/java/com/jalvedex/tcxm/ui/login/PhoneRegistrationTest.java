/*
 * Covers registering a new phone number. The first test signs in with a phone the server does not
 * know and checks that the registration intent carries type, phone and code. It then submits the
 * form repeatedly, each time filling the field whose warning toast appeared: nickname, sex,
 * signature, birth date, address and picture. Finally it checks the user stored on the server. The
 * second test picks a city with no counties and expects an empty third part.
 */
package com.jalvedex.tcxm.ui.login;

import android.content.Intent;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneRegistrationTest extends AppTest {

    /**
     * Each submit must produce exactly the named toast, so the sequence of calls also fixes the
     * order in which the form checks its fields.
     */
    static void submit(RegisterActivity reg, String toast) {
        pause();
        reg.customToolbar.getTextRightTitle().performClick();
        assertEquals(toast, toast());
    }

    @Test
    public void newPhoneRegistersItsProfileAndOpensMain() throws Exception {
        // An unknown phone signs in with its code, which opens registration.
        LoginActivity login = start(LoginActivity.class);
        login.inputPhone.setText("13900002001");
        login.inputCode.setText("2001");
        login.cbButton.performClick();
        login.loginBtn.performClick();
        waitFor("registration", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = shadowOf(login).peekNextStartedActivity();
        assertEquals("phone", intent.getStringExtra("type"));
        assertEquals("13900002001", intent.getStringExtra("phone"));
        assertEquals("2001", intent.getStringExtra("code"));
        RegisterActivity reg = next(login, RegisterActivity.class);

        submit(reg, "请输入昵称！");
        reg.etName.setText("星星");
        submit(reg, "请选择性别！");
        reg.nivWoman.performClick();
        submit(reg, "请输入个性签名！");
        reg.etText.setText("喜欢看星星");
        submit(reg, "请选择出生日期！");
        reg.tvDate.performClick();
        // DatePicker months count from 0, so month 5 is June and the field reads 06.
        all(dialog().getWindow().getDecorView(), DatePicker.class).get(0).updateDate(1995, 5, 15);
        answer(BUTTON_POSITIVE);
        assertEquals("1995-06-15", reg.tvDate.getText().toString());
        submit(reg, "请选择出生地址！");
        // Picks by index: province 0, city 0 and county 2, with the three names joined by dashes.
        pickArea(reg.tvAddress, 0, 0, 2);
        assertEquals("北京市-北京市-朝阳区", reg.tvAddress.getText().toString());
        submit(reg, "请选择头像！");
        // Permissions are granted before the tap that picks the head picture.
        grantCameraAndStorage();
        reg.nivHead.performClick();
        pickImage(reg);

        pause();
        reg.customToolbar.getTextRightTitle().performClick();
        next(reg, MainActivity.class);
        JsonObject user = server.userByPhone("13900002001");
        assertEquals(user.get("userid").getAsString(), SharedPreferencesUtil.getData("user_uuid", ""));
        assertEquals("星星", user.get("nickname").getAsString());
        // Choosing the woman option is stored as sex 2.
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("喜欢看星星", user.get("memotext").getAsString());
        assertEquals("1995-06-15", user.get("birthday").getAsString());
        assertEquals("北京市-北京市-朝阳区", user.get("area").getAsString());
        // Only the prefix under the server's files path is checked for the stored picture URL.
        assertTrue(user.get("headpho").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void cityWithoutCountiesLeavesTheCountyEmpty() {
        RegisterActivity reg = start(RegisterActivity.class);
        // City 2 of province 1 has no counties, so the address ends with a dash and nothing after
        // it.
        pickArea(reg.tvAddress, 1, 2, 0);
        assertEquals("广东省-东莞市-", reg.tvAddress.getText().toString());
    }
}
