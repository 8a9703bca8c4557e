package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the QQ SDK's UserInfo: the signed-in user's profile, made from the token's openid
// (there is no QQ server here); the picture URL's host never resolves.
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String openId = token == null ? null : token.getOpenId();
            if (openId == null || openId.isEmpty()) {
                listener.onError(new UiError(-1, "no openid", null));
                return;
            }
            try {
                listener.onComplete(new JSONObject()
                        .put("nickname", "QQ用户" + openId.substring(Math.max(0, openId.length() - 4)))
                        .put("gender", (openId.hashCode() & 1) == 0 ? "男" : "女")
                        .put("figureurl_qq_2", "https://qq-avatar.invalid/" + openId + ".png"));
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        });
    }
}
