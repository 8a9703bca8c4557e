/*
 * Exercises the Me tab as user 1001: the profile header, the rows that each start another screen,
 * the close-app dialog and the log-out dialog. The first test clicks each row and reads the next
 * started intent, so rows and expected screens line up by index. The close test catches the
 * process exit through a temporary security manager. The log-out test checks that the stored user
 * id is cleared and that a fresh splash then routes to login.
 */
package com.jalvedex.tcxm.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.DebugWebActivity;
import com.jalvedex.tcxm.ui.FeedBackActivity;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.ui.MyCollectionActivity;
import com.jalvedex.tcxm.ui.MyDynamicActivity;
import com.jalvedex.tcxm.ui.MyMessageActivity;
import com.jalvedex.tcxm.ui.PasoAccountActivity;
import com.jalvedex.tcxm.ui.SettingActivity;
import com.jalvedex.tcxm.ui.login.LoginActivity;
import com.jalvedex.tcxm.ui.login.SplashActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;

import org.junit.Test;

import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeMeFragmentTest extends AppTest {

    @Test
    public void showsProfileAndOpensEveryRow() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View me = openMe(main);
        assertEquals("小鹿", text(me, R.id.tv_name));
        // The header line joins the sign and the sex word into one string.
        assertEquals("白羊座女", text(me, R.id.tv_constellation));
        waitFor("the picture", () -> ((ImageView) me.findViewById(R.id.niv_head)).getDrawable() != null);
        // The first six rows map by index to the screens array. The last three have no entry there
        // and all open DebugWebActivity, told apart by the title extra looked up at i -
        // screens.length. For example, the privacy row at i = 7 reads titles[1].
        int[] rows = {R.id.iv_setting, R.id.iv_dynamic, R.id.ll_message, R.id.ll_feedback, R.id.ll_collection,
                R.id.ll_ancel_account, R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_sdk_agreement};
        Class<?>[] screens = {SettingActivity.class, MyDynamicActivity.class, MyMessageActivity.class,
                FeedBackActivity.class, MyCollectionActivity.class, PasoAccountActivity.class};
        String[] titles = {"用户协议", "隐私政策", "SDK调用协议"};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
            // getNextStartedActivity also removes the intent from the queue, so each pass sees
            // only the intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            if (i < screens.length) {
                assertEquals(screens[i].getName(), started.getComponent().getClassName());
            } else {
                assertEquals(DebugWebActivity.class.getName(), started.getComponent().getClassName());
                assertEquals(titles[i - screens.length], started.getStringExtra("title"));
            }
        }
    }

    @Test
    public void closeAppDialogCancelKeepsConfirmExits() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View me = openMe(main);
        me.findViewById(R.id.tv_close_app).performClick();
        // Cancelling dismisses the dialog and leaves the activity running.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());
        pause();
        me.findViewById(R.id.tv_close_app).performClick();
        // A one-element array lets the anonymous class write the exit code back, since a captured
        // local must be effectively final. The value -1 marks that no exit was seen.
        int[] status = {-1};
        // AppUtils.exitApp ends with System.exit, trapped here so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission stops this manager from blocking the rest of the
            // test, including its own removal in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing prevents System.exit from ending the JVM and unwinds to the catch
                // below.
                throw new SecurityException("exit");
            }
        });
        try {
            answer(DialogInterface.BUTTON_POSITIVE);
            // Reached only if confirming returned without calling System.exit.
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so that a failed assertion cannot leave the exit trap installed
            // for later tests.
            System.setSecurityManager(null);
        }
        // The activity finishing although the exit threw shows that finish was called before
        // System.exit(0).
        assertEquals(0, status[0]);
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutClearsUserAndNextStartGoesToLogin() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View me = openMe(main);
        me.findViewById(R.id.ll_out_login).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // The stored user id is cleared to an empty string, so after consent the splash sends the
        // user to login rather than to the main screen.
        assertEquals("", SharedPreferencesUtil.getData("user_uuid", ""));
        SplashActivity splash = start(SplashActivity.class);
        dialog().findViewById(R.id.tv_ok).performClick();
        next(splash, LoginActivity.class);
    }
}
