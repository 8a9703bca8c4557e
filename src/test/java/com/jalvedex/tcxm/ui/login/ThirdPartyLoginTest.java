/*
 * Tests signing in through QQ and WeChat. Helpers register packages with Robolectric's package
 * manager so the apps count as installed. They answer the QQ request through the activity result
 * and deliver WeChat answers by starting WXEntryActivity with the SDK's extras. For each service,
 * the first answer for an unknown openid leads to registration with a generated name and picture.
 * Once the server knows that openid, the same answer opens the main screen and stores the user.
 * Further tests cover refusal without agreement or app, cancelled answers, and a WeChat token
 * answer that is not JSON.
 */
package com.jalvedex.tcxm.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.jalvedex.tcxm.AppTest;
import com.jalvedex.tcxm.R;
import com.jalvedex.tcxm.ui.MainActivity;
import com.jalvedex.tcxm.utils.SharedPreferencesUtil;
import com.jalvedex.tcxm.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThirdPartyLoginTest extends AppTest {

    static void install(String pkg) {
        // The single one-byte signature fills the signatures array of the installed package.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.signatures = new Signature[]{new Signature(new byte[]{1})};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Opens the login screen, ticks the agreement and taps QQ or WeChat. */
    static LoginActivity login(int button) {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.cb_button).performClick();
        login.findViewById(button).performClick();
        return login;
    }

    /** The QQ app answers the login request the QQ stand-in sent (request code 11101). */
    static void qqAnswers(Activity login, int result, String openid) {
        // The login starts an activity for result, and that request is taken first so its request
        // code can be checked.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(11101, request.requestCode);
        // The same start is also queued as an ordinary started activity. Removing it here keeps a
        // later started() call from picking it up.
        shadowOf(login).getNextStartedActivity();
        // The answer carries the openid and an access token of qt plus the openid, so A1B2C3D4
        // gives qtA1B2C3D4, which the registration intent later echoes.
        shadowOf(login).receiveResult(request.intent, result, new Intent().putExtra("openid", openid).putExtra("access_token", "qt" + openid));
    }

    static void wxAnswers(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        wxAnswers(resp);
    }

    /** WeChat calls WXEntryActivity back with its answer, signed as the WeChat SDK checks it. */
    static void wxAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        // The response writes its own fields, errCode and code among them, into the extras bundle.
        resp.toBundle(extras);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x28000000;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", a.a(content, sdk, pkg));
        // WXEntryActivity must finish itself after it handles the answer.
        assertTrue(start(WXEntryActivity.class, intent).isFinishing());
    }

    static Intent started(Activity from) {
        // Waits for the next screen, then takes its intent off the queue so a later call sees only
        // a newer one.
        waitFor("a screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Registers a third-party user at the server, as an earlier registration would have. */
    void registered(String type, String openid) throws Exception {
        // The type is posted in lower case here, while the server lookups in the tests use QQ and
        // WX.
        post(server.url() + "/user/get_user_by_third_party.php", null, "type", type, "openid", openid);
    }

    @Test
    public void qqSignIn() throws Exception {
        install("com.tencent.mobileqq");
        LoginActivity login = login(R.id.qq_login);
        assertTrue(dialog().isShowing());
        // For an unknown openid, the answer leads to registration rather than to the main screen.
        qqAnswers(login, Activity.RESULT_OK, "A1B2C3D4");
        Intent reg = started(login);
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("qq", reg.getStringExtra("type"));
        // The default name is the QQ prefix plus four openid characters, here C3D4 from A1B2C3D4.
        assertEquals("QQ用户C3D4", reg.getStringExtra("userName"));
        assertEquals("https://qq-avatar.invalid/A1B2C3D4.png", reg.getStringExtra("headUrl"));
        assertEquals("A1B2C3D4", reg.getStringExtra("loginopenid"));
        assertEquals("qtA1B2C3D4", reg.getStringExtra("loginaccessToken"));
        assertFalse(dialog().isShowing());

        registered("qq", "E5F6");
        // The same login screen is reused; now the openid is known, so main opens and login
        // finishes.
        login.findViewById(R.id.qq_login).performClick();
        qqAnswers(login, Activity.RESULT_OK, "E5F6");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        JsonObject user = server.userByThird("QQ", "E5F6");
        assertEquals(user.get("userid").getAsString(), SharedPreferencesUtil.getData("user_uuid", ""));
        assertEquals(user.get("password").getAsString(), SharedPreferencesUtil.getData("user_password", ""));
    }

    @Test
    public void wxSignIn() throws Exception {
        install("com.tencent.mm");
        LoginActivity login = login(R.id.wx_login);
        assertTrue(dialog().isShowing());
        // The test sends only code1 and never an openid, so the openid is read back from the
        // registration intent.
        wxAnswers(BaseResp.ErrCode.ERR_OK, "code1");
        Intent reg = started(login);
        assertEquals(RegisterActivity.class.getName(), reg.getComponent().getClassName());
        assertEquals("wx", reg.getStringExtra("type"));
        String openid = reg.getStringExtra("loginopenid");
        // The name uses openid characters 1 to 4 and the picture uses characters 1 to 8, through
        // substring(1, 5) and substring(1, 9). For example, an openid oABCDEFGH gives ABCD and
        // ABCDEFGH.
        assertEquals("微信用户" + openid.substring(1, 5), reg.getStringExtra("userName"));
        assertEquals(server.url() + "/files/wx" + openid.substring(1, 9) + ".png", reg.getStringExtra("headUrl"));
        assertFalse(dialog().isShowing());

        registered("wx", openid);
        login.findViewById(R.id.wx_login).performClick();
        // The same code1 now reaches the openid registered above, so the main screen opens.
        wxAnswers(BaseResp.ErrCode.ERR_OK, "code1");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals(server.userByThird("WX", openid).get("userid").getAsString(), SharedPreferencesUtil.getData("user_uuid", ""));
    }

    @Test
    public void refusedWithoutAgreementOrApp() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.qq_login).performClick();
        assertEquals("请同意相关协议！", toast());
        login.findViewById(R.id.cb_button).performClick();
        login.findViewById(R.id.qq_login).performClick();
        assertEquals("您手机尚未安装手机QQ，请安装后再登录", toast());
        login.findViewById(R.id.wx_login).performClick();
        assertEquals("您手机尚未安装微信，请安装后再登录", toast());
        // Neither refusal starts a screen or opens the waiting dialog.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(dialog());
    }

    @Test
    public void cancelledAnswersCloseTheDialog() {
        install("com.tencent.mobileqq");
        install("com.tencent.mm");
        LoginActivity login = login(R.id.qq_login);
        // A RESULT_CANCELED answer with a null openid.
        qqAnswers(login, Activity.RESULT_CANCELED, null);
        assertEquals("取消", toast());
        assertFalse(dialog().isShowing());

        // A refused WeChat sign-in is cancelled too: the dialog closes and no token is asked for.
        login.findViewById(R.id.wx_login).performClick();
        wxAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // Waits for pending work to settle so that an unwanted token request would have shown
        // before the checks.
        waitFor("quiet", () -> settled());
        assertFalse(dialog().isShowing());
        assertEquals("取消", toast());
        // So is any other cancelled answer.
        login.findViewById(R.id.wx_login).performClick();
        assertTrue(dialog().isShowing());
        // WXLaunchMiniProgram.Resp is a different response type from SendAuth.Resp, and only its
        // errCode is set.
        WXLaunchMiniProgram.Resp other = new WXLaunchMiniProgram.Resp();
        other.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        wxAnswers(other);
        assertFalse(dialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // A token answer that is not JSON fails the sign-in.
        System.setProperty("weixin.url", server.url() + "/files");
        login.findViewById(R.id.wx_login).performClick();
        wxAnswers(BaseResp.ErrCode.ERR_OK, "code1");
        waitFor("the failure", () -> !dialog().isShowing());
        assertEquals("登录失败", toast());
    }
}
