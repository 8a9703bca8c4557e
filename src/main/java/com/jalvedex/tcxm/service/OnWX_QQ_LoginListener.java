/*
 * Receives QQ or WeChat login outcomes; onRegister carries the profile, token and openid needed to
 * register.
 */
package com.jalvedex.tcxm.service;

public interface OnWX_QQ_LoginListener {
    void onRegister(String type, String headPhoto, String nickname, String loginaccessToken, String loginopenid);
    void onError();
    void onComplete();
}
