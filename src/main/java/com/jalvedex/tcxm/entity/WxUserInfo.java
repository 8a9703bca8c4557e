package com.jalvedex.tcxm.entity;

/** 微信 sns/userinfo 的返回，access_token 由登录流程补上后存入 wx_user */
public class WxUserInfo {

    public String access_token;
    public int sex;
}
