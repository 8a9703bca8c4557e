/*
 * Checks that account cancellation stays locked while the screen's countdown runs. Once the
 * countdown ends, cancellation deletes the account on the server, clears the stored uuid and the
 * local messages, and returns to login. The system property makes Robolectric run CountDownTimer
 * on the paused main looper, which idleFor advances. The @After method clears the property so
 * later tests get the default fake timer again.
 */
package com.jalvedex.tcxm.ui;

import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.DbController;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.entity.MyMessageBean;
import com.jalvedex.tcxm.ui.login.LoginActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PasoAccountActivityTest extends AppTest {

    @After
    public void fakeTimersAgain() {
        System.clearProperty("robolectric.useRealCountDownTimer");
    }

    @Test
    public void cancelsAccountAfterCountdown() throws Exception {
        // The screen's CountDownTimer runs for real on Robolectric's clock.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
        // The returned credentials are kept so the test can show at the end that the old login no
        // longer works.
        JsonObject old = signIn("1001");
        PasoAccountActivity a = fromMe(start(MainActivity.class), R.id.ll_ancel_account, PasoAccountActivity.class);
        // This stored message must be removed by the cancellation.
        DbController.getInstance().insert(new MyMessageBean(null, "刚刚向后台发送了一条建议", 1000L));
        TextView button = a.findViewById(R.id.tv_button);
        // After five seconds the label is still counting and shows 4s left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("申请注销 4s", button.getText().toString());
        // A click before the countdown ends sends no request: the activity stays open and the user
        // still exists on the server.
        button.performClick();
        waitFor("no request", () -> settled());
        assertFalse(a.isFinishing());
        assertNotNull(server.user("1001"));

        // Another five seconds end the countdown; the label drops its seconds and the button turns
        // selected, after which a click goes through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("申请注销", button.getText().toString());
        assertTrue(button.isSelected());
        button.performClick();
        waitFor("the cancellation", a::isFinishing);
        next(a, LoginActivity.class);
        assertNull(server.user("1001"));
        assertEquals("", SharedPreferencesUtil.getData("user_uuid", ""));
        assertTrue(DbController.getInstance().searchMessageAll().isEmpty());
        // The old credentials now get the server's account-error answer.
        assertTrue(post(server.url() + "/user/get_user_info_byself.php", old).contains("账号异常"));
    }
}
