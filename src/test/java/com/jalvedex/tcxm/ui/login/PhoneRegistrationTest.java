package com.jalvedex.tcxm.ui.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneRegistrationTest extends AppTest {

    static <T extends View> List<T> find(View root, Class<T> cls, List<T> found) {
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    /** Picks the area at these positions of the three wheels and confirms it. */
    static void pickArea(RegisterActivity reg, int... at) {
        reg.tvAddress.performClick();
        AlertDialog picker = (AlertDialog) dialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int i = 0; i < 3; i++) {
            wheels.get(i).setValue(at[i]);
        }
        confirm(picker);
    }

    static void confirm(AlertDialog picker) {
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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
        AlertDialog picker = (AlertDialog) dialog();
        find(picker.getWindow().getDecorView(), DatePicker.class, new ArrayList<>()).get(0).updateDate(1995, 5, 15);
        confirm(picker);
        assertEquals("1995-06-15", reg.tvDate.getText().toString());
        submit(reg, "请选择出生地址！");
        pickArea(reg, 0, 0, 2);
        assertEquals("北京市-北京市-朝阳区", reg.tvAddress.getText().toString());
        submit(reg, "请选择头像！");
        grantCameraAndStorage();
        reg.nivHead.performClick();
        pickImage(reg);
        shadowOf(reg).getNextStartedActivity();

        pause();
        reg.customToolbar.getTextRightTitle().performClick();
        waitFor("the main screen", () -> shadowOf(reg).peekNextStartedActivity() != null);
        next(reg, MainActivity.class);
        JsonObject user = server.userByPhone("13900002001");
        assertEquals(user.get("userid").getAsString(), SharedPreferencesUtil.getData("user_uuid", ""));
        assertEquals("星星", user.get("nickname").getAsString());
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("喜欢看星星", user.get("memotext").getAsString());
        assertEquals("1995-06-15", user.get("birthday").getAsString());
        assertEquals("北京市-北京市-朝阳区", user.get("area").getAsString());
        assertTrue(user.get("headpho").getAsString().startsWith(server.url() + "/files/"));
    }

    @Test
    public void cityWithoutCountiesLeavesTheCountyEmpty() {
        RegisterActivity reg = start(RegisterActivity.class);
        pickArea(reg, 1, 2, 0);
        assertEquals("广东省-东莞市-", reg.tvAddress.getText().toString());
    }
}
