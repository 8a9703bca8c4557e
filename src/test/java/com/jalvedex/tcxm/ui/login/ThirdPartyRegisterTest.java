/*
 * Drives sign-up through a third-party account: each test calls install with the app's package,
 * starts login from the QQ or WeChat button, scripts that SDK's answer and then expects
 * RegisterActivity. submit is the shared second half. It fills gender, a free-text line, birthday
 * and area, taps the title bar's right action, and expects MainActivity to open while the register
 * screen finishes. It then fetches the stored record from the test server by the uuid the app
 * saved. The QQ test checks that the default name and the QQ avatar are kept, while the WeChat
 * test sets its own name and picks a picture, which must come back as an upload.
 */
package com.jalvedex.tcxm.ui.login;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.jalvedex.tcxm.ui.login.ThirdPartyLoginTest.install;
import static com.jalvedex.tcxm.ui.login.ThirdPartyLoginTest.login;
import static com.jalvedex.tcxm.ui.login.ThirdPartyLoginTest.qqAnswers;
import static com.jalvedex.tcxm.ui.login.ThirdPartyLoginTest.wxAnswers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ThirdPartyRegisterTest extends AppTest {

    /** Fills the rest of the profile as a user does, submits it and returns the user the server made. */
    JsonObject submit(RegisterActivity reg) {
        // This choice is what makes sex come back as "2" in the check below.
        reg.findViewById(R.id.niv_woman).performClick();
        ((EditText) reg.findViewById(R.id.et_text)).setText("你好");
        reg.findViewById(R.id.tv_date).performClick();
        answer(BUTTON_POSITIVE); // the pickers' first choices
        reg.findViewById(R.id.tv_address).performClick();
        answer(BUTTON_POSITIVE);
        reg.findViewById(R.id.text_right_title).performClick();
        next(reg, MainActivity.class);
        assertTrue(reg.isFinishing());
        // Reads the uuid the app saved under user_uuid and asks the test server for that record,
        // so the app must have saved it before MainActivity opened.
        JsonObject user = server.user((String) SharedPreferencesUtil.getData("user_uuid", ""));
        assertEquals("2", user.get("sex").getAsString());
        assertEquals("你好", user.get("memotext").getAsString());
        // Birthday and area are compared with what the screen now shows rather than fixed strings,
        // so the expected values depend only on the pickers' first choices.
        assertEquals(text(reg.getWindow().getDecorView(), R.id.tv_date), user.get("birthday").getAsString());
        assertEquals(text(reg.getWindow().getDecorView(), R.id.tv_address), user.get("area").getAsString());
        return user;
    }

    @Test
    public void qqRegistrationKeepsTheGivenPicture() {
        install("com.tencent.mobileqq");
        LoginActivity login = login(R.id.qq_login);
        qqAnswers(login, Activity.RESULT_OK, "A1B2C3D4");
        RegisterActivity reg = next(login, RegisterActivity.class);
        // The default nickname is "QQ用户" plus the last four characters of the openid: A1B2C3D4
        // gives QQ用户C3D4.
        assertEquals("QQ用户C3D4", text(reg.getWindow().getDecorView(), R.id.et_name));
        JsonObject user = submit(reg);
        // The record made by registration must be the one the server finds for type "QQ" and
        // openid A1B2C3D4, so the account is linked to that QQ identity.
        assertEquals(user.toString(), server.userByThird("QQ", "A1B2C3D4").toString());
        assertEquals("QQ用户C3D4", user.get("nickname").getAsString());
        // No picture was picked, so headpho is still the avatar URL for this openid rather than an
        // uploaded file.
        assertEquals("https://qq-avatar.invalid/A1B2C3D4.png", user.get("headpho").getAsString());
    }

    @Test
    public void wxRegistrationUploadsANewPicture() throws Exception {
        install("com.tencent.mm");
        LoginActivity login = login(R.id.wx_login);
        wxAnswers(BaseResp.ErrCode.ERR_OK, "code2");
        RegisterActivity reg = next(login, RegisterActivity.class);
        // Only the code "code2" was scripted, so the openid that registration must store is taken
        // from the intent that opened the register screen.
        String openid = reg.getIntent().getStringExtra("loginopenid");
        ((EditText) reg.findViewById(R.id.et_name)).setText("小王");
        grantCameraAndStorage();
        reg.findViewById(R.id.niv_head).performClick();
        pickImage(reg);
        JsonObject user = submit(reg);
        assertEquals("WX", user.get("type").getAsString());
        assertEquals(openid, user.get("openid").getAsString());
        assertEquals("小王", user.get("nickname").getAsString());
        // An uploaded picture is expected under the test server's /files/up path, unlike the QQ
        // case, which keeps the given URL.
        assertTrue(user.get("headpho").getAsString().startsWith(server.url() + "/files/up"));
    }
}
