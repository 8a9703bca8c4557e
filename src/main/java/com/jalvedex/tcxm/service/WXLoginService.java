/*
 * Runs WeChat sign-in from a button tap in the same order as the QQ flow: agreement check, a "WX"
 * call to loginCallBack, then an install check. It then sends a SendAuth request through the
 * WeChat API. Nothing here receives the answer.
 */
package com.jalvedex.tcxm.service;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvedex.tcxm.utils.AppUtil;
import com.jalvedex.tcxm.utils.ToastUtils;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.mm.qcloud.tlslib.service.LoginCallBack;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat sign-in button. The answer comes back through WXEntryActivity as a WxCodeEvent.
 */
public class WXLoginService {

    private Activity activity;
    private LoginCallBack loginCallBack;
    private CheckBox checkBox;

    public WXLoginService(Activity activity, TextView loginButton, LoginCallBack loginCallBack, CheckBox checkBox) {
        this.activity = activity;
        this.loginCallBack = loginCallBack;
        this.checkBox = checkBox;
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
        loginCallBack.login(true, "WX");
        // The callback only warns when WeChat is missing; there is nothing to send to then.
        if (!AppUtil.isInstallApp(activity, "com.tencent.mm")) {
            return;
        }
        // A new API object is made and registered on each tap, and registerApp runs before
        // sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, TLSConfiguration.WX_APP_ID, true);
        api.registerApp(TLSConfiguration.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns this state with its answer, so the receiver can match it to this request.
        req.state = "wx_login";
        api.sendReq(req);
    }
}
