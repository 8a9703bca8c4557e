package com.jalvedex.tcxm;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.jalvedex.tcxm.entity.BaseUserInfo;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.ProgressDialogUtils;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.kongzue.baseokhttp.HttpRequest;
import com.kongzue.baseokhttp.util.BaseOkHttp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.smssdk.SMSSDK;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: a fresh stand-in server per test, the app pointed at it by its two
 * settings, and the app's process-wide state as a new process would have it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("service.url", server.url());
        System.setProperty("weixin.url", server.url());
        // Robolectric keeps static fields between tests; a real start would begin with these.
        IndexConfig.baseUserInfo = new BaseUserInfo();
        IndexConfig.CONSTELLATION = "";
        setStatic(DbController.class, "mDbController", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(ProgressDialogUtils.class, "progressDialog", null);
        ((List<?>) getStatic(Class.forName("com.jalvedex.tcxm.utils.ActivityCollector"), "activities")).clear();
        ((Collection<?>) getStatic(SMSSDK.class, "handlers")).clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static Object getStatic(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Stores the credentials of a seeded or registered user, as a sign-in does. */
    protected JsonObject signIn(String userid) {
        JsonObject user = server.user(userid);
        SharedPreferencesUtil.putData("user_uuid", user.get("userid").getAsString());
        SharedPreferencesUtil.putData("user_password", user.get("password").getAsString());
        return user;
    }

    /** Runs the main looper until the condition holds; answers of the server arrive on it. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, null);
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The activity that {@code from} started last (waited for if none yet) must be {@code cls}; it is started here. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        if (shadowOf(from).peekNextStartedActivity() == null) {
            waitFor("a screen started from " + from, () -> shadowOf(from).peekNextStartedActivity() != null);
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(cls, intent);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view and waits for that toast. */
    protected static void tap(View v, String toast) {
        v.performClick();
        waitFor(toast, () -> toast.equals(toast()));
    }

    /** Taps that button ({@code DialogInterface.BUTTON_…}) of the latest alert dialog, framework or support; its answer runs. */
    protected static void answer(int which) {
        Dialog d = dialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(which)
                : ((android.support.v7.app.AlertDialog) d).getButton(which)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps {@code field}, turns the wheels of its picker to these values and confirms. */
    protected static void pickArea(View field, int... at) {
        field.performClick();
        List<NumberPicker> wheels = all(dialog().getWindow().getDecorView(), NumberPicker.class);
        for (int i = 0; i < at.length; i++) {
            wheels.get(i).setValue(at[i]);
        }
        answer(BUTTON_POSITIVE);
    }

    /** The views of that class in the tree under {@code v} (itself included), in tree order. */
    protected static <T extends View> List<T> all(View v, Class<T> cls) {
        List<T> found = new ArrayList<>();
        if (cls.isInstance(v)) found.add(cls.cast(v));
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) v).getChildAt(i), cls));
        }
        return found;
    }

    /** The texts a list shows in its rows' views of that id, top down (its empty view's under View.NO_ID). */
    protected static List<String> rows(View list, int id) {
        List<String> shown = new ArrayList<>();
        for (TextView t : all(list, TextView.class)) {
            if (t.getId() == id) shown.add(t.getText().toString());
        }
        return shown;
    }

    /** The row at that adapter position, scrolled to and laid out. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment of the main screen's tab at that index (0 home, 1 chat, 2 find, 3 me), once the tabs are made. */
    protected static <T extends Fragment> T tab(MainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        waitFor("the tabs", () -> pager.getAdapter() != null && ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView() != null);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Opens that tab by a tap on the bottom bar, as a user does; its fragment. */
    protected static <T extends Fragment> T openTab(MainActivity main, int index) {
        T tab = tab(main, index);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation_bar_item_container)).getChildAt(index).performClick();
        return tab;
    }

    /** Opens the Me tab of a main screen that is loading the profile; the tab's view once filled. */
    protected static View openMe(MainActivity main) {
        View me = openTab(main, 3).getView();
        waitFor("the profile", () -> text(me, R.id.tv_name).length() > 0);
        return me;
    }

    /** Taps that row of the main screen's Me tab; the screen it opened. */
    protected static <T extends Activity> T fromMe(MainActivity main, int row, Class<T> cls) {
        openMe(main).findViewById(row).performClick();
        return next(main, cls);
    }

    /** True once no request of the app is on the way and every answer was handed to it (waitFor idles first). */
    protected static boolean settled() {
        try {
            boolean quiet = ((OkHttpClient) getStatic(HttpRequest.class, "CLIENT")).dispatcher().runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            return quiet;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs {@code go}; the server stops as the next answer from {@code path} comes in (or before, if
     * {@code go} stops it), so the page asked for next fails as on a network error. The list's
     * adapter must then stop waiting for it, so that paging can go on.
     */
    protected void pageFails(RecyclerView list, String path, Runnable go) {
        boolean[] failed = {false};
        BaseOkHttp.responseInterceptListener = (c, url, answer, e) -> {
            if (url.contains(path)) {
                failed[0] |= e != null;
                server.stop();
            }
            return true;
        };
        go.run();
        waitFor("a failed page", () -> failed[0]);
        assertFalse(((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
    }

    /** Posts a form to the stand-in server outside the app, with {@code user}'s credentials unless null; the answer. */
    protected static String post(String url, JsonObject user, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder r = new Request.Builder().url(url).post(body.build());
        if (user != null) {
            r.header("X-API-USERID", user.get("userid").getAsString()).header("X-API-PASSWORD", user.get("password").getAsString());
        }
        try (Response answer = new OkHttpClient().newCall(r.build()).execute()) {
            assertEquals(200, answer.code());
            return answer.body().string();
        }
    }

    /**
     * Answers the image picker that {@code activity} opened last, as the system picker would, with a
     * picture file, and takes the picker off the list of started screens.
     */
    protected static File pickImage(Activity activity) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker opened", request);
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        File file = new File(activity.getCacheDir(), "picked" + System.nanoTime() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        if (shadowOf(activity).peekNextStartedActivity() == request.intent) {
            shadowOf(activity).getNextStartedActivity();
        }
        return file;
    }

    protected static void grantCameraAndStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The click listeners drop a second click on the same view within a second. */
    protected static void pause() {
        try {
            Thread.sleep(1050);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
