/*
 * Covers phone sign-in. The first test shows that the agreement box must be ticked before a code
 * can be requested or a sign-in tried, runs the 60-second resend countdown, and signs in a
 * registered phone with its code, storing the user id and password. The second checks the phone
 * rule directly. It then calls the login service with bad numbers and codes against a listener
 * whose every callback fails the test. Finally it makes the server answer with non-JSON and then
 * not answer at all.
 */
package com.jalvedex.tcxm.ui.login;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.service.OnLoginListener;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.RegularJudgeUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.kongzue.baseokhttp.util.BaseOkHttp;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PhoneSignInTest extends AppTest {

    @Test
    public void registeredPhoneWithItsCodeOpensMain() {
        LoginActivity login = start(LoginActivity.class);
        login.inputPhone.setText("13800001001");
        // The button is clickable even before the agreement is ticked; the refusal comes as a
        // toast, not as a disabled button.
        assertTrue(login.verifyButton.isClickable());
        login.verifyButton.performClick();
        assertEquals("请同意相关协议！", toast());
        login.loginBtn.performClick();
        assertEquals("请同意相关协议！", toast());

        login.cbButton.performClick();
        pause();
        tap(login.verifyButton, "获取验证码成功，请注意查收！");
        // While the countdown runs, the button is not clickable and shows the seconds left.
        assertFalse(login.verifyButton.isClickable());
        assertEquals("60s", login.verifyButton.getText().toString());
        // Advancing the main looper past 60 seconds runs the countdown to its end, which restores
        // the label and clickability.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("获取验证码", login.verifyButton.getText().toString());
        assertTrue(login.verifyButton.isClickable());

        login.inputCode.setText("1001");
        pause();
        login.loginBtn.performClick();
        next(login, MainActivity.class);
        assertEquals("1001", SharedPreferencesUtil.getData("user_uuid", ""));
        assertEquals(server.user("1001").get("password").getAsString(), SharedPreferencesUtil.getData("user_password", ""));
    }

    @Test
    public void phoneAndCodeRules() {
        for (String phone : new String[]{"13800001001", "19912345678"}) {
            assertTrue(RegularJudgeUtils.isChinaMobilePhoneLegal(phone));
        }
        // The invalid cases are null, empty, one digit short, one digit too many, a 12 prefix, a
        // leading 2 and a trailing letter.
        for (String phone : new String[]{null, "", "1380000100", "138000010011", "12800001001", "23800001001", "1380000100a"}) {
            assertFalse(phone, RegularJudgeUtils.isChinaMobilePhoneLegal(phone));
        }

        LoginActivity login = start(LoginActivity.class);
        login.loginService.sendMOB_SMS("1380000100", login.verifyButton);
        assertEquals("请输入正确的手机号码！", toast());
        // Any callback would mean the service went further than it should, so each one fails the
        // test; only toasts are expected.
        OnLoginListener never = new OnLoginListener() {
            public void onComplete() { fail("signed in"); }
            public void onRegister(String phone, String code) { fail("registering"); }
            public void onError() { fail("error"); }
        };
        // Each case is phone, code and expected toast. A blank code, a three-digit code and a
        // five-digit code are all rejected at once, with no wait.
        String[][] cases = {{"1380000100", "1001", "请输入正确的手机号码！"}, {"13800001001", " ", "验证码不能为空！"},
                {"13800001001", "100", "请输入验证码"}, {"13800001001", "10010", "请输入验证码"}};
        for (String[] c : cases) {
            login.loginService.onLogin(c[0], c[1], never);
            // The code doubles as the assertion message, so a failure names its case.
            assertEquals(c[1], c[2], toast());
        }
        // Four- and six-digit codes get past the immediate check, so the server gives the verdict,
        // which is why the test waits. The reset clears the toast so the next wait cannot match
        // the old one.
        for (String code : new String[]{"0000", "100100"}) {
            login.loginService.onLogin("13800001001", code, never);
            waitFor("the verdict on " + code, () -> "验证码错误!".equals(toast()));
            ShadowToast.reset();
        }
        // No failed attempt stored a user.
        assertEquals("", SharedPreferencesUtil.getData("user_uuid", ""));

        // An answer that is not JSON, and then no server at all, fail the sign-in and close its dialog.
        login.inputPhone.setText("13800001001");
        login.inputCode.setText("1001");
        login.cbButton.performClick();
        // The first pass points the base URL at the files path, which gives a body that is not
        // JSON; the second pass stops the server.
        for (Runnable failing : new Runnable[]{() -> BaseOkHttp.serviceUrl = server.url() + "/files", server::stop}) {
            failing.run();
            pause();
            login.loginBtn.performClick();
            waitFor("the failure", () -> !dialog().isShowing());
            assertEquals("登录异常", toast());
            ShadowToast.reset();
        }
    }
}
