package com.jalvedex.tcxm.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.google.gson.JsonObject;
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
import com.kongzue.baseokhttp.HttpRequest;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeMeFragmentTest extends AppTest {

    /** The view of the main screen's page of that class. */
    public static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** Shows the Me tab of a main screen that is loading the profile; the tab's view once filled. */
    public static View openMe(MainActivity main) {
        waitFor("the tabs", () -> !main.getSupportFragmentManager().getFragments().isEmpty());
        ((BottomNavigationBar) main.findViewById(R.id.navigation_bar)).selectTab(3);
        View me = page(main, HomeMeFragment.class);
        waitFor("the profile", () -> text(me, R.id.tv_name).length() > 0);
        return me;
    }

    public static void answer(int button) {
        ((AlertDialog) dialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen of the signed-in user and taps that row of its Me tab; the screen opened. */
    public static <T extends Activity> T fromMe(int row, Class<T> cls) {
        MainActivity main = start(MainActivity.class);
        openMe(main).findViewById(row).performClick();
        return next(main, cls);
    }

    public static <T extends View> List<T> all(View v, Class<T> cls, List<T> found) {
        if (cls.isInstance(v)) found.add(cls.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), cls, found);
        }
        return found;
    }

    /** The texts a list shows in its rows' views of that id, top down (its empty view's under View.NO_ID). */
    public static List<String> rows(RecyclerView list, int id) {
        List<String> shown = new ArrayList<>();
        for (TextView t : all(list, TextView.class, new ArrayList<TextView>())) {
            if (t.getId() == id) shown.add(t.getText().toString());
        }
        return shown;
    }

    /** True once no request is on the way and every answer was handed to the app (waitFor idles first). */
    public static boolean settled() {
        try {
            Field f = HttpRequest.class.getDeclaredField("CLIENT");
            f.setAccessible(true);
            boolean quiet = ((OkHttpClient) f.get(null)).dispatcher().runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return quiet;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts a form to the stand-in server with the user's credentials, as the app does; the answer. */
    public static String post(String url, JsonObject user, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request r = new Request.Builder().url(url).post(body.build())
                .header("X-API-USERID", user.get("userid").getAsString())
                .header("X-API-PASSWORD", user.get("password").getAsString()).build();
        try (Response answer = new OkHttpClient().newCall(r).execute()) {
            return answer.body().string();
        }
    }

    @Test
    public void showsProfileAndOpensEveryRow() {
        signIn("1001");
        MainActivity main = start(MainActivity.class);
        View me = openMe(main);
        assertEquals("小鹿", text(me, R.id.tv_name));
        assertEquals("白羊座女", text(me, R.id.tv_constellation));
        waitFor("the picture", () -> ((ImageView) me.findViewById(R.id.niv_head)).getDrawable() != null);
        int[] rows = {R.id.iv_setting, R.id.iv_dynamic, R.id.ll_message, R.id.ll_feedback, R.id.ll_collection,
                R.id.ll_ancel_account, R.id.tv_user_agreement, R.id.tv_privacy_policy, R.id.tv_sdk_agreement};
        Class<?>[] screens = {SettingActivity.class, MyDynamicActivity.class, MyMessageActivity.class,
                FeedBackActivity.class, MyCollectionActivity.class, PasoAccountActivity.class};
        String[] titles = {"用户协议", "隐私政策", "SDK调用协议"};
        for (int i = 0; i < rows.length; i++) {
            me.findViewById(rows[i]).performClick();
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
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(dialog().isShowing());
        assertFalse(main.isFinishing());
        pause();
        me.findViewById(R.id.tv_close_app).performClick();
        int[] status = {-1};
        // AppUtils.exitApp ends with System.exit, trapped here so the test JVM lives on.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            answer(DialogInterface.BUTTON_POSITIVE);
            fail("the app did not exit");
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(null);
        }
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
        assertEquals("", SharedPreferencesUtil.getData("user_uuid", ""));
        SplashActivity splash = start(SplashActivity.class);
        dialog().findViewById(R.id.tv_ok).performClick();
        next(splash, LoginActivity.class);
    }
}
