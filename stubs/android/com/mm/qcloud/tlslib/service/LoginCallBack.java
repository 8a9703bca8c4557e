package com.mm.qcloud.tlslib.service;

// Stand-in for the sign-in module's LoginCallBack: told when a third-party login ("WX" or "QQ") starts.
public interface LoginCallBack {
    void login(boolean isLogin, String text);
}
