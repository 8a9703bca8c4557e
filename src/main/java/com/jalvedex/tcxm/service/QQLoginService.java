/*
 * Runs QQ sign-in from a button tap. The tap checks the agreement box, reports a "QQ" login to
 * loginCallBack and, when QQ is installed, creates a Tencent instance and starts its login with
 * iUiListener. The SDK's answer reaches the same listener through onActivityResult. The listener
 * reads the openid, token and expiry from the JSON, stores them on the Tencent instance and hands
 * them to onQQLoginListener. Parse errors, SDK errors and cancels become onError or onCancel. The
 * tencent field is set only by login(), which the listener relies on.
 */
package com.jalvedex.tcxm.service;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvedex.tcxm.utils.AppUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.mm.qcloud.tlslib.service.OnQQLoginListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ sign-in button. The SDK answers through the activity result that LoginService forwards to
 * onActivityResult.
 */
public class QQLoginService {

    private Activity activity;
    private LoginCallBack loginCallBack;
    private CheckBox checkBox;
    private OnQQLoginListener onQQLoginListener;
    private Tencent tencent;

    /**
     * The same listener is given to tencent.login and to onActivityResultData, so both paths end
     * in these three methods.
     */
    private IUiListener iUiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            // The cast expects the SDK's success response to be a JSONObject.
            JSONObject obj = (JSONObject) response;
            String openid;
            String accessToken;
            try {
                openid = obj.getString("openid");
                accessToken = obj.getString("access_token");
                tencent.setOpenId(openid);
                // expires_in is passed on as the string it was read as.
                tencent.setAccessToken(accessToken, obj.getString("expires_in"));
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key ends here, so onComplete is not called with partial values.
                onQQLoginListener.onError();
                return;
            }
            onQQLoginListener.onComplete(accessToken, openid, tencent);
        }

        @Override
        public void onError(UiError uiError) {
            onQQLoginListener.onError();
        }

        @Override
        public void onCancel() {
            onQQLoginListener.onCancel();
        }
    };

    public QQLoginService(Activity activity, TextView loginButton, LoginCallBack loginCallBack, CheckBox checkBox, OnQQLoginListener onQQLoginListener) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        this.checkBox = checkBox;
        this.onQQLoginListener = onQQLoginListener;
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        if (!checkBox.isChecked()) {
            ToastUtils.showShortToast("请同意相关协议！");
            return;
        }
        // This call comes before the install check, so it runs on every accepted tap.
        loginCallBack.login(true, "QQ");
        // The callback only warns when QQ is missing; there is nothing to log in with then.
        if (!AppUtil.isInstallApp(activity, "com.tencent.mobileqq")) {
            return;
        }
        // Each accepted tap creates a new instance and replaces the one the listener uses.
        tencent = Tencent.createInstance(TLSConfiguration.QQ_APP_ID, activity.getApplicationContext());
        tencent.login(activity, "all", iUiListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Must be called from the hosting activity's onActivityResult, or the listener never hears
        // the outcome.
        Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
    }
}
