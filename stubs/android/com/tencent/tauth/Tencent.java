package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the QQ SDK's Tencent: login asks the QQ app (request code 11101), whose answer
// (extras "openid", "access_token", "expires_in") comes back through onActivityResultData.
public class Tencent {
    private static final int REQUEST_LOGIN = 11101;

    private final String appId;
    private final QQToken token = new QQToken();

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.LOGIN")
                .setPackage("com.tencent.mobileqq")
                .putExtra("app_id", appId)
                .putExtra("scope", scope), REQUEST_LOGIN);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) return false;
        String openId = data == null ? null : data.getStringExtra("openid");
        String accessToken = data == null ? null : data.getStringExtra("access_token");
        if (resultCode != Activity.RESULT_OK || openId == null || accessToken == null) {
            listener.onCancel();
            return true;
        }
        String expiresIn = data.getStringExtra("expires_in");
        try {
            listener.onComplete(new JSONObject().put("openid", openId).put("access_token", accessToken)
                    .put("expires_in", expiresIn == null ? "" : expiresIn));
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
        }
        return true;
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }
}
