package com.mm.qcloud.tlslib.service;

import com.tencent.tauth.Tencent;

// Stand-in for the sign-in module's OnQQLoginListener: the outcome of a QQ login.
public interface OnQQLoginListener {
    void onComplete(String accessToken, String openid, Tencent tencent);

    void onError();

    void onCancel();
}
